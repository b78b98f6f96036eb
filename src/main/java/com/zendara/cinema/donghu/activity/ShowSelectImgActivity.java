/*
 * Full-screen pager that pages through the images of one directory and toggles their selection,
 * keeping that state in SelectImgAdapter.selectedPaths and SelectImgActivity.checkedStates.
 * initContent reads the start position and directory from the intent, lists the .jpg, .png and
 * .jpeg files there, and sets up the pager, touch helpers and bottom bar. Each page is a
 * ZoomImageView decoded when the pager instantiates it and stored by position, which lets
 * currentImageView reach the visible page. A gesture helper handles pans, single taps and double
 * taps, and a two-pointer detector handles pinch zoom. touchLocked blocks all of them while the
 * activity is stopped.
 */
package com.zendara.cinema.donghu.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.selectImg.GestureHelper;
import com.zendara.cinema.donghu.selectImg.SelectImgAdapter;
import com.zendara.cinema.donghu.selectImg.TwoPointerGestureDetector;
import com.zendara.cinema.donghu.selectImg.ViewPager;
import com.zendara.cinema.donghu.selectImg.ZoomImageView;
import com.zendara.cinema.donghu.utils.ToastSingleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowSelectImgActivity extends BaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    /**
     * Index of the shown page, read from the intent with 1 as the default. It is both the key into
     * checkedStates and the index into imagePaths.
     */
    int position;
    private List<String> imagePaths;
    ImagePagerAdapter imageAdapter;
    GestureHelper gestureHelper;
    TwoPointerGestureDetector scaleHelper;
    /**
     * Set true in onScaleBegin. While it is true, onScroll consumes drags without panning.
     */
    boolean scaleInProgress = false;
    boolean pageScrolling;
    boolean dismissed = false;
    /**
     * True between onStop and onStart. While it is set, dispatchTouchEvent swallows every event,
     * and the scroll and double-tap handlers return false.
     */
    private boolean touchLocked;
    /**
     * Tracks whether the bottom bar is shown, so a single tap knows whether to hide it or show it.
     */
    private boolean toolbarVisible = false;
    private String dirPath;
    private LinearLayout bottomLayout;
    private ImageView selectIcon;
    private ViewGroup bottomBar;
    /**
     * Selected count at the time the pager was built, used only for the first menu text.
     */
    private int selectedCount;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_show_select);
        position = getIntent().getIntExtra("position", 1);
        dirPath = getIntent().getStringExtra("mDirPath");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        selectIcon = (ImageView) findViewById(R.id.id_select);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bto);
        bottomBar = (ViewGroup) findViewById(R.id.rl_bto);
        bottomLayout.setOnClickListener(this);
        // initPager must run first because showPageState reads imagePaths, which initPager
        // fills.
        initPager();
        showPageState();

        showBottomBar();

    }

    private void initPager() {
        // The menu text shows the number of paths already selected when this screen opens.
        selectedCount = SelectImgAdapter.selectedPaths.size();
        showMenuText("完成 (" + selectedCount + ")");
        imagePaths = new ArrayList<>();
        File dirFile = new File(dirPath + "/");

        System.out.println("dirFile===" + dirFile);

        if (dirFile.exists()) {
            for (File fi : dirFile.listFiles()) {
                // The suffix match is case-sensitive, so a name ending in .JPG is skipped. Page
                // order follows listFiles, which guarantees no order.
                if (fi.getName().endsWith(".jpg") || fi.getName().endsWith(".png") || fi.getName().endsWith(".jpeg")) {
                    imagePaths.add(fi.getPath());
                }
            }
        }
        // Converts 40dp to pixels with rounding. At density 2.0 that is 40 * 2.0 + 0.5 = 80.5,
        // which the cast truncates to 80 px.
        final int pageMarginPx = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        viewPager.setPageMargin(pageMarginPx);
        viewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));
        imageAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(imageAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        setupTouch(viewPager);
        // Set after the adapter is attached, so the pager opens on the page given by the intent.
        viewPager.setCurrentItem(position);

    }

    /**
     * Shows a 1-based "n / total" title, so position 0 of 5 images shows "1 / 5". The title is
     * left unchanged when there are no images. The select icon follows checkedStates for the
     * current position.
     */
    final void showPageState() {
        if (imagePaths.size() > 0) {
            setTopBarTitle(String.format("%d / %d", position + 1, imagePaths.size()));
        }

        if (SelectImgActivity.checkedStates.get(position)) {
            selectIcon.setImageResource(R.mipmap.pictures_selected);
        } else {
            selectIcon.setImageResource(R.mipmap.picture_unselected);
        }
    }

    /**
     * Field initializers run when the activity object is constructed, so this listener exists
     * before initPager registers it.
     */
    ViewPager.PageChangeListener pageChangeListener = new ShowSelectImgPageListener(ShowSelectImgActivity.this);


    final void resetZoom() {
        ZoomImageView view = currentImageView();


        if (view != null) {
            view.getScale();
        }
    }

    /**
     * Fades the bar in over 500 ms and keeps the final state, then marks it visible so the next
     * single tap hides it.
     */
    private void showBottomBar() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);

        bottomBar.startAnimation(alphaAnimation);
        toolbarVisible = true;
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of showBottomBar: runs a 500 ms fade-out, clears toolbarVisible and sets the bar
     * to GONE.
     */
    private void hideBottomBar() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);
        bottomBar.startAnimation(alphaAnimation);
        toolbarVisible = false;
        bottomBar.setVisibility(View.GONE);
    }


    /**
     * Decodes in two passes. The first reads only the image bounds, and the second decodes pixels
     * with a power-of-two sample size. Returns null when the file can't be opened or read, because
     * the IOException is swallowed, or when BitmapFactory can't decode it.
     */
    private Bitmap decodeBitmap(File file) {
        Bitmap bitmap = null;
        int sampleSize = 1;
        BitmapFactory.Options options;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Each pass opens its own stream because the bounds pass has already consumed the
            // first one.
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int width = options.outWidth;
            int height = options.outHeight;
            int requiredSize = 400;
            // Halves while both halves stay at least 400 px. For a 3000 x 2000 image this gives
            // 1500 x 1000 with sample 2, then 750 x 500 with sample 4. It stops there because 500
            // / 2 = 250 is below 400, so the image is decoded at about 750 x 500.
            while (width / 2 >= requiredSize && height / 2 >= requiredSize) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
            //decode to bitmap
            options = new BitmapFactory.Options();
            // The fresh Options object leaves inJustDecodeBounds false, so this pass returns
            // pixels at 1/sampleSize of each side.
            options.inSampleSize = sampleSize;
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }

        } catch (IOException e1) {
        }
        return bitmap;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables touch handling once the activity is visible again.
        touchLocked = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Locks touch while the activity is stopped so that no gesture acts on the pager in the
        // background.
        touchLocked = true;
    }

    private void setupTouch(View root) {
        // The pinch detector is built only on Eclair and newer, so scaleHelper stays null on older
        // releases. The gesture helper is always built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            scaleHelper = new TwoPointerGestureDetector(this,
                    new ImageScaleListener());
        }
        gestureHelper = new GestureHelper(this, new ImageTouchListener());
        root.setOnTouchListener(new ShowSelectImgTouchListener(ShowSelectImgActivity.this));
    }



    // Swallow all touches while the activity is stopped
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchLocked) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }



    /**
     * Handles one-finger gestures on the visible page. Drags pan the image, single taps toggle the
     * bottom bar, and double taps switch between zoom levels.
     */
    private class ImageTouchListener extends GestureHelper.GestureListenerBase {
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
                                float distY) {
            // A pinch takes priority, so drags during it are consumed without panning.
            if (scaleInProgress) {
                return true;
            }
            if (touchLocked) {
                return false;
            }
            ZoomImageView image = currentImageView();
            if (image == null) {
                return true;
            }

            // Pans by the negated scroll distances, then re-centres the image on both axes.
            image.panBy(-distX, -distY);
            image.center(true, true);

            image.center(true, true);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (toolbarVisible) {
                hideBottomBar();
            } else {
                resetZoom();
                showBottomBar();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (touchLocked) {
                return false;
            }
            ZoomImageView image = currentImageView();
            if (image == null) {
                return true;
            }

            // There are two zoom schemes. When the base scale is below 1, a current scale above 2
            // returns to 1 and anything else zooms to 3 at the tap point. Otherwise the midpoint
            // of minZoom and maxZoom decides. For example, with minZoom 1 and maxZoom 3 the
            // midpoint is 2, so a scale of 2.5 zooms out to 1 and a scale of 1.5 zooms in to 3.
            if (image.baseScale < 1.0f) {
                if (image.getScale() > 2.0F) {
                    image.zoomToScale(1.0f);
                } else {
                    image.zoomToWithAnimation(3.0f, e.getX(), e.getY());
                }
            } else {
                if (image.getScale() > (image.minZoom + image.maxZoom) / 2) {
                    image.zoomToScale(image.minZoom);
                } else {
                    image.zoomToWithAnimation(image.maxZoom, e.getX(), e.getY());
                }
            }
            resetZoom();
            return true;
        }
    }

    /**
     * Follows a pinch gesture. onScaleBegin sets scaleInProgress, onScale applies the new scale
     * live around the focus point, and onScaleEnd clamps the last scale into the image's zoom
     * range and re-centres the image.
     */
    class ImageScaleListener extends TwoPointerGestureDetector.SimpleScaleListener {
        final ShowSelectImgActivity activity = ShowSelectImgActivity.this;

        /**
         * Last scale and focus point computed in onScale. onScaleEnd reads them to clamp the final
         * zoom.
         */
        float currentScale;
        float focusX;
        float focusY;

        @Override
        public void onScaleEnd(TwoPointerGestureDetector detector) {
            resetZoom();
            ZoomImageView image = currentImageView();
            if (image == null) {
                return;
            }
            // Clamp the final scale into the image's allowed zoom range
            if (currentScale > image.maxZoom) {
                // With currentScale 6 and maxZoom 4, the first argument here is 6 / 4 = 1.5. The
                // stored scale then becomes 4, and a zoom to 4 is posted at the same focus point.
                image.animateScale(currentScale / image.maxZoom, 1.0f, focusX, focusY);
                currentScale = image.maxZoom;
                image.postZoomTo(currentScale, focusX, focusY);
            } else if (currentScale < image.minZoom) {
                image.animateScale(currentScale, image.minZoom, focusX, focusY);
                currentScale = image.minZoom;
                image.postZoomTo(currentScale, focusX, focusY);
            } else {
                image.zoomTo(currentScale, focusX, focusY);
            }

            image.center(true, true);
            // Posts ShowSelectImgResetTask, built with this listener, to run on the image view 300
            // ms later.
            image.postDelayed(new ShowSelectImgResetTask(this), 300);
        }

        @Override
        public boolean onScaleBegin(TwoPointerGestureDetector detector) {
            scaleInProgress = true;
            return true;
        }

        @Override
        public boolean onScale(TwoPointerGestureDetector detector, float rawX,
                               float rawY) {
            ZoomImageView image = currentImageView();
            if (image == null) {
                return true;
            }
            // Multiplies the image's current scale by the detector's factor, so 2.0 x 1.1 gives
            // 2.2. The value is stored even when the detector reports no progress, so onScaleEnd
            // still has it.
            currentScale = image.getScale() * detector.getScaleFactor();
            focusX = rawX;
            focusY = rawY;
            if (detector.isInProgress()) {
                image.zoomTo(currentScale, rawX, rawY);
            }
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the visible page's bitmap and clears its view before the base teardown runs.
        ZoomImageView iv = currentImageView();
        if (iv != null) {
            iv.bitmapHolder.recycle();
            iv.clear();
        }
        super.onDestroy();
    }

    /**
     * Returns null when the current item has no view in the map. That happens before the adapter
     * creates it or after destroyItem has removed it.
     */
    final ZoomImageView currentImageView() {
        return imageAdapter.viewsByPosition.get(viewPager
                .getCurrentItem());
    }

    /**
     * Creates one ZoomImageView per instantiated page and registers it by position so the activity
     * can reach the visible one. destroyItem recycles the bitmap, clears the view and unregisters
     * it. saveState returns null, so no pager state is kept.
     */
    class ImagePagerAdapter extends PagerAdapter {

        /**
         * Contains only pages the pager currently holds. Entries are added in instantiateItem and
         * removed in destroyItem.
         */
        public Map<Integer, ZoomImageView> viewsByPosition = new HashMap<Integer, ZoomImageView>();

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public void startUpdate(View v) {
        }

        @Override
        public Object instantiateItem(View container, int pos) {
            ZoomImageView view = new ZoomImageView(ShowSelectImgActivity.this);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(Color.BLACK);
            view.setFocusableInTouchMode(true);

            // The image is decoded synchronously on the calling thread each time a page is
            // instantiated.
            view.setBitmap(decodeBitmap(new File(imagePaths.get(pos))), true);

            ((ViewPager) container).addView(view);
            viewsByPosition.put(pos, view);
            return view;
        }

        @Override
        public void destroyItem(View container, int pos, Object view) {
            ZoomImageView iv = (ZoomImageView) view;
            iv.bitmapHolder.recycle();
            iv.clear();
            ((ViewPager) container).removeView((ZoomImageView) view);
            viewsByPosition.remove(pos);
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            // A page matches only its own object, since each page object is the view itself.
            return container == ((ZoomImageView) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }


    /**
     * The menu button, whose text shows the selected count, and back both set result code 1 and
     * close, so the caller handles them in the same way.
     */
    @Override
    public void OnBaseMenuClick(View view) {
        super.OnBaseMenuClick(view);
        setResult(1);
        finish();
    }


    @Override
    public void goBack() {

        setResult(1);
        finish();

    }

    @Override
    public void onClick(View v) {
        // Toggles selection of the current image in the shared state. When more than 5 paths are
        // already selected, an unselected image can't be added and a toast is shown instead, which
        // keeps the total at 6 or fewer. A selected image can always be removed. The menu text
        // then shows the new count.
        switch (v.getId()) {
            case R.id.ll_bto:
                if (SelectImgAdapter.selectedPaths.size() > 5 && !SelectImgActivity.checkedStates.get(position)) {
                    ToastSingleton.getSingleton().showToast("超过限制的6张数...");
                } else if (SelectImgActivity.checkedStates.get(position)) {
                    selectIcon.setImageResource(R.mipmap.picture_unselected);
                    SelectImgAdapter.selectedPaths.remove(imagePaths.get(position));
                    SelectImgActivity.checkedStates.put(position, false);

                } else {
                    selectIcon.setImageResource(R.mipmap.pictures_selected);
                    SelectImgAdapter.selectedPaths.add(imagePaths.get(position));
                    SelectImgActivity.checkedStates.put(position, true);
                }
                showMenuText("完成 (" + SelectImgAdapter.selectedPaths.size() + ")");
                break;
        }
    }
}
