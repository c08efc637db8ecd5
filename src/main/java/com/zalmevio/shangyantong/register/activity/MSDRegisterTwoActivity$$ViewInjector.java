/*
 * Wires the MSDRegisterTwoActivity view fields to its layout and sends two views' clicks to the
 * activity. inject looks up each required view by id in source, casts it, and stores it in the
 * matching target field. For the confirm button and the invoice-title item it also attaches a
 * listener that forwards to target.onClick. reset clears the same seven fields so the target no
 * longer holds any view.
 */
package com.zalmevio.shangyantong.register.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

public class MSDRegisterTwoActivity$$ViewInjector<T extends com.zalmevio.shangyantong.register.activity.MSDRegisterTwoActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		// findRequiredView reports the quoted description if the id is absent from source, so a
		// layout missing any of these ids fails here rather than later with a null field.
		view = finder.findRequiredView(source, R.id.ucb_register_two_confirm_btn,
				"field 'confirmBtn' and method 'onClick'");
		target.confirmBtn = finder.castView(view, R.id.ucb_register_two_confirm_btn, "field 'confirmBtn'");
		// DebouncingOnClickListener drops rapid repeat taps, which keeps one tap from calling
		// onClick (and submit) more than once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.onClick(v);
			}
		});
		// The views bound from here on only fill fields and get no listener.
		view = finder.findRequiredView(source, R.id.register_two_job_number_item_view,
				"field 'jobNumberItemView'");
		target.jobNumberItemView = finder.castView(view, R.id.register_two_job_number_item_view, "field 'jobNumberItemView'");
		view = finder.findRequiredView(source, R.id.register_two_surname_item_view,
				"field 'surnameItemView'");
		target.surnameItemView = finder.castView(view, R.id.register_two_surname_item_view, "field 'surnameItemView'");
		view = finder.findRequiredView(source, R.id.register_two_invoice_title_item_view,
				"field 'invoiceTitleItemView' and method 'onClick'");
		target.invoiceTitleItemView = finder.castView(view, R.id.register_two_invoice_title_item_view, "field 'invoiceTitleItemView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.rb_register_mister,
				"field 'rbRegisterMister'");
		target.rbRegisterMister = finder.castView(view, R.id.rb_register_mister, "field 'rbRegisterMister'");
		view = finder.findRequiredView(source, R.id.rb_register_lady,
				"field 'rbRegisterLady'");
		target.rbRegisterLady = finder.castView(view, R.id.rb_register_lady, "field 'rbRegisterLady'");
		view = finder.findRequiredView(source, R.id.rg_register,
				"field 'rgRegister'");
		target.rgRegister = finder.castView(view, R.id.rg_register, "field 'rgRegister'");
	}

	/**
	 * Nulls the same fields that inject set, one for one.
	 */
	@Override
	public void reset(T target) {
		target.confirmBtn = null;
		target.jobNumberItemView = null;
		target.surnameItemView = null;
		target.invoiceTitleItemView = null;
		target.rbRegisterMister = null;
		target.rbRegisterLady = null;
		target.rgRegister = null;
	}
}
