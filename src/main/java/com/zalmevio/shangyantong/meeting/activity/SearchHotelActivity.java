/*
 * Hotel search screen with an input box above a container that holds either a search-history
 * fragment or a search-result fragment. It opens with the keyword from the "key_word" extra in the
 * box and shows the history fragment. Each text change stores the new keyword and swaps in the
 * result fragment if it is not already visible. It then hands the keyword to that fragment through
 * the StringCallback it registered. The back area hides the keyboard and closes the screen.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.meeting.listener.StringCallback;
import com.zalmevio.shangyantong.meeting.search.HotelSearchFragment;
import com.zalmevio.shangyantong.meeting.search.HotelSearchHistoryFragment;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;

public class SearchHotelActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchEditText;
    private LinearLayout backLayout;
    /**
     * Current search text, updated on every change; it starts as the "key_word" extra.
     */
    public String keyword = "";
    private HotelSearchHistoryFragment hotelHistoryFragment;
    private HotelSearchFragment searchResultFragment;
    /**
     * Set to the result fragment when that fragment is first created; it is null before the first
     * text change.
     */
    private StringCallback keywordCallback;

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Appending to an empty string turns the CharSequence into a String.
            keyword = charSequence + "";

            // This must come before the callback, because the callback field is only set when the
            // result fragment is first created here.
            showSearchResultFragment();
            keywordCallback.onSelected(keyword);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hotel);

        keyword = getIntent().getStringExtra("key_word");
        initViews();
        bindListeners();
        // The history fragment is shown first; the result fragment appears only after the user
        // changes the text.
        showHistoryFragment();
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        // Puts the cursor after the pre-filled keyword.
        searchEditText.setSelection(searchEditText.getText().length());
        // The watcher is added after setText in initViews, so filling in the initial keyword does
        // not swap to results.
        searchEditText.addTextChangedListener(searchTextWatcher);

    }

    private void initViews() {
        showKeyboard();
        searchEditText = (EditText) findViewById(R.id.edit_search_key);
        backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
        searchEditText.setText(keyword);
    }

    private void showHistoryFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The history fragment instance is created once and reused each time it is shown.
        if (hotelHistoryFragment == null) {
            hotelHistoryFragment = new HotelSearchHistoryFragment();

        }
        transaction.replace(R.id.lin_search_switch_fragment,
                hotelHistoryFragment, "HISTORY_HOTEL_FRAGMENT");
        transaction.commit();
    }

    public void showSearchResultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (searchResultFragment == null) {
            searchResultFragment = new HotelSearchFragment();
            // The result fragment is registered as the keyword receiver once, when it is created.
            setKeywordCallback(searchResultFragment);
        }
        // Replacing only when the fragment is not visible keeps later keystrokes from rebuilding
        // it.
        if (!searchResultFragment.isVisible()) {
            transaction.replace(R.id.lin_search_switch_fragment,
                    searchResultFragment, "SEARCH_HOTEL_LIST_FRAGMENT");
            transaction.commit();
            // The keyword is handed to the fragment right after this, so its views must exist.
            fragmentManager.executePendingTransactions();
        }
    }

    public void setKeywordCallback(StringCallback callback) {
        this.keywordCallback = callback;
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back area is registered with this listener, so it is the only case handled.
            case R.id.ll_top_back:
                // The keyboard is hidden before finishing, using the tapped view.
                hideKeyboard(view);
                finish();
                break;
        }

    }
}
