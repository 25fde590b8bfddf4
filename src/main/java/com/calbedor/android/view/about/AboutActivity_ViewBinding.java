/*
 * Connects AboutActivity's annotated fields and click handlers to the views under a root view. The
 * constructor looks up each view by id into the activity's fields and attaches click listeners
 * that call the back and offline handlers. It keeps the three clickable views so that unbind can
 * detach their listeners. unbind nulls every field and listener and may run only once per
 * instance.
 */
package com.calbedor.android.view.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.android.R;

public class AboutActivity_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and cleared in unbind; a null value marks bindings that are already
     * released.
     */
    private AboutActivity target;

    /**
     * These three views are kept only so that unbind can remove the click listeners set on them.
     */
    private View view2131362800;
    private View view2131362365;
    private View view2131362367;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target)
    {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout; it must run after setContentView or no view ids are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source)
    {
        this.target = target;

        View view;
        // A required lookup fails with an exception when the id is missing or the view has another
        // type, so layout and field types must stay in step.
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.title_activity = Utils.findRequiredViewAsType(source, R.id.title_activity, "field 'title_activity'", TextView.class);
        target.offline_mode_layout = Utils.findRequiredViewAsType(source, R.id.offline_mode_layout, "field 'offline_mode_layout'", LinearLayout.class);
        target.text_about = Utils.findRequiredViewAsType(source, R.id.textview_act_about_text_about, "field 'text_about'", TextView.class);
        target.about_certificate = Utils.findRequiredViewAsType(source, R.id.imageView_act_about_certificate, "field 'about_certificate'", ImageView.class);
        target.textView_act_about_calbedor_law = Utils.findRequiredViewAsType(source, R.id.textView_act_about_calbedor_law, "field 'textView_act_about_calbedor_law'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'finish_page'");
        view2131362800 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.finish_page();
            }
        });
        view = Utils.findRequiredView(source, R.id.offline_mode_no, "method 'setOffline_mode_no'");
        view2131362365 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setOffline_mode_no();
            }
        });
        view = Utils.findRequiredView(source, R.id.offline_mode_yes, "method 'setOffline_mode_yes'");
        view2131362367 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setOffline_mode_yes();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AboutActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.progress_bar = null;
        target.title_activity = null;
        target.offline_mode_layout = null;
        target.text_about = null;
        target.about_certificate = null;
        target.textView_act_about_calbedor_law = null;

        // Removing the listeners drops the anonymous listeners that refer to the activity through
        // target, so the views no longer keep the activity alive.
        view2131362800.setOnClickListener(null);
        view2131362800 = null;
        view2131362365.setOnClickListener(null);
        view2131362365 = null;
        view2131362367.setOnClickListener(null);
        view2131362367 = null;
    }
}
