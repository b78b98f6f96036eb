/*
 * Tests the still-picture screens: the all-stills grid with its paging and error retry, the two
 * preview pagers with their save buttons, and ImageDownloadUtil on cancelled, missing and
 * broken-off downloads. A saved file is checked by fetching the same picture again with a separate
 * OkHttpClient and comparing bytes. The comparison reads listFiles()[0] of the common folder on
 * external storage, so it relies on the download being the only file there. The stub server's
 * failNext and cutNext affect only the next request to a path.
 */
package com.zendara.cinema.donghu.film;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AllImageviewActivity;
import com.zendara.cinema.donghu.activity.FilmDetailActivity;
import com.zendara.cinema.donghu.activity.ImagePreview2Activity;
import com.zendara.cinema.donghu.activity.ImagePreviewActivity;
import com.zendara.cinema.donghu.modle.FilmImageBean;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.ImageDownloadUtil;
import com.zendara.cinema.donghu.views.ZendaRaProgressBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.BackendServer;

public class FilmImagesTest extends AppTestBase {

    @Test
    public void stillsGridPagesAndOpensThePager() throws Exception {
        FilmDetailActivity detail = FilmDetailTest.openDetail(1);
        FilmDetailTest.header(detail).findViewById(R.id.tv_filmDetail_scanAllImage).performClick();
        AllImageviewActivity a = launch(AllImageviewActivity.class, nextStartedActivity());
        RecyclerView grid = a.findViewById(R.id.rv_all_img);
        // Page 1 holds ten stills.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        // A short idle lets the grid lay out before it is scrolled.
        idle(10);
        // page 2 fails first: the error view's refresh reloads page 1, and paging goes on
        BackendServer.failNext("/api/film-photos");
        // Scrolling past the last row asks for page 2, and that request fails.
        grid.scrollBy(0, 2000);
        View retry = a.findViewById(R.id.ll_baseLoading);
        waitUntil(retry::isShown);
        retry.performClick();
        waitForAnswers();
        waitUntil(() -> !retry.isShown());
        idle(10);
        // The retry reloads only page 1, so a fresh scroll to the end is needed to ask for page 2
        // again.
        grid.scrollBy(0, -2000);
        grid.scrollBy(0, 2000);
        // scrolled to the end: page 2
        waitUntil(() -> grid.getAdapter().getItemCount() == 12);
        grid.scrollToPosition(11);
        waitUntil(() -> grid.findViewHolderForAdapterPosition(11) != null);
        // Ten stills from page 1 plus two from page 2 make 12. The pager receives every URL and
        // the tapped index, 11.
        grid.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent pager = nextStartedActivity();
        assertEquals(ImagePreview2Activity.class.getName(), pager.getComponent().getClassName());
        assertEquals(12, pager.getStringArrayListExtra("url_list").size());
        assertEquals(11, pager.getIntExtra("position", -1));
    }

    @Test
    public void pagerStartsAtTheTappedPictureAndSavesIt() throws Exception {
        FilmDetailActivity detail = FilmDetailTest.openDetail(1);
        RecyclerView stills = FilmDetailTest.header(detail).findViewById(R.id.rv_filmDetail_picture);
        waitUntil(() -> stills.getAdapter() != null);
        // The strip must be scrolled so that row 3 has a view holder to click.
        stills.scrollToPosition(3);
        idle(10);
        stills.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = nextStartedActivity();
        List<String> urls = intent.getStringArrayListExtra("url_list");
        ImagePreview2Activity a = launch(ImagePreview2Activity.class, intent);
        // Tapping strip row 3 opens pager item 2, which is urls.get(2) as checked below.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_imagepreview2)).getCurrentItem());
        a.findViewById(R.id.imgPreview2_download).performClick();
        // The progress dialog stays up while the download runs, and its closing marks the end.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        File dir = new File(Environment.getExternalStorageDirectory(), CommonUtil.getCommonFileName());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下载完成", latestToast());
        // the saved file is the picture shown, the tapped one
        byte[] shown = new OkHttpClient().newCall(new Request.Builder().url(urls.get(2)).build()).execute().body().bytes();
        assertArrayEquals(shown, Files.readAllBytes(dir.listFiles()[0].toPath()));
    }

