/*
 * Shows the shop's profile page: it inflates the layout, binds the views, hides two header icons,
 * and posts the stored shop id to fetch the name, avatar, counts and points. Taps are routed by
 * view id to start other activities, except the avatar, which opens a camera/album sheet. An
 * avatar change runs as a chain: a camera (request 2) or album (request 3) result goes to cropping
 * (request 4), then a token request, then an upload to Qiniu, then a server update, then a
 * JMessage avatar update. The imageUri, cropImageUri, file, token and promptDialog fields carry
 * state between these asynchronous steps.
 */
package com.dallabex.duoshisi.fragment;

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

public class WodeFragment extends BaseFragment {
    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.headimg)
    CircleImageView headimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.guanzhunum)
    TextView guanzhunum;
    @BindView(R.id.liulannum)
    TextView liulannum;
    @BindView(R.id.xinyujifen)
    TextView xinyujifen;
    @BindView(R.id.qdjifen)
    TextView qdjifen;
    @BindView(R.id.yuyue)
    LinearLayout yuyue;
    @BindView(R.id.guanzhu)
    LinearLayout guanzhu;
    @BindView(R.id.dongtai)
    LinearLayout dongtai;
    @BindView(R.id.huiyuan)
    LinearLayout huiyuan;
    @BindView(R.id.qiandao)
    ImageView qiandao;
    @BindView(R.id.guanli)
    RelativeLayout guanli;
    @BindView(R.id.mydianpu)
    RelativeLayout mydianpu;
    @BindView(R.id.quan)
    RelativeLayout quan;
    @BindView(R.id.zuji)
    RelativeLayout zuji;
    @BindView(R.id.pingjia)
    RelativeLayout pingjia;
    @BindView(R.id.shezhi)
    RelativeLayout shezhi;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wode, container, false);
        // Binding must come before initView, because initView and getJson use the bound fields.
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        ivbackleft.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        // The profile fetch runs on every view creation, so the data is refreshed each time the
        // view is rebuilt.
        getJson();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is what the null checks in the asynchronous
        // callbacks rely on.
        unbinder.unbind();
    }

    public void getJson() {
        // The shop id saved in SharedPreferences is sent as tshop_id; the URL is the base address
        // plus the profile endpoint.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.MYMSG).addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("mymessage", response);
                // Skips the response if the fragment is detached or its views are already unbound
                // (headimg null), since the response can arrive after the view is gone.
                if (getContext() == null || headimg == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 fills the page; any other code shows the server's message as a
                    // toast.
                    if (jsonObject.getInt("code") == 200) {

                        JSONObject object = jsonObject.getJSONObject("data");
                        String shop_name = object.getString("shop_name");
                        String shop_headimg = object.getString("shop_headimg");
                        String attion = object.getString("attion");
                        // getString throws JSONException on a missing key, and that is caught
                        // below. For example, a missing user_integral leaves the avatar, name and
                        // counts updated but both points fields unchanged.
                        String todaybrewsesum = object.getString("todaybrewsesum");

                        Glide.with(getContext()).load(shop_headimg).into(headimg);
                        name.setText(shop_name);
                        // The two counts are shown after fixed text labels, so the server supplies
                        // only the numbers.
                        guanzhunum.setText("关注量:" + attion);
                        liulannum.setText("今日浏览量:" + todaybrewsesum);

                        xinyujifen.setText(object.getString("user_integral"));
                        qdjifen.setText(object.getString("user_sign"));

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
     * The ids listed here match the listeners attached in the binder; the avatar opens the photo
     * sheet and every other id starts an activity.
     */
    @OnClick({R.id.headimg, R.id.yuyue, R.id.guanzhu, R.id.dongtai, R.id.huiyuan, R.id.qiandao, R.id.guanli, R.id.mydianpu, R.id.quan, R.id.zuji, R.id.pingjia, R.id.shezhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {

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
                // YuyueActivity gets biaoshi set to 0 as an extra.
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
                // NewDianpuActivity receives the same stored shop id that the profile request
                // uses.
                intent.putExtra("shop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID));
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
            case R.id.headimg:
                opendialog();

                break;
        }
    }


    /**
     * Shared by the photo sheet and the upload progress. Case 4 replaces it with a new dialog, and
     * the later callbacks show their success or error on that latest instance.
     */
    private PromptDialog promptDialog;

    public void opendialog() {

        // The cancel button has no listener, so tapping it only dismisses the sheet; its text
        // colour is set explicitly.
        PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        promptDialog = new PromptDialog(getActivity());
        promptDialog.showAlertSheet("", true, cancle,

                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        takePhoto();

                    }
                }), new PromptButton("相册", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        getPhoto();


                    }
                }));
    }

    public void takePhoto() {
        imageUri = Uri.fromFile(getOutputMediaFile());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //如果在Android7.0以上,使用FileProvider获取Uri
                imageUri = FileProvider.getUriForFile(getContext(), "com.dallabex.duoshisi.fileprovider", getOutputMediaFile());
            }
            // Request code 2 sends the camera result to case 2 of onActivityResult. Any exception,
            // such as FileProvider rejecting the path, is only printed, and the camera does not
            // open.
            PhotoUtils.takePicture(WodeFragment.this, imageUri, 2); //调用相机相关类库
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPhoto() {
        // Request code 3 sends the album result to case 3 of onActivityResult.
        PhotoUtils.openPic(WodeFragment.this, 3);  //调用系统相册相关类库
    }

    /**
     * Returns null after a toast when external storage is not mounted. Otherwise it makes sure the
     * directory exists and returns a file named "JPG_" plus the current time down to the second,
     * plus ".jpg", appended to the directory path. Two calls within the same second therefore give
     * the same path.
     */
    private File getOutputMediaFile() {
        File mediaFile = null;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getContext(), "请检查SDCard！", Toast.LENGTH_SHORT).show();
        } else {
            File mediaStorageDir = new File(StringUtile.PATH);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            mediaFile = new File(mediaStorageDir.getPath() + "JPG_" + timeStamp + ".jpg");

        }

        return mediaFile;
    }

    /**
     * imageUri is the camera's output target, read again when the camera result arrives;
     * cropImageUri is the crop destination, read back when cropping finishes.
     */
    private Uri imageUri;
    private Uri cropImageUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 480 by 480 is passed to every crop request below.
        int output_X = 480, output_Y = 480;  //定义宽高
        switch (requestCode) {
            case 2:  //调用相机后返回
                // -1 is Activity.RESULT_OK, so a cancelled camera, album or crop screen ends the
                // flow without any upload.
                if (resultCode == -1) {
                    cropImageUri = Uri.fromFile(getOutputMediaFile());
                    // Crops the photo saved at imageUri into a fresh file; request code 4 brings
                    // the cropped result back to case 4.
                    PhotoUtils.cropImageUri(WodeFragment.this, imageUri, cropImageUri, 1, 1, output_X, output_Y, 4);
                }
                break;
            case 3:  //调用相册后返回
                if (resultCode == -1) {
                    cropImageUri = Uri.fromFile(getOutputMediaFile());

                    // The album returns a Uri in data; PhotoUtils.getPath turns it into a path,
                    // which is wrapped again as a FileProvider content Uri on 7.0 and later before
                    // it is handed to the crop screen.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(getContext(), data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newUri = FileProvider.getUriForFile(getContext(), "com.dallabex.duoshisi.fileprovider", new File(newUri.getPath()));
                    }

                    PhotoUtils.cropImageUri(WodeFragment.this, newUri, cropImageUri, 1, 1, output_X, output_Y, 4);
                }
                break;
            case 4:  //调用截图后返回
                if (resultCode == -1) {
                    // The cropped file is kept for the JMessage avatar update that runs only after
                    // the server accepts the new image URL.
                    file = new File(cropImageUri.getPath());
                    promptDialog = new PromptDialog(getActivity());
                    // The loading dialog stays up until a later step calls showError or
                    // showSuccess on promptDialog.
                    promptDialog.showLoading("修改中. . .");

                    getToken(cropImageUri.getPath());


                }
                break;

            default:
                break;
        }
    }

    private File file;

    private void getToken(String path) {

        // The upload token request carries no parameters; the token arrives as the string in data.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.getToken).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        // The token is stored before postQiniu runs, because the upload reads it
                        // from this field.
                        token = jsonObject.getString("data");
                        postQiniu(path);
                    } else {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // A refused token ends the chain and switches the loading dialog to an
                        // error.
                        promptDialog.showError("修改失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });

    }

    private String token;

    private void postQiniu(String path) {
        // The object key is the current epoch second plus ".jpg", so two uploads in the same
        // second would use the same key.
        long timeStamp = System.currentTimeMillis() / 1000;
        String str = timeStamp + ".jpg";

        // The upload configuration comes from StringUtile.upload(); the local cropped file is sent
        // under the key with the token just fetched.
        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        uploadManager.put(path, str, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {

                        // A detached fragment stops the chain here, so neither the server update
                        // nor the dialog change happens.
                        if (getContext() == null) {
                            return;
                        }
                        if (info.isOK()) {
                            // The public image address is the qiImg prefix followed by the key
                            // returned by Qiniu.
                            String imgurl = StringUtile.qiImg + key;
                            postImg(imgurl);
                            LogCat.e("imageurl=================", imgurl);

                        } else {
                            LogCat.i("qiniu", "上传失败！");
                            promptDialog.showError("上传失败");
                        }
                        // Logs the key, the response info and the body for both success and
                        // failure.
                        LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }

                }, new UploadOptions(null, null, false,
                        null, null));
    }

    /**
     * Saves the new image URL on the server for the stored shop id, then refreshes the avatar
     * locally and in JMessage.
     */
    private void postImg(final String imgurl) {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.XIUGAIHEADIMG)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("img", imgurl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                // A network error turns the loading dialog into an error message.
                promptDialog.showError("上传失败");
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {//刷新头像

                        // Reloads the avatar only while the view is still bound.
                        if (headimg != null) {
                            Glide.with(getContext()).load(imgurl).into(headimg);
                        }

                        promptDialog.showSuccess("修改成功");
                        // JMessage gets the local cropped file saved in case 4, not the URL;
                        // responseCode 0 means success there, and the result is only shown as a
                        // toast.
                        JMessageClient.updateUserAvatar(file, new BasicCallback() {

                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                LogCat.e("headmsg", responseMessage);
                                LogCat.e("headmsgi", "" + responseCode);
                                // The fragment may be detached by the time JMessage answers, so
                                // the toast is skipped.
                                if (getContext() == null) {
                                    return;
                                }
                                if (responseCode == 0) {
                                    Toast.makeText(getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "上传失败1", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });//调用JMessageClient的updateUserAvatar(File file)方法上传头像到极光服务器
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
}
