/*
 * Shows a shop's paged list of bookings in a pull-to-refresh RecyclerView and lets the user open,
 * confirm or cancel each one through a server POST. onCreateView binds the views with ButterKnife,
 * and initData builds the adapter over the shared list, loads the first page and wires up refresh
 * and load-more. getJson replaces or extends the list and advances page, while the confirm and
 * cancel requests remove the tapped row by position once the server answers with code 200.
 * Cancelling goes through a warning dialog and then a bottom popup, which fetches its list of
 * reasons from the server and sends the text in its edit box as the reason.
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
import android.view.WindowManager;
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
import com.dallabex.duoshisi.adapter.GlyuyueAdapter;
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

public class GlquerenFragment extends Fragment {
    @BindView(R.id.Fragment_CityWide_Classicsheader)
    ClassicsHeader FragmentCityWideClassicsheader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    @BindView(R.id.Fragment_CityWide_Refresh)
    SmartRefreshLayout FragmentCityWideRefresh;
    Unbinder unbinder;
    /**
     * Next page number to request. It is reset to 1 before the first load and before each refresh,
     * and it grows by one only after a successful response that has rows.
     */
    private int page = 1;
    /**
     * A single list instance that glyuyueAdapter shares with the confirm and cancel handlers;
     * those handlers index into it by adapter position.
     */
    private List<YuyueBean> list;
    private RecyclerView.LayoutManager layoutManager;
    private GlyuyueAdapter glyuyueAdapter;
    private YuyueBean yuyueBean;
    private View view2;
    /**
     * The popup, its reason list and the reason adapter are all replaced on each openPopwin call,
     * so quxiao and getYuanyin act on the most recently opened popup.
     */
    private PopupWindow window;
    private List<FenleilistBean> yuanyinlist;
    private FenleiListAdapter yuanyinadapter;
    /**
     * Holds the text of the last tapped reason, which is used only to prefill the edit box; the
     * confirm button sends the edit box text instead.
     */
    private String yuanyin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weiquren, container, false);
        // Binding has to happen before initData, because initData uses recycle and
        // FragmentCityWideRefresh straight away.
        unbinder = ButterKnife.bind(this, view);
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
        // The callback maps the id of the tapped child view to an action for that row: the row
        // body opens the detail screen with the order id, the cancel button starts the cancel
        // dialog, and the confirm button sends the confirm request.
        glyuyueAdapter = new GlyuyueAdapter(getContext(), R.layout.yuyue_item, 0, list, new GlyuyueAdapter.Callback() {
            @Override
            public void click(View view, int position) {
                switch (view.getId()) {
                    case R.id.rlayout:
                        startActivity(new Intent(getContext(), YuyuemsgActivity.class).putExtra("oid", list.get(position).getOid()));
                        break;
                    case R.id.quxiao:
                        opendialog(position);
                        break;
                    case R.id.queren:
                        wanchengyuyue(position);
                        break;
                }
            }
        });
        recycle.setAdapter(glyuyueAdapter);
        // Type 0 marks the first load; getJson treats it like a refresh, so it replaces the list
        // and toggles the empty view.
        getJson(0);
        pullRefresh();
    }

    private void pullRefresh() {
        FragmentCityWideRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page must be reset before getJson reads it to build both the page parameter and
                // the token.
                page = 1;
                getJson(1);
                // The refresh indicator is closed at once rather than when the response arrives.
                refreshlayout.finishRefresh(true);
            }
        });
        FragmentCityWideRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current page, which already points one past the last page
                // received.
                refreshlayout.finishLoadmore(true);
                getJson(2);
            }
        });
    }

    /**
     * type is 0 for the first load, 1 for a refresh and 2 for load-more; it decides whether
     * results replace or extend the list and how an empty page is shown.
     */
    private void getJson(final int type) {
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.YUYUEGUANLI)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("page", page + "")
                .addParams("order_status", "-2")
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID) + page + "-2" + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored, so the list and page stay as they were.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LogCat.e("yuyueguanliqueren", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // data is read before code is checked, so a response without a data
                            // array throws here and ends in the catch with no change on screen.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            if (jsonObject.getInt("code") == 200) {
                                // A first load or refresh with no rows shows the empty
                                // placeholder, and the null check skips this once onDestroyView
                                // has cleared the bound views.
                                if (type != 2 && jsonArray.length() == 0) {
                                    if (llzanwu != null) {
                                        llzanwu.setVisibility(View.VISIBLE);
                                        recycle.setVisibility(View.GONE);
                                    }
                                } else if (type == 2 && jsonArray.length() == 0) {
                                    // An empty load-more only shows the server message as a toast,
                                    // and page stays unchanged, so the same page is requested next
                                    // time.
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (type != 2) {
                                        // The replacing types clear the old rows before the new
                                        // page is appended, so a refresh never duplicates entries.
                                        list.clear();
                                        if (llzanwu != null) {
                                            llzanwu.setVisibility(View.GONE);
                                            recycle.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        String order_id = jsonObject1.getString("order_id");
                                        String order_no = jsonObject1.getString("order_no");
                                        String order_createtime = jsonObject1.getString("order_createtime");
                                        String goods_img = jsonObject1.getString("goods_img");
                                        String shop_name = jsonObject1.getString("user_name");
                                        String user_phone = jsonObject1.getString("user_phone");
                                        String outtime = jsonObject1.getString("outtime");
                                        yuyueBean = new YuyueBean(order_no, order_id, goods_img, shop_name, "", user_phone, order_createtime, outtime);
                                        list.add(yuyueBean);
                                    }
                                    // Example: page is 1 and the first load returns 10 rows, so
                                    // page becomes 2 and the next load-more requests page 2.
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
     * Passes true to UpdateList for types 0 and 1 and false for type 2, always with the same
     * shared list the adapter was built with.
     */
    private void setDapter(List<YuyueBean> list, int type) {
        if (type != 2) {
            glyuyueAdapter.UpdateList(list, true);
        } else {
            glyuyueAdapter.UpdateList(list, false);
        }
    }

    //确认预约
    private void wanchengyuyue(final int point) {
        // The order id is taken from the row at point when the request is built, and the token is
        // the MD5 of shop id, that order id and StringUtile.TOKEN.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.WANCHENGYUYUE)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("order_id", list.get(point).getOid())
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID) + list.get(point).getOid() + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("querensuccess", response);
                        // getContext is null once the fragment is detached, and the toasts below
                        // need it, so a late response is dropped here.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // On success the row at the position captured when the button was
                                // tapped is removed, and the whole list is redrawn.
                                list.remove(point);
                                glyuyueAdapter.notifyDataSetChanged();
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //****************************订单取消******************************
    private void opendialog(final int point) {
        // The confirm button of the warning dialog opens the reason popup for the same row, while
        // the other button does nothing, so closing the dialog leaves the order untouched.
        PromptButton promptButton2 = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                openPopwin(point);
            }
        });
        promptButton2.setTextColor(Color.parseColor("#DAA520"));
        promptButton2.setFocusBacColor(Color.parseColor("#FAFAD2"));
        promptButton2.setDelyClick(true);

        PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.showWarnAlert("确定撤销订单？", new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {

            }
        }), promptButton2);
    }

    //取消
    private void quxiao(final int point, String reason) {
        // The token hashes shop id, order id and the reason text in that order, followed by
        // StringUtile.TOKEN, so the reason sent must be exactly the text that was hashed.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.CEXIAODINGDAN)
                .addParams("tshop_id", SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID))
                .addParams("order_id", list.get(point).getOid())
                .addParams("reason", reason)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(getContext(), StringUtile.SHOP_ID) + list.get(point).getOid() + reason + StringUtile.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("quxiaoyuyue", response);
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                // After the row is removed, the popup stored in window is closed;
                                // on any other code the popup stays open so the user can try
                                // again.
                                list.remove(point);
                                glyuyueAdapter.notifyDataSetChanged();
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

    //确定取消订单
    private void openPopwin(final int points) {
        // A fresh reason list is created each time, so reasons from an earlier popup are not
        // appended twice when getYuanyin adds to it.
        yuanyinlist = new ArrayList<>();
        view2 = LayoutInflater.from(getContext()).inflate(R.layout.cexiao_popwin_item, null, false);
        window = new PopupWindow(view2, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets its edit box receive keyboard input.
        window.setFocusable(true);

        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.shareback));
        window.showAtLocation(view2, Gravity.BOTTOM, 0, 0);

        final RecyclerView poprecycle = view2.findViewById(R.id.poprecycle);
        final EditText edimessage = view2.findViewById(R.id.edimessage);
        final TextView queding = view2.findViewById(R.id.queding);
        View views = view2.findViewById(R.id.views);
        RecyclerView.LayoutManager layoutManagers = new LinearLayoutManager(getContext());
        poprecycle.setLayoutManager(layoutManagers);
        yuanyinadapter = new FenleiListAdapter(getContext(), R.layout.fenleilist_item, yuanyinlist, new FenleiListAdapter.Callback() {
            @Override
            public void onclick(View view, int point) {
                // Tapping a reason hides the list and shows the edit box and the confirm button.
                // Every reason except the last is copied into the edit box, while choosing the
                // last one leaves its text unchanged so the user can type.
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
        // The adapter is attached to the still empty list first, and getYuanyin fills that list
        // and notifies the adapter when the reasons arrive.
        getYuanyin();
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit box text is sent as the reason rather than yuanyin, so the server
                // receives whatever edit the user made.
                quxiao(points, edimessage.getText().toString());
            }
        });
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping views closes the popup without sending anything.
                window.dismiss();
            }
        });
    }

    //获取取消原因
    private void getYuanyin() {
        // This request sends only type "2" and no token.
        OkHttpUtils.post()
                .url(StringUtile.URL + StringUtile.HUOOQUXIAOMSG)
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LogCat.e("yuanyin", response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    FenleilistBean fenleilistBean = new FenleilistBean();
                                    fenleilistBean.setColor(false);
                                    // Each item's reason string becomes one row, with
                                    // setColor(false), and is appended to the list of the popup
                                    // that is open at that moment.
                                    fenleilistBean.setLeixing(jsonObject1.getString("reason"));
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; responses that arrive later rely on the null checks in
        // getJson or on getContext returning null, and calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
