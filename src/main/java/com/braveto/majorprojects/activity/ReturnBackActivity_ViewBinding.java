/*
 * Connects a ReturnBackActivity to its layout. It fills the back button, title, text input and
 * submit button fields, and gives backLayout and tiJiaoBtn debouncing listeners that both call the
 * activity's onClick. Those two views are also kept here so unbind can detach their listeners
 * after the activity's fields are cleared. A second unbind throws.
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
 * Binds the reply/return screen's views and sends backLayout and tiJiaoBtn clicks to onClick.
 */
public class ReturnBackActivity_ViewBinding implements Unbinder {
  private ReturnBackActivity target;

  /**
   * Kept so unbind can reach the views after nulling the activity's fields; the title and
   * mEditText get no listener and are not kept.
   */
  private View backLayoutView;
  private View tiJiaoBtnView;

  @UiThread
  public ReturnBackActivity_ViewBinding(ReturnBackActivity target) {
    // Uses the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnBackActivity_ViewBinding(final ReturnBackActivity target, View source) {
    this.target = target;

    View view;
    // One onClick handles both clickable views, so the activity must tell them apart by the view
    // it receives.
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
    // A plain field with no listener; binding throws if the view is missing or is not an EditText.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    // The local view is reused, so backLayout's reference was saved above before this lookup
    // replaced it.
    view = Utils.findRequiredView(source, R.id.tiJiaoBtn, "field 'tiJiaoBtn' and method 'onClick'");
    target.tiJiaoBtn = Utils.castView(view, R.id.tiJiaoBtn, "field 'tiJiaoBtn'", Button.class);
    tiJiaoBtnView = view;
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
    ReturnBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated call fails at the check above.
    this.target = null;

    target.backLayout = null;
    target.titleTv = null;
    target.mEditText = null;
    target.tiJiaoBtn = null;

    // Detached through the stored views because the matching activity fields were set to null just
    // above.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    tiJiaoBtnView.setOnClickListener(null);
    tiJiaoBtnView = null;
  }
}
