/*
 * Shows shop details received as intent extras and lets the user pick a 16:9 cropped image from
 * the camera or the gallery. On submit it runs a chain of asynchronous steps, each started only
 * from the success callback of the step before. It gets an upload token from the server, uploads
 * the image to Qiniu, posts the image URL with a signed token to the server, saves shop and login
 * data to shared preferences, sets a JPush alias and logs in to JMessage before opening
 * MainActivity. A failure at any step ends the chain with only a log line or a toast. The steps
 * share the fields path (set by takeSuccess), token (set by getToken) and imgurl (set after the
 * upload).
 */
package com.dallabex.duoshisi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TijiaomsgActivity extends TakePhotoActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.logoimg)
    ImageView logoimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.fabu)
    Button fabu;
    /**
     * The values from shopid down to user_phone, except path, token and imgurl, are copied from
     * intent extras in initView. A missing extra leaves its field null.
     */
    private String shopid;
    /**
     * Local file path of the picked image. It stays null until takeSuccess runs, and while it is
     * null the submit button only shows a toast.
     */
    private String path;
    /**
     * Upload token read from the server response in getToken and passed to the Qiniu upload in
     * upPic.
     */
    private String token;
    /**
     * Public image address: qiImg followed by the upload key. It is set after a successful upload
     * and sent to the server by postImage.
     */
    private String imgurl;
    private String passwordlog;
    private String shop_name;
    private String shop_type;
    private String shop_addr;
    private String user_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tijiaomsg);
        // Must follow setContentView because the views are looked up in the inflated layout, and
        // initView then writes into those bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("创建店铺");
        Intent intent = getIntent();
        shopid = intent.getStringExtra("shop_id");
        shop_name = intent.getStringExtra("shop_name");
        shop_addr = intent.getStringExtra("shop_addr");
        user_phone = intent.getStringExtra("user_phone");
        shop_type = intent.getStringExtra("shop_type");
        passwordlog = intent.getStringExtra("password");
        name.setText(shop_name);
        phone.setText(user_phone);
        address.setText(shop_addr);
    }


    @OnClick({R.id.ivbackleft, R.id.logoimg, R.id.fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.logoimg:
                openDialog();
                break;
            case R.id.fabu:
                // Submitting needs a chosen image; until takeSuccess has set path, the user is
                // only asked by toast to pick a shop background.
                if (path == null) {
                    Toast.makeText(this, "请选择店铺背景", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Starts the token → upload → postImage chain.
                getToken();
                break;
        }
    }


    private void openDialog() {
        // The dialog reports the tapped item's index as which: 0 is the camera and 1 is the
        // gallery.
        final String name[] = {"相机", "图库"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setItems(name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Uri uri;
                        // Naming the output file after the current millisecond timestamp gives
                        // each capture its own file under StringUtile.PATH.
                        File file = new File(StringUtile.PATH + System.currentTimeMillis() + ".jpg");
                        //如果父目录不存在，就创建
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        uri = Uri.fromFile(file);
                        // A crop ratio of 16 by 9, done with TakePhoto's own crop screen rather
                        // than an external cropping app.
                        CropOptions cropOption = new CropOptions.Builder().setAspectX(16).setAspectY(9).setWithOwnCrop(true).create();
                        // The cropped result comes back through TakePhotoActivity's callbacks, and
                        // takeSuccess runs on success.
                        getTakePhoto().onPickFromCaptureWithCrop(uri, cropOption);
                        break;
                    case 1:
                        File file2 = new File(StringUtile.PATH + System.currentTimeMillis() + ".jpg");
                        //如果父目录不存在，就创建
                        if (!file2.getParentFile().exists()) {
                            file2.getParentFile().mkdirs();
                        }
                        Uri uri2 = Uri.fromFile(file2);
                        CropOptions cropOption2 = new CropOptions.Builder().setAspectX(16).setAspectY(9).setWithOwnCrop(true).create();
                        getTakePhoto().onPickFromGalleryWithCrop(uri2, cropOption2);
                        break;
                }
            }
        });
        builder.create().show();
    }


    @Override
    public void takeSuccess(TResult result) {
        LogCat.e("checkPic", "success:" + result.getImage().getOriginalPath());
        // The image's original path is used both as the later upload source and for the preview in
        // logoimg.
        File file1 = new File(result.getImage().getOriginalPath());
        path = file1.getPath();
        Glide.with(this).load(file1).into(logoimg);
    }

    /**
     * 获取七牛的token
     */
    private void getToken() {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.getToken)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogCat.e("TAG--------------E", e.toString());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The token is in the JSON "data" field. upPic runs only if parsing succeeds;
                    // on a JSONException nothing is uploaded.
                    token = obj.getString("data");
                    upPic(path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block whether or not parsing succeeded.
                LogCat.e("TAG--------------E", token);
            }
        });
    }

    private void upPic(String path) {
        // The key is the upload time in whole seconds. For example, 1500000000123 ms becomes
        // 1500000000 and the key "1500000000.jpg", so two uploads in the same second get the same
        // key.
        long times = System.currentTimeMillis() / 1000;
        String key = times + ".jpg";
        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        uploadManager.put(new File(path), key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // On a successful upload the key is joined to the qiImg prefix to build
                        // imgurl, and postImage sends it. A failed upload is only logged.
                        if (info.isOK()) {
                            Toast.makeText(TijiaomsgActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            imgurl = StringUtile.qiImg + key;
                            postImage();
                        } else {
                            LogCat.i("qiniu", "上传失败！");
                        }
                        LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false, null, null));
    }

    /**
     * 上传成功后调用接口
     */
    private void postImage() {
        // The request token is the MD5 of shopid, imgurl and StringUtile.TOKEN joined in that
        // order, so the same order must be used wherever the signature is checked.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.TIJIAOSHOPMSG)
                .addParams("tshop_id", shopid)
                .addParams("shop_img", imgurl)
                .addParams("token", MD5Util.encrypt(shopid + imgurl + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("dianpu", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 continues the chain; any other code shows the server's
                            // "message" field in a toast.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // The shop id from the response, shop status "1", the phone,
                                // password and shop type go into the private user-info
                                // preferences, and commit writes them synchronously.
                                SharedPreferences shared = getSharedPreferences(StringUtile.USRE_INFO, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = shared.edit();
                                editor.putString(StringUtile.SHOP_ID, object.getString("shop_id"));
                                editor.putString(StringUtile.SHOP_STATUS, "1");
                                editor.putString("userphone", user_phone);
                                editor.putString("password", passwordlog);
                                editor.putString("shop_type", shop_type);
                                editor.commit();
                                // shop_id must be a decimal integer here; it serves as the JPush
                                // sequence number, while its string form is the alias itself.
                                int id = Integer.valueOf(object.getString("shop_id"));
                                JPushInterface.setAlias(TijiaomsgActivity.this, id, object.getString("shop_id"));
                                // Logs in to JMessage with the phone and password from the intent.
                                // Result code 0 means success, so the app opens MainActivity and
                                // closes this screen; any other code only shows a toast.
                                JMessageClient.login(user_phone, passwordlog, new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        if (i == 0) {
                                            startActivity(new Intent(TijiaomsgActivity.this, MainActivity.class));
                                            finish();
                                        } else {
                                            Toast.makeText(TijiaomsgActivity.this, "登录聊天室失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(TijiaomsgActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
