/*
 * Connects a SearchManagerActivity to its search screen. It fills fields for a search input, a
 * cancel text, an empty-state layout with its message, a ListView, a RecyclerView and a progress
 * layout. Only cancelTv gets a debouncing click listener, which calls the activity's onClick. That
 * makes it the only view kept here for unbind to detach.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;

/**
 * Holds the activity from construction until unbind; both constructors are marked to run on the UI
 * thread.
 */
public class SearchManagerActivity_ViewBinding implements Unbinder {
  private SearchManagerActivity target;

  private View cancelTvView;

  @UiThread
  public SearchManagerActivity_ViewBinding(SearchManagerActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchManagerActivity_ViewBinding(final SearchManagerActivity target, View source) {
    this.target = target;

    View view;
    // A plain field with no listener; binding throws if the id is missing or the view is not an
    // EditText.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    // Found and cast in two steps because the same view is needed both for the field and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", LinearLayout.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    // Both a ListView and a RecyclerView are required, so a layout missing either fails at bind
    // time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchManagerActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.cancelTv = null;
    target.noInfoLayout = null;
    target.infoTv = null;
    target.mListView = null;
    target.mRecyclerView = null;
    target.progressLayout = null;

    // Detached through the stored view, since target.cancelTv was already nulled above.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
