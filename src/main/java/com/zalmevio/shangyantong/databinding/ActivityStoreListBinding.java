/*
 * Binds the store-list screen: the constructor takes the filter bar, the list, the map area, the
 * location row, two loading views and the failure image from the inflated tree. A single click
 * listener is the only variable. setClickListener marks bit 1, invalidateAll sets bit 2, and
 * executeBindings attaches the listener to the left and right buttons, the map image and the list
 * header whenever either bit is set. The remaining views carry no binding logic and are exposed
 * for the caller.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class ActivityStoreListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FilterBar filterBar;
    public final Button leftButton;
    public final Button rightButton;
    public final RelativeLayout filterBarLayout;
    public final ImageView mapImage;
    public final ImageView loadingFailedImage; //失败图

    public final LinearLayout listHeaderLayout;
    public final LinearLayout mapFragmentLayout;
    public final QCLoadingView innerLoadingView;
    public final QCLoadingView outerLoadingView;
    public final ListView storeListView;
    public final LinearLayout locationLayout;
    public final TextView locationText;
    private final RelativeLayout rootLayout;
    private View.OnClickListener clickListener;
    /**
     * Starts as all ones so every binding runs on the first pass, before invalidateAll narrows it.
     */
    private long dirtyFlags = -1L;

    public ActivityStoreListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: slots 0 to 4 are tagged views (root, list header, two buttons, map
        // image) whose tags are cleared, and slots 5 to 13 come from the ID table.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.filterBar = (FilterBar) bindings[10];
        this.leftButton = (Button) bindings[2];
        this.leftButton.setTag(null);
        this.rightButton = (Button) bindings[3];
        this.rightButton.setTag(null);
        this.filterBarLayout = (RelativeLayout) bindings[9];
        this.mapImage = (ImageView) bindings[4];
        this.mapImage.setTag(null);
        this.loadingFailedImage = (ImageView) bindings[8];
        // Views from the ID table such as these keep their tags; only tagged slots get
        // setTag(null).
        this.locationLayout = (LinearLayout) bindings[11];
        this.listHeaderLayout = (LinearLayout) bindings[1];
        this.listHeaderLayout.setTag(null);
        this.mapFragmentLayout = (LinearLayout) bindings[5];
        this.innerLoadingView = (QCLoadingView) bindings[7];
        this.outerLoadingView = (QCLoadingView) bindings[13];
        this.storeListView = (ListView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.locationText = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }


    static {
        // Each entry maps a view id to its slot in the mapBindings array. The slot numbers must
        // match the casts in the constructor, or a cast fails at construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_store_map_fragment, 5);
        sViewsWithIds.put(R.id.lv_store_list, 6);
        sViewsWithIds.put(R.id.loading_view_store_inner, 7);
        sViewsWithIds.put(R.id.iv_store_loading_failed, 8);
        sViewsWithIds.put(R.id.filter_bar_layout, 9);
        sViewsWithIds.put(R.id.btn_screening_store, 10);
        sViewsWithIds.put(R.id.ll_store_location, 11);
        sViewsWithIds.put(R.id.tv_store_location_text, 12);
        sViewsWithIds.put(R.id.loading_view_store_outside, 13);
    }

    public static ActivityStoreListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged with this layout's marker, so binding the wrong view fails
        // at once.
        if (!"layout/activity_store_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityStoreListBinding(bindingComponent, view);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Notifies observers under BR.clickListener before asking for a rebind.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and reset under the lock; a setter that runs mid-pass leaves bit 1 for a
            // following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 matches a new listener (1) or a full invalidation (2). For example, the
        // constructor's invalidateAll leaves 2, so the four views get whatever listener is
        // current, null at first.
        if ((dirtyFlags & 3L) != 0L) {
            this.leftButton.setOnClickListener(clickListener);
            this.rightButton.setOnClickListener(clickListener);
            this.mapImage.setOnClickListener(clickListener);
            this.listHeaderLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 only, not 3; the mask 3 test still triggers the listener block.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Any other id returns false; a wrong-typed value fails the cast.
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are tracked, so field notifications change nothing here.
        switch (localFieldId) {
        }
        return false;
    }
}
