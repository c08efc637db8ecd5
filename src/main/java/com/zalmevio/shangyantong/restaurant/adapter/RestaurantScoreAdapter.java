/*
 * Lists RestaurantScoreModel entries as RestaurantScoreItem views and adds a loading footer row
 * while fewer scores are held than maxCount. Both the constructor and setScores turn a null list
 * into an empty one, so counting and indexing never meet a null list.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.restaurant.widget.RestaurantScoreItem;

import java.util.ArrayList;
import java.util.List;

public class RestaurantScoreAdapter extends LoadingFooterAdapter {

	private Context context;
	private List<RestaurantScoreModel> scores;
	private int maxCount;
	
	public RestaurantScoreAdapter(Context context, List<RestaurantScoreModel> scores,
								  int maxCount) {
		this.context = context;
		if (scores == null) {
			this.scores = new ArrayList<RestaurantScoreModel>();
		} else {
			this.scores = scores;
		}
		this.maxCount = maxCount;
	}
	
	public void setScores(List<RestaurantScoreModel> scores, int maxCount) {
		if (scores == null) {
			this.scores = new ArrayList<RestaurantScoreModel>();
		} else {
			this.scores = scores;
		}
		this.maxCount = maxCount;
	}

	@Override
	public int getCount() {
		// With maxCount 30 and 10 scores there are 11 rows, row 10 being the footer; once scores
		// reach maxCount there is no footer.
		return maxCount > scores.size() ? scores.size() + 1 : scores.size();
	}

	@Override
	public Object getItem(int position) {
        return position == scores.size() ? STATE_LOADING : scores.get(position);
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(getItem(position) == STATE_LOADING){
			// The footer view comes from the LoadingFooterAdapter base, which may reuse
			// convertView.
			view = getFooterView(parent,convertView,null);
		} else{
			// The instanceof check keeps a recycled footer view from being cast to
			// RestaurantScoreItem; such a view is replaced with a new item.
			if(convertView == null || !(convertView instanceof RestaurantScoreItem)){
				view = new RestaurantScoreItem(context);
			} else{
				view = convertView;
			}
			((RestaurantScoreItem)view).bottomLineView.setVisibility(View.VISIBLE);
			((RestaurantScoreItem)view).topLineView.setVisibility(View.VISIBLE);
			((RestaurantScoreItem)view)
					.setRestaurantScoreModel(scores.get(position));
		}
		return view;
	}
}
