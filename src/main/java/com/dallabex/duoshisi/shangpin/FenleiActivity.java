/*
 * Shows a three-column grid of entries that can be switched among three server lists, and opens
 * FenleishopActivity for a tapped entry. onCreate binds the views, builds the grid with its
 * spacing and an adapter over one shared list, and loads the zhonglei list right away. Tapping
 * zhonglei, caizhi or pinpai turns all three labels black, colours the tapped one, shows a loading
 * dialog and calls getFenlei, getcaizhilist or getPinpai. Each loader empties the shared list,
 * then on code 200 fills it with FenleimsgBean items tagged 0, 2 or 1 and refreshes the adapter;
 * that tag is passed on as "leixing".
 */
package com.dallabex.duoshisi.shangpin;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.FenleishopActivity;
import com.dallabex.duoshisi.adapter.FenleimsgAdapter;
import com.dallabex.duoshisi.bean.FenleimsgBean;
import com.dallabex.duoshisi.utile.LogCat;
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

public class FenleiActivity extends AppCompatActivity {


    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.recycleviewmsg)
    RecyclerView recycleviewmsg;
    @BindView(R.id.zhonglei)
    TextView zhonglei;
    @BindView(R.id.caizhi)
    TextView caizhi;
    @BindView(R.id.pinpai)
    TextView pinpai;
    private GridLayoutManager gridLayoutManager;
    private FenleimsgAdapter fenleimsgAdapter;
    /**
     * The same instance the adapter renders, so loaders change it in place and call
     * notifyDataSetChanged rather than assigning a new list.
     */
    private List<FenleimsgBean> list;
    /**
     * Holds only the bean a loader created most recently; each one is also added to list.
     */
    private FenleimsgBean fenleimsgBean;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenlei);
        // Must run before initData, which uses recycleviewmsg straight away.
        ButterKnife.bind(this);
        initData();
        // initData has already sent the first request by this point, so that first load shows no
        // loading dialog; only its response callbacks use promptDialog.
        promptDialog = new PromptDialog(this);
    }

    private void initData() {

        //因为3意味着spanCount=3，如果是1就是listview的样式，2就是两列的grid
        gridLayoutManager = new GridLayoutManager(this, 3);
        recycleviewmsg.setLayoutManager(gridLayoutManager);
        recycleviewmsg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //每个条目左右各留出间距
                int spacing = 10;//尽量别动，容易乱
                // Offsets are in pixels and each item gets 10 on both sides, so across one row of
                // three the gaps read 10, 20, 20, 10 from edge to edge.
                outRect.left = spacing;
                outRect.right = spacing;
            }
        });
        list = new ArrayList<>();
        // point is the adapter position and is used as an index into list, so it refers to
        // whichever of the three lists is currently loaded.
        fenleimsgAdapter = new FenleimsgAdapter(this, R.layout.fenleimsg_item, list, new FenleimsgAdapter.Callback() {
            @Override
            public void click(View view, int point) {
                Intent intent = new Intent(FenleiActivity.this, FenleishopActivity.class);
                // leixing is 0, 1 or 2 depending on which loader built the bean, so the next
                // screen learns which list the id came from.
                intent.putExtra("leixing", list.get(point).getLeixing());
                intent.putExtra("id", list.get(point).getId());
                intent.putExtra("name", list.get(point).getName());
                startActivity(intent);
            }
        });
        recycleviewmsg.setAdapter(fenleimsgAdapter);
        // Loads the zhonglei list on start without colouring its label.
        getFenlei();


    }

    @OnClick({R.id.zhonglei, R.id.caizhi, R.id.pinpai, R.id.fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhonglei:
                // Resetting first means only the tapped label stays pink.
                zhihui();
                //点击字体变色
                zhonglei.setTextColor(ContextCompat.getColor(this, R.color.pinke));
                // The loader's callback replaces this with showSuccess or showError.
                promptDialog.showLoading("正在加载 . . .");
                getFenlei();
                break;
            case R.id.caizhi:
                zhihui();
                //点击字体变色
                caizhi.setTextColor(ContextCompat.getColor(this, R.color.pinke));
                promptDialog.showLoading("正在加载 . . .");
                getcaizhilist();
                break;
            case R.id.pinpai:
                zhihui();
                //点击字体变色
                pinpai.setTextColor(ContextCompat.getColor(this, R.color.pinke));
                promptDialog.showLoading("正在加载 . . .");
                getPinpai();
                break;
            case R.id.fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets all three list labels to black; onViewClicked then colours the tapped one.
     */
    private void zhihui() {
        //归灰
        zhonglei.setTextColor(ContextCompat.getColor(this, R.color.black));
        caizhi.setTextColor(ContextCompat.getColor(this, R.color.black));
        pinpai.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    //获取材质列表
    private void getcaizhilist() {
        // The list is cleared, and the adapter told, before the request is sent.
        list.clear();
        fenleimsgAdapter.notifyDataSetChanged();
        // Posts with no parameters. The expected JSON has an integer code and a data array whose
        // items carry mat_id, mat_name and img.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.CAIZHINAME).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                promptDialog.showError("加载失败");
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("caizhilist", response);
                //解析
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other code shows the server's message in a toast; if message itself is
                    // absent, getString throws and the catch shows the error dialog.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A missing key in any item throws JSONException and ends the loop in the
                        // catch block.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String mat_id = jsonArray.getJSONObject(i).getString("mat_id");
                            String mat_name = jsonArray.getJSONObject(i).getString("mat_name");
                            String img = jsonArray.getJSONObject(i).getString("img");
                            // Argument order is name, image, id, then the list tag; 1 marks a
                            // caizhi entry.
                            fenleimsgBean = new FenleimsgBean(mat_name, img,mat_id,1);
                            list.add(fenleimsgBean);
                        }
                        // Notified once after the loop, not once for each item.
                        fenleimsgAdapter.notifyDataSetChanged();
                        promptDialog.showSuccess("加载成功");
                    } else {
                        Toast.makeText(FenleiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        promptDialog.showError("加载失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    promptDialog.showError("加载失败");
                }
            }
        });

    }

    //获取分类列表
    private void getFenlei() {
        // Clearing before the request means a failed load leaves the grid empty rather than
        // showing the previous list.
        list.clear();
        fenleimsgAdapter.notifyDataSetChanged();
        // Expects data items with category_id, category_name and img.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.FENLEI).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                promptDialog.showError("加载失败");
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("fenleilist", response);
                //解析
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String category_id = jsonArray.getJSONObject(i).getString("category_id");
                            String category_name = jsonArray.getJSONObject(i).getString("category_name");
                            String img = jsonArray.getJSONObject(i).getString("img");
                            // Tag 0 marks a zhonglei entry.
                            fenleimsgBean = new FenleimsgBean(category_name, img, category_id,0);
                            list.add(fenleimsgBean);
                        }
                        fenleimsgAdapter.notifyDataSetChanged();
                        promptDialog.showSuccess("加载成功");
                    } else {
                        Toast.makeText(FenleiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        promptDialog.showError("加载失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    promptDialog.showError("加载失败");
                }
            }
        });
    }

    //获取品牌列表
    private void getPinpai() {
        list.clear();
        fenleimsgAdapter.notifyDataSetChanged();
        // Expects data items with id, img and name; unlike the other two loaders, img is read
        // before name.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.PINPAI).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                promptDialog.showError("加载失败");
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("pinpailist", response);
                //解析
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String id = jsonArray.getJSONObject(i).getString("id");
                            String img = jsonArray.getJSONObject(i).getString("img");
                            String name = jsonArray.getJSONObject(i).getString("name");
                            // Tag 2 marks a pinpai entry.
                            fenleimsgBean = new FenleimsgBean(name, img, id,2);
                            list.add(fenleimsgBean);
                        }
                        fenleimsgAdapter.notifyDataSetChanged();
                        promptDialog.showSuccess("加载成功");
                    } else {
                        Toast.makeText(FenleiActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        promptDialog.showError("加载失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    promptDialog.showError("加载失败");
                }
            }
        });
    }
}
