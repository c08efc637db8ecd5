/*
 * An overlay that swaps its content among a loading animation, an empty hint and a failure
 * message, recording which one is shown in currentStatus. Every state except loading inflates
 * loading_layout through setLoadingContent, which fills an icon, a title and an HTML subtitle and
 * hides each part that is empty. Status checks skip rebuilding when the same empty or loading
 * state is asked for again. In the failed state a click on the icon calls the
 * OnLoadingFailedClickListener and switches to loading. onTouchEvent consumes every touch, so
 * views under the overlay receive none.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppResources;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.sytlilly.R;

/**
 * QCLoading View<br/>
 */
public class QCLoadingView extends FrameLayout implements View.OnClickListener {
	/** 空闲状态 **/
	public static final int STATUS_IDLE = 0;
	/** 加载中 **/
	public static final int STATUS_LOADING = 1;
	/** 空白状态 **/
	public static final int STATUS_EMPTY = 2;
	/** 失败状态 **/
	public static final int STATUS_FAILED = 3;

	private String noDataHintTxt;

	private Drawable noDataHintDrawable;

	private int currentStatus = STATUS_IDLE;

	/**
	 * Holds a resource id; it is applied through setBackgroundResource.
	 */
	private int backgroundColor = R.color.background_color;

	public QCLoadingView(Context context) {
		super(context);
	}

	public QCLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Styleable index 0 is the no-data hint text and index 1 its drawable.
		TypedArray taArray = context.obtainStyledAttributes(attrs, AppResources.StyleableResources.QCLoadingView);
		noDataHintTxt = taArray.getString(0);
		noDataHintDrawable = taArray.getDrawable(1);
		taArray.recycle();
		if (this.getDrawingCacheBackgroundColor() > 0)
			backgroundColor = this.getDrawingCacheBackgroundColor();
	}

	/**
	 * Loading 界面内容
	 * 
	 * @param resId
	 * @param titleTxt
	 * @param subTitle
	 */
	private void setLoadingContent(int resId, String titleTxt, String subTitle) {
		Drawable iconDrawable = null;
		// A resource id of 0 or less means no icon.
		if (resId > 0) {
			iconDrawable = getResources().getDrawable(resId);
		}
		setLoadingContent(iconDrawable, titleTxt, subTitle);
	}

	private void setLoadingContent(Drawable iconDrawable, String titleTxt, String subTitle) {
		setLoadingContent(null, iconDrawable, titleTxt, subTitle);
	}

	private void setLoadingContent(String iconUrl, Drawable iconDrawable, String titleTxt, String subTitle) {

		// Clears the previous content first so repeated calls do not stack layouts.
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.loading_layout, this, true);

		NetworkImageView loadingIcon = (NetworkImageView) findViewById(R.id.iv_loading_icon);
		// Precedence is drawable, then an http url, else the icon is hidden; only a drawable icon
		// gets the click listener, and the failure states always pass one.
		if (iconDrawable != null) {
			loadingIcon.setImageDrawable(iconDrawable);
			loadingIcon.setOnClickListener(this);
			loadingIcon.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(iconUrl) && iconUrl.startsWith("http")) {
			loadingIcon.setImageUrl(iconUrl);
		} else {
			loadingIcon.setVisibility(View.GONE);
		}

		TextView loadingTitle = (TextView) findViewById(R.id.tv_loading_title);
		loadingTitle.setVisibility(TextUtils.isEmpty(titleTxt) ? View.GONE : View.VISIBLE);
		loadingTitle.setText(titleTxt);

		TextView loadingSubTitle = (TextView) findViewById(R.id.tv_loading_sub_title);
		loadingSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
		// The subtitle is parsed as HTML, and LinkMovementMethod makes any links in it tappable.
		loadingSubTitle.setText(Html.fromHtml(TextUtils.isEmpty(subTitle) ? "" : subTitle));
		loadingSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
		setVisibility(View.VISIBLE);
	}

	/**
	 * Resetting to idle makes the next show call rebuild its content.
	 */
	public void dismiss() {
		currentStatus = STATUS_IDLE;
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// Clicks only act in the failed state with a listener set; the view then switches to
		// loading while the caller retries.
		if (currentStatus == QCLoadingView.STATUS_FAILED && clickListener != null) {
			clickListener.OnLoadingFailedClick();
			showLoadingView();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * set loading view no data hint txt
	 * 
	 * @param hintTxt
	 */
	public void setNoDataHint(String hintTxt) {
		noDataHintTxt = hintTxt;
	}

	private OnLoadingFailedClickListener clickListener;

	public void setOnLoadingFailedClickListener(
			OnLoadingFailedClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * 显示指定文字提示内容
	 */
	public void showDefaultView() {
		setVisibility(View.VISIBLE);
		// Uses the hint text and drawable from the layout attributes or setNoDataHint, without
		// changing currentStatus.
		setLoadingContent(noDataHintDrawable, noDataHintTxt, null);
	}

	/**
	 * 显示空白text信息
	 * 
	 * @param iconResId
	 * @param text
	 */
	public void showLoadingEmpty(int iconResId, String text) {
		showLoadingEmpty(iconResId, text, null);
	}

	/**
	 * 显示网络空白信息
	 * 
	 * @param iconUrl
	 * @param titleTxt
	 * @param subTitleTxt
	 */
	public void showLoadingEmpty(String iconUrl, String titleTxt, String subTitleTxt) {
		// This overload resets currentStatus to idle, so a later showLoadingEmpty with a resource id
		// still redraws.
		currentStatus = STATUS_IDLE;
		setLoadingContent(iconUrl, null, titleTxt, subTitleTxt);
	}

	/**
	 * 显示本地空白信息
	 * 
	 * @param iconResId
	 * @param titleTxt
	 * @param subTitleTxt
	 */
	public void showLoadingEmpty(int iconResId, String titleTxt, String subTitleTxt) {
		setBackgroundResource(backgroundColor);
		// Content is rebuilt only when entering the empty state, so a second call while already
		// empty keeps the earlier icon and texts and only reapplies the background and visibility.
		if (currentStatus != STATUS_EMPTY) {
			currentStatus = STATUS_EMPTY;
			setLoadingContent(iconResId, titleTxt, subTitleTxt);
		}
		setVisibility(View.VISIBLE);
	}

	/**
	 * 显示加载失败
	 */
	public void showLoadingFailure() {
		// The failure states always rebuild, whatever the current status.
		currentStatus = STATUS_FAILED;
		removeAllViews();
		setLoadingContent(R.drawable.loading_failed, "加载失败了", "请点击重新加载");
		setVisibility(View.VISIBLE);
	}

	/**
	 * 显示网络失败
	 */
	public void showLoadingNetError() {
		currentStatus = STATUS_FAILED;
		removeAllViews();
		setLoadingContent(R.drawable.loading_failed, "网络异常", "请点击重新加载");
		setVisibility(View.VISIBLE);
	}

	/**
	 * 显示正在获取信息动画
	 */
	public void showLoadingView() {
		// Repeated calls while loading keep the running layout instead of inflating it again.
		if (currentStatus != STATUS_LOADING) {
			currentStatus = STATUS_LOADING;
			removeAllViews();
			setBackgroundResource(backgroundColor);
			LayoutInflater.from(getContext()).inflate(R.layout.loading_refresh_layout, this, true);
		}
		setVisibility(View.VISIBLE);
	}
}
