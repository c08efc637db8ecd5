/*
 * Binds the home page layout, whose two included bars get their own child bindings. The
 * constructor maps six view slots and then calls invalidateAll, which marks this binding and both
 * children dirty. setCity and setHandler store a value, set its bit and request a rebind.
 * executeBindings hands the handler to both children and the city to the top layout. It then runs
 * the children's pending bindings, so one pass updates all three.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

/**
 * Binding for the home page. The city goes to the label of the included top bar, and the handler
 * to the clickable views of both included bars.
 */
public class HomepageBinding extends android.databinding.ViewDataBinding {

    /**
     * Slot 0, the root, includes two layouts: the top layout takes slot 2 and the title bar slot
     * 1, matching the indices read into titleLayout and titleBar.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"activity_homepage_top", "homepage_title_bar"},
                new int[] {2, 1}, new int[] {R.layout.activity_homepage_top, R.layout.homepage_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_home, 3);
        sViewsWithIds.put(R.id.v_title_background, 4);
        sViewsWithIds.put(R.id.ll_loading_failed, 5);
    }

    // views
    public final ListView listView;
    public final LinearLayout loadingFailedView;
    private final RelativeLayout rootLayout;
    public final View titleBackground;
    public final HomepageTitleBarBinding titleBar;
    public final HomepageTopBinding titleLayout;
    // variables
    private String city;
    private View.OnClickListener handler;

    public HomepageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, the two included bindings at 1 and 2, and the id-only views at
        // 3 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.listView = (ListView) bindings[3];
        this.loadingFailedView = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBackground = (View) bindings[4];
        this.titleBar = (HomepageTitleBarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.titleLayout = (HomepageTopBinding) bindings[2];
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the "all" bit; city owns 0x1 and handler 0x2.
            mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change still pending inside either included bar counts here even when this binding's
        // own flags are clear.
        return titleBar.hasPendingBindings() || titleLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter that runs during the pass sets
        // its bit again and is applied next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String city = this.city;
        View.OnClickListener handler = this.handler;
        // 0x6 is the handler bit or the all bit; for example a setCity call alone leaves 0x1,
        // which skips this block and reapplies only the city.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleBar.setClickListener(handler);
            this.titleLayout.setClickListener(handler);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.titleLayout.setText(city);
        }
        // Children run after receiving the values above, so the new handler and city reach their
        // views in this same pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(titleLayout);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public static HomepageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the check and throws.
        if (!"layout/fragment_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomepageBinding(bindingComponent, view);
    }

    /**
     * The value is stored before its bit is set, so a pass that sees the bit reads the new value.
     */
    public void setCity(String city) {
        this.city = city;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.city);
        super.requestRebind();
    }

    public void setHandler(View.OnClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.city :
                setCity((String) variable);
                return true;
            case BR.handler :
                setHandler((View.OnClickListener) variable);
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
