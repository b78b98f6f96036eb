/*
 * Lets the user type feedback, attach pictures picked on another screen, and post both to the
 * suggestions endpoint. The chosen paths live in the static SelectImgAdapter.selectedPaths list.
 * This screen reads that list when built and on every resume, showing the picture grid or the add
 * button. It clears the list on destroy, together with SelectImgActivity.checkedStates. The
 * top-bar menu text submits the trimmed text.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.ImageGridAdapter;
import com.zendara.cinema.donghu.selectImg.SelectImgAdapter;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;
import com.zendara.cinema.donghu.views.MyGridView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    private EditText contentEditText;
    private MyGridView pictureGrid;
    private ImageGridAdapter imageAdapter;
    private ImageView addImageView;
    /**
     * Holds the "OpenFrom" extra. Any non-null value, such as the one MainActivity sends, selects
     * the close icon and the slide-down exit.
     */
    private String openFrom;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_feedback);
        setTopBarTitle("意见反馈");
        openFrom = getIntent().getStringExtra("OpenFrom");
        if (openFrom != null) {
            setBackIcon(R.mipmap.close);
        }
        showMenuText("完成");
        initViews();
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        pictureGrid = (MyGridView) findViewById(R.id.gv_img);
        addImageView = (ImageView) findViewById(R.id.iv_addimg);
        contentEditText = (EditText) findViewById(R.id.et_publish);
        // The add button is a square one third of the screen wide minus ViewUtils.dip2px(this,
        // 10.0f). With a 1080-pixel screen and a 30-pixel margin, each side is 360 - 30 = 330.
        addImageView.getLayoutParams().width = ViewUtils.getScreenWidth(this) / 3 - ViewUtils.dip2px(this, 10.0f);
        addImageView.getLayoutParams().height = ViewUtils.getScreenWidth(this) / 3 - ViewUtils.dip2px(this, 10.0f);
        if (SelectImgAdapter.selectedPaths.size() > 0) {
            addImageView.setVisibility(View.GONE);
            pictureGrid.setVisibility(View.VISIBLE);
            imageAdapter = new ImageGridAdapter(this);
            pictureGrid.setAdapter(imageAdapter);
        } else {
            addImageView.setVisibility(View.VISIBLE);
            pictureGrid.setVisibility(View.GONE);
        }
        pictureGrid.setOnItemClickListener(new FeedbackItemClickListener(this));
        addImageView.setOnClickListener(new FeedbackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新图片适配器
        if (SelectImgAdapter.selectedPaths.size() > 0) {
            addImageView.setVisibility(View.GONE);
            pictureGrid.setVisibility(View.VISIBLE);
            imageAdapter = new ImageGridAdapter(this);
            pictureGrid.setAdapter(imageAdapter);
        } else {
            addImageView.setVisibility(View.VISIBLE);
            pictureGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnBaseMenuClick(View v) {
        super.OnBaseMenuClick(v);
        // Surrounding whitespace is dropped first, so input of only spaces counts as empty and
        // gives the toast instead of a request.
        String content = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastSingleton.getSingleton().showToast("请输入您的意见");
        } else {
            submitFeedback(content);
        }
    }

    /**
     * 提交反馈内容
     */
    private void submitFeedback(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        Map<String,File> pictures = new HashMap<>();
        // Files are keyed picture1, picture2 and so on in list order, so three paths give picture1
        // to picture3. An empty list sends only the content field.
        for (int i=0; i<SelectImgAdapter.selectedPaths.size(); i++){
            pictures.put("picture"+(i+1),new File(SelectImgAdapter.selectedPaths.get(i)));
        }
        // Tagging the request with the activity lets onDestroy cancel it through
        // HttpUtils.cancelRequest(this).
        PostRequest request = HttpUtils.post("http://api.cinema.example/api/suggestions").tag(this);
        request.params(params).files(pictures).loading(this).execute(new FeedbackSubmitCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pairs exit_bottom with the enter_bottom animation that MainActivity uses when it opens
        // this screen with OpenFrom.
        if (openFrom != null) {
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        if (openFrom != null) {
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
        // Clearing the static selections here makes the next feedback screen start with no
        // pictures.
        SelectImgAdapter.selectedPaths.clear();
        SelectImgActivity.checkedStates.clear();
    }
}
