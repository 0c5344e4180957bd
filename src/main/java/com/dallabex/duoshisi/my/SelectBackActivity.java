/*
 * Lets a shop set its page background, either from a paged list the server returns or from a
 * camera or gallery photo that is cropped and uploaded. onCreate binds views, sets up the list and
 * refresh listeners, and loads page one. Tapping a row opens a confirm dialog whose confirm button
 * sends that URL to selecetBack. The photo path runs through onActivityResult under request codes
 * 2, 3 and 4, then getToken, postQiniu and selecetBack, handing imageUri, cropImageUri, token and
 * promptDialog between the steps through fields. A success reply from selecetBack closes the
 * screen.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.SelectBackAdapter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

//选择背景界面
public class SelectBackActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.xiangce)
    TextView xiangce;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    private RecyclerView.LayoutManager layoutManager;
    private SelectBackAdapter selectBackAdapter;

    /**
     * Background image URLs read from each entry's "url" field. The same list object is given to
     * the adapter, so getJson changes it in place and then notifies the adapter.
     */
    private List<String> list;
    /**
     * Shared by the dialogs and the network callbacks: selecetBack, getToken and postQiniu show
     * loading, success or error on whichever dialog was assigned here last.
     */
    private PromptDialog promptDialog;
/**
 * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh, and getJson advances it
 * after each 200 reply except an empty load-more page.
 */
private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_back);
        ButterKnife.bind(this);
// Type 0 is the first load: like a refresh, it clears the list before filling it.
intData();
getJson(0);
    }

    private void intData() {
        //线性显示。

        layoutManager=new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // Row clicks arrive with the row position, which opendialog(int) later uses as an index
        // into list.
        selectBackAdapter = new SelectBackAdapter(this, R.layout.item_selectback, list, new SelectBackAdapter.Callback() {
            @Override
            public void  onclick(View view, int point) {
                opendialog(point);
            }
        });
        recycleview.setAdapter(selectBackAdapter);

        pullRefresh();
    }
private void pullRefresh(){
    FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Paging is rewound before the request so the refreshed rows start again from page 1.
            page=1;
            getJson(1);
            // The refresh indicator is finished at once, before the request returns, so its
            // success flag does not reflect the server reply.
            refreshlayout.finishRefresh(true);//传入false表示刷新失败
        }
    });
    //上拉加载
    FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // The load-more spinner likewise stops at once; the new rows arrive later through
            // getJson.
            refreshlayout.finishLoadmore(true);//传入false表示刷新失败
            getJson(2);
        }
    });
}

    // 解析数据
    private void getJson(final int type) {
        // Posts the shop id and the current page. Types 0 and 1 replace the list and type 2
        // appends to it. Example: after the first load, page is 2; a load-more requests page 2,
        // appends its URLs and moves page to 3, while an empty page-2 reply only shows the server
        // message and leaves page at 2.
        OkHttpUtils
                .post()
                .url(StringUtile.URL + "index/shop/shopBGList")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("page", ""+page)
                .build()
                .execute(new StringCallback() {

                    // Network failures are ignored here, and the list keeps its previous contents.
                    @Override

                    public void onError(Call call, Exception e) {

                    }

                    @Override

                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Clearing happens only after a 200 code, so a refresh the server
                                // rejects keeps the old rows.
                                if (type!=2) {
                                    list.clear();
                                }
                                // An empty load-more page is treated as the end of the list: only
                                // the server message is shown, and page does not advance.
                                if (type ==2&&jsonArray.length()==0){
                                    Toast.makeText(SelectBackActivity.this, jsonObject.getString("message"),
                                            Toast.LENGTH_SHORT).show();
                                }else {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String back = jsonArray.getJSONObject(i).getString("url");
                                    list.add(back);
                                }
                                selectBackAdapter.notifyDataSetChanged();
                                    page++;
                                }
                            } else {
                                Toast.makeText(SelectBackActivity.this, jsonObject.getString("message"),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A missing code, data or url field stops parsing at that point, and
                            // the error is only printed.
                            e.printStackTrace();
                        }
                    }

                });

    }
/**
 * Asks for confirmation before applying the tapped background. Confirm shows a loading state and
 * sends list.get(point) to selecetBack.
 */
