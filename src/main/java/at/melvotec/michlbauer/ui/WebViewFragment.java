package at.melvotec.michlbauer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import at.melvotec.michlbauer.R;

/**
 * Shows the web page of the web_url argument; without one, the shop page. The toolbar title
 * (web_title) is set by MainActivity.
 */
public class WebViewFragment extends Fragment {

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_web_view, container, false);
        WebView webView = v.findViewById(R.id.web_view);
        // Links and redirects stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        String url = getArguments() == null ? null : getArguments().getString(getString(R.string.web_url));
        webView.loadUrl(url == null ? getString(R.string.url_shop) : url);
        return v;
    }
}
