/*
 * Binds the film list, groups rows under sticky headers by release date and manages each row's
 * want-to-see toggle. bindItem fills a row, shows the video hint and makes the cover clickable
 * only when the film has a nonzero play id, and tags the cover and the want button with the
 * position for ItemClickListener. A cover tap opens VideoActivity. A want tap sends a logged-out
 * user to AuthActivity; otherwise it redraws the icon as toggled, disables the button and posts
 * the request, whose WantRequestCallback updates the film or restores the icon.
 */
package com.zendara.cinema.donghu.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AuthActivity;
import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;
import com.zendara.cinema.donghu.modle.VideoIntentBean;
import com.zendara.cinema.donghu.modle.WillPlayBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ElasticInterpolator;
import com.zalvotor.headers.StickyHeadersAdapter;

import java.util.List;

public class WillPlayAdapter extends BaseRecyclerAdapter implements StickyHeadersAdapter {
	Activity activity;
	/**
	 * This is static, so it is shared by all instances. The value -1 means no item has been
	 * clicked. applyWantState ignores it when it is not a position of films.
	 */
	public static int clickedPosition=-1;
	/**
	 * Package-visible so that WantRequestCallback and WillPlayHeaderClickListener can read and
	 * update films.
	 */
	List<WillPlayBean.FilmInfoBean> films;
	private Context context;
	private ItemClickListener clickListener;
	/**
	 * Set in setupItem; updateWantView, applyWantState and setWantClickable dereference it and its
	 * LinearLayoutManager, so they need a holder to have been created first.
	 */
	private RecyclerView recyclerView;

	public WillPlayAdapter(Activity activity, List<WillPlayBean.FilmInfoBean> films, int layoutResId){
		super(films,layoutResId);
		this.activity=activity;
		this.context=activity.getApplicationContext();
		this.films=films;
	}

	@Override
	public void setupItem(ViewGroup parent, ItemViewHolder holder) {
		super.setupItem(parent, holder);
		// Assumes the parent passed to setupItem is the RecyclerView itself; any other ViewGroup
		// throws ClassCastException.
		this.recyclerView= (RecyclerView) parent;
	}

	@Override
	public void bindItem(ItemViewHolder holder, int position) {
		ImageView img_willPlay_filmIcon = holder.getImageView(R.id.img_willPlay_filmIcon);
		GlideUtils.showImage(context,films.get(position).getCover(),img_willPlay_filmIcon);

		holder.setText(R.id.tv_willPlay_filmName,films.get(position).getName());
		holder.setText(R.id.tv_willPlay_filmInfo,films.get(position).getDesc());
		holder.setText(R.id.tv_willPlay_filmActors,films.get(position).getActors());

		ImageView img_willPlay_want = holder.getImageView(R.id.img_willPlay_want);

		View img_willPlay_videoTips = holder.getView(R.id.img_willPlay_videoTips);
		// A play id of 0 hides the video hint and, further down, makes the cover non-clickable.
		img_willPlay_videoTips.setVisibility(films.get(position).getPlay_obj_id()==0? View.GONE:View.VISIBLE);

		if (films.get(position).getInterested()==0){
			img_willPlay_want.setImageResource(R.mipmap.want_false);
		}else{
			img_willPlay_want.setImageResource(R.mipmap.want_true);
		}

		// Both listeners are installed once, on the first bind; the item click listener is
		// registered with BaseRecyclerAdapter at the same moment.
		if (clickListener==null){
			clickListener=new ItemClickListener();
			setOnItemClickListener(new WillPlayHeaderClickListener(this));
		}
		if (films.get(position).getPlay_obj_id()!=0){
			View fl_willPlay_filmIcon = holder.getView(R.id.fl_willPlay_filmIcon);
			fl_willPlay_filmIcon.setOnClickListener(clickListener);
			fl_willPlay_filmIcon.setTag(position);
		}else {
			// setClickable(false) stops a recycled cover from firing the listener it was given
			// when it showed a film with a nonzero play id.
			holder.getView(R.id.fl_willPlay_filmIcon).setClickable(false);
		}
		View ll_willPlay_want = holder.getView(R.id.ll_willPlay_want);
		ll_willPlay_want.setOnClickListener(clickListener);
		ll_willPlay_want.setTag(position);

	}

	@Override
	public long getHeaderId(int i) {
		if (i<films.size()){
			// The header id is the absolute hash of the release-date string, so rows with equal
			// dates share one header. Positions past the end reuse the last film's date, which
			// needs at least one film.
			return Math.abs(films.get(i).getRelease_date().hashCode());
		}else{
			return Math.abs(films.get(films.size()-1).getRelease_date().hashCode());
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_willplay_section,viewGroup,false);
		return  new SectionViewHolder(view);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		((SectionViewHolder)viewHolder).sectionTitle.setText(films.get(position).getRelease_date());

	}

	private static class SectionViewHolder extends RecyclerView.ViewHolder {
		private TextView sectionTitle;

		public SectionViewHolder(View view) {
			super(view);
			sectionTitle = (TextView) view.findViewById(R.id.tv_willPlay_section);
		}
	}


