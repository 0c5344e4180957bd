/*
 * Lets a shop owner choose up to five main categories from a grid loaded from the server, then
 * submits them with the shop id and type passed in by the caller. On startup getJson fills list
 * with beans whose biao flag marks selection, and grid taps flip that flag while keeping
 * leiidlist, the chosen ids in tap order, in step. The finish button calls zuce, which joins the
 * ids and posts them. On a 200 reply it stores the shop id, registers a push alias and logs into
 * the chat service. Only when that login succeeds does it open MainActivity and close.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.ZhuyingleiAdapter;
import com.dallabex.duoshisi.bean.ZhuyingleiBean;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuyingActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.glideview)
    GridView glideview;
    @BindView(R.id.wancheng)
    ImageView wancheng;
    private ZhuyingleiAdapter zhuyingleiAdapter;
    /**
     * Stays null until the category request answers with code 200, so the grid has no rows to tap
     * before then.
     */
    private List<ZhuyingleiBean> list;
    private ZhuyingleiBean zhuyingleiBean;
    private PromptDialog promptDialog;
    /**
     * Rebuilt by zuce as the comma-joined form of leiidlist.
     */
    private String leiid="";
    /**
     * Ids of selected categories in the order they were tapped; its size enforces the five-item
     * cap.
     */
    private List<String> leiidlist=new ArrayList<>();
    /**
     * Both values come from the launching intent and are null if the extra was not supplied.
     */
    private String type="";
    private String shop_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuying);
        ButterKnife.bind(this);
        title.setText("主营类");
        // The back arrow is hidden, so this screen is left only through a successful submit.
        ivbackleft.setVisibility(View.GONE);

        promptDialog=new PromptDialog(this);

        Intent intent=getIntent();
        type=intent.getStringExtra("diantype");
        shop_id=intent.getStringExtra("shop_id");

        // Asynchronous; the grid stays empty until the response is parsed.
        getJson();

        glideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // biao 0 means unselected and 1 means selected. With five ids already in
                // leiidlist, a sixth tap only shows the toast, and that item's flag stays 0.
                if(list.get(position).getBiao() == 0){
                    if(leiidlist.size()<5) {
                        list.get(position).setBiao(1);
                        leiidlist.add(list.get(position).getId());
                    }else{
                        Toast.makeText(ZhuyingActivity.this,"最多只能选择五个主营类", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Deselecting clears the flag and drops the item's id from leiidlist, so the
                    // list always mirrors the flagged items.
                    list.get(position).setBiao(0);
                    for(int i=0;i<leiidlist.size();i++){
                        if(list.get(position).getId().equals(leiidlist.get(i))){
                            leiidlist.remove(i);
                        }
                    }

                }
                // Redraws the grid so each cell reflects its updated flag.
                zhuyingleiAdapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick({R.id.ivbackleft, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                finish();
                break;
            case R.id.wancheng:
                // Submitting with nothing selected only shows a toast and sends no request.
                if(leiidlist.size()==0){
                    Toast.makeText(this,"请选择主营类",Toast.LENGTH_SHORT).show();
                }else{
                    // The loading dialog stays up until zuce's callbacks replace it with a success
                    // or error state.
                    promptDialog.showLoading("正在提交 . . .");
                    zuce();
                }

                break;
        }
    }



    /**
     * Posts to the category endpoint and expects code 200 with data.material as an array. Each
     * entry becomes a bean built from mat_id and mat_name, with its flag at 0. A fresh list and
     * adapter are installed each time.
     */
    private void getJson() {

        OkHttpUtils.post()
                .url(StringUtile.URL + "index/shop/getHomeHead")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(String response) {
                        LogCat.e("zhuying", response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Any other code leaves list and the grid untouched.
                            if(jsonObject.getInt("code")==200){
                                JSONObject dataobj=jsonObject.getJSONObject("data");
                                JSONArray fenleiArray=dataobj.getJSONArray("material");
                                list=new ArrayList<>();
                                for(int i=0;i<fenleiArray.length();i++){
                                    JSONObject obejct=fenleiArray.getJSONObject(i);
                                    String id=obejct.getString("mat_id");
                                    String nanme=obejct.getString("mat_name");
                                    String img=obejct.getString("img");
                                    zhuyingleiBean=new ZhuyingleiBean(id,nanme,0);
                                    list.add(zhuyingleiBean);
                                }
                                zhuyingleiAdapter=new ZhuyingleiAdapter(list,ZhuyingActivity.this);
                                glideview.setAdapter(zhuyingleiAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Joins the selected ids with commas, e.g. ids "3", "7", "12" give "3,7,12". The i == 0 branch
     * overwrites leiid, so a value from an earlier submit is discarded rather than appended to.
     */
    private void zuce() {
        for(int i=0;i<leiidlist.size();i++){
            if(i==0){
                leiid=leiidlist.get(i);
            }else{
                leiid=leiid+","+leiidlist.get(i);
            }

        }

        LogCat.e("leiid",leiid);
        // Sends the shop id as tshop_id, the shop type and the joined category ids.
        OkHttpUtils.post()
                .url(StringUtile.URL + "index/shop/changeShopTtpe")
                .addParams("tshop_id", shop_id)
                .addParams("type", type)
                .addParams("shopmaterial", leiid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        promptDialog.showError("提交失败");
                    }
                    @Override
                    public void onResponse(String response) {
                        LogCat.e("tijiao",response);
                        try {
                            JSONObject dataobj=new JSONObject(response);
                            int code=dataobj.getInt("code");
                            // Only code 200 goes on to persist the shop id and log into chat; any
                            // other code just shows the error state.
                            if(code==200){
                                // Mode 0 is private mode; commit writes synchronously before the
                                // alias and login calls run.
                                SharedPreferences shared = getSharedPreferences(StringUtile.USRE_INFO, 0);
                                SharedPreferences.Editor editor = shared.edit();
                                editor.putString(StringUtile.SHOP_ID,shop_id);
                                editor.commit();
                                //三方登录
                                int oid=Integer.valueOf(shop_id);
                                // shop_id is parsed to an int to serve as the sequence number of
                                // the alias request, and the raw string is used as the alias
                                // itself.
                                JPushInterface.setAlias(ZhuyingActivity.this,oid,shop_id);
                                // Logs into the chat service with the phone and password saved
                                // earlier in shared preferences.
                                JMessageClient.login(SharedPreferencesUtil.getshare(ZhuyingActivity.this,"userphone"),
                                        SharedPreferencesUtil.getshare(ZhuyingActivity.this,"password"), new BasicCallback() {
                                            @Override
                                            public void gotResult(int responseCode, String responseMessage) {
                                                // Response code 0 is success; only then does the
                                                // screen move to MainActivity and finish, otherwise
                                                // it stays open with an error and a toast.
                                                if(responseCode == 0){
                                                    //登陆成功
                                                    promptDialog.showSuccess("提交成功");
                                                    startActivity(new Intent(ZhuyingActivity.this,MainActivity.class));
                                                    finish();
                                                }else{
                                                    promptDialog.showError("提交失败");
                                                    Toast.makeText(ZhuyingActivity.this,"登录聊天室失败",Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });
                            }else{
                                promptDialog.showError("提交失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
