/*
 * Lets the user change their nickname. The current name is shown as the hint, and the keyboard
 * opens shortly after the screen is built. Tapping the "完成" menu item checks the trimmed input,
 * closes the keyboard and posts the new name. NicknameCallback handles the result. The request is
 * tagged with the activity and cancelled on destroy.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改昵称
 */
public class ChangeNameActivity extends BaseActivity {
    EditText nameInput;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_change_name);
        setTopBarTitle("昵称");
        showMenuText("完成");
        nameInput = (EditText) findViewById(R.id.et_changeName);
        // The current nickname is a hint, not text, so an untouched field counts as empty.
        nameInput.setHint(AuthUtils.getNickname());
        showKeyboard();
    }

    @Override
    public void OnBaseMenuClick(View view) {
        super.OnBaseMenuClick(view);
        // Input made only of whitespace trims to empty. A toast is shown, the field is cleared and
        // nothing is sent.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            ToastSingleton.getSingleton().showToast("您输入的用户名不正确，请重新输入");
            nameInput.setText("");
            return;
        }
        hideKeyboard();
        Map<String, String> params = new HashMap<>();
        // The trimmed value is sent, so spaces at the edges never reach the server.
        params.put("new_name", nameInput.getText().toString().trim());
        PostRequest request = HttpUtils.post("http://cinema-api.example/api/change-nickname")
                .loading(this)
                .params(params)
                .tag(this);
        request.execute(new NicknameCallback(this));
    }

    private void showKeyboard() {
        // Opening the keyboard is delayed 20 ms on this thread's looper instead of running at once
        // during initContent.
        new Handler().postDelayed(new ShowKeyboardTask(this), 20);

    }

    private void hideKeyboard() {
        ViewUtils.closeKeyboard(nameInput, this);
    }


    @Override
    public void goBack() {
        // The keyboard is closed before leaving, so it does not stay open over the previous
        // screen.
        hideKeyboard();
        super.goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
    }

}
