/*
 * Receives the response to VideoDetailFragment.loadDetail. On success it stores filmInfo and
 * detailInfo before calling showRelatedVideos, because building or rebinding the header reads
 * those fields. It then stops loading and turns refresh off.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.modle.VideoDetailBean;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class VideoDetailCallback extends ResponseCallBack<VideoDetailBean> {
    final VideoDetailFragment fragment;

    VideoDetailCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(VideoDetailBean result) {
        handleDetail(result);
    }

    public void handleDetail(VideoDetailBean bean) {
        fragment.detailInfo = bean.getDetail_info();
        fragment.filmInfo = bean.getFilm_info();
        fragment.showRelatedVideos(bean.getRelation_video());
        fragment.disableRefresh();
    }

    @Override
    public void error(Error error) {
        // On failure only the loading state ends, and refresh stays enabled, so pulling again
        // retries.
        fragment.recyclerView.finishLoading();
    }
}
