/*
 * Bottom-tab screen built on FragmentTabHost. onCreate sets the content layout, finds the tab host
 * in it and binds it to this screen's fragment manager and container. Subclasses then call addTab
 * for each page and override onTabSelected to react to switches.
 */
package com.zalmevio.shangyantong.app;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.zalmevio.sytlilly.R;

/**
 * Screen with bottom tabs, one fragment each. The content layout holds a FragmentTabHost with the
 * id android:id/tabhost and the fragments' container R.id.realtabcontent.
 */
public class BaseTabActivity extends BaseActivity {

    protected FragmentTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the lookup; a layout without android:id/tabhost leaves
        // tabHost null and setup throws NullPointerException.
        setupContentView();
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Every tab change is forwarded to onTabSelected with the tag given in addTab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                onTabSelected(tabId);
            }
        });
    }

    /**
     * Subclasses can replace either hook to supply their own layout, as long as it keeps the same
     * two ids.
     */
    protected void setupContentView() {
        initContentView();
    }

    protected void initContentView() {
        setContentView(R.layout.fragment_qctabs_bottom);
    }

    /**
     * Adds a tab whose indicator is inflated from indicatorLayout and whose page is a new
     * fragmentClass made with args.
     */
    public void addTab(String tag, int indicatorLayout, Class<?> fragmentClass, Bundle args) {
        // The indicator is inflated against the tab widget, which gives it that parent's layout
        // parameters; it is not attached, because addTab adds it.
        View indicator = LayoutInflater.from(this).inflate(indicatorLayout, tabHost.getTabWidget(), false);
        // FragmentTabHost builds the fragment from the class and args when the tab is first
        // selected.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, args);
    }

    public void onTabSelected(String tabTag) {
    }
}
