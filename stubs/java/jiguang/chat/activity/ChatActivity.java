// Stand-in for the chat UI module's ChatActivity (jiguang.chat.activity), which no registry
// serves. A plain screen: it shows the conversation title (extra "conv_title") and the other
// user's id (extra "targetId"); no messages are exchanged, since no IM server is reached.
package jiguang.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        title.setText(intent.getStringExtra("conv_title"));

        TextView target = new TextView(this);
        target.setGravity(Gravity.CENTER);
        target.setText(intent.getStringExtra("targetId"));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(title);
        root.addView(target);
        setContentView(root);
    }
}
