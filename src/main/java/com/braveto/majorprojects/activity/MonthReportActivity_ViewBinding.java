/*
 * Connects MonthReportActivity's annotated fields to the views of its layout and routes clicks on
 * the back layout and the commit button to its onClick. The two-argument constructor resolves each
 * id under source, checks the view's type and stores it in the field; the one-argument form uses
 * the window's decor view. unbind nulls all fields, removes both click listeners, and throws if it
 * is called again.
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

public class MonthReportActivity_ViewBinding implements Unbinder {
  private MonthReportActivity target;

  private View backLayoutView;
  /**
   * Holds the view with id commit_diary, the same object stored as commitBtn, so its listener can
   * be removed in unbind.
   */
  private View commitDiaryView;

  @UiThread
  public MonthReportActivity_ViewBinding(MonthReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthReportActivity_ViewBinding(final MonthReportActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit_diary id feeds the field commitBtn; the quoted text names both in the error
    // raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.commit_diary, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.commit_diary, "field 'commitBtn'", Button.class);
    commitDiaryView = view;
    // Clicks are debounced and then passed on with the view, so onClick tells the back layout from
    // the commit button by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each view is cast to the class given here, so it must match the type in the layout:
    // mountEdit and jinDuEdit are TextViews, while yearMountTv and beiZhuEdit are EditTexts.
    target.mountEdit = Utils.findRequiredViewAsType(source, R.id.mountEdit, "field 'mountEdit'", TextView.class);
    target.jinDuEdit = Utils.findRequiredViewAsType(source, R.id.jinDuEdit, "field 'jinDuEdit'", TextView.class);
    // The sortable photo grid is bound from the id add_photos_view to the field photoLayout.
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.add_photos_view, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    target.allMountEdit = Utils.findRequiredViewAsType(source, R.id.allMountEdit, "field 'allMountEdit'", TextView.class);
    target.plantMountEdit = Utils.findRequiredViewAsType(source, R.id.plantMountEdit, "field 'plantMountEdit'", TextView.class);
    target.yearMountTv = Utils.findRequiredViewAsType(source, R.id.yearMountTv, "field 'yearMountTv'", EditText.class);
    target.biLiTv = Utils.findRequiredViewAsType(source, R.id.biLiTv, "field 'biLiTv'", TextView.class);
    target.beiZhuEdit = Utils.findRequiredViewAsType(source, R.id.beiZhuEdit, "field 'beiZhuEdit'", EditText.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.mProjectName, "field 'mProjectName'", TextView.class);
    target.mProjectTime = Utils.findRequiredViewAsType(source, R.id.mProjectTime, "field 'mProjectTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthReportActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backLayout = null;
    target.commitBtn = null;
    target.mountEdit = null;
    target.jinDuEdit = null;
    target.photoLayout = null;
    target.allMountEdit = null;
    target.plantMountEdit = null;
    target.yearMountTv = null;
    target.biLiTv = null;
    target.beiZhuEdit = null;
    target.mProjectName = null;
    target.mProjectTime = null;

    // Listeners are removed through the saved views, since the target's own fields are already
    // null at this point.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    commitDiaryView.setOnClickListener(null);
    commitDiaryView = null;
  }
}
