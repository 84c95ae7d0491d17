/*
 * Connects PreviewFileActivity's annotated view fields and its back-button click to views in the
 * layout, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view. The two-argument one looks up each required view by id and casts it, then registers
 * a debounced click listener that forwards to onClick. unbind nulls every field and detaches the
 * listener.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;

public class PreviewFileActivity_ViewBinding implements Unbinder {
  private PreviewFileActivity target;

  private View backLayoutView;

  @UiThread
  public PreviewFileActivity_ViewBinding(PreviewFileActivity target) {
    // Uses the whole window content as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewFileActivity_ViewBinding(final PreviewFileActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.readViewLayout = Utils.findRequiredViewAsType(source, R.id.readViewLayout, "field 'readViewLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewFileActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backLayout = null;
    target.readViewLayout = null;
    target.progressBar = null;
    target.sizeTv = null;
    target.nameTv = null;
    target.iconIv = null;

    // Removing the listener stops the view from keeping the activity alive through the anonymous
    // class.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
