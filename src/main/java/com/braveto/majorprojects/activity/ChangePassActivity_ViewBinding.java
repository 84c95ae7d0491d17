/*
 * Connects a ChangePassActivity to its layout. It fills the fields for the back button, the three
 * password EditTexts, the confirm button and the title. It attaches debouncing listeners to
 * backLayout and sureBtn, and both call the activity's onClick. The two clickable views are kept
 * here because unbind nulls the activity's fields before it detaches the listeners, and unbind
 * throws if run a second time.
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

import com.braveto.majorprojects.R;

/**
 * Binds the change-password screen's views and sends backLayout and sureBtn clicks to onClick.
 */
public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  /**
   * One stored view per clickable view; the three EditTexts and the title get no listener, so no
   * reference to them is kept.
   */
  private View backLayoutView;
  private View sureBtnView;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // The single-argument form binds against the whole window, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings with no listener; a missing id or a view that is not an EditText makes
    // binding throw here.
    target.oldEdit = Utils.findRequiredViewAsType(source, R.id.oldEdit, "field 'oldEdit'", EditText.class);
    target.newEdit = Utils.findRequiredViewAsType(source, R.id.newEdit, "field 'newEdit'", EditText.class);
    target.sureNewEdit = Utils.findRequiredViewAsType(source, R.id.sureNewEdit, "field 'sureNewEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated call fails at the check above.
    this.target = null;

    target.backLayout = null;
    target.oldEdit = null;
    target.newEdit = null;
    target.sureNewEdit = null;
    target.sureBtn = null;
    target.titleTv = null;

    // Detached through the stored views, since target.backLayout and target.sureBtn were just set
    // to null.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
