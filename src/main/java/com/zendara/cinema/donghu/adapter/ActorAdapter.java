/*
 * Binds each actor row from the actors list: the cover image goes through GlideUtils into the icon
 * view, and the name and role go into two text views.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.FilmDetailBean;
import com.zendara.cinema.donghu.utils.GlideUtils;

import java.util.List;

/**
* @Use     演员列表适配器
*/

public class ActorAdapter extends BaseRecyclerAdapter {

    private Context context;
    private List<FilmDetailBean.TeamBean.ActorsBean> actors;

    public ActorAdapter(Context context, List<FilmDetailBean.TeamBean.ActorsBean> actors, int layId) {
        super(actors, layId);
        this.actors = actors;
        this.context = context;
    }


    @Override
    public void bindItem(ItemViewHolder holder, final int position) {

        ImageView actorhead = holder.getImageView(R.id.img_filmComment_actorIcon);
        GlideUtils.showImage(context, actors.get(position).getCover(), actorhead);
        holder.setText(R.id.img_filmComment_actorName,actors.get(position).getActor_name());
        holder.setText(R.id.img_filmComment_actorInfo,actors.get(position).getRole());

    }

}
