/*
 * Animates a TextView from zero up to a fixed amount by rewriting its text as a money string on
 * every frame.
 */
package com.zalmevio.shangyantong.finance.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CountUpAnimation extends Animation {
	private TextView textView;
	private double amount;

	public CountUpAnimation(TextView textView, double amount) {
		super();
		this.textView = textView;
		this.amount = amount;
	}

	private String formatMoney(double money) {
		return new DecimalFormat("'\uFFE5'#,###,##0.00").format(money);
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {

		// interpolatedTime runs from 0 to 1, so with an amount of 2000, a value of 0.5 shows
		// 1,000.00 after the prefix.
		textView.setText(formatMoney(amount * interpolatedTime));
	}

	@Override
	public void start() {
		// Attaching the animation to the text view starts it, so set the duration before calling
		// this.
		textView.startAnimation(this);
	}


}
