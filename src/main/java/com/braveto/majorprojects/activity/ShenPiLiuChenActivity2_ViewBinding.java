/*
 * Wires the views of ShenPiLiuChenActivity2 into its fields from a root view and routes
 * back-layout clicks to the activity's onClick. unbind reverses this by nulling every bound field
 * and detaching the click listener. The binding's own target reference marks whether it is still
 * live.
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

public class ShenPiLiuChenActivity2_ViewBinding implements Unbinder {
  private ShenPiLiuChenActivity2 target;

  private View backLayoutView;

  @UiThread
  public ShenPiLiuChenActivity2_ViewBinding(ShenPiLiuChenActivity2 target) {
    // With no root given, the activity window's decor view is searched, so every id must exist
    // somewhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenPiLiuChenActivity2_ViewBinding(final ShenPiLiuChenActivity2 target, View source) {
    // Each required lookup throws if its id is missing or the view has the wrong type, so a layout
    // change surfaces at bind time.
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    // Kept only so unbind can remove the listener it installs next.
    backLayoutView = view;
    // A debouncing listener, so rapid repeated taps on the back layout do not each call onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", LinearLayout.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.mListLayout, "field 'mListLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenPiLiuChenActivity2 target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backLayout = null;
    target.mListView = null;
    target.noInfoLayout = null;
    target.mListLayout = null;

    // Detaching the listener drops the reference from the view back to the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
