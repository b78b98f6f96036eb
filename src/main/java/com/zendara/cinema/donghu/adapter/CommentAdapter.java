/*
 * Binds each comment row: the avatar through GlideUtils, nickname, location and creation time on
 * one line, the content with its '@name:' span coloured gray, and the praise count and icon.
 * setupItem stores the RecyclerView so that setLikeClickable can later find a visible row's child
 * view, which PraiseCallback calls after a praise request.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.CommentsBean;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter {


    private Context context;
    List<CommentsBean> comments;
    private LikeClickListener likeListener;

    public CommentAdapter(Context context, List<CommentsBean> comments, int layId) {
        super(comments, layId);

        this.context = context;
        this.comments = comments;

    }


    private RecyclerView recyclerView;
    @Override
    public void setupItem(ViewGroup layout, ItemViewHolder holder) {
        super.setupItem(layout, holder);
        // Each holder creation writes the same parent here, so it is set once any row exists;
        // setLikeClickable needs it non-null.
        recyclerView = (RecyclerView) layout;
    }


    @Override
    public void bindItem(ItemViewHolder holder, final int position) {

//        给一级评论所有信息
        ImageView icon = holder.getImageView(R.id.img_filmComment_icon);
        GlideUtils.showImage(context, comments.get(position).getAvatar(), icon);
        holder.setText(R.id.tv_filmComment_name, comments.get(position).getNickname());
        holder.setText(R.id.tv_filmComment_userInfo, String.format("%s   %s", comments.get(position).getLocation(), comments.get(position).getCreated_at()));

        TextView content = holder.getTextView(R.id.tv_filmComment_comment);
        String canmment = comments.get(position).getContent();
//        给二级回复空间添加  @被评论者：  样式
        int startIndex = canmment.indexOf("@");
        int stopIndex = canmment.indexOf(":");
        if (startIndex >= 0 && stopIndex >= 0){
            content.setText(ViewUtils.getTextColor(canmment, Color.parseColor("#888888"), startIndex, stopIndex));
        }else {
            content.setText(canmment);
        }

//       点赞数与点赞状态
        TextView likeCount = holder.getTextView(R.id.tv_filmComment_like);
        likeCount.setText(String .valueOf(comments.get(position).getPraise_count()));

        ImageView likeIcon = holder.getImageView(R.id.img_filmComment_like);
        // praise_bool 1 shows the praised icon in the app text colour; any other value shows the
        // gray unpraised state.
        if (comments.get(position).getPraise_bool() == 1){
            likeIcon.setImageResource(R.mipmap.comment_praise_true);
            likeCount.setTextColor(context.getResources().getColor(R.color.app_text_color));
        }else {
            likeIcon.setImageResource(R.mipmap.comment_praise_false);
            likeCount.setTextColor(Color.parseColor("#999999"));
        }

        // One listener instance is created lazily and shared by all rows.
        if (likeListener == null) {
            likeListener = new LikeClickListener();
        }

        likeIcon.setTag(position);
        holder.getView(R.id.rl_filmComment_likeCount).setOnClickListener(likeListener);

    }



    private class LikeClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id){
                case R.id.rl_filmComment_likeCount:
                    break;
            }
        }
    }



    public void setLikeClickable(int position, boolean clickable){

        // Maps a data position to a child index by subtracting the first visible adapter position
        // and adding one when a header exists; position 7 with first visible 5 and a header gives
        // child 3. Rows off screen yield no child and are left unchanged.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();

        int real = position - firstItem;
        if (getHeaderView() != null){
            real += 1;
        }

        View view = recyclerView.getChildAt(real);
        if (view != null){
            // The child's tag is read as its ItemViewHolder; a null tag leaves the row untouched.
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            if (holder != null){
                View likeView = holder.getView(R.id.rl_filmComment_likeCount);
                likeView.setClickable(clickable);
            }
        }

    }
}
