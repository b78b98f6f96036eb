/*
 * Checks the launch ad screen: it counts down and opens MainActivity by itself, or opens it at
 * once when skip is tapped, and finishes either way.
 */
package com.zendara.cinema.donghu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.InitActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.application.CrashHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InitActivityTest extends AppTestBase {

    @Test
    public void adCountsDownToMainOrIsSkipped() {
        // a crash stored by CrashHandler is text, not the count this screen looks for
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        InitActivity ad = launch(InitActivity.class);
        TextView skip = ad.findViewById(R.id.tv_init_ignore);
        // After 1.1 s the label reads 00:01 and nothing has started; after another 2 s, past the
        // end of the count, MainActivity has been started.
        idle(1100);
        assertEquals("00:01", skip.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(2000);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());

        // A fresh launch tests the skip path, so the intent already taken from the first launch
        // cannot satisfy this check.
        InitActivity skipped = launch(InitActivity.class);
        skipped.findViewById(R.id.tv_init_ignore).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }
}
