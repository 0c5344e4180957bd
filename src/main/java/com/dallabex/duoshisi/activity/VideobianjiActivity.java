/*
 * Plays the video whose file path arrives in the "path" extra as soon as the screen is created. It
 * also toggles an edit panel and a save label: the edit icon opens the panel; cancel closes the
 * panel and hides the save label; done closes the panel and shows the save label.
 */
package com.dallabex.duoshisi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;

public class VideobianjiActivity extends AppCompatActivity {

    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.bianji)
    ImageView bianji;
    @BindView(R.id.baocun)
    TextView baocun;
    @BindView(R.id.backleft)
    ImageView backleft;
    @BindView(R.id.textquxiao)
    TextView textquxiao;
    @BindView(R.id.textwancheng)
    TextView textwancheng;
    @BindView(R.id.editext)
    EditText editext;
    @BindView(R.id.llbianji)
    LinearLayout llbianji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videobianji);
        // Binding must come before videoView is used below, and after setContentView so the views
        // exist.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // Playback begins at once with the path from the intent, with no preparation or completion
        // listener set here.
        videoView.setVideoPath(path);
        videoView.start();
    }

    /**
     * llbianji and baocun are listed here but have no action in the switch, so clicking them
     * changes nothing.
     */
    @OnClick({R.id.backleft, R.id.baocun, R.id.bianji, R.id.textquxiao, R.id.textwancheng, R.id.llbianji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backleft:
                finish();
                break;
            case R.id.baocun:
                break;
            case R.id.bianji:
                // The panel opens without changing the save label's visibility.
                llbianji.setVisibility(View.VISIBLE);
                break;
            case R.id.textquxiao:
                llbianji.setVisibility(View.GONE);
                baocun.setVisibility(View.GONE);
                break;
            // Done closes the panel like cancel does, but shows the save label instead of hiding
            // it.
            case R.id.textwancheng:
                llbianji.setVisibility(View.GONE);
                baocun.setVisibility(View.VISIBLE);
                break;
        }
    }
}
