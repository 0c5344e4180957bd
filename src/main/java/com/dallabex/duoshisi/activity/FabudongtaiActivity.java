/*
 * Lets the user write text, attach square images and optionally one video, then publish them.
 * Images come from the camera or gallery through PhotoUtils and are cropped to 480x480; each
 * cropped path is added to datas, which the grid adapter displays. A video is recorded or picked,
 * its local path is kept in uris, and a frame of it is shown on the video button. Publishing
 * fetches an upload token, uploads the video if there is one, then uploads the images one at a
 * time, and finally posts the text, the media URLs and an MD5 signature. The async callbacks share
 * uris, datas, token, num, imgpath and shipinpath, so the chain getToken, upvideo, upimg,
 * addShipin must run in that order.
 */
package com.dallabex.duoshisi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.GridViewAddImgesAdpter;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.MyGridView;
import com.dallabex.duoshisi.utile.PhotoUtils;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.UpdataVideo;
import com.dallabex.duoshisi.utile.UriUtils;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FabudongtaiActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.fabu)
    Button fabu;
    @BindView(R.id.shipinxunaze)
    ImageView shipinxunaze;
    @BindView(R.id.qingchu)
    ImageView qingchu;
    /**
     * Local paths of the cropped images, in display order. The grid adapter is built on this same
     * list, so every add or remove must be followed by notifyDataSetChanged. upimg indexes into it
     * with num.
     */
    private List<String> datas;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Replaced each time a choice sheet opens. Later showLoading, showError and showSuccess calls
     * therefore go to the most recently created dialog.
     */
    PromptDialog promptDialog;
    //录制视频的请求码RECORD_SYSTEM_VIDEO
    private static final int RECORD_SYSTEM_VIDEO = 1;
    /**
     * Request code for picking a video file. Codes 2, 3 and 4 are used inline for the camera
     * photo, the gallery photo and the crop result.
     */
    private static final int CHOOSE_FILE = 10;
    /**
     * Local path of the selected video. An empty string means no video, and this choice decides
     * whether getToken starts with upvideo or upimg.
     */
    private String uris = "";
    /**
     * Remote URL of the uploaded video. It stays empty when no video is chosen, so the video param
     * is posted empty.
     */
    private String shipinpath = "";
    /**
     * Comma-joined remote image URLs. With two uploaded keys k1 and k2 it becomes qiImg+k1 + "," +
     * qiImg+k2.
     */
    private String imgpath = "";
    /**
     * Target of the camera capture. It is read again as the crop source when request code 2
     * returns.
     */
    private Uri imageUri;
    /**
     * Crop output file. It is set just before the crop is launched and read back when request code
     * 4 returns.
     */
    private Uri cropImageUri;
    /**
     * Upload token from the server. Every UploadManager.put in one publish attempt uses it.
     */
    private String token;
    /**
     * Index of the next image to upload. It is reset at each publish attempt, so every attempt
     * sends all media again.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabudongtai);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout. initData uses gridview, so it must come after binding.
        ButterKnife.bind(this);
        title.setText("发布动态");
        initData();
    }

    private void initData() {
        promptDialog = new PromptDialog(this);
        datas = new ArrayList<>();
        // The adapter callback removes the image at the reported position, which also removes it
        // from the upload list, since both share datas.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this, new GridViewAddImgesAdpter.Callback() {
            @Override
            public void click(View view, int position) {
                datas.remove(position);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        });
        gridview.setAdapter(gridViewAddImgesAdpter);
        // Any tap on a grid item opens the photo source sheet; the position is ignored.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                opendialog();
            }
        });
    }

    /**
     * 返回选择 或拍摄的 图片路径并在view中显示
     *
     * @param path
     */
    public void photoPath(String path) {
        // Called with the cropped file path once request code 4 succeeds.
        datas.add(path);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    public void opendialog() {
        PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        promptDialog = new PromptDialog(this);
        // The sheet offers cancel, camera (leading to takePhoto) or gallery (leading to getPhoto).
        promptDialog.showAlertSheet("", true, cancle, new PromptButton("拍照", new PromptButtonListener() {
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

    /**
     * 拍照获取图片
     */
    public void takePhoto() {
        imageUri = Uri.fromFile(getOutputMediaFile(0));
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws, which the catch only prints.
                imageUri = FileProvider.getUriForFile(FabudongtaiActivity.this, "com.dallabex.duoshisi.fileprovider", getOutputMediaFile(0));
            }
            // Request code 2 sends the result to the crop step in onActivityResult.
            PhotoUtils.takePicture(FabudongtaiActivity.this, imageUri, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从相册获取图片
     */
    public void getPhoto() {
        // Request code 3 returns the gallery pick to onActivityResult, which then starts the crop.
        PhotoUtils.openPic(FabudongtaiActivity.this, 3);
    }

    @OnClick({R.id.ivbackleft, R.id.shipinxunaze, R.id.qingchu, R.id.fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.shipinxunaze:
                openshipindialog();
                break;
            case R.id.qingchu:
                // Clearing only resets the path; publishing resets shipinpath.
                uris = "";
                qingchu.setVisibility(View.GONE);
                Glide.with(FabudongtaiActivity.this).load(R.mipmap.addshipin).into(shipinxunaze);
                break;
            case R.id.fabu:
                // isEmpty is used, so text made only of spaces still passes this check.
                if (content.getText().toString().isEmpty()) {
                    Toast.makeText(FabudongtaiActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // There are three cases. With no images and no video, the text is posted
                    // directly. With a video but no images, publishing is refused. Otherwise
                    // uploading starts: for example, two images plus a video run getToken,
                    // upvideo, upimg twice, then addShipin.
                    if (datas.size() == 0 && uris.equals("")) {
                        addShipin();
                    } else if (datas.size() == 0 && !uris.equals("")) {
                        Toast.makeText(FabudongtaiActivity.this, "选择视频至少需要一张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        promptDialog.showLoading("上传中 . . .");
                        // Reset before each attempt so URLs from an earlier attempt are not
                        // carried into this post.
                        num = 0;
                        imgpath = "";
                        shipinpath = "";
                        getToken();
                    }
                }
                break;
        }
    }

    /**
     * 调用系统相机录制视频
     */
    private void luzhi() {
        Uri fileUri;
        // uris is set before the camera starts so that onActivityResult can read a frame from this
        // path when the recording returns.
        uris = getOutputMediaFile(1).toString();
        if (Build.VERSION.SDK_INT >= 23) {
            fileUri = FileProvider.getUriForFile(FabudongtaiActivity.this, "com.dallabex.duoshisi.fileprovider", getOutputMediaFile(1));
        } else {
            fileUri = Uri.fromFile(getOutputMediaFile(1));
        }

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Recording is limited to 60 seconds. A quality value of 1 asks the camera for high
        // quality.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);//限制时长
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The result comes back under RECORD_SYSTEM_VIDEO.
        startActivityForResult(intent, RECORD_SYSTEM_VIDEO);
    }


    /**
     * biao 0 builds a name with JPG_ and .jpg; any other value builds VID_ and .mp4. Returns null
     * after a toast when external storage is not mounted. The timestamp is to the second, so two
     * calls in the same second give the same name.
     */
    private File getOutputMediaFile(int biao) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(FabudongtaiActivity.this, "请检查SDCard！", Toast.LENGTH_SHORT).show();
            return null;
        }
        File mediaStorageDir = new File(StringUtile.PATH);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (biao == 0) {
            String svn = mediaStorageDir.getPath() + "JPG_" + timeStamp + ".jpg";
            mediaFile = new File(svn);
        } else {
            String svn = mediaStorageDir.getPath() + "VID_" + timeStamp + ".mp4";
            mediaFile = new File(svn);
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Crop size in pixels, used with a 1:1 aspect ratio for both camera and gallery images.
        int output_X = 480, output_Y = 480;
        switch (requestCode) {
            case RECORD_SYSTEM_VIDEO:
                if (resultCode == RESULT_OK) {
                    // 指定了输出文件时相机可能不返回 data
                    if (data != null && data.getData() != null) {
                        LogCat.e("shipin", data.getData().toString());
                    }
                    // A frame is read from the recorded file, saved as a JPEG named by the current
                    // milliseconds, and shown on the video button. The clear button is then made
                    // visible.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(uris);
                    Bitmap bitmap = media.getFrameAtTime();
                    String videopath = UpdataVideo.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                    LogCat.e("shipinpath", videopath);
                    Glide.with(FabudongtaiActivity.this).load(videopath).into(shipinxunaze);
                    qingchu.setVisibility(View.VISIBLE);
                } else {
                    // A cancelled recording drops the pending path and restores the add-video
                    // icon.
                    uris = "";
                    qingchu.setVisibility(View.GONE);
                    Glide.with(FabudongtaiActivity.this).load(R.mipmap.addshipin).into(shipinxunaze);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // A new crop target is created; the cropped image comes back under request
                    // code 4.
                    cropImageUri = Uri.fromFile(getOutputMediaFile(0));
                    PhotoUtils.cropImageUri(FabudongtaiActivity.this, imageUri, cropImageUri, 1, 1, output_X, output_Y, 4);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    cropImageUri = Uri.fromFile(getOutputMediaFile(0));
                    // The gallery URI is resolved to a file path. On API 24 and above it is
                    // wrapped again as a FileProvider URI before being handed to the crop app.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(FabudongtaiActivity.this, data.getData()));
                    if (Build.VERSION.SDK_INT >= 24) {
                        newUri = FileProvider.getUriForFile(this, "com.dallabex.duoshisi.fileprovider", new File(newUri.getPath()));
                    }
                    PhotoUtils.cropImageUri(FabudongtaiActivity.this, newUri, cropImageUri, 1, 1, output_X, output_Y, 4);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // Only a successful crop adds the image. A cancelled crop adds nothing.
                    photoPath(cropImageUri.getPath());
                }
                break;
            case CHOOSE_FILE:
                if (resultCode == RESULT_OK) {
                    // The picked content URI is turned into a file path, because
                    // setDataSource(String) and the uploader both take a path. A thumbnail is then
                    // built the same way as for a recording.
                    uris = UriUtils.getPath(FabudongtaiActivity.this, data.getData());
                    MediaMetadataRetriever medias = new MediaMetadataRetriever();
                    medias.setDataSource(uris);
                    Bitmap bitmaps = medias.getFrameAtTime();
                    String videopaths = UpdataVideo.saveBitmap(bitmaps, System.currentTimeMillis() + ".jpg");
                    LogCat.e("shipinpath", videopaths);
                    Glide.with(FabudongtaiActivity.this).load(videopaths).into(shipinxunaze);
                    qingchu.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Asks the server for an upload token. On success, the token is stored and upvideo runs if a
     * video is chosen, otherwise upimg. A network error shows the error dialog. A JSON error is
     * only printed, and no upload starts.
     */
    private void getToken() {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.getToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogCat.e("TAG--------------E", e.toString());
                        promptDialog.showError("上传失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            token = obj.getString("data");
                            if (uris.equals("")) {
                                upimg();
                            } else {
                                upvideo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs only whether a token was received, never its value.
                        LogCat.e("TAG--------------E", token == null ? "token missing" : "token received");
                    }
                });

    }

    /**
     * Uploads the file at uris with the current token. On success, shipinpath becomes qiImg plus
     * the returned key. The completion handler then continues the chain with upimg.
     */
    private void upvideo() {
        // Keys are milliseconds since the epoch, so chained uploads each get their own key.
        long time = System.currentTimeMillis();
        String name = time + ".mp4";
        // A new UploadManager is made for each upload, configured from StringUtile.upload().
        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        uploadManager.put(uris, name, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            shipinpath = StringUtile.qiImg+key;
                        } else {
                            LogCat.i("qiniu", "上传失败"+info);
                            promptDialog.showError("上传失败");
                        }
                        LogCat.e("sssssssssssssss",shipinpath);
                        LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        upimg();
                    }
                }, new UploadOptions(null, null, false,
                        null, null));
    }

    /**
     * Uploads datas.get(num). On success, num is incremented, the URL is appended, and the method
     * calls itself until num reaches datas.size(). With three images it runs for num 0, 1 and 2;
     * after the third, num is 3 and addShipin runs with three URLs. A failed upload shows an error
     * and stops the chain. datas must be non-empty, which the publish check ensures.
     */
    private void upimg() {
        long time = System.currentTimeMillis();
        String name = time + ".jpg";
        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        uploadManager.put(datas.get(num), name, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            num++;
                            // The first URL is stored without a leading comma, so the joined list
                            // has commas only between entries.
                            if (imgpath.equals("")){
                                imgpath = StringUtile.qiImg+key;
                            }else {
                                imgpath = imgpath+","+StringUtile.qiImg+key;
                            }
                            if (num < datas.size()) {
                                upimg();
                            } else {
                               addShipin();
                            }
                        } else {
                            LogCat.i("qiniu", "上传失败！");
                            promptDialog.showError("上传失败");
                        }
                        LogCat.e("sssssssssssssss",imgpath);
                        LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false,
                        null, null));
    }

    /**
     * Posts the text together with the video and image URLs, which may both be empty when no media
     * was chosen. The token param is the MD5 of shop id, text, video URL, image URLs and
     * StringUtile.TOKEN, concatenated in that order from the same values sent in the other params.
     */
    private void addShipin() {
        OkHttpUtils
                .post()
                .url(StringUtile.URL + StringUtile.FABUDONGTAI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(FabudongtaiActivity.this, StringUtile.SHOP_ID))
                .addParams("content", content.getText().toString())
                .addParams("video", shipinpath)
                .addParams("img", imgpath)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(FabudongtaiActivity.this, StringUtile.SHOP_ID)+content.getText().toString()+shipinpath+imgpath+StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        promptDialog.showError("上传失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("fabudongtai", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 shows success and closes the screen. Any other code
                            // just shows the server message and keeps the screen open.
                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(FabudongtaiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                promptDialog.showSuccess("上传成功");
                                finish();
                            } else {
                                Toast.makeText(FabudongtaiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The camera option records only if the CAMERA permission is already granted. Otherwise it
     * requests the permission and returns, so the user has to tap again.
     */
    public void openshipindialog() {
        PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        promptDialog = new PromptDialog(this);
        promptDialog.showAlertSheet("", true, cancle, new PromptButton("打开相机", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                if (ContextCompat.checkSelfPermission(FabudongtaiActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FabudongtaiActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                } else {
                    luzhi();
                }
            }
        }), new PromptButton("选择视频", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // Asks for openable content of any video type; the result is handled under
                // CHOOSE_FILE.
                Intent i = new Intent();
                i.setType("video/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(i, CHOOSE_FILE);
            }
        }));
    }
}
