/*
 * Offers a search field for choosing a city and overlays a search-result fragment while the field
 * holds text. Each text change either creates and adds the fragment on the first non-empty text
 * and then passes the query to it, or removes and drops the fragment when the text becomes empty.
 * The close button and Back both hide the keyboard before finishing.
 */
package com.zalmevio.shangyantong.home.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.home.fragment.CitySearchFragment;
import com.zalmevio.sytlilly.R;

public class CitySelectorActivity extends BaseActivity {
    EditText searchEditText;
    CitySearchFragment searchResultFragment;

    /**
     * Adds the current fragment into the container; it is called only right after a new fragment
     * is created, so one instance is never added twice.
     */
    public void showSearchResults() {
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, this.searchResultFragment);
        fragmentTransaction.commit();
    }

    public void hideSearchResults() {
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(this.searchResultFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(searchEditText);
        // Back closes the screen the same way as the title-bar close button.
        finish(4);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard down when the screen opens, until the user taps the field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_city_selector);
        getTitleBar().setTitle("城市选择");
        getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                hideKeyboard(view);
                finish(4);
            }
        });
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                final CharSequence query = searchEditText.getText();
                if (!TextUtils.isEmpty(query)) {
                    // Lazy creation: the first non-empty text creates and adds a fragment, and
                    // later keystrokes only send the new query to it.
                    if (searchResultFragment == null) {
                        searchResultFragment = new CitySearchFragment();
                        showSearchResults();
                    }
                    searchResultFragment.search(query.toString());
                } else {
                    // Empty text removes the fragment and nulls the field, so the next typed
                    // character creates and adds a fresh one.
                    hideSearchResults();
                    searchResultFragment = null;
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
            }
        });
    }
}
