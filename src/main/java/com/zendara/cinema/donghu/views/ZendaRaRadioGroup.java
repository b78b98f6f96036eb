/*
 * Builds a list of tappable rows, one per title, from inflated item layouts, and tracks which row
 * should start selected. setData clears and rebuilds every row. For each one it picks an icon from
 * keywords in the title, styles price-like titles with spans, tags the row with its index and
 * attaches a RadioClickListener holding the row's tick image. setCurrentItem only records a
 * pending index; the next setData shows that row's tick, posts a ViewClickRunnable for it and then
 * forgets the index.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.List;

public class ZendaRaRadioGroup extends LinearLayout {

    int currentItem = -1;
    ItemClickListener itemClickListener;
    /**
     * Index to preselect on the next setData; -1 means none.
     */
    int pendingItem = -1;

    public ZendaRaRadioGroup(Context context) {
        super(context);
    }

    public ZendaRaRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZendaRaRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebuilds every row. strings gives the titles. A non-null subtitles switches to the item_pay
     * layout and supplies each row's subtitle, so it needs at least strings.size() entries.
     */
    public void setData(List<String> strings,List<String> subtitles){
        this.removeAllViews();
        for (int i = 0; i < strings.size(); i++) {
            View itemView;
            ImageView img_recharge_icon;
            if(subtitles == null){
                // Inflating with a null parent drops the layout root's own layout params, so
                // addView gives each row the LinearLayout defaults.
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_recharge, null);
                img_recharge_icon = (ImageView) itemView.findViewById(R.id.img_recharge_icon);
            }else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_pay, null);
                TextView tv_recharge_itemInfo = (TextView) itemView.findViewById(R.id.tv_recharge_itemInfo);
                img_recharge_icon = (ImageView) itemView.findViewById(R.id.img_pay_icon);
                tv_recharge_itemInfo.setText(subtitles.get(i));
            }

            // Titles are tested against the keyword strings in order, and the first match picks
            // pay_weixin, pay_ipay or pay_balance. A title matching none leaves the icon's
            // visibility as the layout defines it.
            if(strings.get(i).contains("微信")){
                img_recharge_icon.setVisibility(VISIBLE);
                img_recharge_icon.setImageResource(R.mipmap.pay_weixin);
            }else if(strings.get(i).contains("支付宝")){
                img_recharge_icon.setVisibility(VISIBLE);
                img_recharge_icon.setImageResource(R.mipmap.pay_ipay);
            }else if(strings.get(i).contains("会员") || strings.get(i).contains("余额")){
                img_recharge_icon.setVisibility(VISIBLE);
                img_recharge_icon.setImageResource(R.mipmap.pay_balance);
            }
            TextView tv_recharge_itemTitle = (TextView) itemView.findViewById(R.id.tv_recharge_itemTitle);
            ImageView img_recharge_tick = (ImageView) itemView.findViewById(R.id.img_recharge_tick);
            View line = itemView.findViewById(R.id.view_recharge_line);
            // The divider line is hidden on the last row only.
            if(i == strings.size() - 1){
                line.setVisibility(GONE);
            }
            // A trimmed title starting with ￥ and containing a double space is split there. For
            // "￥30  extra", the first three characters are black and the rest, from the double
            // space on, use app_text_color, all at 15sp; other titles are shown trimmed and
            // unstyled.
            if(strings.get(i).trim().startsWith("￥") && strings.get(i).trim().indexOf("  ") > 0){
                SpannableStringBuilder style=new SpannableStringBuilder(strings.get(i).trim());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_text_color));
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ViewUtils.sp2px(getContext(),15));
                style.setSpan(foregroundColorSpan,0,strings.get(i).trim().indexOf("  "), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(foregroundColorSpan2,strings.get(i).trim().indexOf("  "),style.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(absoluteSizeSpan,0,style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_recharge_itemTitle.setText(style);
            }else {
                tv_recharge_itemTitle.setText(strings.get(i).trim());
            }
            itemView.setTag(i);
            itemView.setOnClickListener(new RadioClickListener(this, img_recharge_tick));
            // The pending index is consumed once, so later rebuilds do not reselect it. An index
            // at or beyond strings.size() matches no row and stays pending for a later rebuild.
            if(pendingItem >= 0 && pendingItem == i){
                img_recharge_tick.setVisibility(VISIBLE);
                // Posted so it runs after the row has been added to this group.
                itemView.post(new ViewClickRunnable(this, itemView));
                pendingItem = -1;
            }
            this.addView(itemView);
        }
    }

    public interface ItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setCurrentItem(int currentItem) {
        // Takes effect only at the next setData and does not change rows that are already built.
        this.pendingItem = currentItem;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


}
