/*
 * Hosts the login screen: onCreate styles the status bar, sets the layout and places a
 * LoginFragment into the container frame on a fresh start only. The fragment then runs login and
 * finishes this activity with its result.
 */
package com.calbedor.android.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.calbedor.android.common.utils.Utils;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarGradient(this);
        setContentView(R.layout.act_login);
        // After a recreation the fragment manager has already restored the login fragment.
        if (savedInstanceState == null)
            addFragment(new LoginFragment());
    }

    private void addFragment(Fragment fragment) {
        // Called only with a newly constructed fragment, which cannot be resumed yet, so the add
        // is always committed.
        if (!fragment.isResumed())
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout_act_login_container, fragment)
                    .commit();
    }
}
