/*
 * Shows a film's stills as a waterfall gallery with a full-image preview, paging through the
 * film-photos endpoint by "FilmId". The loadMore flag decides in showPhotos whether a batch builds
 * the gallery or is appended to it. Back closes an open preview before it finishes the activity.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Bundle;

import com.zendara.cinema.donghu.modle.FilmImageBean;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ImagePreview.ImagePreviewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：图片预览
 */

public class ImagePreviewActivity extends BaseActivity {
    ImagePreviewLayout imagePreview;
    List<FilmImageBean> filmImages = new ArrayList<>();
    int page = 2;
    private int filmId;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        imagePreview = new ImagePreviewLayout(this);
        attachContent(imagePreview);
        hideTopBar();

        imagePreview.setTitle("全部剧照");
        applyStatusBarPadding(imagePreview.statusBarView);

        filmId = getIntent().getIntExtra("FilmId", 0);
        imagePreview.setGalleryLoadMore(new ImagePreviewReloadCallback(this));
        // The first load requests page 1 with loadMore false, which builds the gallery. Later
        // pages come through the reload callback.
        loadPhotos(false, 1);
        imagePreview.setClickListener(new ImagePreviewMenuListener(this));

    }

    /**
     * 请求剧照数据
     */
    void loadPhotos(boolean loadMore, int page) {
        // The request is tagged with the activity so onDestroy can cancel it. loadMore is handed
        // to ImageListCallBack unchanged.
        GetRequest request = HttpUtils.get("http://api.cinema.example/api/film-photos?film_id=" + filmId + "&page=" + page).tag(this);
        request.execute(new ImageListCallBack(this, loadMore));
    }

    /**
     * 瀑布流展示
     */
    void showPhotos(boolean loadMore, List<FilmImageBean> images) {
        // Widths and heights go into two parallel lists, with index i in each matching
        // images.get(i). This is the form both gallery methods take.
        List<Integer> imageWidths = new ArrayList<>();
        List<Integer> imageHeights = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imageWidths.add(images.get(i).getWidth());
            imageHeights.add(images.get(i).getHeight());
        }

        if (loadMore) {
            imagePreview.loadImages(images, imageWidths, imageHeights);
        } else {
            // Only this first-load path passes a spacing, ViewUtils.dip2px(this, 1.5f), into the
            // gallery.
            imagePreview.setupGallery(images, imageWidths, imageHeights, ViewUtils.dip2px(this, 1.5f));
        }
    }

    @Override
    public void onBackPressed() {
        // A position of -1 means no image is open, so back finishes the activity. Otherwise back
        // only closes the preview at that position.
        if (imagePreview.getCurrentPosition() != -1) {
            imagePreview.closePreview(imagePreview.getCurrentPosition());
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
    }
}
