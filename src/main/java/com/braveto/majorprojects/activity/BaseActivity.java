/*
 * Template that every screen extends. onCreate sets the layout from setContentViewId, binds
 * annotated views and adds the activity to the application's task stack. It then sets up the
 * status-bar helper, then initLoadDialog, and last syncContentView, so a subclass can rely on its
 * views and mDialog being ready inside syncContentView. onDestroy unbinds the views and releases
 * the status-bar helper. Two helpers hide the soft keyboard or give an EditText focus and show the
 * keyboard for it.
 */
package com.braveto.majorprojects.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.tu.loadingdialog.LoadingDailog;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.gyf.barlibrary.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：设置布局、绑定控件、沉浸式状态栏、加载框，再由子类初始化内容
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The base only obtains the helper; the bar is styled only when a subclass calls init() on it
     * after calling super.
     */
    protected ImmersionBar immersionBar;
    /**
     * Stays null unless the subclass's initLoadDialog creates it; several screens leave that
     * method empty.
     */
    protected LoadingDailog mDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        // Must follow setContentView, since binding looks the views up in the window's decor view.
        unbinder = ButterKnife.bind(this);
        //将该Activity加入到任务栈
        ApplicationMajor.getInstance().joinTaskStack(this);
        initImmersionBar();
        // syncContentView may show mDialog at once, so the dialog is made first.
        initLoadDialog();
        syncContentView();
    }

    protected abstract int setContentViewId();

    protected abstract void initLoadDialog();

    protected abstract void syncContentView();

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
    }

    /**
     * 隐藏软键盘
     */
    protected void lostFocus() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view currently
        // holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 输入框获取焦点并弹出软键盘（可在定时器线程调用，控件操作放到UI线程）
     */
    protected void getFocus(final EditText editText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws if it runs twice, so this must stay the only place it is called.
        unbinder.unbind();
        // The null check covers a subclass whose initImmersionBar override does not call super.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
