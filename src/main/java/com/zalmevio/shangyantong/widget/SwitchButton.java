/*
 * Quantity stepper: add and subtract controls change a count that is shown in a text view and
 * report each step to a listener. setCount is the only place that stores the count and switches
 * which controls are shown, based on a mode. Mode 3, the default, shows only the add image at zero
 * and the counter otherwise. Mode 1 always shows the counter and disables subtract at zero. Any
 * other mode updates only the number.
 */
package com.zalmevio.shangyantong.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.R;

public class SwitchButton extends LinearLayout implements View.OnClickListener {

	private TextView countText;
	private int count = 0;
	/**
	 * Mode read on each setCount; setState by itself leaves the views unchanged until the next
	 * setCount.
	 */
	private int state = 3;
	private LinearLayout subtractView;
	ImageView subtractImage;
	private View addImage;
	private LinearLayout countView;
	private Context context;
	private OnCountChangeListener countListener;

	public SwitchButton(Context context) {
		super(context);
		Log.d("构造方法", "SwitchButton(Context context)");
		this.context = context;
		initViews();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Log.d("构造方法",
				"SwitchButton(Context context, AttributeSet attrs)"
						+ attrs.toString());
		initViews();

	}

	@SuppressLint("NewApi")
	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		Log.d("构造方法",
				"SwitchButton(Context context, AttributeSet attrs, int style)"
						+ attrs.toString());
		initViews();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.switch_button, null);
		countView = (LinearLayout) view.findViewById(R.id.switch_button_view);
		View addButtonView = view.findViewById(R.id.switch_button_add_but_view);
		addImage = view.findViewById(R.id.switch_button_add_img);
        subtractImage = (ImageView) view.findViewById(R.id.switch_subtract_image);
		countText = (TextView) view.findViewById(R.id.switch_button_count_txt);
		subtractView = (LinearLayout) view.findViewById(R.id.switch_button_subtract_view);
		addButtonView.setOnClickListener(this);
		subtractView.setOnClickListener(this);
		addImage.setOnClickListener(this);

		// Nothing calls setCount during setup, so the controls keep the layout's initial
		// visibility until the first setCount.
		this.addView(view);
	}

	private void increase() {
		// There is no bound in either direction here; only mode 1 in setCount disables subtract at
		// zero.
		count++;
		this.setCount(count);
		try {
			// Called after the count and the views have changed. Any RuntimeException, including
			// the NullPointerException raised when no listener is set, is discarded, so the step
			// still stands.
			countListener.onIncrease();
		} catch (RuntimeException e) {
		}
	}

	private void decrease() {
		count--;
		this.setCount(count);
		try {
			countListener.onDecrease();
		} catch (RuntimeException e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_button_subtract_view:
			decrease();
			break;
		case R.id.switch_button_add_but_view:
		// The add container and the add image both increase the count.
		case R.id.switch_button_add_img:
			increase();
			break;
		default:
			break;
		}
	}

	public void setCount(int count) {
		switch (state) {
		case 1:
			addImage.setVisibility(View.GONE);
			countView.setVisibility(View.VISIBLE);
			// At zero the pressed image is shown, and clicks are turned off on both the image and
			// its container.
			if (count == 0) {
				subtractImage.setImageResource(R.drawable.switch_button_subtract_pressed);
				subtractImage.setClickable(false);
				subtractView.setClickable(false);
			}else{
				subtractView.setClickable(true);
				subtractImage.setClickable(true);
				subtractImage.setImageResource(R.drawable.switch_button_subtract);
			}
			break;
		case 3:
			if (count == 0) {
				countView.setVisibility(View.GONE);
				addImage.setVisibility(View.VISIBLE);
			} else {
				addImage.setVisibility(View.GONE);
				countView.setVisibility(View.VISIBLE);
			}
		}
		// Stored here so that an outside call to setCount also sets the count that increase and
		// decrease step from.
		this.count = count;
		countText.setText("" + count);
	}

	public interface OnCountChangeListener {
		/**
		 * 数量减少后的调用
		 */
		public void onDecrease();

		/**
		 * 数量增加后的调用
		 */
		public void onIncrease();
	}

	/**
	 * 数量变化的监听
	 * 
	 * @param countListener
	 */
	public void setOnCountChangeListener(OnCountChangeListener countListener) {
		this.countListener = countListener;
	}

	public void setState(int state) {
		this.state = state;
	}
}
