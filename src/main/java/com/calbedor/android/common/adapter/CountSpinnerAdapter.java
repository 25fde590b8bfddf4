/*
 * Adds nothing to ArrayAdapter: each item shows as text in the given layout, whose root must be a
 * TextView.
 */
package com.calbedor.android.common.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The passenger-count choices of a spinner, each shown in the given row layout.
 */
public class CountSpinnerAdapter extends ArrayAdapter<String> {

    public CountSpinnerAdapter(Context context, int layout, String[] items) {
        super(context, layout, items);
    }
}
