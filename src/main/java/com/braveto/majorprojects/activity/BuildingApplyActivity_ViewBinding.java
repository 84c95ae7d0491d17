/*
 * Links BuildingApplyActivity's view fields to views found by id in a source view, which by
 * default is the window's decor view. Each lookup fails if its view is missing or has the wrong
 * type. unbind clears every field and refuses to run twice.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;
import com.tencent.smtt.sdk.WebView;

public class BuildingApplyActivity_ViewBinding implements Unbinder {
  private BuildingApplyActivity target;

  @UiThread
  public BuildingApplyActivity_ViewBinding(BuildingApplyActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingApplyActivity_ViewBinding(BuildingApplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout change shows up here.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.previewProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'previewProgress'", ProgressBar.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.allLayout, "field 'allLayout'", RelativeLayout.class);
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", RelativeLayout.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildingApplyActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.previewProgress = null;
    target.allLayout = null;
    target.noInfoLayout = null;
    target.loginBtn = null;
  }
}
