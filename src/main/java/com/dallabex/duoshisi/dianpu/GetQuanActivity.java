/*
 * Shows a shop's coupons in a list and lets the user claim one. onCreate binds views, then
 * initData sets up the RecyclerView and its adapter over the list field and calls getJson. getJson
 * posts the shop id and the stored SHOP_ID value to the coupon-list endpoint and appends one
 * Getquanbean per returned entry. A tap reported by the adapter carries a position into that same
 * list; lingquQuan posts that coupon's id and, on success, marks the item with type "1" and
 * redraws. An empty result swaps the list for the llzanwu placeholder, and the back icon finishes
 * the activity.
 */
package com.dallabex.duoshisi.dianpu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.GetQuanAdapter;
import com.dallabex.duoshisi.bean.Getquanbean;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetQuanActivity extends AppCompatActivity
{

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
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    /**
     * Read from the launching intent's "shop_id" extra, and null if the extra was not set.
     */
    private String shop_id;
    private GetQuanAdapter getQuanAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private Getquanbean getquanbean;
    /**
     * Passed to the adapter. Entries are only appended, in server order, and indexes into it are
     * the positions passed to lingquQuan.
     */
    private List<Getquanbean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_quan);
        // Must precede initData, which calls setText and setLayoutManager on bound fields that are
        // null until this runs.
        ButterKnife.bind(this);
        initData();
    }

    private void initData()
    {
        shop_id = getIntent().getStringExtra("shop_id");
        title.setText("领取优惠券");
        layoutManager = new LinearLayoutManager(this);
        recycle.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are switched on here, but in this class the list is filled
        // only by the single getJson call from initData.
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        list = new ArrayList<>();
        getQuanAdapter = new GetQuanAdapter(this, R.layout.getquan_item, list, new GetQuanAdapter.Callback()
        {
            @Override
            public void click(View view, int point)
            {
                // point is forwarded as given and used as an index into list, so it must fall
                // within 0 to list.size() - 1.
                lingquQuan(point);
            }
        });
        recycle.setAdapter(getQuanAdapter);
        getJson();

    }

    private void getJson()
    {
        OkHttpUtils.post().url(StringUtile.URL + "/index/coupon/getCouponList")
                   .addParams("tuser_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                   .addParams("shop_id", shop_id)
                   .build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response)
            {
                LogCat.e("quanlist", response);
                JSONObject object;
                try
                {
                    object = new JSONObject(response);
                    if (object.getInt("code") == 200)
                    {

                        JSONArray array = object.getJSONArray("data");
                        if (array.length() == 0)
                        {
                            // The placeholder is shown and the list hidden only when llzanwu is
                            // non-null; with an empty array nothing is added to list.
                            if (llzanwu != null)
                            {
                                llzanwu.setVisibility(View.VISIBLE);
                                recycle.setVisibility(View.GONE);
                            }

                        }
                        else
                        {
                            // Every listed key must be present in each entry. A missing one throws
                            // JSONException, which aborts the loop and skips notifyDataSetChanged,
                            // though entries already added stay in list.
                            for (int i = 0; i < array.length(); i++)
                            {

                                JSONObject object1 = array.getJSONObject(i);
                                String id = object1.getString("id");
                                String amount = object1.getString("amount");
                                String use_amount = object1.getString("use_amount");
                                String use_starttime = object1.getString("use_starttime");
                                String use_endtime = object1.getString("use_endtime");
                                String shop_name = object1.getString("shop_name");
                                String isgain = object1.getString("isgain");
                                String margin = object1.getString("margin");
                                // The two use times are joined with 至 into one validity text, so a
                                // start of A and an end of B become "A至B".
                                getquanbean = new Getquanbean(id,shop_name, amount, use_amount, use_starttime + "至" + use_endtime, isgain, margin);
                                list.add(getquanbean);
                            }
                            getQuanAdapter.notifyDataSetChanged();
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    //领取优惠券
    private void lingquQuan(int point)
    {
        // The coupon id comes from list at point, read when the request is built, and the stored
        // SHOP_ID value is sent as tshop_id.
        OkHttpUtils.post().url(StringUtile.URL + "index/coupon/gainCoupon")
                   .addParams("coupon_id", list.get(point).getId())
                   .addParams("tshop_id",SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                   .build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {

            }

            @Override
            public void onResponse(String response)
            {
                LogCat.e("lingqu",response);
                JSONObject object;
                try
                {
                    object = new JSONObject(response);
                    if (object.getInt("code") == 200)
                    {
                        // Only the claimed item is changed, but notifyDataSetChanged redraws every
                        // row.
                        list.get(point).setType("1");
                        getQuanAdapter.notifyDataSetChanged();

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked()
    {
        finish();
    }
}
