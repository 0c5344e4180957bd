/*
 * Builds a posting screen with an editable text field, a grid of picked image paths and four
 * clickable views routed to onViewClicked. onCreate inflates the layout and binds the views, then
 * initData creates the list datas that feeds the grid adapter. Each later change to that list is
 * followed by notifyDataSetChanged so the grid redraws. Tapping a grid cell opens a sheet with
 * camera and album choices. Results that come back through onActivityResult append one path
 * through photoPath.
 */
package com.dallabex.duoshisi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.GridViewAddImgesAdpter;
import com.dallabex.duoshisi.utile.MyGridView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class NewFabudongtaiActivity extends AppCompatActivity {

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
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.shipinxunaze)
    ImageView shipinxunaze;
    @BindView(R.id.qingchu)
    ImageView qingchu;
    @BindView(R.id.fabu)
    Button fabu;
    private String token;
    private int num;
    /**
     * 视频路径
     */
    private String shipinpath = "";
    private String uris = "";
    private String imgpath = "";
    /**
     * Request codes for activity results; onActivityResult acts only on RECORD_SYSTEM_PAIZHAO and
     * CHOOSE_XIANGCE, so results for the other two codes are ignored.
     */
    private static final int RECORD_SYSTEM_VIDEO = 1;//启动系统视频
    private static final int RECORD_SYSTEM_PAIZHAO = 2;//启动系统拍照
    private static final int CHOOSE_XIANGCE = 3;//选择相册
    private static final int CHOOSE_FILE = 10;//选择文件
    PromptDialog promptDialog;
    /**
     * Handed to the adapter in initData; each add or remove in this class is followed by
     * notifyDataSetChanged.
     */
    private List<String> datas;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabudongtai);
        // Must come before initData, which calls methods on gridview.
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        promptDialog = new PromptDialog(this);
        datas = new ArrayList<>();
        // The delete callback removes the entry at the tapped position, e.g. position 1 in [a, b,
        // c] leaves [a, c], then refreshes the grid.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, NewFabudongtaiActivity.this, new GridViewAddImgesAdpter.Callback() {
            @Override
            public void click(View v, int position) {
                datas.remove(position);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        });
        gridview.setAdapter(gridViewAddImgesAdpter);
        // A tap on any cell, whatever its position, opens the same camera/album sheet.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                opendialog();
            }
        });
    }

    /**
     * 获取图片路径
     *
     * @param path
     */
    public void photoPath(String path) {
        // Appends at the end, so the grid shows images in the order they were picked.
        datas.add(path);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    public void opendialog() {
        final PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        // Each call creates a new dialog that replaces the one made in initData.
        promptDialog = new PromptDialog(this);
        // The sheet gets an empty title, the blue cancel button and two options: the camera option
        // passes 1 to initzahopian and the album option passes 2.
        promptDialog.showAlertSheet("", true, cancle, new PromptButton("拍照", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                initzahopian(1);
            }
        }), new PromptButton("相册", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                initzahopian(2);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are dropped before the request code is
        // examined.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case RECORD_SYSTEM_PAIZHAO://系统拍摄回调
                    // The camera result carries one path under the extra key "result".
                    String path = data.getStringExtra("result");// 得到新Activity 关闭后返回的数据
                    photoPath(path);
                    break;
                case CHOOSE_XIANGCE://选择相册回调
                    // The album result carries a list under the same key; only the entry at index
                    // 0 is added to the grid.
                    ArrayList<String> paths = data.getStringArrayListExtra("result");// 得到新Activity 关闭后返回的数据
                    String paths1 = paths.get(0);
                    photoPath(paths1);
                    break;

            }
        }
    }

    //1为拍照
    private void initzahopian(int biao) {
    }

    @OnClick({R.id.ivbackleft, R.id.shipinxunaze, R.id.qingchu, R.id.fabu})
    public void onViewClicked(View view) {
        // One handler serves all four bound views; the switch picks the branch by view id.
        switch (view.getId()) {
            case R.id.ivbackleft:
                break;
            case R.id.shipinxunaze:
                break;
            case R.id.qingchu:
                break;
            case R.id.fabu:
                break;
        }
    }
}
