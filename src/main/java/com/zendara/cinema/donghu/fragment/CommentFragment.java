package com.zendara.cinema.donghu.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.CommentAdapter;
import com.zendara.cinema.donghu.modle.CommentsBean;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list for one film. Pages are requested by filmId and shown in a ZendaRaRecyclerView that
 * serves as the cached root view.
 */
public class CommentFragment extends LazyLoadFragment implements View.OnClickListener {

    ZendaRaRecyclerView recyclerView;
    CommentAdapter adapter;

    private List<CommentsBean> comments = new ArrayList<>();

    int filmId;

    /**
     * Next page for load more. Refresh always fetches page 1, so a successful non-empty refresh
     * sets this back to 2, and each load more adds one.
     */
    int page = 2;

    private EditText inputEdit;
    private Dialog inputDialog;


    @Override
    public void initView(ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(getActivity());
        setRootView(recyclerView);
        recyclerView.addDivider(ViewUtils.dip2px(getActivity(), 60.0F), 0);
        recyclerView.setLoadingListener(new CommentLoadMoreListener(this));
        recyclerView.setRefreshListener(new CommentRefreshListener(this));
        // The posted refresh loads page 1 once setFilmId has set the film.
        recyclerView.postRefresh();
    }

    public void setFilmId(int filmId) {
        this.filmId = filmId;
        // Setting a film reloads from page 1 as a refresh; before initView there is no list to
        // fill yet, and the refresh initView posts loads it.
        if (recyclerView != null) {
            requestComments(true, 1);
        }
    }

    void requestComments(boolean refresh, int page) {
        GetRequest request = HttpUtils.get("http://api.films.example/api/film-comments?film_id=" + filmId + "&page=" + page);
        // Tagged with this fragment so onDestroy can cancel it.
        request.tag(this).execute(new CommentCallBack(this, refresh));
    }

    /**
     * Fills the list the adapter holds in place, so the adapter is built once and later calls only
     * notify it.
     */
    void showComments(List<CommentsBean> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        if (adapter == null) {
            adapter = new CommentAdapter(getActivity(), this.comments, R.layout.item_filmcomment);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommentItemClickListener(this));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void hideInputDialog() {
        ViewUtils.closeKeyboard(inputEdit, getActivity());
        inputDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_film_input_cancel:
                hideInputDialog();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment so no callback reaches it after
        // destruction.
        HttpUtils.cancelRequest(this);
    }
}
