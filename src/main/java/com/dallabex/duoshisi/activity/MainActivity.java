/*
 * Runs the app's main screen: a four-tab bottom bar whose selection swaps fragments inside the
 * frag container. Taps arrive in onViewClicked, which calls setTabSelection or, for three of the
 * targets when the stored shop id is empty, shows a dialog that can send the user to
 * LoginsActivity. setTabSelection hides every existing fragment, greys all tab icons, then
 * highlights one tab and adds or shows its fragment in a single transaction. Each creation also
 * asks the server for the latest version and may show an update dialog, and the back key needs two
 * presses within two seconds to quit.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.fragment.ChatFragment;
import com.dallabex.duoshisi.fragment.DianpuFragment;
import com.dallabex.duoshisi.fragment.DianpunewFragment;
import com.dallabex.duoshisi.fragment.WodeFragment;
import com.dallabex.duoshisi.utile.BanbenUtile;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.UpdateManager;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Each fragment field stays null until its tab is first selected or until onCreate finds it
     * again by tag after recreation; hideFragments and setTabSelection read null as not yet added.
     */
    private ChatFragment chatFragment;
    private DianpuFragment dianpuFragment;
    private WodeFragment wodeFragment;
    private DianpunewFragment shangpinFragment;
    @BindView(R.id.ivsp)
    ImageView ivsp;
    @BindView(R.id.tvsp)
    TextView tvsp;
    @BindView(R.id.llsp)
    LinearLayout llsp;
    @BindView(R.id.ivdp)
    ImageView ivdp;
    @BindView(R.id.tvdp)
    TextView tvdp;
    @BindView(R.id.lldp)
    LinearLayout lldp;
    @BindView(R.id.immydp)
    ImageView immydp;
    @BindView(R.id.tvmydp)
    TextView tvmydp;
    @BindView(R.id.llmydp)
    LinearLayout llmydp;
    @BindView(R.id.imwd)
    ImageView imwd;
    @BindView(R.id.tvwd)
    TextView tvwd;
    @BindView(R.id.llwd)
    LinearLayout llwd;
    @BindView(R.id.frag)
    LinearLayout frag;
    @BindView(R.id.add)
    LinearLayout add;
    private FragmentManager fragmentManager;
    /**
     * Static, so the pending-exit flag is shared by every instance of this activity; it is true
     * from the first back press until the delayed handler message clears it.
     */
    private static boolean isExit = false;
    /**
     * Any message delivered here clears isExit; exit posts one with a 2000 ms delay, which closes
     * the window for the second back press.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    @BindView(R.id.lladd)
    LinearLayout lladd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since bind looks the views up in the layout just set and
        // fails on any missing required id.
        ButterKnife.bind(this);
        // The version check runs on every creation, including recreation after a configuration
        // change.
        getbanben();
        // On recreation the FragmentManager has already restored the previously added fragments;
        // picking them up by the same tags setTabSelection used makes the next transaction hide
        // them rather than add a second copy of each.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            shangpinFragment = (DianpunewFragment) manager.findFragmentByTag("shangpin");
            dianpuFragment = (DianpuFragment) manager.findFragmentByTag("dianpu");
            chatFragment = (ChatFragment) manager.findFragmentByTag("chat");
            wodeFragment = (WodeFragment) manager.findFragmentByTag("wode");
        }

        // Always starts on tab 0, even when the activity is recreated while another tab was
        // showing.
        setTabSelection(0);
    }

    /**
     * Index 0 to 3 picks the tab; any other value hides all fragments and commits without showing
     * one or changing the tab icons.
     */
    private void setTabSelection(int index) {
        fragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                gray();
                ivsp.setImageResource(R.mipmap.dianpu2);
                tvsp.setTextColor(ContextCompat.getColor(this, R.color.pinke));
                if (shangpinFragment == null) {
                    // 如果shangpinFragment为空，则创建一个并添加到界面上
                    shangpinFragment = new DianpunewFragment();
                    // This tag must match the one onCreate looks up, as must the tags in the other
                    // cases, or a recreated activity would add a second instance.
                    transaction.add(R.id.frag, shangpinFragment, "shangpin");
                } else {
                    // 如果shangpinFragment不为空，则直接将它显示出来
                    transaction.show(shangpinFragment);
                }
                break;
            case 1:
                gray();
                ivdp.setImageResource(R.mipmap.shangpin2);
                tvdp.setTextColor(ContextCompat.getColor(this, R.color.pinke));
                if (dianpuFragment == null) {
                    // 如果dianpuFragment为空，则创建一个并添加到界面上
                    dianpuFragment = new DianpuFragment();
                    transaction.add(R.id.frag, dianpuFragment, "dianpu");
                } else {
                    // 如果dianpuFragment不为空，则直接将它显示出来
                    transaction.show(dianpuFragment);
                }
                break;

            case 2:
                gray();
                immydp.setImageResource(R.mipmap.xiaoxi2);
                tvmydp.setTextColor(ContextCompat.getColor(this, R.color.pinke));
                if (chatFragment == null) {
                    // 如果chatFragment为空，则创建一个并添加到界面上
                    chatFragment = new ChatFragment();
                    transaction.add(R.id.frag, chatFragment, "chat");
                } else {
                    // 如果chatFragment不为空，则直接将它显示出来
                    transaction.show(chatFragment);
                }
                break;

            case 3:
                gray();
                imwd.setImageResource(R.mipmap.gerenzhongxintubiao1);
                tvwd.setTextColor(ContextCompat.getColor(this, R.color.pinke));
                if (wodeFragment == null) {
                    // 如果wodeFragment为空，则创建一个并添加到界面上
                    wodeFragment = new WodeFragment();
                    transaction.add(R.id.frag, wodeFragment, "wode");
                } else {
                    // 如果wodeFragment不为空，则直接将它显示出来
                    transaction.show(wodeFragment);
                }
                break;
        }
        // commit schedules the transaction, so the hides and the add or show take effect together
        // when it runs.
        transaction.commit();
    }

    /**
     * Puts all four tabs back to their unselected icon and the weitextcolor text colour; every
     * case in setTabSelection calls it before highlighting, so only one tab looks selected.
     */
    private void gray() {
        ivsp.setImageResource(R.mipmap.dianpu);
        tvsp.setTextColor(ContextCompat.getColor(this, R.color.weitextcolor));
        ivdp.setImageResource(R.mipmap.shangpin);
        tvdp.setTextColor(ContextCompat.getColor(this, R.color.weitextcolor));
        immydp.setImageResource(R.mipmap.xiaoxi);
        tvmydp.setTextColor(ContextCompat.getColor(this, R.color.weitextcolor));
        imwd.setImageResource(R.mipmap.gerenzhongxintubiao2);
        tvwd.setTextColor(ContextCompat.getColor(this, R.color.weitextcolor));

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip tabs that have never been opened; the fragment about to be shown is
        // hidden here too and then shown again in the same transaction.
        if (shangpinFragment != null) {
            transaction.hide(shangpinFragment);
        }
        if (dianpuFragment != null) {
            transaction.hide(dianpuFragment);
        }
        if (chatFragment != null) {
            transaction.hide(chatFragment);
        }
        if (wodeFragment != null) {
            transaction.hide(wodeFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyDown;
        // Back is routed to exit() and super is not called, so the default back handling never
        // runs on the first press; other keys keep their normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            keyDown = super.onKeyDown(keyCode, event);
        }
        return keyDown;

    }

    /**
     * Example: back at 0 s sets isExit and shows the toast; back again at 1.5 s finds the flag
     * still set and quits, while back at 2.5 s finds it cleared by the delayed message and starts
     * a new two-second window.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            // Ends the whole process after finish(), not only this activity.
            System.exit(0);
        }
    }

    @OnClick({R.id.llsp, R.id.lldp, R.id.llmydp, R.id.llwd, R.id.add, R.id.lladd})
    public void onViewClicked(View view) {
        // Tabs 0 and 1 open with no check; tabs 2 and 3 and the lladd action first require a
        // non-empty stored SHOP_ID, otherwise opendialog is shown instead.
        switch (view.getId()) {
            case R.id.llsp:
                setTabSelection(0);
                break;
            case R.id.lldp:
                setTabSelection(1);
                break;
            case R.id.llmydp:
                if (SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID).isEmpty()) {
                    opendialog();
                } else {
                    setTabSelection(2);
                }

                break;
            case R.id.llwd:
                if (SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID).isEmpty()) {
                    opendialog();
                } else {
                    setTabSelection(3);
                }

                break;
            case R.id.lladd:
                if (SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID).isEmpty()) {
                    opendialog();
                } else {
                    // Launches AddDialogActivity without changing tabs, so the current tab stays
                    // selected.
                    startActivity(new Intent(this, AddDialogActivity.class));
                }

                break;
        }
    }

    // 自动登录
    private void getLoginmsg() {
        // Logs in again with the phone and password kept in shared preferences; the token is the
        // MD5 of phone, password and StringUtile.TOKEN joined in that order. Network failures
        // reach the empty onError and are ignored.
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.login)
                .addParams("user_phone", SharedPreferencesUtil.getshare(this, "userphone"))
                .addParams("user_password", SharedPreferencesUtil.getshare(this, "password"))
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this, "userphone") + SharedPreferencesUtil.getshare(this, "password") + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("mainlogin", response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // A 200 code leads on to the version check; any other code is handled
                            // as a failed login.
                            if (code == 200) {
                                getbanben();
                            } else {
                                // Blanks shop id, shop status and session id in the USRE_INFO
                                // preferences; commit writes synchronously, so the values are
                                // stored before LoginsActivity starts and the server's message is
                                // toasted.
                                SharedPreferences shared = getSharedPreferences(StringUtile.USRE_INFO, MODE_PRIVATE);
                                SharedPreferences.Editor editor = shared.edit();
                                editor.putString(StringUtile.SHOP_ID, "");
                                editor.putString(StringUtile.SHOP_STATUS, "");
                                editor.putString("sessid", "");
                                editor.commit();
                                startActivity(new Intent(MainActivity.this, LoginsActivity.class));
                                finish();
                                Toast.makeText(MainActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A response that is not JSON or has no code field is only printed,
                            // and nothing else changes.
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //获取版本
    private String banbenname;

    private void getbanben() {
        // The installed version name is sent to the server and later passed to UpdateManager.
        banbenname = BanbenUtile.getVersionName(this);
        OkHttpUtils.post()
                .url(StringUtile.URL + "index/index/Version")
                .addParams("version", banbenname)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LogCat.e("banben", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // All five keys under data must be present; any missing one raises
                            // JSONException and the whole check is dropped.
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            String url = jsondata.getString("apkUrl");
                            String newVersion = jsondata.getString("newVersion");
                            String forceUpdate = jsondata.getString("forceUpdate");
                            String versionContent = jsondata.getString("versionContent");
                            String versionCode = jsondata.getString("versionCode");
                            // "0" and "1" map to false and true; any other value leaves updata as
                            // it was, which is false until a response sets it.
                            if (forceUpdate.equals("0")) {
                                updata = false;

                            } else if (forceUpdate.equals("1")) {
                                updata = true;
                            }
                            // Compares numeric version codes, e.g. installed 5 with server "6"
                            // shows the dialog, while "5" or lower does nothing; the apk url, new
                            // version, installed name and force flag go to UpdateManager.
                            if (BanbenUtile.getVersionCode(MainActivity.this) < Integer.valueOf(versionCode)) {
                                UpdateManager updateManager = new UpdateManager(MainActivity.this, url, newVersion, banbenname, updata);
                                updateManager.showNoticeDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Force-update flag taken from the last version response and passed to UpdateManager.
     */
    private Boolean updata = false;

    /**
     * Shows a warning with two buttons: the listener of the 取消 button does nothing, while the
     * button held in cancle, labelled 确定, opens LoginsActivity and finishes this activity.
     */
    private void opendialog() {
        PromptButton cancle = new PromptButton("确定", new PromptButtonListener() {

            @Override
            public void onClick(PromptButton button) {
                startActivity(new Intent(MainActivity.this, LoginsActivity.class));
                finish();
            }
        });
        cancle.setTextColor(Color.parseColor("#DAA520"));
        cancle.setFocusBacColor(Color.parseColor("#FAFAD2"));
        cancle.setDelyClick(true);
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showWarnAlert("登录状态下才能使用更多功能哦\n" +
                "去登陆！\n", new PromptButton("取消", new PromptButtonListener() {

            @Override
            public void onClick(PromptButton button) {
            }
        }), cancle);
    }

}
