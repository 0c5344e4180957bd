/*
 * Shows a paged list of orders fetched with order_status -2 for the stored shop, and lets the user
 * withdraw one with a reason. onCreateView binds the views and calls initData, which wires the
 * adapter, makes the first request and then registers the refresh and load-more listeners. getJson
 * posts the current page and either replaces the list (initial load or refresh) or appends to it
 * (load more), moving page forward after each non-empty reply. Withdrawing runs opendialog, then
 * openPopwin, which loads the reason choices through getYuanyin, and finally quxiao, which removes
 * the row once the server returns code 200.
 */
package com.dallabex.duoshisi.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.FenleiListAdapter;
import com.dallabex.duoshisi.adapter.YuyueAdapter;
import com.dallabex.duoshisi.bean.FenleilistBean;
import com.dallabex.duoshisi.bean.YuyueBean;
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

public class YiquerenFragment extends Fragment {


    /**
     * Set by the view binder in onCreateView and set back to null in onDestroyView, so network
     * callbacks that arrive later must check them before use.
     */
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Next page to request; reset to 1 on initial load and on refresh, and incremented only after
     * a reply with at least one row.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; quxiao and the row click look rows up in it by adapter
     * position.
     */
    private List<YuyueBean> list;
    private YuyueAdapter yuyueAdapter;
    private YuyueBean yuyueBean;
    private View view2;
    /**
     * Popup for the current withdrawal; replaced each time openPopwin runs, and dismissed by
     * quxiao on success or by a click on the views area.
     */
    private PopupWindow window;
    private List<FenleilistBean> yuanyinlist;
    /**
     * Text of the reason last picked in the popup; quxiao is sent the edit box text, not this
     * field.
     */
    private String yuanyin;
    private FenleiListAdapter yuanyinadapter;

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_weiquren,container,false);
        // Binding must come before initData, which uses recycle and the refresh layout right away.
        unbinder=ButterKnife.bind(this, view);
        initData();

        return view;
    }
    private void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        FragmentCityWideRefresh.setEnableLoadmore(true);
        FragmentCityWideRefresh.setEnableRefresh(true);
        page = 1;

        list = new ArrayList<>();
        // A click on the quxiao child of a row starts the withdrawal confirmation; a click on
        // rlayout opens the detail screen with that row's order id as the "oid" extra.
        yuyueAdapter = new YuyueAdapter(getContext(), R.layout.yuyue_item, 0, list, new YuyueAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                switch (view.getId()) {
                    case R.id.quxiao:
                        opendialog(position);
                        break;
                    case R.id.rlayout:
                        startActivity(new Intent(getContext(), YuyuemsgActivity.class).putExtra("oid", list.get(position).getOid()));
                        break;
                }
            }
        });
        recycle.setAdapter(yuyueAdapter);
        // Type 0 marks the initial load, which replaces the list like a refresh. The first request
        // goes out before the refresh listeners are registered.
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getJson(1);
                // The refresh indicator is closed at once, not when the reply arrives; page was
                // reset to 1 above, so the reply replaces the list.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load more does not reset page, so it asks for the page after the last non-empty
                // reply and appends its rows.
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * type is 0 for the initial load, 1 for refresh and 2 for load more; only 2 appends, the
     * others replace. A failed request, or a reply whose code is not 200, leaves list and views
     * unchanged.
     */
    private void getJson(final int type) {
        // The token is the MD5 of the shop id, page, "-2" and StringUtile.TOKEN, joined in the
        // same order as the params. For shop id "12" on page 3, the hashed string starts with
        // "123-2". Changing a param here means changing the token input to match.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.MYYUYUE)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .addParams("order_status", "-2")
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID) + page + "-2" + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LogCat.e("yuyue",response);
                            JSONObject jsonObject = new JSONObject(response);
                            // "data" is read before code is checked, so a reply without that array
                            // throws and is only printed.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // An empty first page or refresh shows the llzanwu view in place
                                // of the list. An empty load-more page only shows the server
                                // message. page is not advanced in either case.
                                if (type != 2 && jsonArray.length() == 0) {
                                    // The views may already have been cleared by onDestroyView
                                    // when the reply arrives, so visibility is only changed while
                                    // they are bound.
                                    if (null != llzanwu) {
                                        llzanwu.setVisibility(View.VISIBLE);
                                        recycle.setVisibility(View.GONE);
                                    }
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    // Toast needs a context, which is null once the fragment is
                                    // detached.
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (type != 2) {
                                        // Old rows are cleared only when the new page has rows, so
                                        // after an empty refresh list still holds the earlier
                                        // entries while the list view is hidden.
                                        list.clear();
                                        if (llzanwu != null) {
                                            llzanwu.setVisibility(View.GONE);
                                            recycle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        // Local names do not match their keys. The bean receives
                                        // order_no, order_id, goods_img, shop_name, shop_address,
                                        // user_phone, order_createtime and outtime, in that order.
                                        String oid = object.getString("order_id");
                                        String order_no = object.getString("order_no");
                                        String name = object.getString("order_createtime");
                                        String img = object.getString("goods_img");
                                        String address = object.getString("shop_name");
                                        String pric = object.getString("user_phone");
                                        String phone = object.getString("shop_address");
                                        String time = object.getString("outtime");
                                        yuyueBean = new YuyueBean(order_no, oid, img, address, phone, pric, name, time);
                                        list.add(yuyueBean);
                                    }
                                    // page moves on only after rows were added. For example, a
                                    // refresh with rows sends page 1 and leaves page at 2 for the
                                    // next load more.
                                    page++;
                                    setDapter(list, type);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The whole list is passed each time; the flag is true for the initial load and refresh and
     * false for load more.
     */
    private void setDapter(List<YuyueBean> yuyueBeanList, int type) {
        if (type != 2) {
            yuyueAdapter.UpdateList(yuyueBeanList, true);
        } else {
            yuyueAdapter.UpdateList(yuyueBeanList, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; calling it twice throws, so it must run once per onCreateView.
        unbinder.unbind();
    }

    /**
     * point is the adapter position of the tapped row and is carried through the popup to quxiao.
     */
    private void opendialog(final int point) {
        // The button held in cancel leads on to the reason popup; the second button passed to
        // showWarnAlert below has an empty listener.
        PromptButton cancel = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                openPopwin(point);
            }
        });

        cancel.setTextColor(Color.parseColor("#DAA520"));
        cancel.setFocusBacColor(Color.parseColor("#FAFAD2"));
        cancel.setDelyClick(true);
        PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.showWarnAlert("确定撤销订单？", new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {

            }
        }), cancel);
    }

    /**
     * The order id is read from list at point when the request is built, so point must still index
     * the same row. The token hashes the shop id, order id and reason, in that order, with
     * StringUtile.TOKEN.
     */
    private void quxiao(final int point, String yuanyin) {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.CEXIAODINGDAN)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("order_id", list.get(point).getOid())
                .addParams("reason", yuanyin)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID) + list.get(point).getOid() + yuanyin + StringUtile.TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogCat.e("quxiaoyuyue",response);
                // A reply that arrives after the fragment is detached is dropped with no toast and
                // no list change, and the popup stays as it is.
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // On code 200 the row is removed locally instead of reloading the page;
                        // any other code only shows the server message and keeps the popup open.
                        list.remove(point);
                        yuyueAdapter.notifyDataSetChanged();
                        window.dismiss();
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
     * Each call builds a fresh popup, reason list and adapter, replacing window and
     * yuanyinadapter. The popup is shown before its views are wired, and the reasons arrive later
     * from getYuanyin.
     */
    private void openPopwin(final int points) {
        yuanyinlist = new ArrayList<>();
        view2 = LayoutInflater.from(getContext()).inflate(R.layout.cexiao_popwin_item, null);
        window = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the edit box inside the popup can take keyboard input.
        window.setFocusable(true);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.shareback));
        window.showAtLocation(view2, Gravity.BOTTOM, 0, 0);
        final RecyclerView poprecycle = (RecyclerView) view2.findViewById(R.id.poprecycle);
        final EditText edimessage = (EditText) view2.findViewById(R.id.edimessage);
        final TextView queding = (TextView) view2.findViewById(R.id.queding);
        View views = view2.findViewById(R.id.views);
        RecyclerView.LayoutManager layoutManagers = new LinearLayoutManager(getContext());
        poprecycle.setLayoutManager(layoutManagers);
        yuanyinadapter = new FenleiListAdapter(getContext(), R.layout.fenleilist_item, yuanyinlist, new FenleiListAdapter.Callback() {
            @Override
            public void onclick(View view, int point) {

                // Picking a reason swaps the choice list for the edit box and confirm button.
                // Every reason but the last is copied into the box; the last leaves it for typing.
                // For example, with four reasons a tap on position 3 sets no text.
                yuanyin = yuanyinlist.get(point).getLeixing();
                poprecycle.setVisibility(View.GONE);
                edimessage.setVisibility(View.VISIBLE);
                queding.setVisibility(View.VISIBLE);
                if ((point + 1) != yuanyinlist.size()) {
                    edimessage.setText(yuanyin);
                }

            }
        });
        poprecycle.setAdapter(yuanyinadapter);
        getYuanyin();

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the edit box text: the picked reason, or what was typed for the last one.
                quxiao(points, edimessage.getText().toString());
            }
        });

        // A click on the views area dismisses the popup without sending anything.
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    /**
     * Fetches the reasons with type "1", appends each entry's "reason" text, unselected, to
     * yuanyinlist, and refreshes the popup's adapter. If the request fails or code is not 200, no
     * reasons appear.
     */
    private void getYuanyin() {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.HUOOQUXIAOMSG)
                .addParams("type", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    LogCat.e("yuanyin",response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            FenleilistBean fenleilistBean = new FenleilistBean();
                            fenleilistBean.setColor(false);
                            fenleilistBean.setLeixing(object.getString("reason"));
                            yuanyinlist.add(fenleilistBean);
                        }
                        yuanyinadapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
