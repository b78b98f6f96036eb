package com.zendara.cinema.donghu.utils.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The type No call back.
 * 这是一个空的回调类
 *
 */
public class NoCallBack implements Callback {
    /**
     * Used when no callback is given. Both failure and response are ignored.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        //空实现
    }

    @Override
    public void onResponse(Call call, Response response) {
        //空实现
    }
}
