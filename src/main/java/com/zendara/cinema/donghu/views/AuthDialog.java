/*
 * Runs a two-step SMS sign-in dialog in which one EditText first takes an 11-digit phone number
 * and later the four-digit code. A click on the next row checks the number, starts a loading
 * animation and sends a GET through HttpUtils, whose result goes to CodeSentCallback.
 * showCodeInput then switches the frame to the code layout, clears the field, limits it to four
 * characters and starts a 90-second resend countdown. Given the entered text, showCodeDigits fills
 * four boxes and, at the fourth character, posts phone and code with LoginResponseCallback. The
 * phone field, the timer and the loading animation are shared between these steps and the
 * package-level callbacks.
 */
package com.zendara.cinema.donghu.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;

import java.util.HashMap;

public class AuthDialog extends Dialog implements View.OnClickListener {

    private FrameLayout authFrame;
    private LinearLayout loginLayout, codeLayout, codeTextLayout;
    private RelativeLayout nextLayout;
    private ImageView closeIcon;
    Context context;
    EditText phoneInput;
    boolean sendEnabled = true;
    private TextView authTypeText, phoneText, codeText;

    ImageView loadingIcon;

    /**
     * Holds the number as typed, trimmed but with its spaces. removeSpaces strips them before the
     * number is checked or sent.
     */
    private String phone = "";

    /**
     * Created with the field initializers and attached in setupViews and never removed. Because
     * the same EditText later takes the code, this watcher sees both the phone and the code text.
     */
    TextWatcher phoneWatcher = new PhoneNumberWatcher(this);

    TextView nextText;

    private TextView codeOneText, codeTwoText, codeThreeText, codeFourText;

    /**
     * Null until showCodeInput creates it. Each call makes a new 90-second timer, and onStop
     * cancels whichever one was made last.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * Set by startLoadingAnimation. It is null before the first start, which is why
     * stopLoadingAnimation checks for null.
     */
    private AnimationDrawable loadingAnimation;

