/*
 * Binds the restaurant-library screen: it keeps one click listener and, on each rebind, attaches
 * it to the title text and the two buttons. setClickListener marks bit 1 and invalidateAll sets
 * bit 2. executeBindings reads and clears the mask under the lock and acts when either bit is
 * present. The indicator views and the content layout carry no binding logic and are exposed for
 * the caller.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class ActivityRestaurantLibraryBinding extends ViewDataBinding {


    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button restaurantLibraryTitleSecondText;
    public final Button restaurantLibraryLibraryText;
    public final LinearLayout contentLayout;
    public final View restaurantLibraryFocusIndicator;
    public final View restaurantLibraryLibraryIndicator;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    private View.OnClickListener clickListener;
    /**
     * All ones until the constructor narrows it through invalidateAll.
     */
    private long dirtyFlags = -1L;


    public ActivityRestaurantLibraryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: slots 0 to 3 are tagged views (root, title text, two buttons), and slots 4
        // to 6 come from the ID table in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.restaurantLibraryTitleSecondText = (Button) bindings[2];
        this.restaurantLibraryTitleSecondText.setTag(null);
        this.restaurantLibraryLibraryText = (Button) bindings[3];
        this.restaurantLibraryLibraryText.setTag(null);
        this.contentLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        // The indicators and the content layout come from the ID table and keep their view tags.
        this.restaurantLibraryFocusIndicator = (View) bindings[4];
        this.restaurantLibraryLibraryIndicator = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_focus, 4);
        sViewsWithIds.put(R.id.view_library, 5);
        sViewsWithIds.put(R.id.ll_restaurant_library_fragment, 6);
    }

    public static ActivityRestaurantLibraryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker; any other tag, or none, throws.
        if (!"layout/activity_restaurant_library_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityRestaurantLibraryBinding(bindingComponent, view);
        }
    }

    /**
     * Bit 1 marks the listener as changed; notifies observers under BR.clickListener.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and reset happen under one lock, so a setter running during binding leaves
            // its bit set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Example: after invalidateAll the mask is 2, and 2 & 3 = 2, so all three views get the
        // current listener, which is null if none was set.
        if ((dirtyFlags & 3L) != 0L) {
            this.restaurantLibraryTitleSecondText.setOnClickListener(clickListener);
            this.restaurantLibraryLibraryText.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass clears the mask, and again after each setter
            // call or invalidateAll.
            return dirtyFlags != 0L;
        }

    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Any other id returns false and stores nothing; a value of the wrong type fails the
            // cast.
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
