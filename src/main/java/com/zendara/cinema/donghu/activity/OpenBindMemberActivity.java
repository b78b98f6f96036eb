/*
 * Shows a form that either opens a new member card (password only, with the account's phone number
 * shown) or binds an existing card (card number plus password). The mode comes from the "status"
 * extra that start puts in; initContent reads it, looks up the views, then showMode sets the title
 * and shows or hides the layouts. onClick checks the inputs for the current mode and posts them,
 * and the result goes to OpenMemberCallBack or BindMemberCallBack. The forgot-password button
 * opens a dialog whose confirm action is handled by DialPhoneClickListener. Pending requests carry
 * the activity as tag and are cancelled in onDestroy.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

import java.util.HashMap;

/**
 * 开通或绑定会员卡的页面
 */

public class OpenBindMemberActivity extends BaseActivity implements View.OnClickListener {

    private EditText cardInput;
    private RelativeLayout numberLayout, cardLayout;
    private TextView numberText, nextButton, forgetButton;
    //0-开通会员卡 1-绑定会员卡
    private int status = -1;
    EditText passwordInput;


    /**
     * status is sent both as the extra and as the request code, so the caller's onActivityResult
     * receives 0 for open or 1 for bind.
     */
    public static void start(Activity pre, int status) {
        Intent intent = new Intent(pre, OpenBindMemberActivity.class);
        intent.putExtra("status", status);
        // Android returns a result only for a request code of 0 or more, so a negative status
        // would start the screen without a result coming back.
        pre.startActivityForResult(intent, status);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_open_bind);
        // Defaults to -1 when the extra is missing. showMode then matches no case, and
        // the next button does nothing.
        status = getIntent().getIntExtra("status", -1);
        initViews();
        showMode();
    }

    private void initViews() {
        //会员卡号布局
        cardLayout = (RelativeLayout) findViewById(R.id.rl_vip_card);
        //手机号布局
        numberLayout = (RelativeLayout) findViewById(R.id.rl_vip_number);
        //下一步操作按钮
        nextButton = (TextView) findViewById(R.id.tv_vip_next);
        //会员卡号码输入框
        cardInput = (EditText) findViewById(R.id.et_vip_card);
        //开通会员卡时显示手机号
        numberText = (TextView) findViewById(R.id.tv_vip_number);
        //忘记密码按钮
        forgetButton = (TextView) findViewById(R.id.tv_vip_forget);
        //密码输入框
        passwordInput = (EditText) findViewById(R.id.et_vip_password);
        //设置确定按钮的点击事件
        nextButton.setOnClickListener(this);
        //设置忘记密码按钮的点击事件
        forgetButton.setOnClickListener(this);
    }

    /**
     * Must run after initViews, because both modes use the views it looks up.
     */
    private void showMode() {
        // There is no default branch: any status other than 0 or 1 leaves the title and the
        // layout's own visibility unchanged.
        switch (status) {
            case 1:
                setTopBarTitle("绑定会员卡");
                showBindMode();
                break;
            case 0:
                setTopBarTitle("开通会员卡");
                showOpenMode();
                break;
        }
    }

    /**
     * 显示绑定模式
     */
    private void showBindMode() {
        // Bind mode shows the card-number row and the forgot-password button and hides the
        // phone-number row.
        focusInput(cardInput);
        numberLayout.setVisibility(View.GONE);
        forgetButton.setVisibility(View.VISIBLE);
        nextButton.setText("绑定");
        cardLayout.setVisibility(View.VISIBLE);
        // Numeric keypad, with the typed digits masked by the password transformation.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 显示开通模式
     */
    private void showOpenMode() {
        // Open mode needs no card number, so focus goes straight to the password field.
        focusInput(passwordInput);
        numberLayout.setVisibility(View.VISIBLE);
        forgetButton.setVisibility(View.GONE);
        // Shows the phone number held by AuthUtils; it is displayed only and isn't sent with the
        // request.
        numberText.setText(AuthUtils.getPhoneNum());
        nextButton.setText("开通");
        cardLayout.setVisibility(View.GONE);
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    /**
     * 开通会员卡
     */
    private void openMember(String password) {
        // The only parameter is the password; the account is not part of the request body.
        HashMap<String, String> params = new HashMap<>();
        params.put("password", password);
        // The keyboard is hidden before the request starts, so it doesn't stay over the screen
        // while the request runs.
        hideKeyboard(passwordInput);
        PostRequest post = HttpUtils.post("https://api.cinema.example/api/cinema-card");
        post.tag(this);//给请求设置一个标记，退出页面时取消
        post.params(params)
                .loading(this)
                .execute(new OpenMemberCallBack(this));
    }

    /**
     * 绑定会员卡
     */
    private void bindMember(String cardNumber, String password) {
        // Both values are trimmed by onClick before they arrive here.
        HashMap<String, String> params = new HashMap<>();
        params.put("card_num", cardNumber);
        params.put("password", password);
        hideKeyboard(passwordInput);
        PostRequest post = HttpUtils.post("https://api.cinema.example/api/cinema-card/bind");
        post.tag(this);//给请求设置一个标记，退出页面时取消
        post.params(params)
                .loading(this)
                .execute(new BindMemberCallBack(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vip_next:
                if (status == 0) {
                    String password = passwordInput.getText().toString().trim();
                    // Only an empty password is rejected; any other length is sent as typed.
                    if (password.length() == 0) {
                        ToastSingleton.getSingleton().showToast("请输入六位数字密码");
                        // break leaves the switch at once, so no request is made.
                        break;
                    }
                    openMember(password);
                } else if (status == 1) {
                    String cardNumber = cardInput.getText().toString().trim();
                    String password = passwordInput.getText().toString().trim();
                    // The card number is trimmed first, so input made only of spaces is treated as
                    // empty too.
                    if ("".equals(cardNumber)) {
                        ToastSingleton.getSingleton().showToast("请输入会员卡卡号");
                        break;
                    }
                    if (password.length() == 0) {
                        ToastSingleton.getSingleton().showToast("请输入六位数字密码");
                        break;
                    }
                    // Reached only when both fields are non-empty after trimming.
                    bindMember(cardNumber, password);
                }
                break;
            case R.id.tv_vip_forget:
                hideKeyboard(passwordInput);
                // Hides the keyboard first so the dialog isn't covered.
                new ZendaRaDialog(this).setMessage("是否呼叫前台找回密码？")
                        .setConfirmText("呼叫").setCancelText("取消")
                        .setConfirmListener(new DialPhoneClickListener(this)).show();
                break;
        }
    }

    void focusInput(EditText editText) {
        // Posts OpenKeyboardRunnable 20 ms later on the looper of the calling thread, instead of
        // focusing at once during setup.
        new Handler().postDelayed(new OpenKeyboardRunnable(this, editText), 20);
    }

    private void hideKeyboard(EditText editText) {
        // 隐藏键盘
        ViewUtils.closeKeyboard(editText, this);
    }

    @Override
    public void goBack() {
        // Hides the keyboard before the super call closes the screen.
        hideKeyboard(passwordInput);
        super.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the open or bind request tagged with this activity.
        HttpUtils.cancelRequest(this);
    }

}
