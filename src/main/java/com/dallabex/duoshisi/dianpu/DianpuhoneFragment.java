/*
 * Shows one shop's profile. onCreateView binds the views, reads the shop id from the "oid"
 * argument and starts getJson. getJson posts that id with the SHOP_ID value stored in shared
 * preferences, and its callback fills the name, address, phone, integral and price texts, the
 * intro row and the avatar from the returned data object. The lingquan image shows only when the
 * viewed shop differs from the stored one, and tapping it opens GetQuanActivity for that shop.
 * onDestroyView unbinds the views, and the callback checks for that before touching them.
 */
package com.dallabex.duoshisi.dianpu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;
import com.dallabex.duoshisi.view.BaseListFragments;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺-主要
 */

public class DianpuhoneFragment extends BaseListFragments {
    Unbinder unbinder;
    @BindView(R.id.circleview)
    CircleImageView circleview;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.adress)
    TextView adress;
    @BindView(R.id.phonenum)
    TextView phonenum;
    @BindView(R.id.xinyu)
    TextView xinyu;
    @BindView(R.id.jinjia)
    TextView jinjia;
    @BindView(R.id.yinjia)
    TextView yinjia;
    @BindView(R.id.lingquan)
    ImageView lingquan;
    @BindView(R.id.biaott)
    TextView biaott;
    @BindView(R.id.llbiaoyu)
    LinearLayout llbiaoyu;
    /**
     * Set from the "oid" argument in onCreateView; both the request and the click handler reuse
     * it.
     */
    private String shop_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dianpuhone, container, false);
        // Views must be bound before the visibility check below touches lingquan.
        unbinder = ButterKnife.bind(this, view);
        shop_id = getArguments().getString("oid");
        // When the shown shop's id equals the value stored under SHOP_ID, lingquan is hidden; any
        // other id makes it visible.
        if (shop_id.equals(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))) {
            lingquan.setVisibility(View.GONE);
        } else {
            lingquan.setVisibility(View.VISIBLE);
        }
        getJson();
        return view;
    }

    /**
     * 获取接口的数据
     */
    private void getJson() {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.DIANPUHOME)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("shop_id", shop_id)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("messagedianpu", response);
                        // The response can arrive after onDestroyView has nulled the bound fields,
                        // or after the fragment has lost its context. Returning here keeps the
                        // callback off cleared views and keeps a null context away from
                        // Glide.with.
                        if (adress == null || getContext() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response with any other code leaves the views as inflated.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject object = jsonObject.getJSONObject("data");

                                adress.setText("位置:" + object.getString("shop_address"));
                                phonenum.setText("联系方式:" + object.getString("shop_phone"));
                                name.setText(object.getString("shop_name"));
                                xinyu.setText("信誉积分:" + object.getString("shop_integral"));
                                jinjia.setText("金:￥" + object.getString("shop_gold_price") + "元/克");
                                yinjia.setText("银:￥" + object.getString("shop_sliver_price") + "元/克");
                                String shop_intro = object.getString("shop_intro");
                                // An empty intro hides the whole llbiaoyu row instead of showing
                                // the label with nothing after it.
                                if (shop_intro.equals("")) {
                                    llbiaoyu.setVisibility(View.GONE);
                                } else {
                                    llbiaoyu.setVisibility(View.VISIBLE);
                                    biaott.setText("店铺标语:" + shop_intro);
                                }
                                Glide.with(getContext())
                                        .load(object.getString("shop_headpic"))
                                        .into(circleview);
                            }
                        } catch (JSONException e) {
                            // getString throws for a missing key, so the fill stops at that key:
                            // fields set before it keep their new text, later ones keep their old
                            // text.
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    protected View getSlidableView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and the click listener; the binder throws if this runs twice.
        unbinder.unbind();
    }

    @OnClick(R.id.lingquan)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), GetQuanActivity.class)
                .putExtra("shop_id", shop_id));
    }
}
