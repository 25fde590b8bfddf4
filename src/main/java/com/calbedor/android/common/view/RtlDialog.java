/*
 * Abstract dialog that lays out a title, a message and two buttons from dialog_rtl. Subclasses
 * decide what each button does, and onCreate connects them.
 */
package com.calbedor.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calbedor.android.common.R;

/**
 * A right-to-left question with a title, a message and two buttons: "yes" calls done(), "no"
 * calls cancell().
 */
public abstract class RtlDialog extends Dialog {

    /**
     * Title and message are kept until onCreate can put them into the inflated views.
     */
    private final String title;
    private final String message;

    public RtlDialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rtl);
        ((TextView) findViewById(R.id.rtl_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.rtl_dialog_message)).setText(message);
        // The buttons do not dismiss the dialog by themselves; done() and cancell() have to do
        // that if they want it closed.
        findViewById(R.id.rtl_dialog_yes).setOnClickListener(view -> done());
        findViewById(R.id.rtl_dialog_no).setOnClickListener(view -> cancell());
    }

    public abstract void done();

    public abstract void cancell();
}
