/*
 * Lets a shop publish and delete coupons. onCreate binds the views, inflates a form header that
 * sits above a ListView, wires the form's fields, and requests the shop's coupons, which fill the
 * list shown by the adapter. Tapping a date field opens a day picker whose result goes to the
 * start or end field, chosen by biaoshi. The publish button checks the form and posts it, closing
 * the screen on success. A long press on a coupon row asks for confirmation, then posts a delete
 * and removes the row once the server answers with code 200.
 */
package com.dallabex.duoshisi.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.YouhuijuanAdapter;
import com.dallabex.duoshisi.bean.YouhuijuanBean;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布优惠劵
 */
public class FabujuanActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.listview)
    ListView listview;

    private YouhuijuanAdapter youhuijuanAdapter;
    /**
     * Inflated form header; it scrolls as the list's first row, so every coupon row's position is
     * one more than its list index.
     */
    private View view2;
    private EditText manprice, jianprice, num;
    private TextView starttime, endtime;
    /**
     * Empty until a date is picked; the publish check treats empty as not chosen.
     */
    private String timestart = "", timeend = "";
    private Button fabu;


    /**
     * The same list object is handed to the adapter, so adding or removing here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<YouhuijuanBean> list;
    private YouhuijuanBean youhuijuanBean;
    private String dianname;
    /**
     * Which date field the picker fills: 1 for start, 2 for end; it is set just before the picker
     * opens.
     */
    private int biaoshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabujuan);
        // Must run before initData, which uses title and listview.
        ButterKnife.bind(this);
        // Inflated with no parent; initData looks up the form fields inside it, so this must come
        // first.
        view2 = LayoutInflater.from(this).inflate(R.layout.youhuijuan_head, null);
        initData();
        initListener();
        // Runs last because its response writes into list and youhuijuanAdapter, which initData
        // creates.
        getJuanlist();

    }

    private void initData() {
        // Shop name from the launching intent; it is copied into every coupon row built from the
        // server list.
        dianname = getIntent().getStringExtra("name");
        manprice = (EditText) view2.findViewById(R.id.manprice);
        jianprice = (EditText) view2.findViewById(R.id.jianprice);
        num = (EditText) view2.findViewById(R.id.num);
        starttime = (TextView) view2.findViewById(R.id.starttime);
        endtime = (TextView) view2.findViewById(R.id.endtime);
        fabu = (Button) view2.findViewById(R.id.fabu);
        title.setText("优惠券");


        list = new ArrayList<>();
        // Added before setAdapter, which older Android versions require for header views.
        listview.addHeaderView(view2);
        youhuijuanAdapter = new YouhuijuanAdapter(this, list);
        listview.setAdapter(youhuijuanAdapter);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // position 0 is the header view, not a coupon
                if (i > 0) {
                    // Maps a row position to a list index: a long press on the third row, position
                    // 2, opens the dialog for list item 1.
                    opendialog(i - 1);
                }
                return false;
            }
        });
    }

    private void initListener() {
        starttime.setOnClickListener(this);
        endtime.setOnClickListener(this);
        fabu.setOnClickListener(this);

    }


    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        int jiage;
        int jianjiage;
        switch (view.getId()) {
            case R.id.fabu:

                // Every field must be filled and both dates picked before any number is parsed.
                if (timestart.isEmpty() || timeend.isEmpty() || num.getText().toString().isEmpty() || manprice.getText().toString().isEmpty() || jianprice.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请检查时间是否选择,活动信息、数量是否为空", Toast.LENGTH_SHORT).show();


                } else {
                    try {
                        // Both prices must be whole numbers. Text such as 9.5 throws, gets the
                        // same message, and the break leaves the switch without posting.
                        jiage = Integer.valueOf(manprice.getText().toString());
                        jianjiage = Integer.valueOf(jianprice.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "请检查时间是否选择,活动信息、数量是否为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The discount must be strictly below the spend threshold: spend 100 with 20
                    // off posts, while 100 with 100 off is rejected.
                    if (jianjiage < jiage) {
                        fabujuan();
                    } else {
                        Toast.makeText(this, "优惠券价格不能大于使用价格", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.starttime:
                // Hides the soft keyboard so it is not left open over the picker.
                hintKeyBoard();
                biaoshi = 1;
                xuanzeTime();
                break;
            case R.id.endtime:
                hintKeyBoard();
                biaoshi = 2;
                xuanzeTime();
                break;
        }
    }

    //选择时间 pickview控件
    private void xuanzeTime() {
        // The picker reports a Date; this formats it as year-month-day text for both the on-screen
        // field and the value used in the token.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        startDate.setTime(new Date());
        endDate.set(2075, 11, 31);
        // setRangDate gets today as the lower bound and no upper bound, so only earlier days are
        // blocked.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // biaoshi is read when the user confirms, so it reflects whichever date field
                // opened the picker.
                if (biaoshi == 1) {
                    timestart = sdf.format(date);
                    starttime.setText(timestart);
                } else if (biaoshi == 2) {
                    timeend = sdf.format(date);
                    endtime.setText(timeend);
                }

            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//默认全部显示 年月日时分
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(false)

                .setTextColorCenter(R.color.daohangtextecolor)
                .setSubmitColor(Color.GRAY)
                .setCancelColor(Color.GRAY)
                .setRangDate(startDate, null)
                .isCenterLabel(false)
                .build();


        pvTime.show();
    }


    private void fabujuan() {
        // Posts the form. amount is the discount and use_amount the spend threshold, both sent as
        // typed text. The dates come from the TextViews, which onTimeSelect filled with the same
        // text as timestart and timeend. The token is the MD5 of shop id, discount, threshold,
        // start, end, count and StringUtile.TOKEN joined in that order with no separators.
        OkHttpUtils.post()
                .url(StringUtile.URL + "index/coupon/addCoupon")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("amount", jianprice.getText().toString())
                .addParams("use_amount", manprice.getText().toString())
                .addParams("use_starttime", starttime.getText().toString())
                .addParams("use_endtime", endtime.getText().toString())
                .addParams("num", num.getText().toString())
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID) + jianprice.getText().toString() + manprice.getText().toString() + timestart + timeend + num.getText().toString() + StringUtile.TOKEN))

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failures are only logged; the form stays open and no message is
                        // shown.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("fabujuan", response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            int code = object.getInt("code");
                            // Success closes the screen without adding the new coupon to the list;
                            // any other code shows the server's message.
                            if (code == 200) {
                                finish();
                            } else {
                                Toast.makeText(FabujuanActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }


    private void getJuanlist() {
        // Requests every coupon of the saved shop; the token is the MD5 of the shop id followed by
        // StringUtile.TOKEN.
        OkHttpUtils.post()
                .url(StringUtile.URL + "index/coupon/getMyShopCouponLIst")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID) + StringUtile.TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("juanlis", response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");
                    // Rows are appended and never cleared, so a second call would list each coupon
                    // twice.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String id = object1.getString("id");//优惠劵id
                        String amount = object1.getString("amount");//优惠劵价格
                        String use_amount = object1.getString("use_amount");//使用价格
                        String starttime = object1.getString("starttime");//开始时间
                        String endtime = object1.getString("endtime");//结束时间
                        String num = object1.getString("num");//优惠劵数量
                        String margin = object1.getString("margin");//优惠劵剩余数量

                        // The arguments run threshold before discount, then shop name, remaining
                        // count, total count and a period built as start, 至, end.
                        youhuijuanBean = new YouhuijuanBean(id, use_amount, amount, dianname, margin, num, starttime + "至" + endtime);
                        list.add(youhuijuanBean);
                    }
                    // Called once after the loop. If an entry lacks a key, the exception skips
                    // this call, and rows already added stay unshown until the next refresh.
                    youhuijuanAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * point is an index into list, not a row position. The coupon id read from it goes into both
     * the request and the token, which is the MD5 of shop id, coupon id and StringUtile.TOKEN.
     */
    private void deleteQuan(final int point) {
        OkHttpUtils.post()
                .url(StringUtile.URL + "index/coupon/deleteCoupon")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID))
                .addParams("couponid", list.get(point).getId())
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(this, StringUtile.SHOP_ID) + list.get(point).getId() + StringUtile.TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("deletequan", response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        // Removes by the index captured when the dialog opened, and only after the
                        // server confirms; other codes leave the row in place without a message.
                        list.remove(point);
                        youhuijuanAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    private void opendialog(final int point) {
        // Both buttons are built before the dialog is shown: 否 does nothing, while 是 starts the
        // delete for point.
        PromptButton cancel = new PromptButton("否", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {

                //取消时回调
            }
        });

        PromptButton confirm = new PromptButton("是", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {

                //确定时回调
                deleteQuan(point);
            }
        });

        confirm.setTextColor(Color.parseColor("#DAA520")); //设置按钮字体颜色
        confirm.setFocusBacColor(Color.parseColor("#FAFAD2"));//设置按钮背景颜色
        confirm.setDelyClick(true);  //延迟关闭弹出框

        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showWarnAlert("是否删除该优惠券？", cancel, confirm);   //提示框的文字


    }


    //隐藏虚拟键盘
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                // Runs only when a view has focus and is attached to a window; HIDE_NOT_ALWAYS
                // hides the keyboard unless it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
