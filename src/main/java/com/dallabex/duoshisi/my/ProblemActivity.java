/*
 * Shows the help questions and answers in a vertical list. onCreate wires an empty list into
 * ProblemAdapter and then posts once, with no parameters, to the problem endpoint. The callback
 * rebuilds the same list object from the data array and tells the adapter to redraw. There is no
 * paging or refresh, so the content is what the single response returned.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallabex.duoshisi.R;
import com.dallabex.duoshisi.adapter.ProblemAdapter;
import com.dallabex.duoshisi.bean.ProblemBean;
import com.dallabex.duoshisi.utile.LogCat;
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
 * Common questions: a list of questions with their answers, loaded once from the server.
 */
public class ProblemActivity extends AppCompatActivity {

    @BindView(R.id.ivbackleft)
    ImageView ivbackleft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Filled in place by the callback and followed by notifyDataSetChanged, which is how new rows
     * reach the adapter built on it.
     */
    private List<ProblemBean> list;
    private ProblemAdapter problemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        ButterKnife.bind(this);
        title.setText("常见问题");
        list = new ArrayList<>();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over the empty list before the request, so the screen shows
        // nothing until the callback fills it.
        problemAdapter = new ProblemAdapter(this, R.layout.problem_item, list);
        recycle.setAdapter(problemAdapter);
        getJson();
    }

    @OnClick(R.id.ivbackleft)
    public void onViewClicked() {
        finish();
    }

    private void getJson() {
        OkHttpUtils.post()
                .url(StringUtile.URL + "index/index/getProblem")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogCat.e("problem", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Clearing first keeps a repeated load from doubling the rows; an
                                // empty data array leaves an empty list with no placeholder.
                                list.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // A row missing question or answer throws, which skips the
                                    // remaining rows and the notify call.
                                    list.add(new ProblemBean(object.getString("question"), object.getString("answer")));
                                }
                                problemAdapter.notifyDataSetChanged();
                            } else {
                                // Non-200 responses leave the list empty and show the server
                                // message; network errors are only logged.
                                Toast.makeText(ProblemActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
