/*
 * Binds the search row's click handling. The constructor maps seven slots and calls invalidateAll,
 * so the first pass applies the listener even while it is still null. setClickListener stores the
 * listener, sets bit 0x1 and requests a rebind. executeBindings then attaches the listener to the
 * scan icon and the search bar together. HomepageBinding drives this class by calling
 * setClickListener and then running these pending bindings within its own pass.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

/**
 * Binding for the search row at the top of the home page. The click listener goes on the scan icon
 * and the search box.
 */
public class HomepageTitleBarBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 6 are id-only views that receive no bound value; slots 1 and 2 are the two
        // listener targets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_home_dot, 3);
        sViewsWithIds.put(R.id.v_home_second_dot, 4);
        sViewsWithIds.put(R.id.iv_theme_logo, 5);
        sViewsWithIds.put(R.id.iv_title_icon, 6);
    }

    // views
    public final View dotView;
    private final LinearLayout rootLayout;
    public final ImageView scanIcon;
    public final TextView searchBar;
    public final View secondDotView;
    public final ImageView themeLogo;
    public final ImageView titleIcon;
    // variables
    private View.OnClickListener clickListener;

    public HomepageTitleBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dotView = (View) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scanIcon = (ImageView) bindings[1];
        this.scanIcon.setTag(null);
        this.searchBar = (TextView) bindings[2];
        this.searchBar.setTag(null);
        this.secondDotView = (View) bindings[4];
        this.themeLogo = (ImageView) bindings[5];
        this.titleIcon = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the "all" bit and clickListener owns 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included layouts, only the local flags decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and zeroed under the lock, so a listener set during the pass marks bit 0x1 again
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // 0x3 is the listener bit or the all bit; a null listener is passed on as is, replacing
        // any earlier listener on both views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.scanIcon.setOnClickListener(clickListener);
            this.searchBar.setOnClickListener(clickListener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public static HomepageTitleBarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the check and throws.
        if (!"layout/homepage_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomepageTitleBarBinding(bindingComponent, view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Stored before the bit is set, so the pass that sees the bit reads this listener.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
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
