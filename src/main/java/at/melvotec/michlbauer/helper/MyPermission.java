/*
 * Describes the runtime permissions the scanner and recorder features need. Each entry pairs a
 * request code with a German rationale message and a manifest permission name, plus a mutable
 * granted flag. Two static arrays hold the predefined sets: one entry for the camera, and two for
 * microphone and storage.
 */
package at.melvotec.michlbauer.helper;

import android.Manifest;

public class MyPermission {
    /**
     * The codes are distinct, so a permission result can be matched back to its entry; hashCode
     * also returns the code.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS_CODE = 1;
    private static final int REQUEST_RECORD_AUDIO_PERMISSIONS_CODE = 2;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSIONS_CODE = 3;

    private int code;
    private String message;
    private String manifestString;
    /**
     * Starts false and changes only through setPermitted.
     */
    private boolean permitted = false;

    public MyPermission(int code, String message, String manifestString) {
        this.code = code;
        this.message = message;
        this.manifestString = manifestString;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getManifestString() {
        return manifestString;
    }

    public boolean isPermitted() {
        return permitted;
    }

    public void setPermitted(boolean permitted) {
        this.permitted = permitted;
    }

    /**
     * Returns the shared static array itself, so setPermitted on an element is seen by every later
     * caller.
     */
    public static MyPermission[] getScannerPermissions() {
        return scannerPermissions;
    }

    public static MyPermission[] getRecorderPermissions() {
        return recorderPermissions;
    }

    @Override
    public String toString() {
        return "MyPermission{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", manifestString='" + manifestString + '\'' +
                ", permitted=" + permitted +
                '}';
    }

    @Override
    public int hashCode() {
        return code;
    }

    /**
     * Each element is created once, when the class loads, and reused.
     */
    private static final MyPermission[] scannerPermissions = new MyPermission[]{
            new MyPermission(
                    REQUEST_CAMERA_PERMISSIONS_CODE,
                    "Der QR-Scanner braucht die Berechtigung für die Kamera um den QR-Code zu lesen.",
                    Manifest.permission.CAMERA
            )
    };

    /**
     * The recorder set lists the microphone first, then storage.
     */
    private static final MyPermission[] recorderPermissions = new MyPermission[]{
            new MyPermission(
                    REQUEST_RECORD_AUDIO_PERMISSIONS_CODE,
                    "Der Audiorekorder braucht die Berechtigung für MIKROFON.",
                    Manifest.permission.RECORD_AUDIO
            ),

            new MyPermission(
                    REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSIONS_CODE,
                    "Der Audiorekorder braucht die Berechtigung für SPEICHER.",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
    };
}
