/*
 * GridView adapter for the chosen images, read straight from the static
 * SelectImgAdapter.selectedPaths list, plus one trailing cell that shows the add icon. Each cell's
 * delete button gets a DeleteClickListener holding that cell's position, which removes the path
 * and refreshes this adapter.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.selectImg.SelectImgAdapter;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;

/**
* @Use     已选图片的GridView适配器
*/

public class ImageGridAdapter extends BaseAdapter {
    private Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // One more than the number of paths, for the add cell; 2 paths give 3 cells.
        return SelectImgAdapter.selectedPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position only.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_feedback_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_del_img);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // Cells are square at one third of the screen width minus 10 dp, recomputed on every
        // getView.
        holder.imageView.getLayoutParams().width = ViewUtils.getScreenWidth(context)/3 - ViewUtils.dip2px(context,10);
        holder.imageView.getLayoutParams().height = ViewUtils.getScreenWidth(context)/3 - ViewUtils.dip2px(context,10);

        // Cells below selectedPaths.size() show the image with its delete button; the remaining
        // cell shows the add icon with delete hidden, and it is the only cell when nothing is
        // selected.
        if (SelectImgAdapter.selectedPaths.size() != 0) {
            if (position <  SelectImgAdapter.selectedPaths.size()) {
                holder.deleteView.setVisibility(View.VISIBLE);
                GlideUtils.showImage(context, SelectImgAdapter.selectedPaths.get(position), holder.imageView);
            } else {
                holder.deleteView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.mipmap.ws_addimg);
            }
        } else {
            holder.deleteView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.ws_addimg);
        }
        // The image at position 6 is hidden, and every other cell's image is reset to visible
        // because a recycled convertView may come from that position.
        if (position == 6) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every getView, so it always carries the cell's current
        // position.
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }


    private static class ImageHolder {
        public ImageView imageView;
        public ImageView deleteView;
    }
}
