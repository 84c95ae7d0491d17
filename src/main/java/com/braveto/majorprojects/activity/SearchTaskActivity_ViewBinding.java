/*
 * Binds SearchTaskActivity's annotated view fields from a root view and routes clicks on the
 * cancel text and the delete-history icon to its onClick through debouncing listeners. unbind
 * reverses this: it nulls every bound field, removes both listeners and refuses a second call.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;

public class SearchTaskActivity_ViewBinding implements Unbinder {
  private SearchTaskActivity target;

  private View cancelTvView;

  private View deleteHistoryIvView;

  @UiThread
  public SearchTaskActivity_ViewBinding(SearchTaskActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    // findRequiredView throws when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTaskActivity_ViewBinding(final SearchTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    // The view is kept so unbind can remove its listener later.
    cancelTvView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", LinearLayout.class);
    target.gridViewLayout = Utils.findRequiredViewAsType(source, R.id.gridViewLayout, "field 'gridViewLayout'", LinearLayout.class);
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.historyListView, "field 'historyListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.deleteHistoryIv, "field 'deleteHistoryIv' and method 'onClick'");
    target.deleteHistoryIv = Utils.castView(view, R.id.deleteHistoryIv, "field 'deleteHistoryIv'", ImageView.class);
    deleteHistoryIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noHistoryTv = Utils.findRequiredViewAsType(source, R.id.noHistoryTv, "field 'noHistoryTv'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTaskActivity target = this.target;
    // target is cleared first, so any second unbind call fails here rather than nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.searchEdit = null;
    target.mListView = null;
    target.infoTv = null;
    target.noInfoLayout = null;
    target.gridViewLayout = null;
    target.historyListView = null;
    target.deleteHistoryIv = null;
    target.noHistoryTv = null;
    target.progressLayout = null;

    // Removing the listeners stops these views from holding on to the activity after unbinding.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    deleteHistoryIvView.setOnClickListener(null);
    deleteHistoryIvView = null;
  }
}
