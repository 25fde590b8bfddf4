/*
 * Shows the act_offline layout and binds its views and try-again click handler with ButterKnife.
 * The binding made in onCreateView is released in onDestroy.
 */
package com.calbedor.android.view.offline;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calbedor.android.R;

public class OfflineFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public void onDestroy() {
        // unbinder is set only in onCreateView, so this expects a view to have been created.
        unbinder.unbind();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.act_offline, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.fragment_try_again)
    void invokeTryAgain() {

    }
}
