/*
 * Tab that loads the foreign-flight page in a WebView. A cover view hides the page until the first
 * load has finished. Link clicks stay inside the same WebView.
 */
package com.calbedor.android.flight.view.foreign;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.flight.R;

/**
 * The foreign-flight tab: the site's own foreign flight search in a web view, set up as
 * WebActivity sets its own. The cover stays until the page has loaded.
 */
public class ForeignFlightFragment extends Fragment {

    /**
     * The only page this tab loads itself.
     */
    public static final String URL = "https://skyroute.example/foreign-flight";

    public static ForeignFlightFragment newInstance() {
        return new ForeignFlightFragment();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web, container, false);
        // Loading cover, hidden in onPageFinished.
        View cover = view.findViewById(R.id.relation_view);
        WebView webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // DOM storage and JavaScript are turned on so the site's scripts can run.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including later navigations; hiding an already
                // hidden view changes nothing.
                cover.setVisibility(View.GONE);
            }
        });
        // With no connection nothing is loaded, and the cover stays up.
        if (PublicFunction.net_check(getContext()))
            webView.loadUrl(URL);
        return view;
    }
}
