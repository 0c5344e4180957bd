/*
 * Shows a list of image URLs in a swipeable pager with a position counter, and saves the current
 * image to local storage. onCreate reads the URL list from the intent and builds the pager and the
 * PromptDialog. Scrolling updates the counter and shangpinfisturl, the URL that the save action
 * downloads. Tapping save shows a loading prompt and runs getImg on a new thread, which writes the
 * response to text.jpg under StringUtile.PATH through readAsFile and reports success through
 * handler or failure through runOnUiThread.
 */
package com.dallabex.duoshisi.dianpu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.MyViewPagerAdapter;
import com.dallabex.duoshisi.utile.StringUtile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class LookphotoActivity extends AppCompatActivity
{

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.points)
    LinearLayout points;
    @BindView(R.id.baocun)
    TextView baocun;
    @BindView(R.id.fanhui)
    ImageView fanhui;
    private List<String> imglist;
    private String shangpinfisturl;
    private File file;
    private PromptDialog promptDialog;
    /**
     * Created with the activity on the main thread, so its messages run there. Only what == 0,
     * sent after a completed save, is handled.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 0)
            {
                promptDialog.showSuccess("保存成功");
            }

        }
    };
    private MyViewPagerAdapter myViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookphoto);
        ButterKnife.bind(this);
        // The "listdetail" extra is expected to be a serialized List of URL strings; the pager,
        // counter and save all read it.
        imglist = (List<String>) getIntent().getSerializableExtra("listdetail");

        initData();
        // Created after initData; it is first used by a save tap, so this order is enough.
        promptDialog = new PromptDialog(this);

    }

    private void initData()
    {
        /**
         * Viewpager
         */
        myViewPagerAdapter = new MyViewPagerAdapter(this, imglist);
        viewpager.setAdapter(myViewPagerAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        params.leftMargin = 10;

        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                if (position + 1 == imglist.size())
                {

                }

                // The counter is one-based: position 0 of a three-image list shows "1/3".
                text.setText((position + 1) + "/" + imglist.size());
                // Tracks the URL that a save tap will download.
                shangpinfisturl = imglist.get(position);
            }

            @Override
            public void onPageSelected(int position)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

    }

    private void getImg()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    URL url = new URL(shangpinfisturl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // The connect timeout is 6 * 1000 ms, that is 6 seconds; no read timeout is
                    // set.
                    conn.setConnectTimeout(6 * 1000);
                    // Any response code other than 200 is turned into an exception so the same
                    // catch below reports the failure.
                    if (conn.getResponseCode() == 200)
                    {
                        InputStream inSream = conn.getInputStream();
                        File files = new File(StringUtile.PATH);
                        if (!files.exists())
                        {
                            files.mkdirs();
                        }
                        // The file name is fixed, so each save replaces the previous text.jpg in
                        // that directory.
                        readAsFile(inSream, "text.jpg");
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                    else
                    {
                        throw new RuntimeException("请求url失败");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // the dialog may only be touched on the main thread
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            promptDialog.showError("保存失败");
                        }
                    });
                }
            }
        }.start();

    }

    public void readAsFile(InputStream inSream, String FileName) throws Exception
    {

        // Stores the target in the file field. A FileOutputStream opened without append mode
        // truncates an existing file.
        file = new File(StringUtile.PATH, FileName);
        FileOutputStream outStream = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len = -1;
        // Copies in 1024-byte chunks, writing only the len bytes each read returned, until read
        // signals end of stream with -1.
        while ((len = inSream.read(buffer)) != -1)
        {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inSream.close();
    }

    @OnClick({R.id.baocun, R.id.fanhui})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.baocun:
                // getImg later shows a success or error prompt on this same dialog.
                promptDialog.showLoading("正在保存 . . .");
                getImg();

                break;
            case R.id.fanhui:
                finish();
                break;
        }
    }
}
