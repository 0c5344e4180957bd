/*
 * Collects a shop address, a shop name and a photo picked with a square crop, then submits them
 * through a chain of three network steps. Clicking xuanimg offers camera or gallery capture, and
 * takeSuccess stores the chosen file in path and previews it. Clicking zhuce checks that both text
 * fields are filled and that path is set. getToken then fetches an upload token, upPic uploads the
 * file and builds imgurl from the returned key, and postImage sends the form with an MD5
 * signature. Each step starts only from the previous step's success callback, and the fields
 * token, imgurl and leixing carry data between them.
 */
package com.dallabex.duoshisi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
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

public class RezhenActivity extends TakePhotoActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.edipassword)
    EditText edipassword;
    @BindView(R.id.imyanzheng)
    ImageView imyanzheng;
    @BindView(R.id.yanzheng)
    EditText yanzheng;
    @BindView(R.id.imimg)
    ImageView imimg;
    @BindView(R.id.llayout)
    LinearLayout llayout;
    @BindView(R.id.zhuce)
    Button zhuce;
    @BindView(R.id.xuanimg)
    ImageView xuanimg;
    /**
     * The type extra from the launching Intent, which defaults to 0. It is sent as shop_type and
     * is also part of the signature.
     */
    private int leixing;
    /**
     * File path of the last picked image. It stays null until takeSuccess runs, and while it is
     * null the form cannot be submitted.
     */
    private String path;
    /**
     * Image address built after a successful upload and sent as shop_img.
     */
    private String imgurl;
    /**
     * Upload token taken from getToken's response. It stays null when that response has no data
     * string.
     */
    private String token ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rezhen);
        // Binding must follow setContentView so the ids resolve, and it must come before initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivbackleft.setVisibility(View.VISIBLE);
        retitle.setBackgroundResource(R.color.graybackground);
        message.setVisibility(View.GONE);
        title.setText("注册");
        Intent intent = getIntent();
        // Read only once, here. Without a type extra, the submission reports shop_type 0.
        leixing = intent.getIntExtra("type", 0);
    }

    @OnClick({R.id.zhuce, R.id.ivbackleft, R.id.xuanimg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhuce:
                // The checks run in order. An empty edipassword (sent as shop_address) or yanzheng
                // (sent as shop_name) stops the click first, then a missing image does, and only
                // when both checks pass does the network chain start.
                if (edipassword.getText().toString().isEmpty() || yanzheng.getText().toString().isEmpty()) {
                    Toast.makeText(RezhenActivity.this, "地址名称不能为空", Toast.LENGTH_SHORT).show();
                } else if (path == null) {
                    Toast.makeText(RezhenActivity.this, "前选择你的营业执照", Toast.LENGTH_SHORT).show();
                } else {
                    getToken();
                }

                break;
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.xuanimg:
                openDialog();
                break;
        }
    }

    private void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setItems(new String[]{"相机", "图库"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Both options write to a new .jpg under StringUtile.PATH, named
                                // with the current time in milliseconds. The parent folder is
                                // created first so the output file has a place to go. The crop is
                                // fixed at 1:1 and uses the library's own crop screen.
                                File file = new File(StringUtile.PATH + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                Uri imageUri = Uri.fromFile(file);
                                CropOptions cropOption = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
                                getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOption);
                                break;
                            case 1:
                                File file1 = new File(StringUtile.PATH + System.currentTimeMillis() + ".jpg");
                                if (!file1.getParentFile().exists()) file1.getParentFile().mkdirs();
                                Uri imageUri1 = Uri.fromFile(file1);
                                CropOptions cropOption1 = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
                                getTakePhoto().onPickFromGalleryWithCrop(imageUri1, cropOption1);
                                break;
                        }

                    }
                });
        builder.create().show();
    }

    @Override
    public void takeSuccess(TResult result) {
        LogCat.e("checkPic", "success:" + result.getImage().getOriginalPath());

        File file = new File(result.getImage().getOriginalPath());
        // Only the original path is stored. A later pick replaces it, so the last image chosen is
        // the one that gets uploaded.
        path = file.getPath();
        Glide.with(this).load(file).into(xuanimg);
    }

    /**
     * A failed request is only logged, so the user sees no message and the chain stops here.
     */
    private void getToken() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.getToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogCat.e("TAG--------------E", e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj=new JSONObject(response);
                            // getString throws when data is absent. The catch then skips upPic and
                            // leaves token unchanged.
                            token=obj.getString("data");
                            upPic(path);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogCat.e("TAG--------------E", token == null ? "no token" : "token received");
                    }
                });
    }

    private void upPic(String path){
        // The object key is the upload time in whole seconds plus .jpg. For example, a clock
        // reading of 5250 ms gives startTime 5 and the key "5.jpg".
        long startTime = System.currentTimeMillis()/1000;
        String str = startTime+".jpg";
        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        uploadManager.put(new File(path),str,token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Only a successful upload continues to postImage. On failure the chain
                        // ends with a log entry.
                        if(info.isOK()) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            imgurl = StringUtile.qiImg+key;
                            // The key reported by the upload is appended to the StringUtile.qiImg
                            // prefix to form imgurl, which is then sent by postImage.
                            postImage();
                        }else {
                            LogCat.i("qiniu", "上传失败！");
                        }
                        LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false, null, null));
    }

    private void postImage() {
        // The token parameter is an MD5 hash over phone, type, address, name and image URL joined
        // in that order, with StringUtile.TOKEN appended. For example, phone p, type 2, address a,
        // name n and URL u hash "p2anu" plus StringUtile.TOKEN, so the parts must match the sent
        // parameter values exactly.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.UPSHOPIMG)
                .addParams("user_phone", SharedPreferencesUtil.getshare(this, "userphone"))
                .addParams("shop_type", ""+leixing)
                .addParams("shop_address", edipassword.getText().toString())
                .addParams("shop_name", yanzheng.getText().toString())
                .addParams("shop_img", imgurl)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this, "userphone") + leixing + edipassword.getText().toString() + yanzheng.getText().toString() + imgurl+StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("tijiaoshenhe",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code 200 opens ShenheloddingActivity with shenhe 0 and closes this
                            // form. Any other code shows the server's message in a toast and
                            // leaves the form open for another try.
                            if (jsonObject.getInt("code") == 200) {

                                Intent intent = new Intent(RezhenActivity.this, ShenheloddingActivity.class);
                                intent.putExtra("shenhe", 0);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(RezhenActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A response body that is not JSON, or that lacks code, is only
                            // logged.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