private void opendialog(final int point){
    // Stored in the field so the confirm button and selecetBack's callback can show loading,
    // success or error on it; the alert itself is shown by the local dialog created below.
    promptDialog = new PromptDialog(SelectBackActivity.this);
    PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
        @Override
        public void onClick(PromptButton button) {
            promptDialog.showLoading("修改中. . .");
         // point is the adapter position captured when the row was tapped, so it indexes the same
         // list the adapter displays.
         selecetBack(list.get(point));
        }
    });
    confirm.setTextColor(Color.parseColor("#DAA520"));
    confirm.setFocusBacColor(Color.parseColor("#FAFAD2"));

    confirm.setDelyClick(true);

     PromptDialog promptDialog = new PromptDialog(this);
       // The cancel button's listener is empty; only confirm sends a request.
       promptDialog.showWarnAlert("是否使用该背景？", new PromptButton("取消", new PromptButtonListener() {
           @Override
           public void onClick(PromptButton button) {

           }
       }), confirm);

}
//选择背景
    private void selecetBack(String img){
        // Saves img as the shop background. The base address comes from the duoshisi.backend
        // system property, with a built-in fallback, while the other requests in this class use
        // StringUtile.URL.
        OkHttpUtils.post().url(System.getProperty("duoshisi.backend", "http://api.backend.example/") + "index/shop/chageMyShopBG")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("img",img).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // On code 200 the dialog shows success and the screen closes. Any other code
                    // toasts the server message and shows an error, leaving the screen open.
                    if (code == 200) {
                        Toast.makeText(SelectBackActivity.this, jsonObject.getString("message"),
                                Toast.LENGTH_SHORT).show();
                        promptDialog.showSuccess("上传成功");
                        finish();
                    } else {
                        Toast.makeText(SelectBackActivity.this, jsonObject.getString("message"),
                                Toast.LENGTH_SHORT).show();
                        promptDialog.showError("上传失败");
                    }

                } catch (JSONException e) {

                }
            }
        });
    }
    /**
     * The back arrow closes the screen, and the album text opens the photo-source sheet.
     */
    @OnClick({R.id.ivbackleft, R.id.xiangce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                this.finish();
                break;
            case R.id.xiangce:
                // This is the no-argument overload, separate from opendialog(int), which list rows
                // use.
                opendialog();
                break;
        }
    }



    /**
     * 打开对话框
     */
    public void opendialog(){

        // With a null listener, choosing cancel runs no code in this class.
        PromptButton cancle = new PromptButton("取消", null);

        cancle.setTextColor(Color.parseColor("#0076ff"));
        promptDialog = new PromptDialog(this);
        // The camera choice leads to request code 2 and the album choice to request code 3 in
        // onActivityResult.
        promptDialog.showAlertSheet("", true, cancle, new PromptButton("拍照", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                takePhoto();
            }
        }), new PromptButton("相册",new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                getPhoto();
            }
        }));

    }
    //拍照封面
    private Uri imageUri;
    private File file;
    /**
     * Builds a target file and gives the camera its URI under request code 2. The URI is kept in
     * imageUri because case 2 of onActivityResult crops from it. Returns quietly when
     * getOutputMediaFile reports no external storage.
     */
    public void takePhoto() {
        File outFile = getOutputMediaFile();
        if (outFile == null) {
            return;
        }
        imageUri=Uri.fromFile(outFile);
        try {
            // From API level 24, a content URI from the app's FileProvider authority replaces the
            // file URI handed to the camera.
            if (Build.VERSION.SDK_INT >= 24) {
                 imageUri = FileProvider.getUriForFile(this, "com.dallabex.duoshisi.fileprovider", getOutputMediaFile());
            }
            PhotoUtils.takePicture(this,imageUri,2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //相册
    public void getPhoto(){
        // The gallery pick comes back to onActivityResult under request code 3.
        PhotoUtils.openPic(this,3);
    }
    //创建图片文件
    private File getOutputMediaFile(){
        // Returns null, after a toast, when external storage is not mounted; callers check for
        // null and stop.
        File mediaFile=null;
        String state = Environment.getExternalStorageState();
        // 是否有SD卡
        if(!Environment.MEDIA_MOUNTED.equals(state)){

            Toast.makeText(this,"请检查SDCard！", Toast.LENGTH_SHORT).show();
            return mediaFile;
        }else{
            // 获取SDCard指定目录下
            File dirs = new File(StringUtile.PATH);
            if(!dirs.exists()){
                dirs.mkdirs();
            }

            // 照片命名
            String picName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            File picFile = new File(dirs.getPath()+ "JPG_" + picName + ".jpg");
            return picFile;
        }
    }
    //裁切后的图片路径
    private Uri cropImageUri;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 480 by 270 matches the 16:9 crop ratio passed below: 480/16 and 270/9 both give 30.
        int output_X = 480;//裁剪后的分别率
        int output_Y = 270;//

        // The request codes chain: 2 (camera) and 3 (gallery) each start a crop that returns as 4,
        // and only case 4 uploads.
        switch (requestCode) {
            //拍照的请求标志
            case 2:
                if (resultCode == RESULT_OK) {
                    // A new file receives the cropped image. Its URI is kept in cropImageUri for
                    // case 4.
                    File cropFile = getOutputMediaFile();
                    if (cropFile == null) {
                        break;
                    }
                    cropImageUri = Uri.fromFile(cropFile);
                    PhotoUtils.cropImageUri(this,
                            imageUri, cropImageUri, 16, 9, output_X, output_Y, 4);


                }

                break;
            //选择照片的请求标志
            case 3:
                if (resultCode == RESULT_OK) {
                    File cropFile = getOutputMediaFile();
                    if (cropFile == null) {
                        break;
                    }
                    cropImageUri = Uri.fromFile(cropFile);

                    // The gallery result is turned into a file path and then back into a URI, so
                    // that on API 24 and later it can be wrapped by FileProvider the same way the
                    // camera path is.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= 24) {
                        newUri = FileProvider.getUriForFile(this, "com.dallabex.duoshisi.fileprovider", new File(newUri.getPath()));
                    }
                    PhotoUtils.cropImageUri(this,
                            newUri, cropImageUri, 16, 9, output_X, output_Y, 4);

                }
                break;
            //裁剪返回的图片
            case 4:
                if (resultCode == RESULT_OK) {
                    // A new dialog is assigned to the field here because the crop path never
                    // passes through opendialog(int). getToken, postQiniu and selecetBack report
                    // their results on it.
                    promptDialog = new PromptDialog(this);
                    promptDialog.showLoading("修改中. . .");
                    // Only the crop's local file path is passed on; the upload reads the file from
                    // disk.
                    getToken(cropImageUri.getPath());

                }
                break;


        }
    }
    /**
     * 获取七牛的Token
     */
    private String token;
    /**
     * Fetches an upload token, stores it in token, then calls postQiniu, which reads that field.
     * On a non-200 code the server message is toasted and the dialog shows failure.
     */
    private void getToken(final String path){
        OkHttpUtils
                .post()
                .url(StringUtile.URL +StringUtile.getToken)
                .build()
                .execute(new StringCallback() {

                    @Override

                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override

                    public void onResponse(String response) {
                        try {
                            LogCat.e("token",response);
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            if (code == 200) {

                                token = jsonObject.getString("data");
                                postQiniu(path);
                            } else {
                                Toast.makeText(SelectBackActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                promptDialog.showError("修改失败");
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                });
    }
    private void postQiniu(String path){
        // The object key is the current time in whole seconds followed by ".jpg". The same key is
        // appended to StringUtile.qiImg to form the URL sent to selecetBack.
        String key = System.currentTimeMillis() / 1000+".jpg";
        UploadManager uploadManager = new UploadManager(StringUtile.upload());
        // Uploads the file at path with the stored token. The completion handler then either saves
        // the resulting URL through selecetBack or shows an error on the dialog.
        uploadManager.put(path, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            String imageurl = StringUtile.qiImg+key;
                            selecetBack(imageurl);

                            LogCat.e("imageurl=================", imageurl);
                        } else {
                            LogCat.i("qiniu", "上传失败！");
                            promptDialog.showError("上传失败");
                        }
                        LogCat.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false, null,null));
    }
}
