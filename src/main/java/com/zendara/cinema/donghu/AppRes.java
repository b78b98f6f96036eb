package com.zendara.cinema.donghu;

/**
 * The styleable arrays the custom views read by index (declared in res/values/attrs.xml, in the
 * order of those indexes).
 */
public final class AppRes {

    public static final class styleable {
        /** 0 fillColor, 1 offColor, 2 borderColor, 3 lineWidth */
        public static final int[] ZendaRaSwitch = R.styleable.ZendaRaSwitch;
        /** 0 circleWidth, 1 animateDuration, 2 trackColor, 3 percentTextSize, 4 restartUpdate, 5 strokeOffset */
        public static final int[] ZendaRaProgressBar = R.styleable.ZendaRaProgressBar;
    }
}
