/*
 * Tests the feedback flow and its picture picker. It fills MediaStore and external storage with
 * small PNGs, selects pictures in the grid and in the full-screen pager, and sends text plus
 * pictures to BackendServer. The static helpers here are reused by other tests in this package.
 * The selection lives in static collections on SelectImgAdapter and SelectImgActivity, so
 * clearSelection empties them after each test; otherwise a later test would start with pictures
 * already chosen.
 */
package com.zendara.cinema.donghu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.FeedbackActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.SelectImgActivity;
import com.zendara.cinema.donghu.activity.ShowSelectImgActivity;
import com.zendara.cinema.donghu.selectImg.SelectImgAdapter;
import com.zendara.cinema.donghu.selectImg.ZoomImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubserver.BackendServer;

public class FeedbackTest extends AppTestBase {

    /** Mounts external storage with n small pictures that the MediaStore lists in one folder. */
    static void pictures(int n) throws IOException {
        // Storage is marked mounted before anything is written, so code that checks the storage
        // state sees it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        for (int i = 0; i < n; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
            resolver.insert(images, values);
        }
        // Inserting a row only records a name and a folder. This loop writes a real 40×30 PNG at
        // each row's DATA path so that code decoding the picked file finds one.
        try (Cursor rows = resolver.query(images, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (rows.moveToNext()) {
                File file = new File(rows.getString(0));
                // This creates the DCIM/Camera folder on the first row. Its result is ignored, and
                // later rows share the folder.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
    }

    @After
    public void clearSelection() {  // static, as FeedbackActivity.onDestroy leaves it
        SelectImgAdapter.selectedPaths.clear();
        SelectImgActivity.checkedStates.clear();
    }

    /** The picker as FeedbackActivity starts it (several pictures), once its folder scan is shown. */
    static SelectImgActivity openPicker(Intent intent) {
        // The grid gets its adapter only after the folder scan, so once it is set the cells can be
        // built.
        SelectImgActivity picker = launch(SelectImgActivity.class, intent);
        waitUntil(() -> grid(picker).getAdapter() != null);
        return picker;
    }

    static GridView grid(SelectImgActivity picker) {
        return picker.findViewById(R.id.id_gridView);
    }

    static View cell(SelectImgActivity picker, int position, int id) {
        // Builds a fresh cell view for the position instead of reading an on-screen child, so it
        // works whether or not the grid has been laid out.
        return grid(picker).getAdapter().getView(position, null, grid(picker)).findViewById(id);
    }

    static String menu(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.topBar_menu_title)).getText().toString();
    }

