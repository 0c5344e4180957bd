/*
 * Shows the profile screen for the shop whose id is stored in shared preferences: it fetches name,
 * avatar, follower count and today's view count, fills the bound views, and sends each menu row to
 * its activity. Tapping the avatar starts a chain of asynchronous steps. A sheet offers camera or
 * gallery, and the chosen image is cropped to a 480 by 480 square. A server token is then fetched,
 * the crop is uploaded with Qiniu's UploadManager, the image URL is posted to the server, and the
 * same file is set as the JMessage user avatar. The fields imageUri, cropImageUri, file, token and
 * promptDialog carry state between those steps, so each must be set before the step that reads it.
 */
package com.dallabex.duoshisi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.QiandaoActivity;
import com.dallabex.duoshisi.activity.ShezhiActivity;
import com.dallabex.duoshisi.dianpu.NewDianpuActivity;
import com.dallabex.duoshisi.my.DianpuguanliActivity;
import com.dallabex.duoshisi.my.DongtaiActivity;
import com.dallabex.duoshisi.my.GuanzhuActivity;
import com.dallabex.duoshisi.my.HuiyaunActivity;
import com.dallabex.duoshisi.my.MyPingjiaActivity;
import com.dallabex.duoshisi.my.MyquanActivity;
import com.dallabex.duoshisi.my.YuyueActivity;
import com.dallabex.duoshisi.my.ZujiActivity;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.PhotoUtils;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {


    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.circleview)
    CircleImageView circleview;
    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.guanzhunum)
    TextView guanzhunum;
    @BindView(R.id.liulannum)
    TextView liulannum;
    @BindView(R.id.qiandao)
    LinearLayout qiandao;
    @BindView(R.id.huiyuan)
    LinearLayout huiyuan;
    @BindView(R.id.yuyue)
    LinearLayout yuyue;
    @BindView(R.id.guanzhu)
    LinearLayout guanzhu;
    @BindView(R.id.dongtai)
    LinearLayout dongtai;
    @BindView(R.id.guanli)
    LinearLayout guanli;
    @BindView(R.id.shezhi)
    LinearLayout shezhi;
    @BindView(R.id.pingjia)
    LinearLayout pingjia;
    @BindView(R.id.mydianpu)
    LinearLayout mydianpu;
    @BindView(R.id.zuji)
    LinearLayout zuji;
    @BindView(R.id.quan)
    LinearLayout quan;
    @BindView(R.id.message)
    ImageView message;

    /**
     * Root of the inflated layout; ButterKnife binds against it and onCreateView returns it.
     */
    private View view;
    /**
     * Created in onCreateView and released in onDestroyView; it is the only handle that clears the
     * bound fields.
     */
    Unbinder unbinder;
    @BindView(R.id.retitle)
    RelativeLayout retitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView touches bound fields, so it must run after bind.
        initView();
        return view;
    }

    private void initView() {
        ivbackleft.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        retitle.setBackgroundResource(R.color.white);
        // The profile request is asynchronous, so the header shows layout defaults until
        // onResponse fills it.
        getJson();
    }


    /**
     * Bindings are cleared after the view is gone. The network callbacks below can still fire
     * later, so they check the fields or the context before they use them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The ids here must match the twelve views whose listeners the view binder attaches; all of
     * them arrive in this one method.
     */
    @OnClick({R.id.circleview, R.id.guanzhu, R.id.dongtai, R.id.pingjia, R.id.qiandao, R.id.yuyue, R.id.guanli, R.id.huiyuan, R.id.mydianpu, R.id.quan, R.id.shezhi, R.id.zuji})
    public void onViewClicked(View view) {

        // Each id maps to one action: circleview opens the avatar sheet, and the others start an
        // activity; an id not listed does nothing.
        switch (view.getId()) {
            case R.id.circleview:
                opendialog();
                break;
            case R.id.guanzhu:
                startActivity(new Intent(getContext(), GuanzhuActivity.class));
                break;
            case R.id.dongtai:
                startActivity(new Intent(getContext(), DongtaiActivity.class));
                break;
            case R.id.pingjia:
                startActivity(new Intent(getContext(), MyPingjiaActivity.class));
                break;
            case R.id.qiandao:
                startActivity(new Intent(getContext(), QiandaoActivity.class));
                break;
            case R.id.yuyue:
                startActivity(new Intent(getContext(), YuyueActivity.class).putExtra("biaoshi", 0));
                break;
            case R.id.guanli:
                startActivity(new Intent(getContext(), DianpuguanliActivity.class));
                break;
            case R.id.huiyuan:
                startActivity(new Intent(getContext(), HuiyaunActivity.class));
                break;
            case R.id.mydianpu:

                Intent intent = new Intent(getContext(), NewDianpuActivity.class);
                // The same stored shop id is sent to the profile and avatar endpoints, so all
                // three read one preference key.
                String idpuid = SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID);
                intent.putExtra("shop_id", idpuid);
                startActivity(intent);

                break;
            case R.id.quan:
                startActivity(new Intent(getContext(), MyquanActivity.class));
                break;
            case R.id.shezhi:
                startActivity(new Intent(getContext(), ShezhiActivity.class));
                break;
            case R.id.zuji:
                startActivity(new Intent(getContext(), ZujiActivity.class));
                break;
        }
    }

    /**
     * 个人信息接口
     */
    public void getJson() {
        // Posts tshop_id to the profile endpoint; onError only prints the stack trace, so a failed
        // request leaves the header unchanged.
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.MYMSG)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("mymessage", response);
                        // After onDestroyView every bound field is null; circleview stands in for
                        // all of them, so a late reply to a destroyed view is dropped.
                        if (circleview == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Only code 200 counts as success, and otherwise the server's message
                            // is toasted. All four values are read before any view is set, so a
                            // missing key throws JSONException and leaves every view unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                String shop_name = object.getString("shop_name");
                                String shop_headimg = object.getString("shop_headimg");
                                String attion = object.getString("attion");
                                String todaybrewsesum = object.getString("todaybrewsesum");

                                // Glide loads the avatar URL into circleview asynchronously; the
                                // counts are shown with a fixed text prefix before the number.
                                Glide.with(getContext()).load(shop_headimg).into(circleview);
                                name.setText(shop_name);
                                guanzhunum.setText("关注量:" + attion);
                                liulannum.setText("今日浏览量:" + todaybrewsesum);
                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Camera output target, set by takePhoto and read as the crop source when request 2 returns.
     */
    private Uri imageUri;
    /**
     * Crop output file, set for request 2 or 3 and read when request 4 returns and again in
     * JessionUtile to show the new avatar.
     */
    private Uri cropImageUri;
    /**
     * Replaced in case 4 with the loading dialog that the token, upload and avatar callbacks later
     * switch to success or error.
     */
    private PromptDialog promptDialog;
    /**
     * The cropped image, set in case 4 and uploaded as the user avatar in JessionUtile.
     */
    private File file;

    public void opendialog() {

        PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        promptDialog = new PromptDialog(getActivity());
        // Camera leads to takePhoto (request 2), and album leads to getPhoto (request 3); both
        // results are handled in onActivityResult.
        promptDialog.showAlertSheet("", true, cancle,
                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        takePhoto();
                    }
                }),
                new PromptButton("相册", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        getPhoto();
                    }
                }));
    }

    public void takePhoto() {
        // null means external storage is not mounted; getOutputMediaFile has already shown a
        // toast, so the camera is not launched.
        File outFile = getOutputMediaFile();
        if (outFile == null) {
            return;
        }
        imageUri = Uri.fromFile(outFile);
        try {
            // From API 24 a file Uri passed to another app in an Intent throws
            // FileUriExposedException, so a content Uri from the FileProvider authority is used
            // instead.
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getContext(), "com.dallabex.duoshisi.fileprovider", getOutputMediaFile());//通过FileProvider创建一个content类型的Uri
            }
            // Request code 2 sends the camera result to case 2 of onActivityResult; any exception
            // here is only logged.
            PhotoUtils.takePicture(this, imageUri, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPhoto() {
        // Request code 3 sends the picked image to case 3 of onActivityResult.
        PhotoUtils.openPic(this, 3);
    }

    /**
     * Returns a new timestamped jpg under StringUtile.PATH, creating the directory first, or
     * returns null after a toast when external storage is not mounted; the timestamp has
     * one-second resolution.
     */
    private File getOutputMediaFile() {
        File mediaFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File mediaStorageDir = new File(StringUtile.PATH);

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }


            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + "JPG_" + timeStamp + ".jpg");
        } else {
            Toast.makeText(getContext(), "请检查SDCard！", Toast.LENGTH_SHORT).show();
        }
        return mediaFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With aspect 1:1 and a 480 by 480 output, every crop becomes a square of that size.
        int output_X = 480, output_Y = 480;
        switch (requestCode) {
            // Camera result: the photo is already at imageUri, so it is cropped into a fresh file
            // with request code 4.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    File cropFile = getOutputMediaFile();
                    if (cropFile == null) {
                        break;
                    }
                    cropImageUri = Uri.fromFile(cropFile);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, 4);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    File cropFile = getOutputMediaFile();
                    if (cropFile == null) {
                        break;
                    }
                    cropImageUri = Uri.fromFile(cropFile);
                    // The gallery returns a content Uri; PhotoUtils.getPath turns it into a file
                    // path, and from API 24 that path is wrapped again in a FileProvider Uri
                    // before it is passed to the cropper.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(getContext(), data.getData()));

                    if (Build.VERSION.SDK_INT >= 24) {
                        newUri = FileProvider.getUriForFile(getContext(), "com.dallabex.duoshisi.fileprovider", new File(newUri.getPath()));//通过FileProvider创建一个content类型的Uri
                    }
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, 4);
                }

                break;
            // Crop result: the local crop path is both the upload source and the later avatar
            // file, and the loading dialog stays up until a callback further down the chain ends
            // it.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    file = new File(cropImageUri.getPath());
                    promptDialog = new PromptDialog(getActivity());
                    promptDialog.showLoading("修改中. . .");
                    getToken(cropImageUri.getPath());
                }
                break;
        }
    }


    /**
     * Upload token from the server, written by getToken and read by postQiniu, which getToken
     * calls only after writing it.
     */
    private String token;

    /**
     * 请求七牛token
     */
    private void getToken(final String path) {
        // Step one of the upload chain; path is carried in the closure and passed to postQiniu.
        // onError only logs, so the loading dialog stays open.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.getToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LogCat.e("token", response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                token = jsonObject.getString("data");
                                postQiniu(path);
                            } else {
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                                // promptDialog is the loading dialog from case 4; showError turns
                                // it into the failure state.
                                promptDialog.showError("修改失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传图片
     */
    private void postQiniu(String path) {
        // Seconds since the epoch name the stored object: for example 1700000000123 ms gives the
        // key 1700000000.jpg.
        long time = System.currentTimeMillis() / 1000;
        String s = time + ".jpg";

        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        // Uploads the local file under key s using the token stored by getToken; the handler
        // receives the same key back on completion.
        uploadManager.put(path, s, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (getContext() == null) {
                            return;
                        }
                        // The early return above skips UI work once the fragment has no context;
                        // on success the returned key is appended to StringUtile.qiImg to build
                        // the image URL for postImg.
                        if (info.isOK()) {
                            String imgurl = StringUtile.qiImg + key;
                            postImg(imgurl);
                            LogCat.e("imageurl=================", imgurl);
                        } else {
                            LogCat.i("qiniu", "上传失败！");
                            promptDialog.showError("上传失败");
                        }
                        LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false, null, null));
    }

    /**
     * 上传头像
     */
    private void postImg(String imgurl) {
        // Step three: sends the shop id and the uploaded image URL; a non-200 code toasts the
        // server message (when a context exists) and marks the dialog failed.
        OkHttpUtils
                .post()
                .url(StringUtile.URL+StringUtile.XIUGAIHEADIMG)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("img", imgurl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        promptDialog.showError("上传失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // The JMessage avatar is updated only after the server has
                                // accepted the new URL.
                                JessionUtile();
                            } else {
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                                promptDialog.showError("上传失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Final step: sets the cropped file as the JMessage user avatar; status 0 is treated as
     * success and any other value as failure.
     */
    private void JessionUtile() {


        JMessageClient.updateUserAvatar(file, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                LogCat.e("headmsg", desc);
                LogCat.e("headmsgi", status + "");
                // The callback can arrive after the fragment is detached, and both branches below
                // need a context for Toast.
                if (getContext() == null) {
                    return;
                }
                if (status == 0) {

                    if (circleview != null) {
                        // Shows the local crop file rather than the uploaded URL, so the new
                        // avatar appears without another download; the null check covers a
                        // destroyed view while the fragment is still attached.
                        Glide.with(getContext()).load(cropImageUri.getPath()).into(circleview);
                    }
                    promptDialog.showSuccess("修改成功");
                    Toast.makeText(getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    promptDialog.showError("上传失败");
                    Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


}
