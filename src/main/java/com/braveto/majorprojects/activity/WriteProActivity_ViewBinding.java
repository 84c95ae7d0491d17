/*
 * Connects a WriteProActivity to its layout. It fills the back button and title fields and sends
 * clicks from backLayout and from three entry layouts (qiTa, qianQi, zaiJian) to the activity's
 * single onClick. The entries are looked up only for their clicks, so the views kept here are the
 * only references to them. unbind clears the two fields, detaches all four listeners and throws if
 * called twice.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;

/**
 * Binds the project-entry screen's title bar and sends the back button's and the three entries'
 * clicks to onClick. The entries have no fields.
 */
public class WriteProActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WriteProActivity target;

  private View backLayoutView;
  /**
   * The sole reference to this entry; unbind detaches its listener through it.
   */
  private View qiTaLayoutView;
  private View qianQiLayoutView;
  private View zaiJianLayoutView;

  @UiThread
  public WriteProActivity_ViewBinding(WriteProActivity target) {
    // Binds against the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteProActivity_ViewBinding(final WriteProActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Bound for its click only: the view is found but not cast to a type or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.qiTaLayout, "method 'onClick'");
    qiTaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Still required, so a layout without qianQiLayout fails at bind time even though no field
    // receives it.
    view = Utils.findRequiredView(source, R.id.qianQiLayout, "method 'onClick'");
    qianQiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zaiJianLayout, "method 'onClick'");
    zaiJianLayoutView = view;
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
    WriteProActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated call fails at the check above.
    this.target = null;

    target.backLayout = null;
    // Only these two fields exist on the activity; the three entries have none to clear.
    target.titleTv = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    // The entries' listeners must be removed here, because nothing else holds their views.
    qiTaLayoutView.setOnClickListener(null);
    qiTaLayoutView = null;
    qianQiLayoutView.setOnClickListener(null);
    qianQiLayoutView = null;
    zaiJianLayoutView.setOnClickListener(null);
    zaiJianLayoutView = null;
  }
}
