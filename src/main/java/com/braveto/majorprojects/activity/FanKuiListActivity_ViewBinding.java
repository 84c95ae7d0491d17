/*
 * Connects the feedback list screen's layout to the fields of a FanKuiListActivity and sends taps
 * on the back area to its onClick. The constructor binds four views and keeps the back view for
 * later. unbind clears the fields and the listener, and it throws if called a second time.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;

public class FanKuiListActivity_ViewBinding implements Unbinder {
  private FanKuiListActivity target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on.
   */
  private View backLayoutView;

  @UiThread
  public FanKuiListActivity_ViewBinding(FanKuiListActivity target) {
    // The decor view root means the ids are found anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanKuiListActivity_ViewBinding(final FanKuiListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The back area is the only clickable binding here; its listener debounces quick repeat taps.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanKuiListActivity target = this.target;
    // Nulling the stored target first makes any later call fail instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backLayout = null;
    target.mListView = null;
    target.noInfoLayout = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
