/*
 * Counts down on the given TextView. Each tick disables taps and shows the whole seconds left, and
 * onFinish restores the retry text and makes it tappable again. Counting starts only when the
 * inherited start() is called.
 */
package com.dallabex.duoshisi.utile;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: while counting, the button shows the seconds left and cannot be tapped.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
    }
}
