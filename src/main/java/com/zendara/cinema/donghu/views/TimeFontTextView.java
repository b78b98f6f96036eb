/*
 * Turns on the tnum OpenType feature, which asks the font for tabular figures so every digit takes
 * the same width.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示时间的TextView：数字等宽，各行的时间上下对齐
 */
public class TimeFontTextView extends TextView {

    public TimeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontFeatureSettings("tnum");
    }
}
