/*
 * Connects OrderHistoryActivity's view fields and click methods to views in its layout, and undoes
 * that link. The constructor looks up each required view by id and casts it to the field's type.
 * It attaches debouncing click listeners to three views that call finish_page, setOffline_mode_no
 * and setOffline_mode_yes, and keeps those views so that unbind can detach the listeners. unbind
 * nulls the activity's fields and may succeed only once.
 */
package com.calbedor.android.view.order_history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.android.R;
import com.calbedor.android.common.view.CustomViewPager;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private OrderHistoryActivity target;

  private View toolbarBackView;

  private View offlineModeNoView;

  private View offlineModeYesView;

  @UiThread
  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name appears in that error.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.title_activity = Utils.findRequiredViewAsType(source, R.id.title_activity, "field 'title_activity'", TextView.class);
    target.offline_mode_layout = Utils.findRequiredViewAsType(source, R.id.offline_mode_layout, "field 'offline_mode_layout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_fragment_flight, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_fragment_flight, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'finish_page'");
    toolbarBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls finish_page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.finish_page();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_mode_no, "method 'setOffline_mode_no'");
    offlineModeNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOffline_mode_no();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_mode_yes, "method 'setOffline_mode_yes'");
    offlineModeYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOffline_mode_yes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryActivity target = this.target;
    // A second unbind call throws instead of acting on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.title_activity = null;
    target.offline_mode_layout = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listeners stops these views from keeping the activity reachable through target.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    offlineModeNoView.setOnClickListener(null);
    offlineModeNoView = null;
    offlineModeYesView.setOnClickListener(null);
    offlineModeYesView = null;
  }
}
