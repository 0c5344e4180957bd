// Stand-in for PromptDialog (me.leefeng.promptlibrary), which no registry serves: the members the
// app calls. Each PromptDialog owns one real Dialog over its activity, whose content each show*
// call replaces: a spinner with text that stays (showLoading), a mark with text that closes after
// a second (showSuccess, showError), a text with two buttons (showWarnAlert) or a bottom sheet of
// buttons with a separate cancel row (showAlertSheet). A button tap closes the dialog and runs the
// button's listener.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds each prompt's content in code as a vertical box of centred text views and puts it into
 * one Dialog, created on first use and reused, so a later show call replaces the prompt on screen
 * rather than stacking a second one. Every show and close first cancels the pending one-second
 * auto-close, so a result's timer cannot close a newer prompt. show does nothing once the activity
 * is finishing. A delayed click posts the listener to the main looper after the dialog is
 * dismissed.
 */
public class PromptDialog {
    private static final long RESULT_SHOWN_MS = 1000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String msg) {
        LinearLayout box = box(Gravity.CENTER_HORIZONTAL);
        box.addView(new ProgressBar(activity));
        box.addView(text(msg, 15));
        show(box, Gravity.CENTER, false, false);
    }

    public void showSuccess(String msg) {
        showResult("\u2714", msg);
    }

    public void showError(String msg) {
        showResult("\u2718", msg);
    }

    /** Shows text with the two buttons side by side: the first is the cancel, the second the confirm. */
    public void showWarnAlert(String text, PromptButton cancel, PromptButton confirm) {
        LinearLayout box = box(Gravity.CENTER_HORIZONTAL);
        box.addView(text(text, 16));
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(button(cancel), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(button(confirm), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        box.addView(row, new LinearLayout.LayoutParams(dp(260), ViewGroup.LayoutParams.WRAP_CONTENT));
        show(box, Gravity.CENTER, true, false);
    }

    /**
     * Shows a sheet at the bottom of the screen: the title (when not empty), then buttons[1..]
     * one per row, then buttons[0] apart as the cancel row. withAnim slides it in from below.
     */
    public void showAlertSheet(String title, boolean withAnim, PromptButton... buttons) {
        LinearLayout box = box(Gravity.CENTER_HORIZONTAL);
        if (title != null && !title.isEmpty()) {
            box.addView(text(title, 14));
        }
        for (int i = 1; i < buttons.length; i++) {
            box.addView(button(buttons[i]), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (buttons.length > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            box.addView(button(buttons[0]), lp);
        }
        show(box, Gravity.BOTTOM, true, withAnim);
    }

    private void showResult(String mark, String msg) {
        LinearLayout box = box(Gravity.CENTER_HORIZONTAL);
        box.addView(text(mark, 32));
        box.addView(text(msg, 15));
        show(box, Gravity.CENTER, true, false);
        handler.postDelayed(closeRunnable, RESULT_SHOWN_MS);
    }

    private void show(View content, int gravity, boolean cancelable, boolean slideIn) {
        handler.removeCallbacks(closeRunnable);
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(slideIn ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void close() {
        handler.removeCallbacks(closeRunnable);
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    private void onButton(final PromptButton button) {
        close();
        if (button.listener == null) {
            return;
        }
        if (button.delyClick) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    button.listener.onClick(button);
                }
            });
        } else {
            button.listener.onClick(button);
        }
    }

    private LinearLayout box(int gravity) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(gravity);
        box.setPadding(dp(16), dp(16), dp(16), dp(16));
        return box;
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        return view;
    }

    private TextView button(final PromptButton button) {
        TextView view = text(button.text, 16);
        view.setPadding(dp(8), dp(12), dp(8), dp(12));
        if (button.hasTextColor) {
            view.setTextColor(button.textColor);
        }
        if (button.hasFocusBacColor) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(button.focusBacColor));
            background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            view.setBackground(background);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(button);
            }
        });
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
