/*
 * Loads each film image's small URL into a grid cell through GlideUtils.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.FilmImageBean;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.List;

/**
 * @Use 电影图片页面的数据适配器
 */

public class FilmImageAdapter extends BaseRecyclerAdapter {

    private Context  context;
    private List<FilmImageBean> films;
    private int itemSize;

    public FilmImageAdapter(Context context, List<FilmImageBean> films,  int layId) {
        super(films, layId);
        this.films = films;
        this.context = context;
        // Images are requested square at one third of the screen width, computed once here; a 1080
        // px screen gives 360x360 px.
        this.itemSize = ViewUtils.getScreenWidth(context) / 3;
    }

    @Override
    public void bindItem(ItemViewHolder holder, final int position){

        ImageView imageView = holder.getImageView(R.id.iv_item);
        GlideUtils.showImage(context, films.get(position).getImg_small_url(), imageView, itemSize, itemSize);
    }




}
