/*
 * Static checks of the device's connectivity: whether any network is connected, the current Wi-Fi
 * signal level, and the reported link bandwidth per network. The class is abstract and has only
 * static members, so it is used without an instance.
 */
package at.melvotec.michlbauer.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.Map;

public abstract class ConnectionHelper {

    /**
     * Helper Methode zum überprüfen ob eine Internetverbindung besteht
     * @param context Context der Activity aus der die Methode aufgerufen wird
     * @return true wenn Verbindung besteht sonst nicht
     */
    public static boolean isConnectedToInternet(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] networkInfoArray = cm.getAllNetworkInfo();
            if(networkInfoArray != null) {
                for (int i = 0; i < networkInfoArray.length; i++) {
                    // One connected network of any type is enough to return true.
                    if (networkInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings("NewApi")
    public static int getWifiLevel(Context context){
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int rssi = wifiManager
                .getConnectionInfo()
                .getRssi();
        // Buckets the RSSI into five levels, 0 to 4.
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    @SuppressLint("NewApi")
    public static Map<String ,Integer[]> getMobileInternetBandwidth(Context context){
        Map<String ,Integer[]> downUp = new HashMap<>();
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Covers every network the manager reports, each keyed by its toString form.
        Network[] networks = cm.getAllNetworks();
        for (Network network : networks) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            int downSpeed = nc.getLinkDownstreamBandwidthKbps();
            int upSpeed = nc.getLinkUpstreamBandwidthKbps();
            // Array order is downstream then upstream, both in kbps.
            downUp.put(network.toString(), new Integer[]{downSpeed,upSpeed});
        }
        return downUp;
    }
}
