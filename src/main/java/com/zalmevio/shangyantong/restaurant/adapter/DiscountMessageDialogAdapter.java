/*
 * Fills rows of a notice list, one NoticeModel per row, with a title, an icon loaded from iconUrl
 * and a description. Row views are inflated once, given a ButterKnife-injected holder stored in
 * the tag, and reused on later binds.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class DiscountMessageDialogAdapter extends LoadingFooterAdapter {

	private Context context;
	private List<NoticeModel> notices;
	private LayoutInflater inflater;
	
	public DiscountMessageDialogAdapter(Context context, List<NoticeModel> notices) {
		this.context = context;
		// The list reference is kept without a copy, so changes the caller makes to it show after
		// the list refreshes.
		this.notices = notices;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return notices != null ? notices.size() : 0;
	}

	@Override
	public Object getItem(int activity) {
		return notices.get(activity);
	}

	@Override
	public long getItemId(int activity) {
		return activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if(view == null){
			view = inflater.inflate(R.layout.dialog_discount_message_item, null);
			// ButterKnife.inject runs in the holder's constructor and fills its three annotated
			// fields from this inflated view.
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		NoticeModel noticeModel = notices.get(position);
		// A null entry skips all binding and the view is returned as it is.
		if(noticeModel != null){
			holder.describeTitle.setText(noticeModel.title);
			holder.imgUrl.setImageUrl(noticeModel.iconUrl);
			// attachInfo is appended straight after content with no separator; content "A" and
			// attachInfo "B" display as "AB".
			if (!TextUtils.isEmpty(noticeModel.attachInfo)) {
				holder.describeContent.setText(noticeModel.content + noticeModel.attachInfo);
			} else {
				holder.describeContent.setText(noticeModel.content);
			}
			
		}
		return view;
	}
	
	class ViewHolder {
        
		@InjectView(R.id.describe_title)
		TextView describeTitle;
		@InjectView(R.id.img_url)
		NetworkImageView imgUrl;
		@InjectView(R.id.describe_content)
		TextView describeContent;
        
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
