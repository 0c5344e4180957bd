/*
 * Edits an existing product identified by the goods_id passed in the starting intent. On creation
 * it fetches three option lists (materials, categories, brands) and the product's current details,
 * and fills the form from the detail response. The current price shown in xianjiage is derived
 * from the original price and the discount value whenever either field loses focus, and again on
 * submit. The three pickers and the detail load share the selected ids flid, czid and ppid and the
 * coupon flag usequan. Submit posts all fields with an MD5 token; a code of 200 shows the server
 * message and closes the screen.
 */
package com.dallabex.duoshisi.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.ImgAdapter;
import com.dallabex.duoshisi.utile.LogCat;
import com.dallabex.duoshisi.utile.MD5Util;
import com.dallabex.duoshisi.utile.MyGridView;
import com.dallabex.duoshisi.utile.SharedPreferencesUtil;
import com.dallabex.duoshisi.utile.StringUtile;
import com.dallabex.duoshisi.utile.okhttp.OkHttpUtils;
import com.dallabex.duoshisi.utile.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected by ButterKnife through the annotated fields below, so they are usable only
 * after ButterKnife.bind in onCreate.
 */
public class XiugaiShangpinActivity extends AppCompatActivity {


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
    @BindView(R.id.xianjiage)
    TextView xianjiage;
    @BindView(R.id.fenlei)
    TextView fenlei;
    @BindView(R.id.caizhi)
    TextView caizhi;
    @BindView(R.id.pinpai)
    TextView pinpai;
    @BindView(R.id.youhuiquan)
    ImageView youhuiquan;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.fabu)
    Button fabu;
    /**
     * Read once from the intent and sent with both the detail request and the update request.
     */
    private String goods_id;

    private List<String> imglist;
    private ImgAdapter imgAdapter;
    /**
     * Material names and their ids are filled in the same loop, so index i in one list matches
     * index i in the other.
     */
    private ArrayList<String> caizhilist;
    private List<String> cazhilistid;
    private List<String> pinpailistid;
    private List<String> fenleilist;
    private List<String> fenleiid;
    private int num;
    private ArrayList<String> pinpailist;
    /**
     * Brand, material and category ids start null; they are set from the detail response and
     * replaced when the user picks from a picker.
     */
    private String ppid;
    private String czid;
    private String usecoupon;
    private Double dojia;
    /**
     * Holds the last parsed original price, with 0 used when the price field is empty.
     */
    private int yuanprice;
    private String flid;
    /**
     * Coupon flag sent as "0" or "1"; the coupon icon is switched between guan and kai to match
     * it.
     */
    private int usequan=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugai_shangpin);
        // Binding must happen before initData, which writes to title and youhuiquan right away.
        ButterKnife.bind(this);
        goods_id = getIntent().getStringExtra("goods_id");
        // initData runs first so the detail response from getJson, arriving later, overwrites the
        // default coupon icon and any field values.
        initData();
        getJson();
    }

    private void initData() {
        title.setText("修改商品信息");
        // usequan is still 0 at this point, so this shows the guan icon until the detail response
        // sets the real value.
        if (usequan==0){
            youhuiquan.setImageResource(R.mipmap.guan);
        }else {
            youhuiquan.setImageResource(R.mipmap.kai);
        }
        // The three list requests are fired together; each callback replaces its own pair of lists
        // independently of the others.
        getcaizhilist();
        getFenlei();
        getPinpai();
        price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Recalculation happens only when the price field loses focus, not on every
                // keystroke.
                if (!hasFocus) {
                    // An empty discount, or the literal "暂无", is treated as no discount: the
                    // current price just copies the original price.
                    if (huodong.getText().toString().isEmpty()) {
                        xianjiage.setText(price.getText().toString());
                    } else {
                        if (huodong.getText().toString().equals("暂无")) {
                            xianjiage.setText(price.getText().toString());
                        } else {
                            // The discount is read as a percentage, e.g. price "200" and discount
                            // "85" give 200 * 85.0 / 100 = 170.0, shown as "170.0".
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
            }
        });
        // Unlike the price listener, an empty or "暂无" discount leaves the current price untouched
        // here.
        huodong.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!huodong.getText().toString().isEmpty() && !huodong.getText().toString().equals("暂无")) {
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
    }

    private void getcaizhilist() {
        // When the request fails, onError leaves caizhilist untouched, so checkGONum will see null
        // and request it again.
        OkHttpUtils.post().url(StringUtile.URL + StringUtile.CAIZHINAME).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                LogCat.e("caizhilist", response);
                try {
                    // Both lists are replaced before parsing, so a non-200 code leaves them empty
                    // rather than null and a failed parse may leave them partly filled.
                    caizhilist = new ArrayList<>();
                    cazhilistid = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Names go to the display list and the matching ids to the parallel
                            // list, which the picker relies on to map a selected row back to an
                            // id.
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

    private void getFenlei() {
        // Same pattern as the material list, but reading category_name and category_id into
        // fenleilist and fenleiid.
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
                            // The name and the id are added in the same iteration to keep both
                            // lists aligned by index.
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

    private void getPinpai() {
        // Same pattern again for brands, reading name and id into pinpailist and pinpailistid.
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
     * Shows a single-column picker for categories (types 0), materials (1) or brands (any other
     * value), titled with titlename, and stores the chosen name and id.
     */
    private void checkGONum(String titlename, final int types) {
        List<String> data = types == 0 ? fenleilist : types == 1 ? caizhilist : pinpailist;
        // A null list means its request has not completed or failed, so it is requested again and
        // no picker is shown; the user has to tap again once it arrives.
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
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(XiugaiShangpinActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row; the same index reads the id list and the name
                // list, e.g. row 2 sets flid to fenleiid.get(2) and shows fenleilist.get(2).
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

        // The list passed to the picker must be the same one chosen above, so row indices match
        // what the selection callback reads.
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
     * Loads the product's stored details and fills the form; the token is the MD5 of shop id,
     * goods_id and StringUtile.TOKEN concatenated in that order.
     */
    private void getJson(){
        OkHttpUtils.post().url(StringUtile.URL+"index/goods/getgGodsOriDetail")
                .addParams("tshop_id",SharedPreferencesUtil.getshare(XiugaiShangpinActivity.this,StringUtile.SHOP_ID))
                .addParams("goods_id",goods_id)
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(XiugaiShangpinActivity.this,StringUtile.SHOP_ID)+goods_id+StringUtile.TOKEN)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogCat.e("messages",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a code of 200 updates the form; any other code leaves the fields as
                    // they are, with no message to the user.
                    if (jsonObject.getInt("code")==200){
                        JSONObject object = jsonObject.getJSONObject("data");
                        price.setText(object.getString("goods_oriprice"));
                        xianjiage.setText(object.getString("goods_price"));
                        huodong.setText(object.getString("goods_activity"));
                        // Each displayed name is paired with its id field, so submitting without
                        // opening a picker resends the ids loaded here.
                        fenlei.setText(object.getString("category_name"));
                        flid=object.getString("category_id");
                        caizhi.setText(object.getString("material_name"));
                        czid=object.getString("material_id");
                        pinpai.setText(object.getString("brand_name"));
                        ppid=object.getString("brand_id");
                        content.setText(object.getString("goods_intro"));
                        name.setText(object.getString("goods_name"));
                        content.setText(object.getString("goods_intro"));
                        usecoupon=object.getString("goods_usecoupon");
                       // goods_usecoupon arrives as a string and is parsed to the int flag used by
                       // the toggle and by the update request.
                       usequan=Integer.valueOf(usecoupon);
                        // Only the values 0 and 1 change the icon; any other value leaves the one
                        // set in initData.
                        if (usequan==0){
                            youhuiquan.setImageResource(R.mipmap.guan);
                        }else if (usequan==1){
                            youhuiquan.setImageResource(R.mipmap.kai);

                        }
                        // The img array holds plain strings, copied into a new list for the grid
                        // adapter on every successful load.
                        JSONArray jsonArray=object.getJSONArray("img");
                        imglist=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            imglist.add(jsonArray.getString(i));
                        }
                        imgAdapter=new ImgAdapter(imglist,XiugaiShangpinActivity.this);
                        gridview.setAdapter(imgAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts the current form to the update endpoint; goods_price comes from the derived xianjiage
     * text, not from a field the user types into.
     */
    private void xiugai(){

        OkHttpUtils.post().url(StringUtile.URL + "index/goods/updateGoods")
                .addParams("tshop_id", SharedPreferencesUtil.getshare(XiugaiShangpinActivity.this, StringUtile.SHOP_ID))
                .addParams("goods_id", goods_id)
                .addParams("goods_price", xianjiage.getText().toString())
                .addParams("goods_activity", huodong.getText().toString())
                .addParams("goods_category", flid)
                .addParams("goods_material", czid)
                .addParams("goods_intro", content.getText().toString())
                .addParams("goods_brand", ppid)
                .addParams("goods_oriprice", price.getText().toString())
                .addParams("usecoupon", usequan+"")
                .addParams("token", MD5Util.encrypt(SharedPreferencesUtil.getshare(XiugaiShangpinActivity.this, StringUtile.SHOP_ID) + goods_id+ xianjiage.getText().toString()+huodong.getText().toString()+flid+czid+content.getText().toString()+ppid+price.getText().toString()+usequan + StringUtile.TOKEN)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success closes the screen after showing the server message; any other code
                    // shows the message and keeps the form open for another try.
                    if (jsonObject.getInt("code") == 200) {
                        Toast.makeText(XiugaiShangpinActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(XiugaiShangpinActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * One handler serves all six clickable views, dispatching on the clicked view's id.
     */
    @OnClick({R.id.fenlei, R.id.caizhi, R.id.pinpai, R.id.youhuiquan, R.id.fabu,R.id.ivbackleft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fabu:
                // With an empty original price nothing is recalculated and no request is sent.
                if (!price.getText().toString().isEmpty()){
                if (huodong.getText().toString().isEmpty()){
                    xianjiage.setText(price.getText().toString());

                }else {
                    // A "暂无" discount skips recalculation, so the current price keeps whatever it
                    // last showed; otherwise e.g. "150" and "90" give 150 * 90.0 / 100 = 135.0.
                    if (!huodong.getText().toString().equals("暂无")){
                        Double doublejiage=Double.valueOf(huodong.getText().toString());
                        int jia=Integer.valueOf(price.getText().toString());
                        xianjiage.setText(jia*doublejiage/100+"");
                    }

                }
                // The update is sent after the recalculation so goods_price and the token use the
                // fresh current price.
                xiugai();
                }
                break;
            case R.id.fenlei:
                // The keyboard is hidden first so it does not cover the picker that opens next.
                hintKeyBoard();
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
                // Flips the flag between 0 and 1 and swaps the icon to match; any other value is
                // left as is.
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
     * Hides the soft keyboard of whichever view has focus; with no focused view or no window token
     * it does nothing.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
