/*
 * Shows a centered message popup over an Activity, using one of two layouts depending on the
 * stored USER_FLAG. Building it dims the host window to half alpha, and dismissal restores full
 * alpha. The dismiss override ignores outside touches and back presses until the start button sets
 * canDismiss, while dismiss2 bypasses that gate. If the checkbox is ticked when the user presses
 * start, "1" is stored under the logged-in user's name.
 */
package com.braveto.majorprojects.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.braveto.majorprojects.R;

public class MainMsgPopup extends PopupWindow implements View.OnClickListener{

    private Activity mContext;
    private CheckBox mCheckBox;
    /**
     * Public so that other code can open the dismiss gate too; nothing in this class sets it back
     * to false.
     */
    public boolean canDismiss = false;

    public MainMsgPopup(Activity context){
        mContext = context;
        initPopWindow();
    }

    @SuppressLint("SetTextI18n")
    private void initPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_msg_layout,null);
        view.findViewById(R.id.startBtn).setOnClickListener(this);
        mCheckBox = view.findViewById(R.id.mCheckBox);

        // 个人和其他
        LinearLayout otherLayout1 = view.findViewById(R.id.otherLayout1);
        // 企业
        LinearLayout qiYeLayout2 = view.findViewById(R.id.qiYeLayout2);
        // Returns a String because the default passed is a String; any value other than "company",
        // including an empty one, shows the personal/other layout.
        String userFlag =  (String) SharedUtils.getSharedInfo(mContext,SharedUtils.USER_FLAG,"");
        if(userFlag!=null && userFlag.equals("company")){
            otherLayout1.setVisibility(View.GONE);
            qiYeLayout2.setVisibility(View.VISIBLE);
        }else {
            otherLayout1.setVisibility(View.VISIBLE);
            qiYeLayout2.setVisibility(View.GONE);
        }
        setContentView(view);
        // Sizes the popup to three quarters of the screen width and three fifths of its height;
        // for example, a 1080x1920 screen gives 810x1152.
        setWidth(ScreenUtils.getScreenW(mContext) * 3 / 4);
        setHeight(ScreenUtils.getScreenH(mContext) * 3 / 5);
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置背景透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // Dims the host as soon as the popup is built; the dismiss listener below undoes it.
        backgroundAlpha(mContext,0.5f);
        setAnimationStyle(R.style.pop_anim_01);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });
    }

    /**
     *  显示popWindow
     * @param parent
     */
    public void showPopWindow(View parent){
        // Toggles the popup. While it is showing, this only asks to dismiss, which does nothing
        // until canDismiss is true.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER,0,0);
        } else {
            dismiss();
        }
    }

    /**
     * Places the popup to the left of v. The content is measured unconstrained to get its natural
     * width; x is v's screen x minus that width, and y is 15 px above v's top.
     */
    private void showPopUp(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);  //获取在当前窗口内的绝对坐标，include title(状态栏,标题栏)
        getContentView().measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int popWidth = getContentView().getMeasuredWidth();
        Log.i("ClassifyPopup", "width:" + popWidth);
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popWidth, location[1] - 15);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.startBtn:
                canDismiss = true;
                if (mCheckBox.isChecked()){
                    String mUserName = (String)
                            SharedUtils.getSharedInfo(mContext,SharedUtils.LOGIN_USER_NAME,"");
                    // The key is the logged-in user name itself, so this flag is kept separately
                    // for each user.
                    SharedUtils.putSingleInfo(mContext,mUserName,"1");

                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        if (canDismiss){
            dismiss2();
        }
    }

    public void dismiss2(){
        super.dismiss();
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changing alpha in the window attributes and reapplying them is what fades the Activity;
        // FLAG_DIM_BEHIND is added on every call.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
