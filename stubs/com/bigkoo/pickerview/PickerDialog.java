// Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview), which no registry here
// serves: the shared part of its pickers, a bottom Dialog with 取消, the title and 确定 above a
// row of wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class PickerDialog {
    final Context context;
    private final String title;
    private Dialog dialog;

    PickerDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /** 往 row 里加滚轮 */
    abstract void addWheels(LinearLayout row);

    /** 点了确定：把选中的值交给监听 */
    abstract void onSubmit(View v);

    NumberPicker addWheel(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Each call builds a new Dialog and new wheels, so the wheels start again at the Builder's
     * options. The library's show instead attaches a view it built once to the activity's content
     * view, so it keeps the last positions.
     */
    public void show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        LinearLayout row = new LinearLayout(context);
        addWheels(row);
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
