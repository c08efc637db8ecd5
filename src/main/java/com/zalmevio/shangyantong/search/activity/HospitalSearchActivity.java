/*
 * Hosts a hospital search screen that swaps two fragments inside one container. The full hospital
 * list is shown on start, and a search-results fragment can be layered over it. The public
 * searching flag records which of the two is on top, and the Back key reads it to either close the
 * screen or remove the results. The type extra is read once in onCreate and kept in a public
 * field.
 */
package com.zalmevio.shangyantong.search.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.search.fragment.HospitalAllFragment;
import com.zalmevio.shangyantong.search.fragment.HospitalSearchFragment;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;

public class HospitalSearchActivity extends BaseActivity {
	/**
	 * Overwritten in onCreate from the intent's "type" extra, which defaults to 2 when absent.
	 */
	public int type = 0;
	private HospitalAllFragment historyFragment;
	private HospitalSearchFragment searchFragment;
	public boolean searching;

	/**
	 * 显示全部医院
	 */
	public void showHistoryFragment() {
		searching = false;
		if (historyFragment == null) {
			historyFragment = new HospitalAllFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes every fragment in the container, including an added search fragment, so
		// this always leaves only the full list showing; this transaction adds no back-stack
		// entry.
		transaction.replace(R.id.hospital_search_fragment, historyFragment, "HISTORY_RESTAURANT_FRAGMENTS");
		transaction.commit();
	}

	/**
	 * 显示搜索结果
	 */
	public void showSearchFragment() {
		searching = true;
		if (searchFragment == null) {
			searchFragment = new HospitalSearchFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// add rather than replace keeps the full list fragment attached underneath, so removing
		// this one reveals the list again without rebuilding it.
		transaction.add(R.id.hospital_search_fragment, searchFragment, "HISTORY_RESTAURANT_FRAGMENT");
		transaction.addToBackStack("HospitalSearchFragment");
		transaction.commit();
	}

	public void hideSearchFragment() {
		searching = false;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Precondition: showSearchFragment has run at least once, since searchFragment is only
		// created there.
		transaction.remove(searchFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	protected TitleBar initTitleBar() {
		return new TitleBar(this, 2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_search_activity);
		type = getIntent().getIntExtra("type", 2);
		showHistoryFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!searching) {
				finish(keyCode);
			} else {
				hideSearchFragment();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
