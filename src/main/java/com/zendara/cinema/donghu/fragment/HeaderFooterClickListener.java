/*
 * Footer click handler for CommentHeaderFragment. With a network connection it opens
 * FilmCommentActivity for the fragment's film; without one it only shows the connect_error toast.
 */
package com.zendara.cinema.donghu.fragment;

import android.content.Intent;
import android.view.View;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.FilmCommentActivity;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.ToastSingleton;

/**
 * 影评页面Footer点击监听器
 */

class HeaderFooterClickListener implements View.OnClickListener {

    final CommentHeaderFragment fragment;

    HeaderFooterClickListener(CommentHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.isNetworkAvailable()) {
            Intent intent = new Intent(fragment.getActivity(),
                    FilmCommentActivity.class);
            // filmId is 0 until setHeaderView has run; the activity receives whatever value the
            // fragment holds at click time.
            intent.putExtra("FilmId",fragment.filmId);
            fragment.startActivity(intent);
        } else {
            ToastSingleton.getSingleton().showToast(fragment.getString(R.string.connect_error));
        }

    }
}
