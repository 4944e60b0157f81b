/*
 * Hosts a full web page under a title inside the dashboard. The url and title travel in the
 * fragment's argument Bundle and are read back when the view is created.
 */
package com.dalverel.upid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A web page (url) under a title, shown in DashboardActivity's container. */
public class WebpagesFragment extends Fragment {

    /**
     * The framework recreates fragments through this no-argument constructor; the values then come
     * back from the saved arguments.
     */
    public WebpagesFragment() {
    }

    @SuppressLint("ValidFragment")
    public WebpagesFragment(String url, String title, Activity activity) {
        // The values are kept as arguments rather than fields, so they survive such a recreation.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        setArguments(args);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webpages, container, false);
        // Not the dashboard: Back in DashboardActivity returns to the dashboard.
        DashboardActivity.home = WebpagesFragment.this;

        // A fragment built with the no-argument constructor and given no arguments shows no title
        // and loads nothing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView txthearder = (TextView) rootView.findViewById(R.id.txthearder);
        txthearder.setText(args.getString("title"));

        WebView wv = (WebView) rootView.findViewById(R.id._webview);
        wv.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        wv.setWebViewClient(new WebViewClient());
        String url = args.getString("url");
        if (url != null) {
            wv.loadUrl(url);
        }
        return rootView;
    }
}
