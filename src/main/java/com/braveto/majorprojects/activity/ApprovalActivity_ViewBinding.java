/*
 * Connects an ApprovalActivity to its layout. backLayout, mLayout1 and mLayout2 are each found,
 * cast to LinearLayout and stored on the activity. Each also gets a debouncing listener that calls
 * the activity's single onClick, which must tell the three apart by the view it receives. The
 * three views are also held here, so unbind can detach their listeners after it has cleared the
 * activity's fields.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;

/**
 * Binds the approval centre's back button and its two entries, each click going to onClick.
 */
public class ApprovalActivity_ViewBinding implements Unbinder {
  private ApprovalActivity target;

  /**
   * Held apart from the activity's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View backLayoutView;
  private View mLayout1View;
  private View mLayout2View;

  @UiThread
  public ApprovalActivity_ViewBinding(ApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalActivity_ViewBinding(final ApprovalActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for every lookup, so each result is saved to its field before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout1, "field 'mLayout1' and method 'onClick'");
    target.mLayout1 = Utils.castView(view, R.id.mLayout1, "field 'mLayout1'", LinearLayout.class);
    mLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout2, "field 'mLayout2' and method 'onClick'");
    target.mLayout2 = Utils.castView(view, R.id.mLayout2, "field 'mLayout2'", LinearLayout.class);
    mLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalActivity target = this.target;
    // A second unbind throws instead of passing quietly, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.mLayout1 = null;
    target.mLayout2 = null;

    // Listeners are removed in the same order the views were bound; each stored reference is
    // nulled once it is detached.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    mLayout1View.setOnClickListener(null);
    mLayout1View = null;
    mLayout2View.setOnClickListener(null);
    mLayout2View = null;
  }
}
