/*
 * Lets the shop stored under SHOP_ID enter an item's details, pick fenlei, caizhi and pinpai
 * entries from server-fetched lists, attach photos and an optional video, and publish the item.
 * onCreate binds the views and starts three asynchronous list requests. Each request fills a name
 * list and an id list in the same order, so one picker index selects both. Photos and video come
 * back through onActivityResult, leaving photo paths in datas and the video path in uris. Tapping
 * fabu validates the form and then chains getToken, an optional upvideo, upimg for each photo in
 * turn and finally addShangpin; the fields imgpath, shipinpath, num and token carry state between
 * those callbacks.
 */
package com.dallabex.duoshisi.activity;

import android.Manifest;
import android.content.Context;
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
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import com.bigkoo.pickerview.OptionsPickerView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FabushopActivity extends AppCompatActivity {

    /**
     * Request codes for onActivityResult: CHOOSE_FILE for a picked video and RECORD_SYSTEM_VIDEO
     * for a recorded one. The photo flow uses the bare codes 2, 3 and 4, which are handled there.
     */
    private static final int CHOOSE_FILE = 10;
    private static final int RECORD_SYSTEM_VIDEO = 1;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled on unbind, so none may be
     * used before bind.
     */
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.huodong)
    EditText huodong;
    @BindView(R.id.fenlei)
    TextView fenlei;
    @BindView(R.id.caizhi)
    TextView caizhi;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.fabu)
    Button fabu;
    @BindView(R.id.shipinxunaze)
    ImageView shipinxunaze;
    @BindView(R.id.pinpai)
    TextView pinpai;
    @BindView(R.id.qingchu)
    ImageView qingchu;
    @BindView(R.id.youhuiquan)
    ImageView youhuiquan;
    @BindView(R.id.xianjiage)
    TextView xianjiage;
    @BindView(R.id.zhongliang)
    EditText zhongliang;
    /**
     * Loading, result and chooser dialog. opendialog, openshipindialog and the fabu branch each
     * replace it, so upload callbacks report to whichever instance was created last.
     */
    PromptDialog promptDialog;
    /**
     * Display names for the pickers, each paired with an id list in the same order; null until the
     * matching request answers.
     */
    private List<String> fenleilist;
    private ArrayList<String> caizhilist;
    private ArrayList<String> pinpailist;
    /**
     * Ids matching the name lists index for index; getFenMessage and the pickers rely on that
     * pairing.
     */
    private List<String> fenleiid, cazhilistid, pinpailistid;
    /**
     * Camera output target, set in takePhoto and read when the camera returns to start cropping.
     */
    private Uri imageUri;
    /**
     * Crop destination, set before cropping starts so the crop result case can read its path.
     */
    private Uri cropImageUri;
    /**
     * flid and czid start null and are set only by a picker choice. ppid starts empty, and fabu's
     * validation does not check pinpai, so choosing one is optional.
     */
    private String flid, czid, ppid = "";
    /**
     * Local paths of the attached photos, in display order; fabu requires at least one.
     */
    private List<String> datas;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Whole-number price parsed by the focus listeners; an empty price counts as 0.
     */
    private int yuanprice;
    private String zhong;
    /**
     * Local path of the video to upload. Empty means no video, which makes getToken skip upvideo.
     */
    String uris = "";
    /**
     * Remote URLs built during upload. Both are reset on each fabu tap, so a retry does not append
     * to a previous attempt.
     */
    private String shipinpath = "", imgpath = "";
    /**
     * Upload token from getToken, reused for the video and for every photo.
     */
    private String token;
    /**
     * Index of the next photo in datas to upload; it also counts successful photo uploads.
     */
    private int num;
    /**
     * 0 or 1, toggled by youhuiquan and sent as usecoupon.
     */
    private int usequan=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabushop);
        ButterKnife.bind(this);
        title.setText("发布商品");
        // usequan is still 0 for a new activity, so this shows the guan icon.
        if (usequan==0){
            youhuiquan.setImageResource(R.mipmap.guan);
        }else {
            youhuiquan.setImageResource(R.mipmap.kai);
        }
        // These requests run asynchronously; a picker opened before one of them answers triggers
        // checkGONum's refetch instead.
        getcaizhilist();
        getFenlei();
        getPinpai();
        datas = new ArrayList<>();
        // The callback removes the photo at the given position from datas, the list the adapter
        // was built on, and redraws the grid.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, FabushopActivity.this, new GridViewAddImgesAdpter.Callback() {
            @Override
            public void click(View view, int position) {
                datas.remove(position);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        });

        gridview.setAdapter(gridViewAddImgesAdpter);
        // Any grid cell opens the photo source chooser.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                opendialog();
            }
        });
        // When price loses focus, xianjiage shows the discounted price: price 200 and huodong 80
        // give 200 * 80.0 / 100 = 160.0. With huodong empty, it shows the price text unchanged.
        price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (!hasFocus){
                   if (huodong.getText().toString().isEmpty()) {
                       xianjiage.setText(price.getText().toString());
                   } else {
                       // huodong is read as a percentage of the price.
                       Double dazhe = Double.valueOf(huodong.getText().toString());
                       if (price.getText().toString().isEmpty()) {
                           yuanprice = 0;
                       } else {
                           yuanprice = Integer.valueOf(price.getText().toString());
                       }
                       xianjiage.setText(yuanprice * dazhe / 100 + "");
                   }
               }
            }
        });
        // Same calculation when huodong loses focus, but only if huodong has text; an empty
        // huodong leaves xianjiage as it was.
        huodong.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (!hasFocus&&!huodong.getText().toString().isEmpty()){
                   Double dazhe = Double.valueOf(huodong.getText().toString());
                   if (price.getText().toString().isEmpty()) {
                       yuanprice = 0;
                   } else {
                       yuanprice = Integer.valueOf(price.getText().toString());
                   }
                   xianjiage.setText(yuanprice * dazhe / 100 + "");
               }
            }
        });
        // Limits zhongliang to two digits after the point, where dest is the text before the edit
        // and dend the end of the range being replaced. Typing at the end of 1.2 gives index 1 and
        // dend 3, a difference of 2, so the digit is accepted. For 1.23, dend 4 gives 3, and
        // returning the empty string drops the input. Returning null keeps the input as typed.
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String lastInputContent = dest.toString();  //0.01
                if (lastInputContent.contains(".")) {
                    int index = lastInputContent.indexOf(".");  //1
                    if (dend - index >= 3) {
                        return "";
                    }
                }
                return null;
            }
        }};
        zhongliang.setFilters(filters);

    }

    /**
     * Every clickable view bound through ButterKnife lands here and is told apart by its id.
     */
    @OnClick({R.id.shipinxunaze, R.id.fabu, R.id.fenlei, R.id.caizhi, R.id.pinpai, R.id.qingchu,R.id.youhuiquan, R.id.ivbackleft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shipinxunaze:
                openshipindialog();
                break;
            case R.id.qingchu:
                // Clearing uris is what makes the next fabu upload images only.
                uris="";
                Glide.with(FabushopActivity.this).load(R.mipmap.addshipin).into(shipinxunaze);
                qingchu.setVisibility(View.GONE);
                break;
            case R.id.fabu:
                // A blank pinpai, huodong or zhongliang is allowed through.
                if (name.getText().toString().isEmpty() || price.getText().toString().isEmpty() || caizhi.getText().toString().isEmpty() || fenlei.getText().toString().isEmpty() || content.getText().toString().isEmpty() || datas.size() == 0) {
                    Toast.makeText(FabushopActivity.this, "请检查名字、价格、内容、材质、分类是否为空", Toast.LENGTH_SHORT).show();

                } else {
                    // Reset on each attempt so URLs from a failed try are not joined onto this
                    // one, and num restarts the photo upload at the first entry.
                    imgpath = "";
                    shipinpath = "";
                    promptDialog = new PromptDialog(this);
                    promptDialog.showLoading("上传中 . . .");
                    num = 0;
                    // xianjiage is recomputed here because the focus listeners only run when a
                    // field loses focus, and its value is what addShangpin sends as goods_price.
                    if (!price.getText().toString().isEmpty()) {
                        if (huodong.getText().toString().isEmpty()) {
                            xianjiage.setText(price.getText().toString());
                        } else {
                            Double doublejiage = Double.valueOf(huodong.getText().toString());
                            int jia = Integer.valueOf(price.getText().toString());
                            xianjiage.setText(jia * doublejiage / 100 + "");
                        }
                        getToken();
                    }
                }
                break;
            case R.id.fenlei:
                hintKeyBoard();
                // The int selects the list checkGONum shows: 0 for fenlei, 1 for caizhi, 2 for
                // pinpai.
                checkGONum("选择分类", 0);
                break;
            case R.id.caizhi:
                hintKeyBoard();
                checkGONum("选择材质", 1);
                break;
            case R.id.pinpai:
                hintKeyBoard();
                checkGONum("选择品牌", 2);
                break;
            case R.id.youhuiquan:
                // Flips between 0 and 1 and swaps the icon to match.
                if (usequan==0){
                    usequan=1;
                    youhuiquan.setImageResource(R.mipmap.kai);
                }else if (usequan==1){
                    usequan=0;
                    youhuiquan.setImageResource(R.mipmap.guan);
                }
                break;
            case R.id.ivbackleft:
                finish();
                break;
        }
    }

    /**
     * Posts for the caizhi list and fills caizhilist and cazhilistid from data in the same order.
     * Both lists are created before parsing, so a non-200 code leaves them empty but non-null, and
     * checkGONum then opens an empty picker. A network error leaves them as they were, which is
     * null on the first try.
     */
    private void getcaizhilist() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.CAIZHINAME).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("caizhilist", response);
                try {
                    caizhilist = new ArrayList<>();
                    cazhilistid = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            caizhilist.add(jsonArray.getJSONObject(i).getString("mat_name"));
                            cazhilistid.add(jsonArray.getJSONObject(i).getString("mat_id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pattern for fenlei, with names and ids from category_name and category_id.
     */
    private void getFenlei() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.FENLEIMSE).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("fenleilist", response);
                try {
                    fenleilist = new ArrayList<>();
                    fenleiid = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            fenleilist.add(jsonArray.getJSONObject(i).getString("category_name"));
                            fenleiid.add(jsonArray.getJSONObject(i).getString("category_id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads categories and materials from one response. The fenlei lists are recreated, but
     * material entries are appended to the existing caizhilist and cazhilistid, so those lists
     * must already exist, and their earlier entries stay.
     */
    private void getFenMessage() {
        OkHttpUtils.post().url(StringUtile.URL + "index/category/getAllCategoryAndAll").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("fenleilist", response);
                try {
                    fenleilist = new ArrayList<>();
                    fenleiid = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject object=jsonObject.getJSONObject("data");
                        JSONArray jsonArray = object.getJSONArray("category");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            fenleilist.add(jsonArray.getJSONObject(i).getString("category_name"));
                            fenleiid.add(jsonArray.getJSONObject(i).getString("category_id"));
                        }
                        JSONArray jsonArray2 = object.getJSONArray("material");
                        for (int i=0;i<jsonArray2.length();i++){
                            caizhilist.add(jsonArray2.getJSONObject(i).getString("mat_name"));
                            cazhilistid.add(jsonArray2.getJSONObject(i).getString("mat_id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pattern for pinpai, using the name and id keys.
     */
    private void getPinpai() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.PINPAI).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("pinpailist", response);
                try {
                    pinpailist = new ArrayList<>();
                    pinpailistid = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            pinpailist.add(jsonArray.getJSONObject(i).getString("name"));
                            pinpailistid.add(jsonArray.getJSONObject(i).getString("id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a one-column picker over the list chosen by types. If that list is still null, the
     * method only re-requests it and returns, so the user has to tap again once the answer
     * arrives.
     */
    private void checkGONum(String titlename, int types) {
        List<String> data = types == 0 ? fenleilist : types == 1 ? caizhilist : pinpailist;
        if (data == null) {
            if (types == 0) {
                getFenlei();
            } else if (types == 1) {
                getcaizhilist();
            } else {
                getPinpai();
            }
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both the name list and the id list, which the requests fill in
                // the same order.
                if (types == 0) {
                    flid = fenleiid.get(options1);
                    fenlei.setText(fenleilist.get(options1));
                } else if (types == 1) {
                    czid = cazhilistid.get(options1);
                    caizhi.setText(caizhilist.get(options1));
                } else {
                    ppid = pinpailistid.get(options1);
                    pinpai.setText(pinpailist.get(options1));
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText(titlename)//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.parseColor("#736100"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#736100"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#136100"))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部不dismiss
                .build();
        // setPicker reads the list as it is when the picker opens; a list whose request has not
        // returned yet is asked for again above instead.
        if (types == 0) {
            pvOptions.setPicker(fenleilist);
        } else if (types == 1) {
            pvOptions.setPicker(caizhilist);
        } else {
            pvOptions.setPicker(pinpailist);
        }
        pvOptions.show();
    }

    /**
     * Appends a cropped photo path to the grid's list and redraws it.
     */
    public void photoPath(String path) {
        datas.add(path);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    /**
     * Records the target file path in uris before launching the camera, so the RECORD_SYSTEM_VIDEO
     * result can read a frame from that file. From API 23 the file is passed as a FileProvider
     * content URI, and before that as a file URI. The intent caps recording at 60 seconds and asks
     * for high quality.
     */
    private void luzhi() {
        Uri fileUri;
        uris = getOutputMediaFile(1).toString();
        if (Build.VERSION.SDK_INT >= 23) {
            fileUri = FileProvider.getUriForFile(this, "com.dallabex.duoshisi.fileprovider", getOutputMediaFile(1));
        } else {
            fileUri = Uri.fromFile(getOutputMediaFile(1));
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        startActivityForResult(intent, RECORD_SYSTEM_VIDEO);

    }

    /**
     * Builds a timestamped file under StringUtile.PATH, creating the directory if needed; biao 0
     * gives a JPG_ name ending in .jpg, and any other value a VID_ name ending in .mp4. After a
     * toast it returns null when external storage is not mounted. The timestamp has one-second
     * resolution, so two calls within the same second give the same name.
     */
    private File getOutputMediaFile(int biao) {
        File mediaFile = null;
        //判断SD卡是否可用
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, "请检查SDCard！", Toast.LENGTH_SHORT).show();
        } else {
            //获取保存目录
            File mediaStorageDir = new File(StringUtile.PATH);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            //创建一个以时间命名的路径
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            //创建路径下的文件
            if (biao == 0) {
                mediaFile = new File(mediaStorageDir.getPath() + "JPG_" + timeStamp + ".jpg");
            } else {
                mediaFile = new File(mediaStorageDir.getPath() + "VID_" + timeStamp + ".mp4");
            }
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Size passed to every crop request.
        int output_X = 480, output_Y = 480;
        switch (requestCode) {
            // uris already holds the recorded file's path from luzhi. A frame from it is saved as
            // a jpg and shown as the thumbnail, and qingchu is made visible so the video can be
            // removed.
            case RECORD_SYSTEM_VIDEO://录制的回调
                if (resultCode == RESULT_OK) {
                    LogCat.e("shipin", String.valueOf(data == null ? null : data.getData()));
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(uris);
                    Bitmap bitmap = media.getFrameAtTime();
                    String videopath = UpdataVideo.saveBitmap(bitmap,System.currentTimeMillis() + ".jpg");
                    LogCat.e("shipinpath", videopath);
                    Glide.with(FabushopActivity.this).load(videopath).into(shipinxunaze);
                    qingchu.setVisibility(View.VISIBLE);
                } else {
                    uris = "";
                    qingchu.setVisibility(View.GONE);
                    Glide.with(FabushopActivity.this).load(R.mipmap.addshipin).into(shipinxunaze);
                }
                break;
            case 2://相机
                if (resultCode == RESULT_OK) {
                    // Camera and gallery results both go on to cropping with code 4. The crop
                    // destination is set first because case 4 reads it.
                    cropImageUri = Uri.fromFile(getOutputMediaFile(0));
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, 4);
                }
                break;
            case 3://相册
                if (resultCode == RESULT_OK) {
                    cropImageUri = Uri.fromFile(getOutputMediaFile(0));
                    // From API 24 the gallery path is wrapped in a FileProvider URI before it is
                    // handed to the crop step.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= 24) {
                        newUri = FileProvider.getUriForFile(this, "com.dallabex.duoshisi.fileprovider", new File(newUri.getPath()));
                    }
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, 4);
                }
                break;
            case 4://裁剪
                if (resultCode == RESULT_OK) {
                    // Only a finished crop adds a photo to datas.
                    photoPath(cropImageUri.getPath());
                }
                break;
            case CHOOSE_FILE:
                if (resultCode == RESULT_OK) {
                    // A picked video is resolved to a file path and then handled like a recording.
                    uris = UriUtils.getPath(this, data.getData());
                    MediaMetadataRetriever medias = new MediaMetadataRetriever();
                    medias.setDataSource(uris);
                    Bitmap bitmaps = medias.getFrameAtTime();
                    String videopaths = UpdataVideo.saveBitmap(bitmaps,System.currentTimeMillis() + ".jpg");
                    LogCat.e("shipinpath", videopaths);
                    Glide.with(FabushopActivity.this).load(videopaths).into(shipinxunaze);
                    qingchu.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    /**
     * First step of publishing: takes the upload token from the response's data field. It then
     * uploads the video first when uris is set, and otherwise goes straight to the photos. A
     * network error shows the failure in the loading dialog and ends the chain.
     */
    private void getToken() {
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.getToken).build().execute(new StringCallback() {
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
                LogCat.e("TAG--------------E", token);
            }
        });
    }

    /**
     * Uploads the local video under a key built from the current milliseconds; on success,
     * shipinpath becomes StringUtile.qiImg plus that key. upimg runs after the callback either
     * way, so the photos and the item still go out with an empty shipinpath when the video upload
     * fails.
     */
    private void upvideo() {
        long now = System.currentTimeMillis();
        String fileName = now + ".mp4";
        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        uploadManager.put(uris, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    shipinpath = StringUtile.qiImg + key;
                } else {
                    LogCat.i("qiniu", "上传失败" + info);
                    promptDialog.showError("上传失败");
                }
                LogCat.e("sssssssssssssss", shipinpath);
                LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                upimg();
            }

        }, new UploadOptions(null, null, false, null, null));
    }

    /**
     * Uploads datas[num] and, on success, advances num and appends the URL, recursing until every
     * photo is done, and then calls addShangpin. With two photos, imgpath ends as
     * qiImg+key1-shuiyin,qiImg+key2-shuiyin. A failure clears imgpath, shows the error and stops
     * the chain, so addShangpin is not called.
     */
    private void upimg() {
        long now = System.currentTimeMillis();
        String fileName = now + ".jpg";
        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        uploadManager.put(datas.get(num), fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    num++;
                    // The first URL gets no leading comma.
                    if (imgpath.equals("")) {
                        imgpath = StringUtile.qiImg + key + "-shuiyin";
                    } else {
                        imgpath = imgpath + "," + StringUtile.qiImg + key + "-shuiyin";
                    }
                    if (num < datas.size()) {
                        upimg();
                    } else {
                        addShangpin();
                    }
                } else {
                    LogCat.i("qiniu", "上传失败！");
                    imgpath = "";
                    promptDialog.showError("上传失败");
                }
                LogCat.e("sssssssssssssss", imgpath);
                LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, new UploadOptions(null, null, false, null, null));
    }

    /**
     * Sends the item with the URLs gathered by the upload chain; an empty zhongliang is sent as an
     * empty string.
     */
    public void addShangpin() {
        if (zhongliang.getText().toString().isEmpty()) {
            zhong = "";
        } else {
            zhong = zhongliang.getText().toString();
        }
        // The token parameter is an MD5 of the shop id, name, xianjiage, huodong, flid, czid,
        // imgpath, content, shipinpath, usequan, price and zhong, joined in that order, followed
        // by StringUtile.TOKEN. ppid is sent but is not part of that string, and changing any of
        // those values without rebuilding the string changes the digest.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.ADDSHANGPIN)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("goods_name", name.getText().toString())
                .addParams("goods_price", xianjiage.getText().toString())
                .addParams("goods_activity", huodong.getText().toString())
                .addParams("goods_category", flid)
                .addParams("goods_material", czid)
                .addParams("goods_brand", ppid)
                .addParams("goods_img", imgpath)
                .addParams("goods_intro", content.getText().toString())
                .addParams("goods_video", shipinpath)
                .addParams("usecoupon",usequan+"")
                .addParams("oriprice",price.getText().toString())
                .addParams("goods_weight",zhong)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID) + name.getText().toString() + xianjiage.getText().toString() + huodong.getText().toString() + flid + czid + imgpath + content.getText().toString() + shipinpath+usequan+price.getText().toString()+zhong + StringUtile.TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                promptDialog.showError("上传失败");
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("fabushangpinmsg", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 200 shows the server message and closes the screen. Any other code
                    // shows an error, and 402 also closes the screen.
                    if (jsonObject.getInt("code") == 200) {
                        Toast.makeText(FabushopActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        promptDialog.showSuccess("上传成功");
                        finish();
                    } else {
                        Toast.makeText(FabushopActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        promptDialog.showError("上传失败");
                        if (jsonObject.getInt("code")==402){
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // An unparsable reply is reported as a failure as well.
                    e.printStackTrace();
                    promptDialog.showError("上传失败");
                }
            }
        });
    }

    /**
     * Photo source chooser: the camera button calls takePhoto and the album button calls getPhoto;
     * the cancel button has no listener.
     */
    public void opendialog() {
        PromptButton cancle = new PromptButton("取消", null);

        cancle.setTextColor(Color.parseColor("#0076ff"));

        promptDialog = new PromptDialog(this);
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

    /**
     * Creates the output file and starts the camera with request code 2; from API 24 the file is
     * passed through the FileProvider. Any exception is only printed, so nothing visible happens
     * on failure.
     */
    public void takePhoto() {
        imageUri = Uri.fromFile(getOutputMediaFile(0));
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, "com.dallabex.duoshisi.fileprovider", getOutputMediaFile(0));
            }
            PhotoUtils.takePicture(this, imageUri, 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery with request code 3.
     */
    public void getPhoto() {
        PhotoUtils.openPic(this, 3);
    }

    public void openshipindialog() {
        PromptButton cancle = new PromptButton("取消", null);

        cancle.setTextColor(Color.parseColor("#0076ff"));

        promptDialog = new PromptDialog(this);
        promptDialog.showAlertSheet("", true, cancle,
                new PromptButton("打开相机", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        if (ContextCompat.checkSelfPermission(FabushopActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(FabushopActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    2);
                        } else {
                            luzhi();
                        }
                    }
                }), new PromptButton("选择视频", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, CHOOSE_FILE);
                    }
                }));
    }

    /**
     * Hides the soft keyboard of the focused view so it does not cover the picker. It does nothing
     * when no view has focus or that view has no window token.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {

            if (getCurrentFocus().getWindowToken() != null) {
                //拿到view的token 不为空
                //表示从窗口（Window）中隐藏软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
