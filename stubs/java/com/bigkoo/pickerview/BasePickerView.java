// Part of the stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
// the bottom dialog both pickers share, a bar with cancel, title and submit above the wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {
    final Context context;
    String submitText = "OK";
    String cancelText = "Cancel";
    String titleText = "";
    int subCalSize = 17;
    int titleSize = 18;
    int contentSize = 18;
    int titleColor = Color.BLACK;
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int titleBgColor = 0xFFF5F5F5;
    int bgColor = Color.WHITE;
    boolean outSideCancelable = true;
    Integer textColorCenter;

    BasePickerView(Context context) {
        this.context = context;
    }

    /** The wheels, built afresh for each show. */
    abstract View createWheels();

    /** The user confirmed the wheels' values; v is the submit button. */
    abstract void onSubmit(View v);

    public void show() {
        // Shown as a Dialog docked to the bottom of its window; the library by default adds the
        // picker to the activity's decor view and uses a dialog only when asked to.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView cancel = barText(cancelText, subCalSize, cancelColor);
        TextView title = barText(titleText, titleSize, titleColor);
        TextView submit = barText(submitText, subCalSize, submitColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit(v);
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        View wheels = createWheels();
        wheels.setBackgroundColor(bgColor);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** A wheel styled with the content size and centre colour. */
    NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text size and centre colour reach the wheel only from Android 10, where NumberPicker
        // gains setTextSize and setTextColor; the library draws its own wheels and applies both on
        // every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize, context.getResources().getDisplayMetrics()));
            if (textColorCenter != null) {
                wheel.setTextColor(textColorCenter);
            }
        }
        return wheel;
    }

    TextView label(String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        return label;
    }

    private TextView barText(String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
