/*
 * Base fragment for search-history lists. It inflates the shared history layout, calls bindViews
 * inside onCreateView and calls loadData once the activity is created, so subclasses set up views
 * and click handling first and fill items afterwards.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.MeasuredListView;

import java.util.List;

/**
 * 子类通过重写bindViews和loadData方法绑定视图并加载数据
 * */
public class SearchHistoryFragment extends BaseFragment implements
		View.OnClickListener {

	public Button clearButton;
	
	public MeasuredListView historyList;

	/**
	 * Row data for subclasses; null until a subclass's loadData assigns it.
	 */
	public List<Object> items;

	protected void bindViews(View view) {

		historyList = (MeasuredListView) view
				.findViewById(R.id.list_search_search_jilu);

		clearButton = (Button) view.findViewById(R.id.btn_search_qinchu);

		// The clear button routes to onClick, which subclasses override to wipe their history.
		clearButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.historyrestaurantfragment, null);
		// bindViews runs before the view is returned, so getView is not yet usable inside it.
		bindViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	public void loadData() {
		
	}

}