    @Test
    public void previewScreenLoadsPhotosSavesTheOneShownAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class).putExtra("FilmId", 1);
        ImagePreviewActivity a = launch(ImagePreviewActivity.class, intent);
        ViewPager preview = a.findViewById(R.id.preview_viewPager);
        waitUntil(() -> preview.getAdapter() != null);
        assertEquals(10, preview.getAdapter().getCount());
        View save = a.findViewById(R.id.imgPreview_download);
        assertFalse(save.isShown()); // only over an open picture
        // a thumbnail opens the preview at its picture once it is loaded
        ImageView thumb = (ImageView) ((ViewGroup) a.findViewById(R.id.gallery)).getChildAt(2);
        waitUntil(() -> thumb.getDrawable() != null);
        thumb.performClick();
        waitUntil(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals(2, preview.getCurrentItem());
        assertTrue(save.isShown());
        save.performClick();
        waitUntil(() -> "下载完成".equals(latestToast()));
        // Film 1's first photo page is fetched again to find picture 2's img_raw_url. The saved
        // file must match that raw image.
        String photos = "http://api.cinema.example/api/film-photos?film_id=1&page=1";
        OkHttpClient client = new OkHttpClient();
        String json = client.newCall(new Request.Builder().url(photos).build()).execute().body().string();
        String raw = new Gson().fromJson(json, FilmImageBean[].class)[2].getImg_raw_url();
        byte[] shown = client.newCall(new Request.Builder().url(raw).build()).execute().body().bytes();
        File dir = new File(Environment.getExternalStorageDirectory(), CommonUtil.getCommonFileName());
        assertArrayEquals(shown, Files.readAllBytes(dir.listFiles()[0].toPath()));
        // The first back press closes the open picture and keeps the screen. Only the second one
        // finishes it.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, preview.getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A cancelled, missing or broken-off download closes its dialog, claims no success and lets the next one run. */
    @Test
    public void cancelledMissingAndBrokenDownloadsCloseTheDialogAndFreeTheNext() {
        String picture = "http://api.cinema.example/static/img/3366cc-400x300.png";
        ArrayList<String> urls = new ArrayList<>(List.of(picture));
        ImageDownloadUtil util = new ImageDownloadUtil(launch(ImagePreview2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImagePreview2Activity.class).putExtra("url_list", urls)));
        // Cancelling right after starting must close the dialog synchronously.
        util.download(picture, false);
        util.cancelDownloadImage();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        util.download("http://api.cinema.example/static/img/missing.png", false); // 404
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // cutNext breaks off the next transfer of this picture.
        BackendServer.cutNext("/static/img/3366cc-400x300.png");
        util.download(picture, false);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No toast at all: a broken transfer must not report completion.
        assertNull(latestToast());
        // A final normal download succeeds, which shows the earlier failures left the util free to
        // run again.
        util.download(picture, false);
        waitUntil(() -> "下载完成".equals(latestToast()));
    }

    @Test
    public void saveRingEndsFullAfterQuickSteps() {
        String picture = "http://api.cinema.example/static/img/3366cc-400x300.png";  // 1064 bytes: 96 %, 100 %
        ImagePreview2Activity a = launch(ImagePreview2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                ImagePreview2Activity.class).putExtra("url_list", new ArrayList<>(List.of(picture))));
        a.findViewById(R.id.imgPreview2_download).performClick();
        // The dialog's content view holds the progress ring as its first child.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        waitUntil(() -> "下载完成".equals(latestToast()));
        // Two seconds gives any progress animation time to finish before the final value is read.
        idle(2000);
        // Progress runs from 0 to 1, so 1 means full.
        assertEquals(1f, ((ZendaRaProgressBar) content.getChildAt(0)).getProgress(), 0);
    }
}
