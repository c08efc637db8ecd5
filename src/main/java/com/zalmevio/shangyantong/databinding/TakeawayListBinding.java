/*
 * Binds the activity_takeaway_list layout and gives one click handler to two buttons and two
 * linear layouts. The address text, the list, the filter bar, the location error image and two
 * loading views are exposed as plain fields. bind() checks the root tag. The constructor maps
 * twelve slots, clears the tags of the bound views and calls invalidateAll(). setClickHandler() or
 * setVariable() records a change in dirtyFlags, and executeBindings() reads and clears it under
 * the lock before setting the four listeners.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class TakeawayListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 5 to 11 come from ids. Slots 0 to 4 are the root frame and the four tagged click
        // targets.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_address, 5);
        viewsWithIds.put(R.id.lv_takeaway, 6);
        viewsWithIds.put(R.id.loading_view, 7);
        viewsWithIds.put(R.id.iv_location_err, 8);
        viewsWithIds.put(R.id.filter_bar_show_layout, 9);
        viewsWithIds.put(R.id.filter_bar, 10);
        viewsWithIds.put(R.id.loading_view_inner, 11);
    }

    public final Button btnFirst;
    public final Button btnSecond;
    /**
     * -1 at first, then 0x2 once the constructor's invalidateAll() runs.
     */
    private long dirtyFlags = -1;
    public final FilterBar filterBar;
    public final RelativeLayout filterBarShowLayout;
    public final ImageView locationErrorImage;
    public final LinearLayout llFirst;
    public final LinearLayout llSecond;
    public final QCLoadingView loadingView;
    public final QCLoadingView loadingViewInner;
    private final FrameLayout rootLayout;
    public final TextView addressText;
    private View.OnClickListener clickHandler;
    public final ListView takeawayList;

    public TakeawayListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots, one past the highest index 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.btnFirst = (Button) bindings[3];
        // Tags are cleared only on the four click targets and the root, which are the views this
        // binding touches.
        this.btnFirst.setTag(null);
        this.btnSecond = (Button) bindings[4];
        this.btnSecond.setTag(null);
        this.filterBar = (FilterBar) bindings[10];
        this.filterBarShowLayout = (RelativeLayout) bindings[9];
        this.locationErrorImage = (ImageView) bindings[8];
        this.llFirst = (LinearLayout) bindings[1];
        this.llFirst.setTag(null);
        this.llSecond = (LinearLayout) bindings[2];
        this.llSecond.setTag(null);
        this.loadingView = (QCLoadingView) bindings[7];
        this.loadingViewInner = (QCLoadingView) bindings[11];
        this.takeawayList = (ListView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static TakeawayListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, raises a RuntimeException.
        if ("layout/activity_takeaway_list_0".equals(view.getTag())) {
            return new TakeawayListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bit 0x1 marks the click handler as changed. executeBindings() tests it under mask 0x3 together with the
     * full-rebind bit 0x2.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        // Written before the bit is set, so a pass that sees bit 0x1 also reads this handler.
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    // Applies the dirty bindings to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset share one lock, so a concurrent setClickHandler() is applied
        // either in this pass or in the next.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so all four views get the same handler within a pass.
        View.OnClickListener clickHandler = this.clickHandler;
        // Example: setClickHandler(h) after the first pass leaves 0x1, and 0x1 & 0x3 = 0x1, so all
        // four views get h. With flags 0 nothing changes.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnFirst.setOnClickListener(clickHandler);
            this.btnSecond.setOnClickListener(clickHandler);
            this.llFirst.setOnClickListener(clickHandler);
            this.llSecond.setOnClickListener(clickHandler);
        }
    }

    // Marks all bindings dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already forces every binding in executeBindings().
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings() clears the bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.clickHandler, cast to View.OnClickListener. Every other id returns
        // false.
        switch(variableId) {
            case BR.clickHandler :
                setClickHandler((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
