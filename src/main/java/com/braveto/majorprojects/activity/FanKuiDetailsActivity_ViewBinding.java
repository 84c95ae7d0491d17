/*
 * Connects the feedback detail screen's layout to the fields of a FanKuiDetailsActivity and routes
 * its button taps to that activity. The constructor looks up each view by id under a root view and
 * stores it in the matching activity field. It keeps the four clickable views so their listeners
 * can be removed later. Each of those four views gets a listener that forwards to the activity's
 * single onClick. unbind clears every field and listener, and it works once: a second call throws
 * because the stored target is already null.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.braveto.majorprojects.R;

/**
 * Holds no view state of its own beyond the target and the four clickable views, so one instance
 * serves exactly one bind/unbind cycle.
 */
public class FanKuiDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private FanKuiDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View backLayoutView;

  private View cancelBtnView;

  private View okBtnView;

  private View huiFuBtnView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  @UiThread
  public FanKuiDetailsActivity_ViewBinding(FanKuiDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanKuiDetailsActivity_ViewBinding(final FanKuiDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message includes the quoted description, so
    // a missing or wrongly typed view shows up as soon as binding starts.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Fetched as a plain View first because the same object both fills the typed field and
    // receives the click listener below.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has
    // finished dispatching, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like backLayout, this button forwards to the same onClick, which must tell the buttons apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reply button is the fourth and last view wired to onClick; its view is kept for unbind
    // like the other three.
    view = Utils.findRequiredView(source, R.id.huiFuBtn, "field 'huiFuBtn' and method 'onClick'");
    target.huiFuBtn = Utils.castView(view, R.id.huiFuBtn, "field 'huiFuBtn'", Button.class);
    huiFuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
    target.huiFuBtnLayout = Utils.findRequiredViewAsType(source, R.id.huiFuBtnLayout, "field 'huiFuBtnLayout'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.btnLayoutLine = Utils.findRequiredView(source, R.id.btnLayoutLine, "field 'btnLayoutLine'");
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.sourceTv, "field 'sourceTv'", TextView.class);
    target.projectTv = Utils.findRequiredViewAsType(source, R.id.projectTv, "field 'projectTv'", TextView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.departmentTv, "field 'departmentTv'", TextView.class);
    target.detailsTv = Utils.findRequiredViewAsType(source, R.id.detailsTv, "field 'detailsTv'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", LinearLayout.class);
    // The cast succeeds only if the layout declares this id with BGANinePhotoLayout or a subclass
    // of it.
    target.photosView = Utils.findRequiredViewAsType(source, R.id.photosView, "field 'photosView'", BGANinePhotoLayout.class);
    target.huiFuLayout = Utils.findRequiredViewAsType(source, R.id.huiFuLayout, "field 'huiFuLayout'", RelativeLayout.class);
    target.huiFuTv = Utils.findRequiredViewAsType(source, R.id.huiFuTv, "field 'huiFuTv'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", TextView.class);
    target.huiFuRenTv = Utils.findRequiredViewAsType(source, R.id.huiFuRenTv, "field 'huiFuRenTv'", TextView.class);
    target.huiFuTimeTv = Utils.findRequiredViewAsType(source, R.id.huiFuTimeTv, "field 'huiFuTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call throws instead of clearing twice.
    FanKuiDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backLayout = null;
    target.cancelBtn = null;
    target.okBtn = null;
    target.huiFuBtn = null;
    target.btnLayout = null;
    target.huiFuBtnLayout = null;
    target.btnLayoutLine = null;
    target.titleNameTv = null;
    target.createTimeTv = null;
    target.sourceTv = null;
    target.projectTv = null;
    target.departmentTv = null;
    target.detailsTv = null;
    target.photoLayout = null;
    target.photosView = null;
    target.huiFuLayout = null;
    target.huiFuTv = null;
    target.ivTitle = null;
    target.huiFuRenTv = null;
    target.huiFuTimeTv = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold a path back to it.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    huiFuBtnView.setOnClickListener(null);
    huiFuBtnView = null;
  }
}