    static void doubleTap(View v) {
        // Two tap pairs 150 ms apart, each 50 ms from down to up, fall inside Android's double-tap
        // timeout. The idle(400) then lets pending timed work on the main looper run.
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 150}) {
            v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        idle(400);
    }

    @Test
    public void sendsTextAndSixPicturesChosenInThePickerAndPager() throws Exception {
        login();
        pictures(7);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.mainMenu_suggest).performClick();
        // A controller is used instead of launch, so the screen can be paused and resumed later to
        // pick up the chosen pictures.
        ActivityController<FeedbackActivity> fc = controller(FeedbackActivity.class, nextStartedActivity());
        FeedbackActivity feedback = fc.get();
        // Sending with no text is refused before any picture is chosen.
        feedback.findViewById(R.id.topBar_menu).performClick();
        assertEquals("请输入您的意见", latestToast());

        feedback.findViewById(R.id.iv_addimg).performClick();
        SelectImgActivity picker = openPicker(nextStartedActivity());
        assertEquals(7, grid(picker).getAdapter().getCount());
        // Taps all seven select boxes. The seventh goes over the limit of six, so it shows the
        // toast and the count stays at six.
        for (int i = 0; i < 7; i++) {
            cell(picker, i, R.id.id_item_select).performClick();
        }
        assertEquals("超过限制的6张数...", latestToast());
        assertEquals("选择(6)", menu(picker));

        // Kept so the test can check at the end that this picture, removed in the pager, is not
        // among the sent parts.
        String first = (String) grid(picker).getAdapter().getItem(0);
        cell(picker, 0, R.id.id_item_image).performClick();
        Intent preview = nextStartedActivity();
        ShowSelectImgActivity pager = launch(ShowSelectImgActivity.class, preview);
        assertEquals("1 / 7", ((TextView) pager.findViewById(R.id.topBar_title)).getText().toString());
        android.support.v4.view.ViewPager pages = pager.findViewById(R.id.viewPager);
        // Lets the pager create its first page before its child is read.
        idle(100);
        ZoomImageView image = (ZoomImageView) pages.getChildAt(0);
        // The first double tap zooms to maxZoom and the second returns to minZoom.
        doubleTap(pages);
        assertEquals(image.maxZoom, image.getScale(), 0.01f);
        doubleTap(pages);
        assertEquals(image.minZoom, image.getScale(), 0.01f);
        pages.setCurrentItem(6);
        assertEquals("7 / 7", ((TextView) pager.findViewById(R.id.topBar_title)).getText().toString());
        pager.findViewById(R.id.ll_bto).performClick();  // a seventh is refused
        assertEquals("完成 (6)", menu(pager));
        pages.setCurrentItem(0);
        pager.findViewById(R.id.ll_bto).performClick();  // the first picture out
        assertEquals("完成 (5)", menu(pager));
        pages.setCurrentItem(6);
        pager.findViewById(R.id.ll_bto).performClick();  // the seventh in
        pager.findViewById(R.id.topBar_menu).performClick();
        // The pager returns only a result code. The picker then shows six again: the five kept
        // plus the seventh added in the pager.
        shadowOf(picker).receiveResult(preview, shadowOf(pager).getResultCode(), null);
        assertEquals("选择(6)", menu(picker));
        picker.findViewById(R.id.topBar_menu).performClick();

        // Pausing and resuming reloads the chosen pictures into the feedback screen's grid.
        fc.pause().resume();
        GridView chosen = feedback.findViewById(R.id.gv_img);
        assertEquals(View.VISIBLE, chosen.getVisibility());
        assertEquals(7, chosen.getAdapter().getCount());  // six and the hidden add cell
        ((TextView) feedback.findViewById(R.id.et_publish)).setText("希望增加夜场");
        feedback.findViewById(R.id.topBar_menu).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("谢谢您对影城的大力支持", latestToast());
        List<String> sent = BackendServer.lastFeedback();
        // Seven parts are sent: the text first, then six pictures. The first picture, taken out in
        // the pager, must not be among them.
        assertEquals(7, sent.size());
        assertEquals("希望增加夜场", sent.get(0));
        assertFalse(sent.toString().contains(":" + first + ":"));
    }

    @Test
    public void reopenedPickerKnowsWhichPicturesAreChosen() throws Exception {
        // A second launch of the picker must treat picture 0 as already chosen through the static
        // selection, so the pager's button removes it and the count drops to zero.
        pictures(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImgActivity.class);
        SelectImgActivity picker = openPicker(intent);
        cell(picker, 0, R.id.id_item_select).performClick();
        picker.findViewById(R.id.topBar_menu).performClick();
        SelectImgActivity again = openPicker(intent);
        cell(again, 0, R.id.id_item_image).performClick();
        ShowSelectImgActivity pager = launch(ShowSelectImgActivity.class, nextStartedActivity());
        pager.findViewById(R.id.ll_bto).performClick();  // takes it out rather than adding it twice
        assertEquals("完成 (0)", menu(pager));
    }

    @Test
    public void oneFingerMovesOnAfterATwoFingerTouchAtTheEdge() throws Exception {
        pictures(1);
        SelectImgActivity picker = openPicker(new Intent(RuntimeEnvironment.getApplication(), SelectImgActivity.class));
        cell(picker, 0, R.id.id_item_image).performClick();
        ShowSelectImgActivity pager = launch(ShowSelectImgActivity.class, nextStartedActivity());
        View pages = pager.findViewById(R.id.viewPager);
        // The first finger lands at x=2 on the left edge. In the next two events, 1 << 8 puts
        // pointer index 1 into the action, so a second finger goes down and up. The first finger
        // then moves to x=40 and lifts. With only one picture there is no page to move to, so the
        // title must still read 1 / 1.
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 100));  // at the left edge
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 2, 100, 150, 200));
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << 8, 2, 100, 150, 200));
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 100));
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 100));
        assertEquals("1 / 1", text(pager, R.id.topBar_title));
    }
}
