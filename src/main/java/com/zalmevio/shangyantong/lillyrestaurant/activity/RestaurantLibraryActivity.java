/*
 * Hosts two restaurant lists, a collection tab and a library tab, as RestaurantListFragments in
 * one container, and can show a notice popup. The launching intent's data URI supplies the notice
 * text and the title. Notices the user asked not to see again are kept in preferences as a JSON
 * string list. onCreate parses these before building the fragments, and onAttachedToWindow later
 * decides whether to show the popup, so parsing must come first. The tab buttons swap highlight
 * colours and hide one fragment while showing the other; the search button opens
 * SearchRestaurantActivity.
 */
package com.zalmevio.shangyantong.lillyrestaurant.activity;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.gson.reflect.TypeToken;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.databinding.ActivityRestaurantLibraryBinding;
import com.zalmevio.shangyantong.databinding.DialogRestaurantPromptBinding;
import com.zalmevio.shangyantong.lillyrestaurant.fragment.RestaurantListFragment;
import com.zalmevio.shangyantong.widget.AnimatedPopupWindow;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class RestaurantLibraryActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ActivityRestaurantLibraryBinding binding;

	private RestaurantListFragment collectionFragment;
	private RestaurantListFragment libraryFragment;

	private FragmentManager fragmentManager;

	private String noticeText;
	private String title;

	/**
	 * Holds the notices dismissed with the checkbox ticked, oldest first. parseIntent always
	 * leaves this non-null.
	 */
	private List<String> recentNotices;

	/**
	 * Mirrors the popup checkbox through onCheckedChanged and is read only when the popup button
	 * is pressed.
	 */
	private boolean dontShowAgain;

	private String savedPromptJson;

	private AnimatedPopupWindow promptPopup;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The notice is shown only when the URI carried one and it is not among the stored
		// dismissed notices. recentNotices is already set here because onCreate ran parseIntent.
		if (noticeText != null && !recentNotices.contains(noticeText)) {
			showPromptPopup();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (ActivityRestaurantLibraryBinding) DataBindingUtil.setContentView(this, R.layout.activity_restaurant_library);
		binding.setClickListener(this);

		parseIntent();

		setupFragments();
	}

	private void setupFragments() {

		getTitleBar().setTitle(title);
		binding.restaurantLibraryTitleSecondText.setText(title);

		fragmentManager = getSupportFragmentManager();
		// Fragments restored under these tags are reused, and only missing ones are created and
		// added. The adds go in the same transaction as the initial hide/show.
		collectionFragment = (RestaurantListFragment) fragmentManager.findFragmentByTag("RESTAURANT_COLLECTION");
		libraryFragment = (RestaurantListFragment) fragmentManager.findFragmentByTag("RESTAURANT_LIBRARY");
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (collectionFragment == null) {
			Bundle args = new Bundle();
			args.putString("type", "RESTAURANT_COLLECTION");
			collectionFragment = new RestaurantListFragment();
			collectionFragment.setArguments(args);
			transaction.add(R.id.ll_restaurant_library_fragment, collectionFragment, "RESTAURANT_COLLECTION");
		}

		if (libraryFragment == null) {
			Bundle args2 = new Bundle();
			args2.putString("type", "RESTAURANT_LIBRARY");
			libraryFragment = new RestaurantListFragment();
			libraryFragment.setArguments(args2);
			transaction.add(R.id.ll_restaurant_library_fragment, libraryFragment, "RESTAURANT_LIBRARY");
		}

		// The screen opens on the collection tab, and showFocusTab colours the matching header.
		transaction.hide(libraryFragment);
		transaction.show(collectionFragment);
		transaction.commit();
		showFocusTab();
	}

	private void showLibraryTab() {
		binding.restaurantLibraryTitleSecondText.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));
		binding.restaurantLibraryLibraryText.setTextColor(getResources().getColor(R.color.custom_title_background));

		binding.restaurantLibraryFocusIndicator.setBackgroundResource(com.zalmevio.weex.R.color.white);
		binding.restaurantLibraryLibraryIndicator.setBackgroundResource(R.color.custom_title_background);
	}

	private void showFocusTab() {
		binding.restaurantLibraryTitleSecondText.setTextColor(getResources().getColor(R.color.custom_title_background));
		binding.restaurantLibraryLibraryText.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));

		binding.restaurantLibraryFocusIndicator.setBackgroundResource(R.color.custom_title_background);
		binding.restaurantLibraryLibraryIndicator.setBackgroundResource(com.zalmevio.weex.R.color.white);
	}

	public void parseIntent() {
		Uri uri = getIntent().getData();
		if (uri != null) {
			// The whole URI string is decoded and reparsed before its query parameters are read.
			// With no data URI, both noticeText and title stay null.
			uri = Uri.parse(Uri.decode(uri.toString()));
			noticeText = uri.getQueryParameter("notice");
			title = uri.getQueryParameter("title");
		}

		// The default is empty when nothing is stored. A null parse result is replaced with an
		// empty list so that later contains and add calls have a list to work on.
		savedPromptJson = PreferenceUtils.getString(this, "restaurant_library_prompt", "");
		recentNotices = JsonHelper.parse(savedPromptJson, new TypeToken<List<String>>() {
		}.getType());
		if (recentNotices == null) {
			recentNotices = new ArrayList<>();
		}
	}

	public void showPromptPopup() {

		// The popup is built and shown only on the first call; later calls do nothing while the
		// field is set.
		if(promptPopup == null) {
			final DialogRestaurantPromptBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_restaurant_prompt, null, false);
			dialogBinding.cbDialogPrompt.setOnCheckedChangeListener(this);

			// Turns literal backslash-n sequences from the URI into real line breaks.
			dialogBinding.tvDialogPromptContent.setText(noticeText.replace("\\n", "\n"));

			promptPopup = new AnimatedPopupWindow(this, dialogBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			promptPopup.setTouchable(true);
			promptPopup.setFocusable(true);
			// In this code, only the button listener below dismisses the popup.
			promptPopup.setOutsideTouchable(false);
			promptPopup.getContentView().setFocusableInTouchMode(true);
			promptPopup.getContentView().setFocusable(true);

			promptPopup.setGravity(Gravity.CENTER);
			promptPopup.show();

			dialogBinding.btnDialogPrompt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dontShowAgain) {
						// Caps the stored list. With 6 entries the oldest is dropped before
						// adding, so the list stays at 6; with 5, nothing is dropped and the add
						// makes 6. The list is saved back as JSON only when the box was ticked.
						if (recentNotices.size() > 5) {
							recentNotices.remove(0);
						}
						recentNotices.add(noticeText);
						PreferenceUtils.putString(RestaurantLibraryActivity.this, "restaurant_library_prompt", JsonHelper.toJson(recentNotices));
					}
					promptPopup.dismiss();
				}
			});
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		dontShowAgain = isChecked;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_restaurant_library_focus:
			showFocusTab();
			// commitAllowingStateLoss lets the tab switch go through even after state has been
			// saved, but that change is lost if the activity is then restored.
			fragmentManager.beginTransaction().hide(libraryFragment).show(collectionFragment).commitAllowingStateLoss();
			break;
		case R.id.btn_restaurant_library_library:
			showLibraryTab();
			fragmentManager.beginTransaction().hide(collectionFragment).show(libraryFragment).commitAllowingStateLoss();
			break;
		case R.id.tv_restaurant_library_search:
			startActivity(new Intent(this, SearchRestaurantActivity.class));
			break;
		default:
			break;
		}
	}
}
