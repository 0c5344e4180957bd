/*
 * A settings screen that shows the size of a cache folder on external storage and lets the user
 * clear it, open several other screens, or log out. onCreate inflates the layout, binds the views,
 * fills the header and measures the cache. Every tap on a bound clickable view arrives in
 * onViewClicked, which branches on the view id. Logout blanks the stored shop id, status and
 * session id, removes the push alias built from the shop id read at startup, and logs out of
 * messaging. It then opens the login screen in a fresh task.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.my.AboveActivity;
import com.dallabex.duoshisi.my.LianxiActivity;
import com.dallabex.duoshisi.my.ProblemActivity;
import com.dallabex.duoshisi.my.SelectNameActivity;
import com.dallabex.duoshisi.my.SelectpasswordActivity;
import com.dallabex.duoshisi.utile.FileUtil;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;

import java.io.File;

import me.leefeng.promptlibrary.PromptDialog;

public class ShezhiActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.zhangshe)
    RelativeLayout zhangshe;
    @BindView(R.id.wenti)
    RelativeLayout wenti;
    @BindView(R.id.guanyu)
    RelativeLayout guanyu;
    @BindView(R.id.tuichu)
    TextView tuichu;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.hcnum)
    TextView hcnum;
    @BindView(R.id.qingchu)
    RelativeLayout qingchu;
    @BindView(R.id.selectname)
    RelativeLayout selectname;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.lianxi)
    RelativeLayout lianxi;

    /**
     * This folder is the cache that is measured for the hcnum label and emptied by the qingchu
     * tap.
     */
    private String path = "/sdcard/duoshishi/";
    /**
     * The shop id is read once in initView. Logout reuses this copy, so later changes to the
     * stored value are not seen.
     */
    private String shop_id;
    /**
     * The dialog is created on the first clear and reused on later clears.
     */
    PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi);
        // Binding must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("设置");
        ivbackleft.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        shop_id = SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID);
        //获取缓存大小
        long size = FileUtil.getFolderSize(new File(path));
        // getFolderSize returns a byte count as a long, and it is boxed to Double because the
        // formatter takes a double.
        String daxiao = FileUtil.getFormatSize(Double.valueOf(size));
        hcnum.setText(daxiao);
    }
    /**
     * These eight ids must match the views that get click listeners during binding, and each tap
     * arrives here with the tapped view.
     */
    @OnClick({R.id.qingchu, R.id.ivbackleft, R.id.selectname, R.id.zhangshe, R.id.wenti, R.id.guanyu, R.id.lianxi, R.id.tuichu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qingchu:
                if (promptDialog==null){
                    promptDialog = new PromptDialog(this);
                }
                promptDialog.showLoading("正在清除");
                // After the folder's contents are deleted, the size is measured again so the label
                // shows what actually remains rather than assuming zero.
                FileUtil.deleteFolderFile(path, false);
                long size = FileUtil.getFolderSize(new File(path));
                String daxiao = FileUtil.getFormatSize(Double.valueOf(size));
                hcnum.setText(daxiao);
                promptDialog.showSuccess("清除完成");
                break;
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.selectname:
                startActivity(new Intent(this,SelectNameActivity.class));
                break;
            case R.id.zhangshe:
                startActivity(new Intent(this,SelectpasswordActivity.class));
                break;
            case R.id.wenti:
                startActivity(new Intent(this,ProblemActivity.class));
                break;
            case R.id.guanyu:
                startActivity(new Intent(this,AboveActivity.class));
                break;
            case R.id.lianxi:
                startActivity(new Intent(this,LianxiActivity.class));
                break;
            case R.id.tuichu:
                // The editor targets the USRE_INFO preferences file. Keys are overwritten with
                // empty strings rather than removed.
                SharedPreferences shared = getSharedPreferences(StringUtile.USRE_INFO, MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString(StringUtile.SHOP_ID, "");
                editor.putString(StringUtile.SHOP_STATUS, "");
                editor.putString("sessid", "");
                // commit writes synchronously, so the blanked values are stored before the alias
                // removal and the login screen start.
                editor.commit();
                //注销推送的alies
                JPushInterface.deleteAlias(this,Integer.parseInt(shop_id));
                JMessageClient.logout();
                // NEW_TASK together with CLEAR_TASK discards the existing back stack, so Back from
                // login cannot return to settings or earlier signed-in screens.
                startActivity(new Intent(this, LoginsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }
}