    public AuthDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        this.context = context;

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the inflated layout's own shapes visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_auth);
        authFrame = (FrameLayout) findViewById(R.id.fl_auth);
        loginLayout = (LinearLayout) findViewById(R.id.ll_login);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        codeTextLayout = (LinearLayout) findViewById(R.id.ll_code_text);
        nextLayout = (RelativeLayout) findViewById(R.id.rl_next);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        authTypeText = (TextView) findViewById(R.id.tv_auth_type);
        codeText = (TextView) findViewById(R.id.tv_code);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        nextText = (TextView) findViewById(R.id.tv_next);
        codeOneText = (TextView) findViewById(R.id.tv_code_one);
        codeTwoText = (TextView) findViewById(R.id.tv_code_two);
        codeThreeText = (TextView) findViewById(R.id.tv_code_three);
        codeFourText = (TextView) findViewById(R.id.tv_code_four);
        closeIcon = (ImageView) findViewById(R.id.iv_auth_close);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        setupViews();
    }

    private void setupViews() {
        authFrame.bringChildToFront(loginLayout);// 让登录界面显示在最上层
        //显示上面的提示性的文字
        authTypeText.setText("登录");
        nextText.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
        showKeyboardDelayed();
        setPhoneMaxLength(13);// 最多显示13位手机号, 带空格
        phoneInput.addTextChangedListener(phoneWatcher);
        nextLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        codeText.setOnClickListener(this);
        codeTextLayout.setOnClickListener(this);
    }

    // 请求发送验证码, 回调在CodeSentCallback中
    private void requestCode(String phone) {
        // The number goes into the query string exactly as given, so callers pass digits only.
        // onClick passes the 11 digits left after removeSpaces.
        String api = "https://api.example/api/identity-code/create" +
                "?phone=" + phone;
        GetRequest get = HttpUtils.get(api);
        get.tag(context);
        get.execute(new CodeSentCallback(this));

    }

    // 输入验证码的界面
    final void showCodeInput() {
        authFrame.bringChildToFront(codeLayout);
        authTypeText.setText("输入验证码");
        phoneText.setText(phone);
        // Empties the field so it starts blank for the code. The attached watcher is notified of
        // this change as well.
        phoneInput.setText("");
        updateCodeBoxes(-1);
        // Disables further clicks on the next row, so a second code request cannot start from the
        // login step.
        nextLayout.setClickable(false);

        // onTick runs about once a second until 90 s have passed, and then onFinish makes
        // resending possible.
        codeTimer = new CodeCountDownTimer(90 * 1000, 1000);//第二个参数指定的是间隔回调onTick方法的时间,这里是1s
        codeTimer.start();
        // The limit is lowered to four characters after the field has been cleared, matching the
        // four code boxes.
        setPhoneMaxLength(4);
    }


    private String removeSpaces(String phone) {
        return phone.replaceAll(" ", "");
    }

    // 向后台发送验证码
    private void login(String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        PostRequest api = HttpUtils.post("https://api.example/api/auth");
        api.tag(context);
        api.params(params).loading(context)
                .execute(new LoginResponseCallback(this));
    }

    /**
     * 验证码验证, 本地不判断, 逻辑由服务器处理
     *
     * @param s 验证码
     */
    final void showCodeDigits(String s) {
        char[] chars = s.toCharArray();// 字符串转字符数组
        if (chars.length == 0) {
            //如果s为空，不会执行下面的for循环
            updateCodeBoxes(-1);
        }
        // Boxes are filled in order. For "47", box one gets '4' and updateCodeBoxes(0) runs, then
        // box two gets '7' and updateCodeBoxes(1) clears boxes three and four. Characters past the
        // fourth are ignored.
        for (int i = 0; i < chars.length; i++) {
            if (i == 0) {
                codeOneText.setText(String.valueOf(chars[0]));
                updateCodeBoxes(i);
            } else if (i == 1) {
                codeTwoText.setText(String.valueOf(chars[1]));
                updateCodeBoxes(i);
            } else if (i == 2) {
                codeThreeText.setText(String.valueOf(chars[2]));
                updateCodeBoxes(i);
            } else if (i == 3) {
                codeFourText.setText(String.valueOf(chars[3]));
                updateCodeBoxes(i);
                // The code that is sent is read back from phoneInput and trimmed, not taken from
                // s, because at this step the phone field holds the code.
                String code = phoneInput.getText().toString().trim();
                closeKeyboard();
                // Any pass that reaches index 3 closes the keyboard and posts the login, so every
                // string of four or more characters triggers a send.
                login(removeSpaces(this.phone), code);
            }
        }
    }

    // 根据已输入的位数更新验证码框的文字和背景, -1表示全部清空
    private void updateCodeBoxes(int i) {
        if (i == -1) {
            codeOneText.setText("");
            codeTwoText.setText("");
            codeThreeText.setText("");
            codeFourText.setText("");
            codeOneText.setBackgroundResource(R.drawable.text_code);
            codeTwoText.setBackgroundResource(R.drawable.text_code);
            codeThreeText.setBackgroundResource(R.drawable.text_code);
            codeFourText.setBackgroundResource(R.drawable.text_code);
        }
        // Values 0 to 3 give boxes up to and including i the text_password background, and empty
        // the later boxes and give them text_code. For example, i = 1 marks boxes one and two and
        // clears three and four. Any other value besides -1 changes nothing.
        if (i == 0) {
            codeTwoText.setText("");
            codeThreeText.setText("");
            codeFourText.setText("");
            codeOneText.setBackgroundResource(R.drawable.text_password);
            codeTwoText.setBackgroundResource(R.drawable.text_code);
            codeThreeText.setBackgroundResource(R.drawable.text_code);
            codeFourText.setBackgroundResource(R.drawable.text_code);
        } else if (i == 1) {
            codeThreeText.setText("");
            codeFourText.setText("");
            codeOneText.setBackgroundResource(R.drawable.text_password);
            codeTwoText.setBackgroundResource(R.drawable.text_password);
            codeThreeText.setBackgroundResource(R.drawable.text_code);
            codeFourText.setBackgroundResource(R.drawable.text_code);
        } else if (i == 2) {
            codeFourText.setText("");
            codeOneText.setBackgroundResource(R.drawable.text_password);
            codeTwoText.setBackgroundResource(R.drawable.text_password);
            codeThreeText.setBackgroundResource(R.drawable.text_password);
            codeFourText.setBackgroundResource(R.drawable.text_code);
        } else if (i == 3) {
            codeOneText.setBackgroundResource(R.drawable.text_password);
            codeTwoText.setBackgroundResource(R.drawable.text_password);
            codeThreeText.setBackgroundResource(R.drawable.text_password);
            codeFourText.setBackgroundResource(R.drawable.text_password);
        }
    }

    /**
     * Replaces every filter on phoneInput with a single length limit, so each call overrides the
     * last: 13 for the phone, then 4 for the code.
     */
    private void setPhoneMaxLength(int length) {
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        phoneInput.setFilters(filters);
        System.out.println();
    }

    final void showKeyboardDelayed() {
        // Handler() binds to the calling thread's Looper and runs KeyboardOpener 20 ms later.
        new Handler().postDelayed(new KeyboardOpener(this), 20L);
    }

    private void closeKeyboard() {
        ViewUtils.closeKeyboard(phoneInput, context);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view in the
        // dialog has focus.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next:
                // Stored trimmed but with spaces, and later reused by the resend click and by the
                // login.
                phone = phoneInput.getText().toString().trim();
                // Counts digits only. A 13-character entry with two spaces passes, while 10 digits
                // shows the toast and keeps the login step.
                if (removeSpaces(phone).length() != 11) {
                    ToastSingleton.getSingleton().showToast("您输入的手机号码有误");
                    break;
                }
                // Replaces the next label with the loading icon. Its animation runs until
                // stopLoadingAnimation is called, and that call does not restore the label.
                nextText.setVisibility(View.GONE);
                loadingIcon.setVisibility(View.VISIBLE);
                startLoadingAnimation();
                requestCode(removeSpaces(phone));
                break;
            case R.id.tv_code:
                // Requests a new code for the same number. tv_code is unclickable while ticking, so
                // this click takes effect only after onFinish; CodeSentCallback restarts the countdown.
                requestCode(removeSpaces(phone));
                break;
            case R.id.ll_code_text:
                // Tapping the code boxes runs the delayed keyboard opener again.
                showKeyboardDelayed();
                break;
            case R.id.iv_auth_close:
                // The keyboard is closed before the dialog is dismissed.
                closeKeyboard();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void startLoadingAnimation() {
        // The animation-list is set as the background on each call, and getBackground returns it
        // as the AnimationDrawable to start.
        loadingIcon.setBackgroundResource(R.drawable.loading_animlist2);
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        loadingAnimation.start();
    }

    final void stopLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public void cancelRequests() {
        // Cancels by the same context that requestCode and login pass as the request tag.
        HttpUtils.cancelRequest(context);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 对话框关闭后停止重发倒计时
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    // 重发验证码的倒计时
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Makes tv_code clickable again so onClick can request a new code.
         */
        @Override
        public void onFinish() {
            codeText.setText("重新验证");
            codeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeText.setClickable(false);
            // Shows whole seconds left, truncated: 45500 ms shows "45s".
            codeText.setText(millisUntilFinished / 1000L + "s后重发");
        }
    }
}
