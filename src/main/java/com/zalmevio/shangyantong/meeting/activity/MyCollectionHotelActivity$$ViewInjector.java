/*
 * Binds the seven view fields of MyCollectionHotelActivity to views found in a source by id, and
 * unbinds them again. inject looks up each view with findRequiredView and then casts it with
 * castView to the field's type. The text passed with each call names the field, so a missing view
 * or a wrong type reports which field failed. defaultsLayout is kept as a plain View, so no cast
 * is needed for it. reset sets every bound field back to null so the views are no longer held.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class MyCollectionHotelActivity$$ViewInjector<T extends MyCollectionHotelActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder,
			final T target, Object source) {
		// One scratch variable is reused for each lookup before it is cast into its field.
		View view;
		view = finder.findRequiredView(source, R.id.my_collection_loading_view,
				"field 'loadingView'");
		target.loadingView = (QCLoadingView) finder.castView(view,
				R.id.my_collection_loading_view, "field 'loadingView'");
		view = finder.findRequiredView(source, R.id.my_collection_enquiry_view,
				"field 'enquiryView'");
		target.enquiryView = (EnquiryView) finder.castView(view,
				R.id.my_collection_enquiry_view, "field 'enquiryView'");
		view = finder.findRequiredView(source,
				R.id.my_collection_defaults_layout, "field 'defaultsLayout'");
		// The field's declared type is View, so the found view is assigned without a cast.
		target.defaultsLayout = view;
		view = finder.findRequiredView(source, R.id.iv_icon,
				"field 'defaultImgIcon'");
		target.defaultImgIcon = (ImageView) finder.castView(view, R.id.iv_icon,
				"field 'defaultImgIcon'");
		// The text view id comes from the com.zalmevio.weex R class, not the app's R; the layout must
		// use that id.
		view = finder.findRequiredView(source, com.zalmevio.weex.R.id.text, "field 'defaultText'");
		target.defaultText = (TextView) finder.castView(view, com.zalmevio.weex.R.id.text, "field 'defaultText'");
		view = finder.findRequiredView(source, R.id.company_procurement_btn,
				"field 'defaultBtn'");
		target.defaultBtn = (Button) finder.castView(view,
				R.id.company_procurement_btn, "field 'defaultBtn'");
		view = finder.findRequiredView(source, R.id.my_collection_list_view,
				"field 'listView'");
		target.listView = (ListView) finder.castView(view, R.id.my_collection_list_view,
				"field 'listView'");
	}

	@Override
	public void reset(T target) {
		// Every field set in inject is cleared here; a new bound field needs a line in both
		// methods.
		target.loadingView = null;
		target.enquiryView = null;
		target.defaultsLayout = null;
		target.defaultImgIcon = null;
		target.defaultText = null;
		target.defaultBtn = null;
		target.listView = null;
	}
}
