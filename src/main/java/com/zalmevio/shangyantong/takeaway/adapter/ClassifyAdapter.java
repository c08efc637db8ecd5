/*
 * Shows a list of ClassifyModel categories, one row each, inflated from item_menu_classify.
 * getView reuses recycled rows through a holder kept in the view's tag. It then colors each row by
 * the entry's status flag and shows the entry's count as a badge only when that count is nonzero.
 * The adapter keeps the caller's list itself, not a copy.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.ClassifyModel;
import com.zalmevio.sytlilly.R;

import java.util.List;

@SuppressLint("ResourceAsColor") public class ClassifyAdapter extends BaseAdapter {
	/**
	 * Caches the two child views found once per inflated row, so recycled rows skip the
	 * findViewById lookups.
	 */
	class ClassifyViewHolder {
		public Button countButton;
		public TextView nameText;
	}

	private Context context;
	private List<ClassifyModel> classifies;

	public ClassifyAdapter(Context context, List<ClassifyModel> classifies) {
		super();
		this.context = context;
		this.classifies = classifies;
	}

	@Override
	public int getCount() {
		return classifies.size()==0?0:classifies.size();
	}

	@Override
	public Object getItem(int position) {
		return classifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassifyViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ClassifyViewHolder();
			// Passing parent with attach false gives the row the parent's layout params without
			// adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_classify, parent, false);
			viewHolder.countButton = (Button) convertView.findViewById(R.id.btn_menu_classify_count);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_menu_classify_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ClassifyViewHolder) convertView.getTag();
		}
		ClassifyModel classify = classifies.get(position);
		// A true status means orange text on white, anything else means default text on the
		// category_false background. Both branches set both colors because a recycled row still
		// carries the previous row's colors.
		if(classify.isStatus()){
			viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_FE8019));
			convertView.setBackgroundColor(context.getResources().getColor(com.zalmevio.weex.R.color.white));
		}else{
			viewHolder.nameText.setTextColor(context.getResources().getColor(com.zalmevio.weex.R.color.text_color));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.category_false));
		}

		// A count of 0 hides the badge; a count of 3 shows it with the text "3".
		if(classify.getCount() == 0)
			viewHolder.countButton.setVisibility(View.GONE);
		else{
			viewHolder.countButton.setVisibility(View.VISIBLE);
			viewHolder.countButton.setText(classify.getCount()+"");
		}
		viewHolder.nameText.setText(classify.getName());
		return convertView;
	}
}
