/*
 * Shows all comments for one film by handing the "FilmId" extra, default 0, to the CommentFragment
 * declared in the layout, which is why the layout is attached before the fragment lookup.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Bundle;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.fragment.CommentFragment;

/**
 * Description：影片全部评论
 */

public class FilmCommentActivity extends BaseActivity {

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_film_comment);
        getIntent().getStringExtra("FilmName");
        int filmID = getIntent().getIntExtra("FilmId", 0);
        setTopBarTitle("全部评论");
        CommentFragment commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_comment);
        commentFragment.setFilmId(filmID);
    }
}
