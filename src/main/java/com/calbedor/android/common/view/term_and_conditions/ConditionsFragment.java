/*
 * Fragment that shows one block of terms text, passed to it through its argument bundle.
 */
package com.calbedor.android.common.view.term_and_conditions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.R;

/**
 * One service's terms, as the server sent them.
 */
public class ConditionsFragment extends Fragment {

    public static ConditionsFragment newInstance(String text) {
        ConditionsFragment fragment = new ConditionsFragment();
        // The text goes into the arguments rather than a field, so it is still there when Android
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_conditions, container, false);
        ((TextView) view.findViewById(R.id.conditions_text)).setText(getArguments().getString("text"));
        return view;
    }
}
