// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
// serves: the members the app calls. A bottom dialog with one wheel of choices; submit passes the
// chosen index to the select listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    public interface OnOptionsSelectListener {
        /** options1 is the index of the chosen item; the other two levels are always 0 here. */
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<?> options = Collections.emptyList();
    private String label1 = "";
    private boolean centerLabel;
    private boolean cyclic1;
    private int selected1;
    private NumberPicker wheel;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The choices, shown by their toString(); null shows none. */
    public void setPicker(List<?> optionsItems) {
        options = optionsItems == null ? Collections.emptyList() : optionsItems;
    }

    @Override
    View createWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        wheel = null;
        if (options.isEmpty()) {
            return row;
        }
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = centerLabel ? String.valueOf(options.get(i)) : options.get(i) + label1;
        }
        wheel = wheel();
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(Math.max(selected1, 0), names.length - 1));
        wheel.setWrapSelectorWheel(cyclic1);
        row.addView(wheel);
        if (centerLabel && !label1.isEmpty()) {
            row.addView(label(label1));
        }
        return row;
    }

    @Override
    void onSubmit(View v) {
        if (wheel != null) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }

    public static class Builder {
        private final OptionsPickerView view;

        public Builder(Context context, OnOptionsSelectListener listener) {
            view = new OptionsPickerView(context, listener);
        }

        public Builder setSubmitText(String text) {
            view.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            view.cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            view.titleText = text;
            return this;
        }

        /** Text size in sp of the submit and cancel buttons. */
        public Builder setSubCalSize(int size) {
            view.subCalSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            view.titleSize = size;
            return this;
        }

        public Builder setTitleColor(int color) {
            view.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            view.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            view.cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            view.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            view.bgColor = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            view.contentSize = size;
            return this;
        }

        /** Units shown after the chosen value of each level; only the first level exists here. */
        public Builder setLabels(String label1, String label2, String label3) {
            view.label1 = label1 == null ? "" : label1;
            return this;
        }

        /** true shows the label once beside the wheel, false after every item. */
        public Builder isCenterLabel(boolean center) {
            view.centerLabel = center;
            return this;
        }

        /**
         * cyclic2 and cyclic3 are ignored in this stub, unlike Android-PickerView, which applies
         * them to the second and third wheels.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            view.cyclic1 = cyclic1;
            return this;
        }

        /**
         * option2 is ignored in this stub, unlike Android-PickerView, which selects it on the
         * second wheel.
         */
        public Builder setSelectOptions(int option1, int option2) {
            view.selected1 = option1;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            view.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return view;
        }
    }
}
