package com.calbedor.android.common.view.web_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.calbedor.android.common.R;
import com.calbedor.android.common.utils.PublicFunction;

/**
 * Shows the page named by the "url" extra, which must be present. A cover layout stays visible
 * until a page finishes loading.
 */
public class WebActivity extends AppCompatActivity {

    WebView webView;
    RelativeLayout relationLayout;

    Context context = this;
    String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);
        relationLayout = findViewById(R.id.relation_view);
        url = getIntent().getExtras().getString("url");

        final WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);

        Log.d("urlurlurl", url);

        settings.setJavaScriptEnabled(true);

        // Loading starts 2 seconds (2 * 1000 ms) after creation.
        new Handler().postDelayed(this::RunWebView, 2 * 1000);


    }

    public void RunWebView() {


        // With no connection the no-access screen opens with request code 101. On return,
        // onActivityResult starts this screen again in place of this one.
        if (PublicFunction.net_check(context))
            webView.loadUrl(url);
        else
            openNoAccessScreen(101);


        // Set just after loadUrl in the same call, before the page can report back.
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("taggggg", "on loadingsssss...");
                // Any load error uses code 101, so returning reloads the page.
                openNoAccessScreen(101);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true because the link is loaded here, or, with no connection, not at
                // all. A missing connection uses code 102, so returning does not reload.
                if (PublicFunction.net_check(context)) {
                    Log.d("taggggg", "on loading...");
                    view.loadUrl(url);
                    return true;
                } else {
                    view.stopLoading();
                    openNoAccessScreen(102);
                    Log.d("taggggg", "internat not access...");
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                relationLayout.setVisibility(View.GONE);
                Log.d("taggggg", "on load finishsssss");
            }

        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back steps through the page history first and closes the screen only when there is
            // none.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }

        // If it wasn't the Back key, fall back to the default behavior
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reload this screen after returning from the no-connection screen opened on a load
        // error: a new copy starts and this one closes.
        if (requestCode == 101) {
            startActivity(getIntent());
            finish();
        }

    }

    /**
     * requestCode comes back to onActivityResult. Only 101 triggers a restart.
     */
    private void openNoAccessScreen(int requestCode) {

        final Intent intent = new Intent(context, InternetNoAccess.class);
        startActivityForResult(intent, requestCode);
    }
}
