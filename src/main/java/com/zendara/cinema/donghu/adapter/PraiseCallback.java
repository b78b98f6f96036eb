/*
 * Response callback for a praise request on one comment; position and adapter are read when it
 * fires, so both must be set first.
 */
package com.zendara.cinema.donghu.adapter;

import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class PraiseCallback extends ResponseCallBack<String>{

    int position;
    CommentAdapter adapter;

    @Override
    public void success(String data) {
        onPraiseSuccess(data);
    }

    /**
     * Adds one to the count and marks the comment praised in the shared list, then makes the like
     * area clickable; error instead refreshes every row and makes it unclickable.
     */
    public void onPraiseSuccess(String data){
        adapter.comments.get(position).setPraise_count(adapter.comments.get(position).getPraise_count() + 1);
        adapter.comments.get(position).setPraise_bool(1);
        adapter.setLikeClickable(position, true);
    }

    @Override
    public void error(Error error) {
        adapter.notifyDataSetChanged();
        adapter.setLikeClickable(position, false);
    }
}
