/*
 * Binds a contact screen's views onto a ContactUsActivity's fields and wires three clickable views
 * to its methods, then releases all of it on unbind. The constructor looks up each view by id
 * under a root view and assigns it into the activity. It keeps the three clickable views in its
 * own fields so that unbind can detach their listeners. unbind may run only once after
 * construction; a second call throws because the activity reference has already been cleared.
 */
package com.calbedor.android.view.contact_us;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.android.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
  /**
   * Needed only so unbind can null the activity's fields; it becomes null once unbind has run,
   * which is how a repeated call is detected.
   */
  private ContactUsActivity activity;

  /**
   * The three click targets are kept here because the activity has no fields for them, and unbind
   * needs them to remove their listeners.
   */
  private View toolbarBack;

  private View offlineModeNo;

  private View offlineModeYes;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity activity) {
    // Searches the window's decor view, so every id must resolve somewhere in the activity's
    // window; the content view must already be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsActivity_ViewBinding(final ContactUsActivity activity, View source) {
    this.activity = activity;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view is not of the
    // given class. A layout change that drops or retypes a view therefore fails at bind time
    // rather than leaving a null field.
    activity.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    activity.title_activity = Utils.findRequiredViewAsType(source, R.id.title_activity, "field 'title_activity'", TextView.class);
    activity.offline_mode_layout = Utils.findRequiredViewAsType(source, R.id.offline_mode_layout, "field 'offline_mode_layout'", LinearLayout.class);
    activity.label_title_form = Utils.findRequiredViewAsType(source, R.id.label_title_form, "field 'label_title_form'", TextView.class);
    activity.label_tell = Utils.findRequiredViewAsType(source, R.id.label_tell, "field 'label_tell'", TextView.class);
    activity.label_email = Utils.findRequiredViewAsType(source, R.id.label_email, "field 'label_email'", TextView.class);
    activity.email1 = Utils.findRequiredViewAsType(source, R.id.email1, "field 'email1'", TextView.class);
    activity.email2 = Utils.findRequiredViewAsType(source, R.id.email2, "field 'email2'", TextView.class);
    activity.tell = Utils.findRequiredViewAsType(source, R.id.tell, "field 'tell'", TextView.class);
    activity.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    activity.linkedin = Utils.findRequiredViewAsType(source, R.id.linkedin, "field 'linkedin'", ImageView.class);
    activity.telegram = Utils.findRequiredViewAsType(source, R.id.telegram, "field 'telegram'", ImageView.class);
    activity.instagram = Utils.findRequiredViewAsType(source, R.id.instagram, "field 'instagram'", ImageView.class);
    activity.twitter = Utils.findRequiredViewAsType(source, R.id.twitter, "field 'twitter'", ImageView.class);
    activity.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", ImageView.class);
    activity.gPlus = Utils.findRequiredViewAsType(source, R.id.gPlus, "field 'gPlus'", ImageView.class);
    activity.name_family = Utils.findRequiredViewAsType(source, R.id.name_family, "field 'name_family'", TextInputEditText.class);
    activity.mobile_number = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mobile_number'", TextInputEditText.class);
    activity.email_address = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'email_address'", TextInputEditText.class);
    activity.send_message = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'send_message'", Button.class);
    activity.message_text = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'message_text'", EditText.class);
    activity.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    // Click targets only need to exist, not match a type; the description names the handler
    // method, so a missing id reports which handler could not be bound.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'finish_page'");
    toolbarBack = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap on back calls
    // finish_page once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.finish_page();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_mode_no, "method 'setOffline_mode_no'");
    offlineModeNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.setOffline_mode_no();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_mode_yes, "method 'setOffline_mode_yes'");
    offlineModeYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.setOffline_mode_yes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the fields below can still be reached
    // through it.
    ContactUsActivity activity = this.activity;
    if (activity == null) {
      // Guards against a second unbind, which would otherwise hit null click-target fields below.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // After this point every bound field on the activity is null, so activity code that touches
    // these views after unbind must handle null.
    activity.progress_bar = null;
    activity.title_activity = null;
    activity.offline_mode_layout = null;
    activity.label_title_form = null;
    activity.label_tell = null;
    activity.label_email = null;
    activity.email1 = null;
    activity.email2 = null;
    activity.tell = null;
    activity.mobile = null;
    activity.linkedin = null;
    activity.telegram = null;
    activity.instagram = null;
    activity.twitter = null;
    activity.facebook = null;
    activity.gPlus = null;
    activity.name_family = null;
    activity.mobile_number = null;
    activity.email_address = null;
    activity.send_message = null;
    activity.message_text = null;
    activity.scroll_view = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would otherwise stay attached to the view.
    toolbarBack.setOnClickListener(null);
    toolbarBack = null;
    offlineModeNo.setOnClickListener(null);
    offlineModeNo = null;
    offlineModeYes.setOnClickListener(null);
    offlineModeYes = null;
  }
}
