/*
 * Builds the upcoming-film list for TestActivity. Each release-date group from the server becomes
 * a header entry carrying only its date, followed by that group's films, all appended to
 * activity.films. A new sectioned adapter over that list is then set on the recycler view.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.WillPlayBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

import java.util.List;

/**
 * 最新电影回调
 */
class TestWillPlayCallback extends ResponseCallBack<List<WillPlayBean>> {
    final TestActivity activity;

    TestWillPlayCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<WillPlayBean> data) {
        onWillPlayLoaded(data);
    }

    public void onWillPlayLoaded(List<WillPlayBean> films) {
        for (int i = 0; i < films.size(); i++) {
            // A bare FilmInfoBean with only its release date set serves as the section header row.
            // For example, two groups of 3 and 2 films add 7 entries in total.
            WillPlayBean.FilmInfoBean head = new WillPlayBean.FilmInfoBean();
            head.setRelease_date(films.get(i).getRelease_date());
            activity.films.add(head);
            activity.films.addAll(films.get(i).getFilm_info());
        }
        // FilmListAdapter is an inner class, so it is created through activity.new. The item
        // layout and the section layout are passed separately.
        TestActivity.FilmListAdapter adapter = activity.new FilmListAdapter(activity, activity.films, R.layout.item_willplay, R.layout.item_willplay_section);
        activity.recyclerView.setAdapter(adapter);
    }

    @Override
    public void error(Error error) {
    }
}
