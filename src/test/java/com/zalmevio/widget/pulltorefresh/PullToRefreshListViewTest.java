package com.zalmevio.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    @Test
    public void setRefreshingCallsTheListenerSetAtThatMomentOnce() {
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        final int[] calls = new int[2];
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        view.setRefreshing();
        // a listener set after setRefreshing (as LoadingController restores its own) is not called
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                calls[1]++;
            }
        });
        view.setRefreshing();
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        assertTrue(view.isRefreshing());

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        view.setRefreshing();
        assertEquals(1, calls[1]);
    }
}
