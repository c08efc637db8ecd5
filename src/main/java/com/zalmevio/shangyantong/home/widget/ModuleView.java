/*
 * One home tile with an image, a title, a badge and a rounded coloured background, filled through
 * its setters.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.common.model.BadgeModel;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

public class ModuleView extends RelativeLayout{

	private View background;
	private NetworkImageView moduleImage;
	private TextView titleText;
	private BadgeView badgeView;
	public ModuleView(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor inflates module_view and looks up the children, so the setters need
	 * the view to be created with attributes, as when inflated from XML.
	 */
	public ModuleView(Context context,AttributeSet attrs) {
		super(context,attrs);
		LayoutInflater.from(context).inflate(R.layout.module_view, this,true);
		moduleImage = (NetworkImageView) findViewById(R.id.module_img);
		titleText = (TextView) findViewById(R.id.module_txt);
		badgeView = (BadgeView) findViewById(R.id.badge_view);
		background = findViewById(R.id.ll_bg);
	}
	public void setBadgeModel(BadgeModel badge){
		badgeView.setBadgeModel(badge);
	}
	public void setColor(String color) {
		if(!TextUtils.isEmpty(color)){
			GradientDrawable normalBtn = new GradientDrawable();
			// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
			// IllegalArgumentException on other text; an empty colour keeps the current
			// background. The radius of 15 is in pixels.
			normalBtn.setColor(Color.parseColor(color));
			normalBtn.setCornerRadius(15.0F);
			background.setBackgroundDrawable(normalBtn);
		}
	}
	public void setImg(int drawableId) {
		moduleImage.setImageResource(drawableId);
	}
	/**
	 * An empty url keeps the image already shown.
	 */
	public void setImg(String imgUrl) {
		if(!TextUtils.isEmpty(imgUrl)){
			moduleImage.setImageUrl(imgUrl);
		}
	}
	public void setTitle(String title) {
		titleText.setText(title);
	}
}
