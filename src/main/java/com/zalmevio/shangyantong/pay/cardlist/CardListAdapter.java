/*
 * Binds a list of saved cards to rows that show the bank name, card number, bank icon and
 * background image, and lets each row's edit icon open EditCardActivity in edit mode for that
 * card. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.zalmevio.shangyantong.pay.cardlist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.pay.activity.EditCardActivity;
import com.zalmevio.shangyantong.pay.activity.PayCardListActivity;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends BaseAdapter {
	public PayCardListActivity activity;
	public List<CardModel> cards = new ArrayList<CardModel>();
	private String userId = UserAccountManager.getInstance().getUid();

	public CardListAdapter(PayCardListActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null list becomes an empty one so that getCount and getView never see null; a non-null
	 * list is stored by reference, not copied.
	 */
	public void setCards(List<CardModel> cards) {
		if (cards == null) {
			this.cards = new ArrayList<CardModel>();
		} else {
			this.cards = cards;

		}
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mycards, parent, false);
			holder.bgImage = (NetworkImageView) convertView.findViewById(R.id.home_cen_ll2);
			holder.iconImage = (NetworkImageView) convertView.findViewById(R.id.icon_item_mycards);
			holder.bankNameText = (TextView) convertView.findViewById(R.id.bandname_item_mycards);
			holder.cardNumText = (TextView) convertView.findViewById(R.id.card_item_mycards);
			holder.cardNumText = (TextView) convertView.findViewById(R.id.card_item_mycards);
			holder.editIcon = (ImageView) convertView.findViewById(R.id.edit_card);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CardModel model = cards.get(position);
		holder.bgImage.setImageUrl(model.backgroundIcon);
		holder.bankNameText.setText(model.name);
		holder.cardNumText.setText(model.cardNum);
		// A new listener is set on every bind, so a recycled row opens the card it now shows, not
		// the one it held before.
		holder.editIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, EditCardActivity.class);
				intent.putExtra("type", EditCardActivity.EDIT_CARD);
				intent.putExtra("model", model);
				// Started from the owning activity with request code 1002, passing the card as the
				// serialized "model" extra that EditCardActivity reads in fillFormData.
				activity.startActivityForResult(intent, 1002);
			}
		});
		holder.iconImage.setImageUrl(model.icon);
		return convertView;
	}

	class ViewHolder {
		NetworkImageView bgImage, iconImage;
		TextView bankNameText, cardNumText;
		ImageView editIcon;
	}
}
