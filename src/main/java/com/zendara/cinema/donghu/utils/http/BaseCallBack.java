/*
 * OkHttp callback that drives a ResponseCallBack. It parses successful bodies into the type the
 * ResponseCallBack holds, closes the shared loading dialog when built with a context, and handles
 * errors centrally. Every success and error is posted to the HttpUtils handler. Errors first pass
 * through errorInfo, which shows a toast, forces re-login on 401 or stays silent, and only then
 * reach the ResponseCallBack's error method.
 */
package com.zendara.cinema.donghu.utils.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zendara.cinema.donghu.activity.AuthActivity;
import com.zendara.cinema.donghu.application.App;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCallBack implements Callback {

    /**
     * context is used only as a flag: when it is non-null, the shared loading dialog is closed on
     * success and on every error.
     */
    ResponseCallBack callBack;
    Context context;
    private Request request;
    private AuthErrorCallBack mCallBack;

    /**
     * 针对请求错误回调的接口
     */
    public interface AuthErrorCallBack {
        void callBack();
    }

    public BaseCallBack(ResponseCallBack callBack, Request request, Context context) {
        this.callBack = callBack;
        this.request = request;
        this.context = context;
    }

    public void setAuthErrorCallBack(AuthErrorCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Code 0 with the exception text, which errorInfo checks for cancellation, a closed socket
        // and a timeout.
        errorCallBack(0, e.toString(), request.url().url().toString(), callBack);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // A response body can be read only once, so it is read here and captured by the posted
            // runnables.
            final String body = response.body().string();
            try {
                if (callBack.mType == String.class) {
                    HttpUtils.getSingleton().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null) {
                                ViewUtils.dismissLoading();
                            }
                            callBack.success(body);
                        }
                    });
                } else {
                    // Parsing runs on the calling thread, and only delivery is posted. A null
                    // result, as from an empty body, carries no result and goes to error as -1.
                    final Object bean = new Gson().fromJson(body, callBack.mType);
                    HttpUtils.getSingleton().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (bean != null) {
                                if (context != null) {
                                    ViewUtils.dismissLoading();
                                }
                                callBack.success(bean);
                            } else {
                                errorCallBack(-1, body, request.url().url().toString(), callBack);
                            }
                        }
                    });
                }
            } catch (JsonSyntaxException e) {
                // A Gson syntax error ends as code -1 with the exception text. errorInfo finds no
                // JSON in that text and shows nothing.
                Log.e("xxx", "  (◐_◑)ヾ  Json解析异常 Url： " + request.url());
                Log.e("xxx", "  (◐_◑)ヾ  Json解析异常： " + e.toString());
                e.printStackTrace();
                errorCallBack(-1, e.toString(), request.url().url().toString(), callBack);
            } catch (Exception e) {
                // Any other exception is only logged, and neither success nor error is called.
                Log.e("xxx", "  (◐_◑)ヾ  数据处理异常： " + e.toString());
                e.printStackTrace();
            }
        } else {
            errorCallBack(response.code(), response.body().string(), request.url().url().toString(), callBack);
        }
    }

    private void errorCallBack(final int code, final String info, final String url, final ResponseCallBack back) {
        Handler handler = HttpUtils.getSingleton().getHandler();
        final Error e = new Error();
        e.code = code;
        e.info = info;
        e.url = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // errorInfo runs before the caller's error method, so the toast or re-login has
                // already begun when back.error receives the same Error.
                errorInfo(e);
                back.error(e);
            }
        });
    }

    final void errorInfo(Error e) {
        if (context != null) {
            ViewUtils.dismissLoading();
        }
        // A code 0 text such as "java.net.SocketTimeoutException: timeout" contains
        // SocketTimeoutException and stays silent. Other I/O failures show the generic network
        // toast.
        if (e.code == 0) {
            //请求被取消、连接关闭或超时的情况不做提示
            if (e.info.contains("Canceled") || e.info.contains("Socket closed") || e.info.contains("SocketTimeoutException")) {
                return;
            }
            ToastSingleton.getSingleton().showToast("网络连接异常");
        } else if (e.code == 401) { //认证异常，请重新登陆
            // Every request handles 401 the same way. AuthActivity is started from the application
            // context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an Activity.
            AuthUtils.logout();
            AuthUtils.sendBroadcast(false);
            ToastSingleton.getSingleton().showToast("登录超时，请重新登录");
            Intent intent = new Intent(App.getAppContext(), AuthActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(intent);
            if (mCallBack != null) {
                mCallBack.callBack();
            }
        } else {
            try {
                // Other codes, including -1, expect a JSON body. A non-empty message field becomes
                // a toast, and a body that is not a JSON object shows nothing.
                JSONObject object = new JSONObject(e.info);
                String message = object.optString("message");
                int statusCode = object.optInt("status_code");
                if (!TextUtils.isEmpty(message)) {
                    ToastSingleton.getSingleton().showToast(message);
                }
                Log.e("xxx", "API请求错误信息：  " + message + "  \n## 错误码:   " + statusCode + "  \n## 错误信息:   " + e.info);
            } catch (JSONException e1) {
            }

        }
    }
}
