/*
 * Full-screen action popup with two option rows and a cancel row, whose labels depend on fromType.
 * Every click goes to the listener's clickPopupItem and then closes the popup. Every dismissal
 * calls clickPopupOtherView and restores the host window's alpha unless trunString is "turn". The
 * listener must be set before any click or dismissal, because both call it directly.
 */
package com.braveto.majorprojects.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;

public class PhotoPopupWindow extends PopupWindow implements View.OnClickListener{

    private Activity context;
    /**
     * Compared with "turn" on dismiss; as long as it differs, the dim is removed.
     */
    private String trunString = "";
    private PopupItemClickViewListen itemClickView;
    private String fromType = "";

    public PhotoPopupWindow(Activity context,String fromType){
        this.context = context;
        this.fromType  = fromType;
        initPopupWindow();
    }

    private void initPopupWindow() {
        View view = context.getLayoutInflater().inflate(R.layout.photo_popup,null,false);

        RelativeLayout takePhotoLayout = view.findViewById(R.id.takePhotoLayout);
        RelativeLayout xiangCeLayout = view.findViewById(R.id.xiangCeLayout);
        RelativeLayout cancelLayout = view.findViewById(R.id.cancelLayout);

        TextView nameTv01 = view.findViewById(R.id.nameTv01);
        TextView nameTv02 = view.findViewById(R.id.nameTv02);

        // fromType must be non-null. Any value other than these two keeps the labels from the
        // layout.
        if(fromType.equals("TaskDetailsActivity")){
            nameTv01.setText("在线预览");
            nameTv02.setText("分享给微信好友");

        }else if(fromType.equals("WorkUpReportActivity")){
            nameTv01.setText("本地检索");
            nameTv02.setText("从文件夹选择");
        }

        takePhotoLayout.setOnClickListener(this);
        xiangCeLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        int height = context.getWindowManager().getDefaultDisplay().getHeight();
        int width = context.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // 设置背景透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // Dims the host when the popup is built, not when it is shown.
        backgroundAlpha(context,0.5f);
        setAnimationStyle(R.style.PopupAnimation);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!trunString.equals("turn")){
                    backgroundAlpha(context, 1f);
                }
                // Runs on every dismissal, including the one that follows an item click, so after
                // a click the listener gets clickPopupItem and then clickPopupOtherView.
                itemClickView.clickPopupOtherView();
            }
        });
    }

    /**
     *  设置点击事件
     * @param itemClickView s
     */
    public void setOnClickPopupItemListener(PopupItemClickViewListen itemClickView){
        this.itemClickView = itemClickView;
    }

    /**
     * 设置监听
     */
    public interface PopupItemClickViewListen {
        void clickPopupItem(View view);
        void clickPopupOtherView();
    }

    /**
     *  显示popupWindow
     * @param parent v
     */
    public void showPopupWindow(View parent) {
        // A call while the popup is already showing dismisses it instead, so repeated calls toggle
        // it.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        itemClickView.clickPopupItem(view);
        if (isShowing()) {
            dismiss();
        }
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Writing alpha into the window attributes and reapplying them fades the whole Activity
        // behind the popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
