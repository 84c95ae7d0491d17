/*
 * Connects an AppLevelActivity to the views in its layout. The constructor looks up each required
 * view by id under the source view, casts it and stores it in the activity's fields. It wraps
 * backLayout's click in a debouncing listener that forwards to the activity's onClick. unbind
 * reverses all of this and may run only once, because a second call finds target already null and
 * throws.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;

/**
 * Binds the app-activity screen's pager, tabs and title bar, and sends backLayout clicks to onClick.
 */
public class AppLevelActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how unbind tells that the bindings were already cleared.
   */
  private AppLevelActivity target;

  /**
   * Kept here so unbind can still remove the click listener after it has set the activity's
   * backLayout field to null.
   */
  private View backLayoutView;

  @UiThread
  public AppLevelActivity_ViewBinding(AppLevelActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLevelActivity_ViewBinding(final AppLevelActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is of another type; the quoted text
    // only names the field in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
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
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.backLayout = null;
    target.titleTv = null;
    target.mTabLayout = null;

    // Detached through the stored view because target.backLayout was cleared just above.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
