/*
 * Shows a shop's goods in a two-column grid, filtered by the integer extra leixing, which maps 1,
 * 2 and 3 to the goods_status values "1", "0" and "-1". It loads pages from the server with
 * pull-to-refresh and load-more. getJson posts the shop id, status and current page. Its type
 * argument (0 initial, 1 refresh, 2 load more) decides whether list is rebuilt, cleared or
 * appended before setlistAdapter runs. The adapter reports row button clicks back through click,
 * which opens the edit screen or calls initxia to post a status change; on success initxia removes
 * that row from list.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.activity.XiugaiShangpinActivity;
import com.dallabex.duoshisi.adapter.DeleashangpinAdapter;
import com.dallabex.duoshisi.bean.DeleashangpinBean;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's Callback so each row's buttons are routed to click with the row
 * position.
 */
public class DeleatShangpinActivity extends AppCompatActivity implements DeleashangpinAdapter.Callback {
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;

    /**
     * Read once from the intent; any value other than 1, 2 or 3 matches no case, so no request is
     * sent and the title keeps its layout text.
     */
    private int leixing;
    /**
     * The adapter is built with this same list object, so rows added or removed here appear after
     * the adapter is notified.
     */
    private List<DeleashangpinBean> list;
    private DeleashangpinAdapter deleashangpinAdapter;
    /**
     * Set only by openPopwin; initxia dismisses it after a successful change.
     */
    private PopupWindow window;
    private View view2;
    /**
     * Next page number to request. It starts at 1, is reset to 1 on refresh and is advanced only
     * after a non-empty successful page.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleat_shangpin);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        leixing = getIntent().getIntExtra("leixing", 0);
        switch (leixing) {

            case 1:
                title.setText("上架");
                // Type 0 marks the first load, which builds a fresh list and adapter.
                getJson("1",0);
                break;
            case 2:
                title.setText("下架");
                getJson("0",0);
                break;
            case 3:
                title.setText("删除的商品");
                getJson("-1",0);
                break;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycle.setLayoutManager(layoutManager);
        // Each item gets 5 px on every side, so neighbouring items sit 10 px apart and edge items
        // 5 px from the border.
        recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 5;
                outRect.top = 5;
            }
        });
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        // Listeners are registered after the first request is already sent; they only affect later
        // gestures.
        pullRefresh();
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }

    private void pullRefresh(){
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page goes back to 1 before the request so refresh fetches the first page again,
                // and type 1 clears list rather than appending to it.
                page=1;
                switch (leixing) {
                    case 1:
                        getJson("1", 1);
                        break;
                    case 2:
                        getJson("0",1);
                        break;
                    case 3:
                        getJson("-1",1);
                        break;
                }
                // The refresh indicator is closed right away, without waiting for the response.
                refreshlayout.finishRefresh(true);
            }
        });

        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is not reset here, so load-more asks for the page after the last one that
                // returned rows.
                refreshlayout.finishLoadmore(true);
                switch (leixing) {
                    case 1:
                        getJson("1", 2);
                        break;
                    case 2:
                        getJson("0",2);
                        break;
                    case 3:
                        getJson("-1",2);
                        break;
                }

            }
        });


    }

    /**
     * Sends the page as a decimal string, for example "3". type is captured by the callback to
     * choose how the result is merged.
     */
    private void getJson(String goods_status, final int type) {
        OkHttpUtils.post().url(StringUtile.URL+StringUtile.MYSHANGPINGUANLI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .addParams("goods_status",goods_status)
                .addParams("page",""+page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("dianpumsg",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Responses whose code is not 200 are ignored with no change to the screen.
                    if (jsonObject.getInt("code")==200){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // An empty page on first load or refresh shows the llzanwu placeholder
                            // and hides the grid. An empty page on load-more keeps the grid and
                            // shows the server message; page is not advanced, so the next
                            // load-more requests the same page again.
                            if (type != 2 && jsonArray.length() == 0) {
                                llzanwu.setVisibility(View.VISIBLE);
                                recycle.setVisibility(View.GONE);

                            } else if (type == 2 && jsonArray.length() == 0) {
                                Toast.makeText(DeleatShangpinActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }else{
                                llzanwu.setVisibility(View.GONE);
                                recycle.setVisibility(View.VISIBLE);
                                // The null check covers a first non-empty page that arrives
                                // through refresh or load-more after an empty first load, when
                                // list was never created.
                                if (type==0 || list==null){
                                    list=new ArrayList<>();
                                }else if (type==1){
                                    list.clear();
                                }

                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject object=jsonArray.getJSONObject(i);
                                    String goods_name = object.getString("goods_name");
                                    String goods_id = object.getString("goods_id");
                                    String goods_price = object.getString("goods_price");
                                    String addr = object.getString("addr");
                                    String attionsum = object.getString("attionsum");
                                    String goods_img = object.getString("goods_img");
                                    // The first and last bean fields are left empty, and the price
                                    // is shown with a "￥" prefix, e.g. "12.5" becomes "￥12.5".
                                    DeleashangpinBean deleashangpinBean=new DeleashangpinBean("",goods_id,
                                            goods_img,attionsum,goods_name,"￥"+goods_price,addr,"");
                                    list.add(deleashangpinBean);

                                }
                                // page advances once per non-empty page, so after pages 1 and 2
                                // load, the next load-more requests page 3.
                                page++;
                                setlistAdapter(list,type);

                            }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * A new adapter is created on the first load or when none exists yet, built on the list field
     * together with leixing. Otherwise UpdateList receives true for refresh and false for
     * load-more.
     */
    private void setlistAdapter(List<DeleashangpinBean> list,int type) {
        if (type==0 || deleashangpinAdapter==null){
            deleashangpinAdapter=new DeleashangpinAdapter(this,R.layout.deleashangpin_item,this.list,leixing,this);
            recycle.setAdapter(deleashangpinAdapter);
        }else if (type==1){
            deleashangpinAdapter.UpdateList(list,true);
        }else {
            deleashangpinAdapter.UpdateList(list,false);
        }

    }

    @Override
    public void click(View view, int position) {
        // Dispatches on the id of the clicked button inside the row at position.
        switch (view.getId()) {
            // For leixing 1 this sends status "0"; for 2 and 3 it sends "1". No price is sent in
            // either case.
            case R.id.xiajia:
                switch (leixing) {
                    case 1:
                        initxia("0","",position);
                        break;
                    case 2:
                        initxia("1","",position);
                        break;
                    case 3:
                        initxia("1","",position);

                        break;
                    default:
                        break;
                }
                break;
            case R.id.fenxiang:
                // Opens the edit screen with the goods id of the clicked row.
                startActivity(new Intent(this, XiugaiShangpinActivity.class)
                        .putExtra("goods_id",list.get(position).getSpid()));

                break;
            case R.id.shanchu:
                // Sends status "-1" for the row whatever the current leixing is.
                initxia("-1", "",position);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a status (and optional price) change for the goods at list index point. The token is
     * an MD5 digest of shop id, goods id, status, price and StringUtile.TOKEN concatenated in that
     * order, so changing any parameter or the order changes the token.
     */
    private void initxia(String types, String goods_price, final int point) {
        OkHttpUtils.post().url(StringUtile.URL+StringUtile.SHANGJIA)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID))
                .addParams("goods_id",list.get(point).getSpid())
                .addParams("goods_status",types)
                .addParams("goods_price",goods_price)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this,StringUtile.SHOP_ID)+list.get(point).getSpid()
                +types+goods_price+StringUtile.TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // On success the row at point is removed and the whole adapter is redrawn; a
                    // price popup, if one was opened, is closed.
                    if (jsonObject.getInt("code")==200){
                        list.remove(point);
                        deleashangpinAdapter.notifyDataSetChanged();
                        if (window!=null){
                            window.dismiss();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks with a warning alert whether to change the price. The "是" button opens the price popup;
     * the "否" button sends status "1" with an empty price.
     */
    private void opendialog(int point) {
        PromptButton button2=new PromptButton("是", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                openPopwin(point);
            }
        });

        button2.setTextColor(Color.parseColor("#DAA520"));
        button2.setFocusBacColor(Color.parseColor("#FAFAD2"));
        button2.setDelyClick(true);
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showWarnAlert("是否修改商品价格？", new PromptButton("否", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                initxia("1","",point);

            }
        }),button2);
    }

    /**
     * Shows a full-width popup at the bottom of the screen. Its list is hidden, and a text field
     * and confirm button are shown for entering a new price. Confirm sends status "1" with the
     * typed price for row points.
     */
    private void openPopwin(final int points) {
        view2 = LayoutInflater.from(this).
                inflate(R.layout.cexiao_popwin_item, null);
        window = new PopupWindow(view2,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable is required for the popup's EditText to receive keyboard input.
        window.setFocusable(true);
        window.setBackgroundDrawable(ContextCompat.getDrawable(this,R.color.shareback));
        window.showAtLocation(view2, Gravity.BOTTOM, 0,0);

        RecyclerView poprecycle = (RecyclerView) view2.findViewById(R.id.poprecycle);

        TextView yunayin = (TextView) view2.findViewById(R.id.yunayin);
        yunayin.setText("输入价格");

        poprecycle.setVisibility(View.GONE);
        final EditText edimessage = (EditText) view2.findViewById(R.id.edimessage);
        edimessage.setVisibility(View.VISIBLE);
        TextView queding= (TextView) view2.findViewById(R.id.queding);
        queding.setVisibility(View.VISIBLE);
        View views = view2.findViewById(R.id.views);


        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored; any non-empty text is sent as typed, with no number
                // check.
                if (!edimessage.getText().toString().isEmpty()){
                    initxia("1",edimessage.getText().toString(),points);
                }

            }
        });
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the views area closes the popup without sending anything.
                window.dismiss();
            }
        });

    }
}
