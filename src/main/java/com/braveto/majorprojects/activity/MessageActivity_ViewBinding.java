/*
 * Connects a MessageActivity to its layout by filling six fields by id: back button, title, the
 * sendTv text, a SmartRefreshLayout, a ListView and an empty-state layout. No listener is attached
 * here. unbind only clears the fields and throws if it runs twice.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the message list screen's views. There are no click bindings; its listeners are set in
 * syncContentView.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Binds against the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.sendTv, "field 'sendTv'", TextView.class);
    // The cast still fails at bind time if the refreshLayout id names a view that is not a
    // SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    // Required like the rest, so a layout without the empty-state view fails at bind time.
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first so that a repeated call hits the check above.
    this.target = null;

    target.backLayout = null;
    target.titleTv = null;
    target.sendTv = null;
    target.refreshLayout = null;
    target.mListView = null;
    target.noInfoLayout = null;
  }
}
