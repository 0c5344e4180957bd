/*
 * A screen with the activity_zhuce layout, holding phone, password and verification-code inputs.
 * onCreate only sets the layout and binds the views, and the back icon and zhuce button both route
 * to onViewClicked.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;

public class AddchildActivity extends AppCompatActivity  {
    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.retitle)
    RelativeLayout retitle;
    @BindView(R.id.imlogin)
    ImageView imlogin;
    @BindView(R.id.ediphone)
    EditText ediphone;
    @BindView(R.id.imloginpas)
    ImageView imloginpas;
    @BindView(R.id.edipassword)
    EditText edipassword;
    @BindView(R.id.imyanzheng)
    ImageView imyanzheng;
    @BindView(R.id.yanzheng)
    EditText yanzheng;
    @BindView(R.id.yanzhengma)
    TextView yanzhengma;
    @BindView(R.id.zhuce)
    Button zhuce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        // Views can only be bound after setContentView, and every bound field stays null until
        // this call.
        ButterKnife.bind(this);
    }

    /**
     * Writes to the bound title, so it can only run after ButterKnife.bind.
     */
    private void initData() {
        title.setText("");
    }



    /**
     * Takes the clicked view so that the two bound ids can be told apart in one method.
     */
    @OnClick({R.id.ivbackleft, R.id.zhuce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbackleft:
                break;
            case R.id.zhuce:
                break;
        }
    }
}
