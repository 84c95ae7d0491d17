/*
 * Binds ShenPiLiuChenActivity's title, back layout, list and the two alternating layouts to its
 * fields, and forwards back-layout clicks to its onClick. unbind undoes this once; a second call
 * throws.
 */
package com.braveto.majorprojects.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveto.majorprojects.R;

public class ShenPiLiuChenActivity_ViewBinding implements Unbinder {
  private ShenPiLiuChenActivity target;

  private View backLayoutView;

  @UiThread
  public ShenPiLiuChenActivity_ViewBinding(ShenPiLiuChenActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenPiLiuChenActivity_ViewBinding(final ShenPiLiuChenActivity target, View source) {
    // Lookups throw when an id is absent or its view has an unexpected type.
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    // Held so the installed click listener can be removed later in unbind.
    backLayoutView = view;
    // Debounced, so a burst of taps on the back layout reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.noInfoLayout = Utils.findRequiredViewAsType(source, R.id.noInfoLayout, "field 'noInfoLayout'", LinearLayout.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.mListLayout, "field 'mListLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenPiLiuChenActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backLayout = null;
    target.mListView = null;
    target.noInfoLayout = null;
    target.mListLayout = null;

    // Removing the listener breaks the path from the view back to the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
