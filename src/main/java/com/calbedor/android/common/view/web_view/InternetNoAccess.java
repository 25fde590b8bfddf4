/*
 * Shows a full-screen no-connection layout that closes when it is tapped. WebActivity opens it for
 * a result, and because it sets none, the caller receives RESULT_CANCELED.
 */
package com.calbedor.android.common.view.web_view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbedor.android.common.R;

public class InternetNoAccess extends AppCompatActivity {

    RelativeLayout layerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_no_access);

        layerLayout = findViewById(R.id.layer_internet_no_access);
        layerLayout.setOnClickListener(view -> finish());

    }
}
