/*
 * Shows a scrollable grid of film images and, on tap, animates the tapped thumbnail up into a
 * full-screen swipeable pager, then animates it back into the grid when the preview is closed.
 * setupGallery must run first: it fixes the spacing, adds placeholder thumbnails through
 * loadImages and registers the listener objects that drive the rest. A tap goes through
 * GalleryItemClickListener to startTransition, paging goes through PreviewPageChangeListener, and
 * closePreview reverses the animation, after which PreviewExitListener hides the container.
 * selectedPosition is the state these share: the index of the image being previewed, or -1 when
 * none is.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.FilmImageBean;
import com.zendara.cinema.donghu.views.ZoomableImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewLayout extends RelativeLayout implements View.OnClickListener {
    GalleryView gallery;
    ViewPager previewPager;
    TransSmallImageView transSmallImage;
    private TransBigImageView transBigImage;

    FrameLayout previewParent;
    ScrollView galleryScroll;
    List<FilmImageBean> images = new ArrayList<>();

    PreviewPagerAdapter adapter;

    View bigCloseView;
    TextView bigTitle;
    private TextView topTitle;
    private View closeView, backView, downloadView;

    /**
     * When true, each page change scrolls the gallery so the matching thumbnail sits near the
     * vertical middle of the screen; changed through setIsKeepCenter.
     */
    boolean keepCenter = true;
    /**
     * -1 means no preview is open; the tap and page-change listeners set it, closePreview resets
     * it and getCurrentPosition returns it.
     */
    int selectedPosition = -1;
    private int columnGap;
    private int rowGap;
    private int moreHeight;

    public View statusBarView;
    Context context;

    public ImagePreviewLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ImagePreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ImagePreviewLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates gallery_preview with this layout as parent, so every view found here is a child of
     * it; only the download and back buttons get this class as click listener, which is what
     * onClick switches on.
     */
    private void initViews() {
        View v = LayoutInflater.from(context).inflate(R.layout.gallery_preview, this);
        this.gallery = (GalleryView) v.findViewById(R.id.gallery);
        this.previewPager = (ViewPager) v.findViewById(R.id.preview_viewPager);
        this.transSmallImage = (TransSmallImageView) v.findViewById(R.id.transImage);
        this.previewParent = (FrameLayout) v.findViewById(R.id.previewParent);
        this.galleryScroll = (ScrollView) v.findViewById(R.id.gallery_scroll);
        this.transBigImage = (TransBigImageView) v.findViewById(R.id.transBigImage);
        this.bigCloseView = v.findViewById(R.id.imgPreview_bigClose);
        closeView = v.findViewById(R.id.imgPreview_close);
        downloadView = v.findViewById(R.id.imgPreview_download);
        backView = v.findViewById(R.id.imgPreview_topBar_backView);
        topTitle = (TextView) v.findViewById(R.id.imgPreview_topBar_title);
        bigTitle = (TextView) v.findViewById(R.id.imgPreview_bigTitle);
        statusBarView = v.findViewById(R.id.imgPreview_status_bar);

        downloadView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * Both gaps start at gap and are set before loadImages, because arrangeChildren reads them.
     * The 45dp load-more height is also set first for the same reason.
     */
    public void setupGallery(List<FilmImageBean> parentImgs, List<Integer> radioWitdh, List<Integer> radioHeight, int gap) {

        this.columnGap = gap;
        rowGap = gap;
        //加载图片
        moreHeight = (int) gallery.dpToPx(45.0F);
        loadImages(parentImgs, radioWitdh, radioHeight);
        // When the shrink-back animation started in closePreview ends, this listener hides
        // previewParent.
        transSmallImage.setExitEnd(new PreviewExitListener(this));
        gallery.setItemClickListener(new GalleryItemClickListener(this));
        //预览大图监听
        previewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));
        gallery.setLoadMoreClick(new ForwardingGalleryListener(this));
    }

    public void loadImages(List<FilmImageBean> parentImgs, List<Integer> radioWidth, List<Integer> radioHeight) {
        // An empty batch disables the gallery's load-more control and adds no views and posts no
        // task.
        if (parentImgs.size() == 0) {
            gallery.setLoadMoreEnable(false);
        } else {
            for (int i = 0; i < parentImgs.size(); i++) {
                // Each thumbnail starts as a placeholder stretched with FIT_XY over the line_color
                // background until AddImagesTask fills it.
                ImageView imgView = new ImageView(context);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                imgView.setBackgroundColor(getResources().getColor(R.color.line_color));
                gallery.addView(imgView);
            }
            // Positions the new placeholders from the width and height lists together with the
            // gaps and load-more height.
            gallery.arrangeChildren(radioWidth, radioHeight, columnGap, rowGap, moreHeight);
            // The target index is images.size() + parentImgs.size() - 1: with 10 entries already
            // in images and 5 new ones, AddImagesTask is posted to child 14 and runs later on the
            // UI thread.
            gallery.getChildAt(images.size() + parentImgs.size() - 1).post(new AddImagesTask(this, parentImgs));
        }
    }

    /**
     * 大图预览转换
     *
     * @param selectedImg     点击的响应图片
     * @param selectedChildX  点击图片的X坐标
     * @param selectedChildY  选中图片的Y坐标
     * @param imgWidthScale   图片被拉伸的倍数
     * @param imgHeightScale  图片被拉伸的倍数
     * @param selectedChildId 点击的图片的id
     */
    final void startTransition(View selectedImg, int selectedChildX,
                               int selectedChildY, float imgWidthScale, float imgHeightScale,
                               int selectedChildId) {
        // A thumbnail with no drawable yet is ignored, so a tap before AddImagesTask has filled it
        // starts no animation.
        if (((ImageView) selectedImg).getDrawable() != null) {
            // With the drawing cache on, getDrawingCache returns a bitmap of the thumbnail as
            // currently drawn, which becomes the animation's starting picture.
            selectedImg.setDrawingCacheEnabled(true);
            previewParent.setVisibility(View.VISIBLE);
            transBigImage.setImageBitmap(selectedImg.getDrawingCache());
            // The start state is the thumbnail's X/Y and the stretch factors passed in by the
            // gallery, so the enlargement begins over the tapped cell.
            transBigImage.setStartState(selectedChildX, selectedChildY, imgWidthScale,
                    imgHeightScale);
            transBigImage.startTrans();
            // BigImageShowCallback gets the selected index to act on once the enlarge animation
            // finishes.
            transBigImage.setTransEnd(new BigImageShowCallback(this, selectedChildId));
        }
    }

    //关闭大图预览并缩回缩略图
    public void closePreview(int position) {
        // Pager and big close button are hidden first so only transSmallImage is seen shrinking;
        // previewParent stays visible until PreviewExitListener hides it.
        previewPager.setVisibility(View.GONE);
        bigCloseView.setVisibility(View.GONE);
        selectedPosition = -1;
        // The first two params are passed as the exit target's coordinates and the last two as its
        // size; the int casts drop fractions, so 120.7 becomes 120.
        List<Float> childParams = gallery.getChildParams(position);
        transSmallImage.startExit((int) (childParams.get(0) / 1.0F), (int) (childParams.get(1) / 1.0F), childParams.get(2),
                childParams.get(3));
    }

    /**
     * Width of the default display in pixels, used as the width of every pager page.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Display height, used by PreviewPageChangeListener to work out the centering scroll.
     */
    final int getScreenHeight() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    //gallery底下响应更多监听
    OnGalleryLoadMoreListener loadMoreListener;
    /**
     * Receives download taps as actionId 2 and back taps as actionId 0; while null, those taps do
     * nothing.
     */
    private OnImageActionListener clickListener;

    public void setGalleryLoadMore(OnGalleryLoadMoreListener l) {
        this.loadMoreListener = l;
    }

    public void setIsKeepCenter(boolean isKeepCenter) {
        this.keepCenter = isKeepCenter;
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initViews are routed here, so the default branch is a
        // fallback.
        switch (v.getId()) {
            case R.id.imgPreview_download:
                if (clickListener != null)
                    clickListener.onAction(v, 2);
                break;
            case R.id.imgPreview_topBar_backView:
                if (clickListener != null)
                    clickListener.onAction(v, 0);
                break;

            default:
                break;
        }

    }

    //自定义点击监听
    public void setClickListener(OnImageActionListener clickListener) {
        this.clickListener = clickListener;
    }

    //自定义title
    public void setTitle(String title) {
        // Sets the top bar text; the page counter in bigTitle is separate and is rewritten on each
        // page change.
        this.topTitle.setText(title);
    }

    public int getCurrentPosition() {
        return selectedPosition;
    }

    //gallery底下响应更多监听
    public interface OnGalleryLoadMoreListener {

        void onGalleryLoadMore();
    }

    public interface OnImageActionListener {
        void onAction(View v, int actionId);
    }


    /**
     * Creates one zoomable page per image, each showing the thumbnail's bitmap first and then the
     * full-size image from its big URL.
     */
    class PreviewPagerAdapter extends PagerAdapter {

        private Context context;
        private List<FilmImageBean> images;
        final ImagePreviewLayout layout = ImagePreviewLayout.this;
        int distanceX, distanceY, downX, downY;

        public PreviewPagerAdapter(Context context, List<FilmImageBean> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, because instantiateItem returns the ImageView it
            // added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, so pages the pager discards leave
            // the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomableImageView imgView = new ZoomableImageView(context);
            List<Float> childParams = gallery.getChildParams(position);
            int width = getScreenWidth();
            // Height keeps the thumbnail's aspect ratio at full screen width: a 300 by 450
            // thumbnail on a 1080-pixel-wide screen gives 1080 * 450 / 300 = 1620.
            int height = (int) (getScreenWidth() * childParams.get(3) / childParams.get(2));
            gallery.getChildAt(position).setDrawingCacheEnabled(true);
            // The thumbnail's cached bitmap becomes Glide's placeholder, so the page shows the
            // small image while the big one loads; dontAnimate stops Glide from fading between
            // them.
            BitmapDrawable drawable = new BitmapDrawable(gallery.getChildAt(position).getDrawingCache());
            Glide.with(context)
                    .load(images.get(position).getImg_big_url())
                    .override(width, height)
                    .dontAnimate()
                    .placeholder(drawable)
                    .into(imgView);
            container.addView(imgView);
            // SwipeDismissTouchListener receives this adapter, the page index and the page view,
            // so touch gestures on the page are handled with that context.
            imgView.setOnTouchListener(new SwipeDismissTouchListener(this, position, imgView));
            return imgView;
        }

    }
}
