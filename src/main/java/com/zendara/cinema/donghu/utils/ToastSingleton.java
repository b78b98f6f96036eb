/*
 * Keeps one lazily built Toast with a custom layout on the application context, and every message
 * reuses that same Toast and TextView.
 */
package com.zendara.cinema.donghu.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.application.App;

public class ToastSingleton {
    /**
     * Double-checked locking: the second null check inside the lock stops two threads from
     * building two instances, and volatile makes the finished instance visible to other threads.
     */
    private static volatile ToastSingleton singleton;
    private Toast mToast;
    private TextView mMsg;
    private ToastSingleton(){
        LayoutInflater inflater = LayoutInflater.from(App.getAppContext());
        View toast = inflater.inflate(R.layout.toast_view, null);
        mMsg = (TextView) toast.findViewById(R.id.toast_message);
        // Caps the text width at 80% of the screen, for example 864 px on a 1080 px wide screen.
        mMsg.setMaxWidth((int) (ViewUtils.getScreenWidth(App.getAppContext()) * 0.8));
        mToast = new Toast(App.getAppContext());
        // Places the toast at the bottom, 65 dp up.
        mToast.setGravity(Gravity.BOTTOM,0, ViewUtils.dip2px(App.getAppContext(),65));
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(toast);
    }

    public static ToastSingleton getSingleton(){
        if(singleton == null) {
            synchronized (ToastSingleton.class) {
                if(singleton == null) {
                    singleton = new ToastSingleton();
                }
            }
        }
        return singleton;
    }

    /**
     * Replaces the text on the shared view and then shows it for the short duration.
     */
    public void showToast(String msg){
        mMsg.setText(msg);
        mToast.show();
    }
}
