/*
 * Shared dialog set up through chained setters and built in onCreate. onCreate reads the fields
 * once, on first show, so the message, button texts, listeners, custom content and cancelability
 * must be set before then. The window is centered on a transparent background at 80% of the screen
 * width. Each button calls its listener and then dismisses the dialog, through
 * DialogCancelListener and DialogConfirmListener.
 */
package com.zendara.cinema.donghu.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.ViewUtils;

/**
 * 公用dialog
 */

public class ZendaRaDialog extends Dialog {

    private String message;
    private String cancelText;
    private String confirmText;
    /**
     * Package-private so DialogCancelListener can read it on click; null means the button only
     * dismisses.
     */
    DialogClickListener cancelListener;
    /**
     * Read by DialogConfirmListener on click; null means the button only dismisses.
     */
    DialogClickListener confirmListener;
    private View contentView;
    /**
     * Controls both outside touches and the back key; defaults to true.
     */
    private boolean cancelable = true;
    /**
     * -1001 means no custom color, leaving the layout's own text color; any other int is applied
     * as the color.
     */
    private int cancelTextColor = -1001;
    private int confirmTextColor = -1001;

    public ZendaRaDialog(Context context) {
        super(context, R.style.ZendaRaDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // The transparent background lets the layout's own background show instead of the default
        // dialog window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);

        this.setContentView(R.layout.dialog_zendara);

        // Width is 80% of the screen, truncated to int; on a screen 1080 px wide that is 864 px.
        // Height wraps the content.
        window.setLayout((int) (ViewUtils.getScreenWidth(this.getContext()) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView contentTextView = (TextView) this.findViewById(R.id.tv_dialog_content);
        TextView cancelTextView = (TextView) this.findViewById(R.id.tv_dialog_cancel);
        TextView confirmTextView = (TextView) this.findViewById(R.id.tv_dialog_confirm);
        FrameLayout contentFrame = (FrameLayout) this.findViewById(R.id.fl_dialog_content);
        View divider = this.findViewById(R.id.v_dialog_line);

        // Applied only here, so changing the flag after the first show has no effect.
        this.setCanceledOnTouchOutside(this.cancelable);
        this.setCancelable(this.cancelable);

        cancelTextView.setOnClickListener(new DialogCancelListener(this));
        confirmTextView.setOnClickListener(new DialogConfirmListener(this));

        if (this.message != null) {
            contentTextView.setText(this.message);
        }

        // If exactly one button text is set, only that button is shown, with the single-button
        // background and no divider. If both are set, both show their texts. If neither is set,
        // both buttons keep the layout's texts and the divider stays.
        if (this.cancelText != null && this.confirmText == null) {
            cancelTextView.setText(this.cancelText);
            divider.setVisibility(View.GONE);
            confirmTextView.setVisibility(View.GONE);
            cancelTextView.setBackgroundResource(R.drawable.selector_onlyone_button);
        }
        if (this.cancelText == null && this.confirmText != null) {
            confirmTextView.setText(this.confirmText);
            divider.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
            confirmTextView.setBackgroundResource(R.drawable.selector_onlyone_button);
        }
        if (this.cancelText != null && this.confirmText != null) {
            cancelTextView.setText(this.cancelText);
            confirmTextView.setText(this.confirmText);
        }

        if (this.cancelTextColor != -1001) {
            cancelTextView.setTextColor(this.cancelTextColor);
        }

        if (this.confirmTextColor != -1001) {
            confirmTextView.setTextColor(this.confirmTextColor);
        }

        // The custom view replaces everything in the content frame. It must not already have a
        // parent, or addView throws IllegalStateException.
        if (this.contentView != null) {
            contentFrame.removeAllViews();
            contentFrame.addView(this.contentView);
        }
    }

    /**
     * dialog按钮点击监听器
     */
    public interface DialogClickListener {
        void onClick(View v);
    }

    /**
     * 设置dialog提示信息，为空时不设置文本
     *
     * @param message String
     * @return ZendaRaDialog
     */
    public ZendaRaDialog setMessage(String message) {
        this.message = message;
        // Returns this so calls can be chained, e.g. new
        // ZendaRaDialog(ctx).setMessage(m).setConfirmText(t).show().
        return this;
    }

    /**
     * 设置取消按钮的文字，未设置确定按钮文字时只显示取消按钮，
     * cancelText按钮显示宽度会占满整行
     *
     * @param cancelText String
     * @return ZendaRaDialog
     */
    public ZendaRaDialog setCancelText(String cancelText) {
        // A null value counts as not set when onCreate picks the button layout.
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 设置确定按钮的文字，未设置取消按钮文字时只显示确定按钮，
     * confirmText按钮显示宽度会占满整行
     *
     * @param confirmText String
     * @return ZendaRaDialog
     */
    public ZendaRaDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * 设置取消按钮的监听器，点击时先回调监听器，再关闭dialog
     *
     * @param cancelListener DialogClickListener
     * @return ZendaRaDialog
     */
    public ZendaRaDialog setCancelListener(DialogClickListener cancelListener) {
        // Passing null removes the listener; the button then only dismisses.
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * 设置确定按钮的监听器，点击时先回调监听器，再关闭dialog
     *
     * @param confirmListener DialogClickListener
     * @return ZendaRaDialog
     */
    public ZendaRaDialog setConfirmListener(DialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * 设置自定义内容View，替换内容区域原有的内容
     *
     * @param contentView View
     * @return ZendaRaDialog
     */
    public ZendaRaDialog setCustomView(View contentView) {
        // Read only in onCreate; a view set after the first show is never added.
        this.contentView = contentView;
        return this;
    }

    /**
     * 设置是否可以手动取消dialog，也就是点击外部或者返回键是否消失
     *
     * @param cancelable boolean
     * @return ZendaRaDialog
     */
    public ZendaRaDialog setCancelableFlag(boolean cancelable) {
        // Takes effect only if called before the first show, because onCreate applies it once.
        this.cancelable = cancelable;
        return this;
    }
}
