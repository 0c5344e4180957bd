// Stand-in for the chat UI module's SharePreferenceManager (jiguang.chat.utils), which no registry
// serves: init opens the named preferences file that the chat screens keep their settings in.
package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {
    static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
