// Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview), which no registry here
// serves: a Dialog with one wheel, or two where the second follows the first, over the lists given
// to setPicker; 确定 hands the picked indexes to OnOptionsSelectListener. The style setters keep
// nothing.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {
    private final OnOptionsSelectListener listener;
    private final int option1, option2;
    private List<T> items1;
    private List<List<T>> items2;
    private NumberPicker wheel1, wheel2;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int option1, option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * The labels are dropped, so no unit text shows beside the wheels, unlike the library,
         * which draws them there.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title);
        listener = builder.listener;
        option1 = builder.option1;
        option2 = builder.option2;
    }

    public void setPicker(List<T> items) {
        setPicker(items, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2) {
        this.items1 = items1;
        this.items2 = items2;
    }

    /** 把 items 放进滚轮并选中 index；空表显示一个空项 */
    private static void fill(NumberPicker wheel, List<?> items, int index) {
        int n = items == null ? 0 : items.size();
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            names[i] = items.get(i) == null ? "" : items.get(i).toString();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(index, names.length - 1)));
    }

    private List<T> level2(int option1) {
        return option1 < items2.size() ? items2.get(option1) : null;
    }

    @Override
    void addWheels(LinearLayout row) {
        wheel1 = addWheel(row);
        fill(wheel1, items1, option1);
        wheel2 = null;
        if (items2 != null) {
            wheel2 = addWheel(row);
            fill(wheel2, level2(wheel1.getValue()), option2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, level2(newVal), 0);
                }
            });
        }
    }

    @Override
    void onSubmit(View v) {
        if (listener != null) {
            // options3 is always 0 because this stub shows at most two wheels; the library also
            // offers a third linked wheel through a three-list setPicker.
            listener.onOptionsSelect(wheel1.getValue(), wheel2 != null ? wheel2.getValue() : 0, 0, v);
        }
    }
}
