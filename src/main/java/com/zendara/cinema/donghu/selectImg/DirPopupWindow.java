/*
 * Popup that lists image folders and reports the one tapped. The constructor finds the ListView
 * inside the supplied content view and gives it an inner adapter. That adapter builds each row in
 * code and binds it from the same dirs list the click handler indexes. A tap passes the folder at
 * that position to the optional OnDirSelectListener. The popup is focusable and closes on outside
 * touches.
 */
package com.zendara.cinema.donghu.selectImg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.GlideUtils;

import java.util.List;

/**
 * 图片文件夹列表弹窗：每行显示文件夹的第一张图片、名称和图片数，点击一行选中该文件夹
 */
public class DirPopupWindow extends PopupWindow {

    /**
     * 选中了一个文件夹
     */
    public interface OnDirSelectListener {
        void onDirSelected(ImageDirBean imageDir);
    }

    /**
     * Shared by the adapter and the click handler, so a row position maps straight to its folder;
     * the list is held by reference, not copied.
     */
    private final List<ImageDirBean> dirs;
    private OnDirSelectListener dirSelectListener;

    /**
     * The last super argument makes the popup focusable. contentView must contain a ListView with
     * the id id_list_dir, otherwise listView is null and setAdapter throws.
     */
    public DirPopupWindow(int width, int height, List<ImageDirBean> dirs, View contentView) {
        super(contentView, width, height, true);
        this.dirs = dirs;
        // 有背景时点击弹窗外部才能关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ListView listView = (ListView) contentView.findViewById(R.id.id_list_dir);
        listView.setAdapter(new DirAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional. The handler never dismisses the popup, so with no
                // listener a tap changes nothing.
                if (dirSelectListener != null) {
                    dirSelectListener.onDirSelected(DirPopupWindow.this.dirs.get(position));
                }
            }
        });
    }

    /**
     * Can be set before or after showing, because the click handler reads the field at the moment
     * of the click.
     */
    public void setOnDirSelectListener(OnDirSelectListener listener) {
        dirSelectListener = listener;
    }

    /**
     * 文件夹列表的行在代码里创建：缩略图 + 名称 + 图片数
     */
    private class DirAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dirs.size();
        }

        @Override
        public Object getItem(int position) {
            return dirs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Every row this adapter returns is a LinearLayout it built itself, so the cast holds
            // for recycled views; null means a new row must be built.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                // Padding is 10dp converted to pixels, and the square thumbnail is 8 times that,
                // 80dp. For example, at density 3.0 this gives 30px padding and a 240px square.
                int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
                int size = padding * 8;
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thumbnail is child 0 of the row and the text column is child 1; the binding
                // code below depends on this order.
                row.addView(image, new LinearLayout.LayoutParams(size, size));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(padding, 0, 0, 0);
                // The first TextView holds the folder name and the second holds the image count,
                // matching the getChildAt indexes used when binding.
                texts.addView(new TextView(context));
                texts.addView(new TextView(context));
                row.addView(texts);
            }
            ImageDirBean dir = dirs.get(position);
            ViewGroup texts = (ViewGroup) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(dir.getName());
            ((TextView) texts.getChildAt(1)).setText(dir.getCount() + "张");
            // The thumbnail is set again on every bind, because a recycled row would otherwise
            // keep the previous folder's image.
            GlideUtils.showImage(context, dir.getFirstImagePath(), (ImageView) row.getChildAt(0));
            return row;
        }
    }
}
