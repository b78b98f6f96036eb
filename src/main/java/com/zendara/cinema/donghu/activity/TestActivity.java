/*
 * Test screen with a clickable progress view and a vertical film list. onCreate attaches a click
 * listener that receives this activity and gives the list a vertical linear layout manager. It
 * then requests type 1, page 1 from the index endpoint, and TestWillPlayCallback handles the
 * response. FilmListAdapter binds each film's name, description and cover image. It also binds a
 * release-date section label and picks the item type from whether that date is present.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.adapter.ItemViewHolder;
import com.zendara.cinema.donghu.modle.WillPlayBean;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {
    private ProgressView progressView;
    RecyclerView recyclerView;
    List<WillPlayBean.FilmInfoBean> films = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        progressView = (ProgressView) findViewById(R.id.test_text);
        progressView.setOnClickListener(new TestClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.test_RecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        HttpUtils.get("http://api.cinema.example/api/index?type=1&page=1").execute(new TestWillPlayCallback(this));
    }


    class FilmListAdapter extends BaseRecyclerAdapter {

        private Context context;
        private List<WillPlayBean.FilmInfoBean> films;

        /**
         * The ids are passed unchanged to BaseRecyclerAdapter together with the film list. This
         * adapter keeps its own reference to the same list for binding.
         */
        public FilmListAdapter(Context context, List<WillPlayBean.FilmInfoBean> films, int... ids) {
            super(films, ids);
            this.context = context;
            this.films = films;
        }

        @Override
        public void bindItem(ItemViewHolder holder, int position) {
            holder.setText(R.id.tv_willPlay_filmName, films.get(position).getName());
            holder.setText(R.id.tv_willPlay_filmInfo, films.get(position).getDesc());

            ImageView imageView = holder.getImageView(R.id.img_willPlay_filmIcon);
            GlideUtils.showImage(context, films.get(position).getCover(), imageView);
        }

        @Override
        public void bindExtra(ItemViewHolder holder, int position) {
            // The section text is the film's release date.
            holder.setText(R.id.tv_willPlay_section, films.get(position).getRelease_date());
        }

        @Override
        public int getItemType(int viewPosition) {


            // Type 0 when the release date is null and 1 otherwise. Only null counts as missing.
            return films.get(viewPosition).getRelease_date() == null ? 0 : 1;
        }
    }
}
