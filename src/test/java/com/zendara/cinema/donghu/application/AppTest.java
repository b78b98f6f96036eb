/*
 * Checks under Robolectric that the application object is an App and is the one getAppContext
 * returns. It also checks that CrashHandler, called directly with an exception, stores text
 * containing that exception's message in the cache under crashInfo.
 */
package com.zendara.cinema.donghu.application;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zendara.cinema.donghu.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsAndRecordsAnUncaughtException() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getAppContext());

        // The handler is called directly instead of throwing, so the test thread keeps running and
        // can read the cache afterwards.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        String crashInfo = (String) CacheUtils.get("crashInfo", String.class);
        assertTrue(crashInfo, crashInfo.contains("boom"));
    }
}
