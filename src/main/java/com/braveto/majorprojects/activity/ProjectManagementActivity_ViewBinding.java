/*
 * Connects the five views of ProjectManagementActivity to its fields and clears them again. The
 * two-argument constructor looks up each id under source and casts it, failing if a view is
 * missing or has the wrong type. unbind sets the fields to null; after one call target is null, so
 * a second call throws IllegalStateException.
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

public class ProjectManagementActivity_ViewBinding implements Unbinder {
  private ProjectManagementActivity target;

  @UiThread
  public ProjectManagementActivity_ViewBinding(ProjectManagementActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectManagementActivity_ViewBinding(ProjectManagementActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.previewProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'previewProgress'", ProgressBar.class);
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", RelativeLayout.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.allLayout, "field 'allLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.previewProgress = null;
    target.noInfoLayout = null;
    target.loginBtn = null;
    target.allLayout = null;
  }
}
