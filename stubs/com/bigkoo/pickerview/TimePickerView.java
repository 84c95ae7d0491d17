// Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview), which no registry here
// serves: a Dialog with a wheel for each of year..second that setType turns on, starting at now;
// 确定 hands the picked time to OnTimeSelectListener (fields without a wheel keep now's value).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    /**
     * The day wheel always runs to 31 whatever month is shown, so the clamp in onSubmit takes the
     * place of the library's day wheel, which shrinks to the month's length.
     */
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder builder) {
        super(builder.context, "");
        listener = builder.listener;
        type = builder.type;
    }

    /** 当前时间的第 i 项，月份按 1..12 */
    private static int now(Calendar c, int i) {
        return c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    @Override
    void addWheels(LinearLayout row) {
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = null;
            if (type[i]) {
                wheels[i] = addWheel(row);
                wheels[i].setMinValue(MIN[i]);
                wheels[i].setMaxValue(MAX[i]);
                wheels[i].setValue(now(c, i));
            }
        }
    }

    @Override
    void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        int[] value = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            value[i] = wheels[i] != null ? wheels[i].getValue() : now(c, i);
        }
        c.clear();
        c.set(value[0], value[1] - 1, 1, value[3], value[4], value[5]);
        // 日子超过该月天数时取月末，不跳到下个月
        c.set(Calendar.DAY_OF_MONTH, Math.min(value[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), v);
        }
    }
}