	private class ItemClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// The position comes from the tag set in bindItem.
			int position = (int) view.getTag();
			// Both clickable views share this listener, so the view id picks the action.
			int id = view.getId();
			switch (id){
				case R.id.fl_willPlay_filmIcon:
					// Recorded so that a later applyWantState call knows which row to update.
					WillPlayAdapter.clickedPosition=position;
					VideoIntentBean videoIntentBean = new VideoIntentBean();
					videoIntentBean.setObj_id(films.get(position).getPlay_obj_id());
					videoIntentBean.setPlay_key(films.get(position).getPlay_key());
					videoIntentBean.setPlay_title(films.get(position).getPlay_title());
					videoIntentBean.setPosition(0);
					VideoActivity.start(activity,videoIntentBean,films.get(position).getID());
					break;

				case R.id.ll_willPlay_want:
					if(AuthUtils.isLogout()){
						AuthActivity.start(activity);
					}else{
						// The icon changes before the request is sent, and the button stays
						// disabled until WantRequestCallback re-enables it, so an on-screen row
						// does not send overlapping requests.
						updateWantView(position, false);
						requestWant(position);
					}
					break;

			}
		}
	}

	/**
	 * Copies the cover, names, category, region and duration, release info and score of film i
	 * into the FilmDetailHeadBean that WillPlayHeaderClickListener passes to FilmDetailActivity.
	 */
	final FilmDetailHeadBean toFilmDetailHead(int i) {
		FilmDetailHeadBean head=new FilmDetailHeadBean();
		head.setCover(films.get(i).getCover());
		head.setName(films.get(i).getName());
		head.setEnglish_name(films.get(i).getEnglish_name());
		head.setCategory(films.get(i).getCategory());
		head.setRegion_duration(films.get(i).getRegion_duration());
		head.setRelease_date_location(films.get(i).getRelease_date_location());
		head.setScore(films.get(i).getScore());
		return head;
	}

	private void requestWant(final int position) {
		// The current flag is captured before sending. The request asks for the opposite value (0
		// sends 1, anything else sends 0), and the callback gets the captured value so it can flip
		// the stored flag the same way on success.
		final int want = films.get(position).getInterested();
		HttpUtils.post("http://api.cinema.example/api/index-want-see")
				.param("interested",want==0?"1":"0")
				.param("film_id",String.valueOf(films.get(position).getID()))
				.execute(new WantRequestCallback(this, position, want));
	}

	/**
	 * With changeWant false, it draws the icon for the toggled state and plays a scale animation.
	 * With true, it draws the icon for the stored state without animation, which the error path
	 * uses to undo. Either way it first disables the row's button.
	 */
	public void updateWantView(final int position,boolean changeWant) {
		setWantClickable(position,false);

		LinearLayoutManager li = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstItemPosition = li.findFirstVisibleItemPosition();
		int count = 0;
		if (getHeaderView()!=null){
			count=1;
		}
		// Child index is position minus the first visible position, plus one when a header view
		// exists. For example, position 7 with 5 first visible and a header gives child 3. Rows
		// outside the range give null and are skipped.
		View view = recyclerView.getChildAt(position - firstItemPosition + count);

		if (view!=null){
			ItemViewHolder tag= (ItemViewHolder)view.getTag();
			if (tag!=null){
				ImageView img_willPlay_want = tag.getImageView(R.id.img_willPlay_want);
				// Example: a stored 0 with changeWant false matches 0 and shows want_true, the
				// toggled look; a stored 0 with changeWant true is compared with 1 and shows
				// want_false, the stored look.
				if (films.get(position).getInterested()==(changeWant?1:0)){
					img_willPlay_want.setImageResource(R.mipmap.want_true);
				}else{
					img_willPlay_want.setImageResource(R.mipmap.want_false);
				}

				if (!changeWant){
					Animator animator = ObjectAnimator.ofFloat(img_willPlay_want, "ScaleX", 0.5f, 1f);
					Animator animator2 = ObjectAnimator.ofFloat(img_willPlay_want, "ScaleY", 0.5f, 1f);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(animator,animator2);
					set.setDuration(800).setInterpolator(new ElasticInterpolator());
					set.start();

				}
			}
		}
	}

	public void applyWantState(int want){
		// The toggle may come from a trailer opened from another list, with no row of this list
		// recorded (or one from before a refresh): nothing to update then.
		if (clickedPosition < 0 || clickedPosition >= films.size()) {
			return;
		}
		// Any nonzero want is stored as 1.
		films.get(clickedPosition).setInterested(want==0? 0 : 1);
		LinearLayoutManager li = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstItemPosition = li.findFirstVisibleItemPosition();
		int count = 0;
		if (getHeaderView()!=null){
			count=1;
		}
		View view = recyclerView.getChildAt(clickedPosition - firstItemPosition + count);
		if (view!=null){
			ItemViewHolder tag= (ItemViewHolder)view.getTag();
			if (tag!=null){
				ImageView img_willPlay_want = tag.getImageView(R.id.img_willPlay_want);
				if (want==1){
					img_willPlay_want.setImageResource(R.mipmap.want_true);
				}else{
					img_willPlay_want.setImageResource(R.mipmap.want_false);
				}
			}
		}
	}

	public void setWantClickable(int position,boolean enable){
		LinearLayoutManager li = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstItemPosition = li.findFirstVisibleItemPosition();
		int count = 0;
		if (getHeaderView()!=null){
			count=1;
		}
		// Uses the same child-index lookup as updateWantView; a row that is not on screen yields
		// null and is left alone.
		View view = recyclerView.getChildAt(position - firstItemPosition + count);
		if (view!=null){
			ItemViewHolder tag= (ItemViewHolder)view.getTag();
			if (tag!=null){
				tag.getView(R.id.ll_willPlay_want).setClickable(enable);
			}
		}
	}
}
