/*
 * Maps animation progress to a sine wave that starts at 0, overshoots 1 and settles toward it. The
 * wave's amplitude halves every 1/7 of the input.
 */
package com.zendara.cinema.donghu.views;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    private float period;

    @Override
    public float getInterpolation(float input) {
        // A period of 0 falls back to 0.3, which also keeps the division below from dividing by
        // zero.
        float usePeriod = period == 0 ? 0.3f : period;
        return (float)(Math.pow(2, -7 * input) * Math.sin((input - usePeriod / 4) * (2 * Math.PI) / usePeriod) + 1);
    }
}
