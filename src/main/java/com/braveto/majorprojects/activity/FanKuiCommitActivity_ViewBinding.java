/*
 * Binds FanKuiCommitActivity's view fields to the views found under one root view, and routes
 * clicks on four of those views to the activity's onClick. Views are looked up one after another
 * in the constructor, and the lookup fails if an id is missing or has the wrong type. The four
 * clickable views are kept in fields so that unbind can detach their listeners. unbind clears
 * everything and may run only once.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.braveto.majorprojects.R;

public class FanKuiCommitActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private FanKuiCommitActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the other three *View fields
   * below serve the same purpose for their views.
   */
  private View backLayoutView;
  private View problemLayoutView;
  private View departmentLayoutView;
  private View commitBtnView;

  @UiThread
  public FanKuiCommitActivity_ViewBinding(FanKuiCommitActivity target) {
    // The decor view is the root of the window, so every id in the activity's layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanKuiCommitActivity_ViewBinding(final FanKuiCommitActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener: it is found once as a
    // plain View, then cast for the field, then stored for unbind.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // All four listeners forward to the same target.onClick, which tells the views apart by id;
    // the debouncing base class drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problemLayout, "field 'problemLayout' and method 'onClick'");
    target.problemLayout = Utils.castView(view, R.id.problemLayout, "field 'problemLayout'", LinearLayout.class);
    problemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.problemTv = Utils.findRequiredViewAsType(source, R.id.problemTv, "field 'problemTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.departmentLayout, "field 'departmentLayout' and method 'onClick'");
    target.departmentLayout = Utils.castView(view, R.id.departmentLayout, "field 'departmentLayout'", LinearLayout.class);
    departmentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.departmentTv, "field 'departmentTv'", TextView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.mTitleEdit, "field 'mTitleEdit'", EditText.class);
    target.detailsEdit = Utils.findRequiredViewAsType(source, R.id.detailsEdit, "field 'detailsEdit'", EditText.class);
    // The field name photoLayout differs from the id add_photos_view, so a search for one name
    // will not find the other.
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.add_photos_view, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.commitBtn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.commitBtn, "field 'commitBtn'", Button.class);
    commitBtnView = view;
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
    FanKuiCommitActivity target = this.target;
    // A second call throws instead of doing nothing, so each binding can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views after unbind.
    target.titleTv = null;
    target.backLayout = null;
    target.problemLayout = null;
    target.problemTv = null;
    target.departmentLayout = null;
    target.departmentTv = null;
    target.mTitleEdit = null;
    target.detailsEdit = null;
    target.photoLayout = null;
    target.commitBtn = null;

    // The listeners capture the final target, so they are removed here; otherwise a later click
    // could still reach the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    problemLayoutView.setOnClickListener(null);
    problemLayoutView = null;
    departmentLayoutView.setOnClickListener(null);
    departmentLayoutView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
