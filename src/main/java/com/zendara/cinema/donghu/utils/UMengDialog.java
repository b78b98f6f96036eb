/*
 * A loading dialog that shows a looping twelve-frame spinner animation with a caption taken from
 * the tag argument.
 */
package com.zendara.cinema.donghu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;

public class UMengDialog extends Dialog {

    /**
     * themeResId goes to Dialog. init runs inside the constructor, so the content view and the
     * animation are ready before the dialog is shown.
     */
    public UMengDialog(Context context, int themeResId, String tag) {
        super(context, themeResId);
        init(tag);
    }

    private void init(String tag) {
        Window window = getWindow();
        window.setContentView(R.layout.loading_view);
        // Only touches outside the dialog are stopped from dismissing it; this call does not
        // change the dialog's handling of the back key.
        setCanceledOnTouchOutside(false);
        ImageView img_loading = (ImageView) window.findViewById(R.id.img_loading);
        // Twelve frames at 80 ms each make one spin last 960 ms, and setOneShot(false) repeats it
        // without end.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_0), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_1), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_2), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_3), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_4), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_5), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_6), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_7), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_8), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_9), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_10), 80);
        animationDrawable.addFrame(getContext().getResources().getDrawable(R.mipmap.spinner_11), 80);
        animationDrawable.setOneShot(false);
        // The animation is set as the ImageView's background, not its image source.
        img_loading.setBackgroundDrawable(animationDrawable);
        TextView tv = (TextView) window.findViewById(R.id.tv_loading);
        // The tag argument is used only as the caption text under the spinner.
        tv.setText(tag);
        animationDrawable.start();
    }
}
