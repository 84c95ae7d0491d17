/*
 * Connects MonthAddListActivity's annotated fields to views in its layout and sends clicks on the
 * back, time and status layouts to its onClick. The two-argument constructor looks up each id
 * under source and assigns the field; the one-argument form uses the window's decor view as
 * source. unbind clears every field and click listener and may be called once; a second call
 * throws.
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

public class MonthAddListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private MonthAddListActivity target;

  /**
   * Clickable views are kept here so unbind can remove the listeners set on them.
   */
  private View backLayoutView;
  private View timeLayoutView;
  private View statusLayoutView;

  @UiThread
  public MonthAddListActivity_ViewBinding(MonthAddListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthAddListActivity_ViewBinding(final MonthAddListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so the layout and the activity must keep these ids in step.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, then forwards the
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeLayout, "field 'timeLayout' and method 'onClick'");
    target.timeLayout = Utils.castView(view, R.id.timeLayout, "field 'timeLayout'", LinearLayout.class);
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout' and method 'onClick'");
    target.statusLayout = Utils.castView(view, R.id.statusLayout, "field 'statusLayout'", LinearLayout.class);
    statusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthAddListActivity target = this.target;
    // target is nulled just below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backLayout = null;
    target.timeLayout = null;
    target.timeTv = null;
    target.statusLayout = null;
    target.statusTv = null;
    target.mListView = null;
    target.noInfoLayout = null;

    // Listeners are removed through the stored views because the target's fields were already
    // nulled above.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    statusLayoutView.setOnClickListener(null);
    statusLayoutView = null;
  }
}
