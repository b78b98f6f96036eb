/*
 * Handles the reply to one row's want-to-see toggle. On success it flips the stored interested
 * flag from the value captured before the request and re-enables the button. On error it redraws
 * the icon from the unchanged flag and re-enables the button.
 */
package com.zendara.cinema.donghu.adapter;

import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class WantRequestCallback extends ResponseCallBack<String>{
	final WillPlayAdapter adapter;
	final int position;
	final int interested;

	WantRequestCallback(WillPlayAdapter adapter, int position, int interested){
		this.adapter=adapter;
		this.position=position;
		this.interested=interested;
	}


	public void handleSuccess(String result) {
		// The new value comes from the captured flag: 0 becomes 1, and any other value becomes 0.
		adapter.films.get(position).setInterested(interested==0?1:0);
		adapter.setWantClickable(position,true);
	}

	@Override
	public void error(Error error) {
		adapter.updateWantView(position, true);
		adapter.setWantClickable(position,true);
	}

	@Override
	public void success(String result) {
		handleSuccess(result);

	}
}
