/*
 * Full-screen, swipeable preview of the image URLs passed in the "url_list" extra, opening at the
 * "position" extra. Each page is a ZoomableImageView filled through GlideUtils. The close button
 * finishes the activity, and the download button saves the image at currentPosition through
 * ImageDownloadUtil.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ImageDownloadUtil;
import com.zendara.cinema.donghu.views.ZoomableImageView;

import java.util.List;

public class ImagePreview2Activity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<String> imageUrls;
    /**
     * Index into imageUrls of the image the download button saves; it starts at 0.
     */
    int currentPosition;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_image_preview2);
        hideTopBar();
        inflater = LayoutInflater.from(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_imagepreview2);
        View closeView = findViewById(R.id.imgPreview2_close);
        View downloadView = findViewById(R.id.imgPreview2_download);

        closeView.setOnClickListener(this);
        downloadView.setOnClickListener(this);

        imageUrls = getIntent().getStringArrayListExtra("url_list");
        viewPager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        // The page margin is in pixels, so 80 leaves an 80-pixel gap between neighbouring images
        // while swiping.
        viewPager.setPageMargin(80);
        // The listener is added before setCurrentItem, so the jump to the starting page is also
        // reported to it.
        viewPager.addOnPageChangeListener(new ImagePreviewPageListener(this));
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPreview2_close:
                finish();
                break;
            case R.id.imgPreview2_download:
                new ImageDownloadUtil(this).download(imageUrls.get(currentPosition),false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one page per URL on demand. Each page object is the view itself, which is why
     * isViewFromObject compares by identity and destroyItem only removes the view from the
     * container.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> urls;

        public ImagePagerAdapter(Context context, List<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ZoomableImageView is made on every instantiation, so a page scrolled away and
            // back asks GlideUtils for its image again.
            ZoomableImageView itemView = new ZoomableImageView(ImagePreview2Activity.this);
            GlideUtils.showImageNormal(ImagePreview2Activity.this, urls.get(position), itemView);
            container.addView(itemView);
            return itemView;
        }
    }
}
