/*
 * Provides shared scaffolding for Robolectric activity tests. The test server is started once per
 * class and reset before each test, and activities launched through controller are remembered and
 * torn down afterwards. Helpers advance the main looper while waiting on OkHttp threads against a
 * real-time deadline, build multi-pointer touches, read toasts, texts and started intents, and log
 * a user in over HTTP so tests can begin signed in.
 */
package com.zendara.cinema.donghu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendara.cinema.donghu.modle.AccountInfoBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.BackendServer;

/** Starts the backend stand-in once, resets its state before each test, and drives the main looper. */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static because the launch helpers are static; it is cleared after each test.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void resetServer() {
        BackendServer.reset();
    }

    /**
     * Destroys what the test launched: LocalBroadcastManager outlives a test, and so would the receivers of
     * activities left alive.
     */
    @After
    public void destroyLaunched() {
        for (ActivityController<?> controller : launched) {
            // Only activities the test has not already destroyed are walked through pause, stop
            // and destroy, in lifecycle order.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
    }

    /** Builds, creates, starts and resumes the activity, as the system does for the intent. */
    protected static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create and resume, then makes the activity visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper (its clock too) and lets the HTTP threads answer until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time. Each round advances the looper's clock by 100 ms of
        // simulated time, then sleeps 10 ms of real time so HTTP threads can deliver. A condition
        // that is already true returns without running the looper.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A touch now, one pointer per x, y pair; the pointer of a POINTER_DOWN/UP given as action | index << 8. */
    protected static MotionEvent touch(int action, float... xy) {
        // An odd trailing value is dropped by the integer division. Pointer ids run from 0 to n−1;
        // for example, ACTION_POINTER_DOWN | 1 << 8 with two pairs reports the second pointer
        // going down.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // The remaining arguments give no meta or button state, a precision of 1, and zero for
        // device id, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Waits until the app's HTTP calls are all answered, and runs what their answers posted to the main looper. */
    protected static void waitForAnswers() throws Exception {
        // The client is reached by reflection through the private singleton accessor and field, so
        // the wait counts exactly the app's own calls.
        Method singleton = HttpUtils.class.getDeclaredMethod("getSingleton");
        singleton.setAccessible(true);
        Field client = HttpUtils.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(singleton.invoke(null))).dispatcher();
        // Running and queued calls must both reach zero; the final idle then runs the callbacks
        // their responses posted.
        waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked to start, waiting for it. */
    protected static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the one-element array carries
        // it out of the lambda for the caller.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Text of the latest toast; the app's ToastSingleton shows its text in a custom view. */
    protected static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; a toast without a custom view falls back to
        // Robolectric's recorded text.
        if (toast == null) return null;
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return ((android.widget.TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A view's text in a list row, bound as the list binds it, whether or not the row is on screen. */
    protected static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound on each call, independent of the list's own holders
        // and layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    /** The row at an adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Waits because the scroll only takes effect once the looper lays the list out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the app's latest confirm dialog. */
    protected static void confirmDialog() {
        // Expects the latest dialog to contain the confirm view; otherwise findViewById returns
        // null and the click throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** Logs the server's test user in through the backend's SMS login and saves the account as the app does. */
    protected static AccountInfoBean login() throws Exception {
        // Uses its own OkHttp client, so these calls bypass the app's client and are not counted
        // by waitForAnswers.
        OkHttpClient client = new OkHttpClient();
        String phone = BackendServer.TEST_PHONE;
        try (Response r = client.newCall(new Request.Builder()
                .url("https://api.example/api/identity-code/create?phone=" + phone).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        // The code requested above is read back from the server's record, so that first request
        // must succeed.
        FormBody form = new FormBody.Builder().add("phone", phone).add("code", BackendServer.lastSmsCode(phone)).build();
        try (Response r = client.newCall(new Request.Builder().url("https://api.example/api/auth").post(form).build()).execute()) {
            // The auth response body is parsed as the account and stored the way the app stores
            // it.
            AccountInfoBean bean = new Gson().fromJson(r.body().string(), AccountInfoBean.class);
            AuthUtils.saveAccount(bean);
            return bean;
        }
    }
}
