/*
 * Shows stage photos at a fixed height, scaling each image's width to keep the photo's aspect
 * ratio, then loads it through GlideUtils at that size.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.FilmDetailBean;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.List;

public class StagePhotoAdapter extends BaseRecyclerAdapter {

	private List<FilmDetailBean.StagePhotoBean> photos;
	private Context context;

	public StagePhotoAdapter(Context context, List<FilmDetailBean.StagePhotoBean> photos, int layoutResId){
		super(photos,layoutResId);
		this.photos=photos;
		this.context=context;
	}
	@Override
	public void bindItem(ItemViewHolder holder, int position) {
		ImageView img_filmComment_trailer = holder.getImageView(R.id.img_filmComment_trailer);
		int height=ViewUtils.dip2px(context,90);
		// Integer arithmetic that multiplies before dividing: if dip2px returns 270 for a 400x300
		// photo, the width is 270*400/300 = 360. The photo height must be nonzero, or the division
		// throws ArithmeticException.
		int width=(height*photos.get(position).getWidth())/photos.get(position).getHeight();
		img_filmComment_trailer.getLayoutParams().width=width;
		GlideUtils.showImage(context,photos.get(position).getPhoto(),img_filmComment_trailer,width,height);
	}
}
