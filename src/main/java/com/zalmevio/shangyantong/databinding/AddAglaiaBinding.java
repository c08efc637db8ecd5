/*
 * Binds the views of the activity_add_aglaia layout to typed fields and routes one click handler
 * to btnFirst, ivFirst and llFirst. bind() checks the root's layout tag before constructing. The
 * constructor pulls each view out of the array that mapBindings() fills from the tagged views and
 * the viewsWithIds table, then calls invalidateAll(). setClickHandler() or setVariable() stores
 * the handler and sets a dirty bit. executeBindings(), run by the data binding framework after
 * requestRebind(), copies and clears dirtyFlags under the instance lock and then applies the
 * handler. dirtyFlags is the only state shared by the setter, the rebind pass and
 * hasPendingBindings().
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.CircleProgressImageView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class AddAglaiaBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts here, so mapBindings() fills the array only from the tagged views and
     * the id table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to their slots in the bindings array, 4 to 17 here. Slots 0 to 3 (the root,
     * ivFirst, btnFirst and llFirst) are tagged views that are found without this table.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_title_bar, 4);
        viewsWithIds.put(R.id.rl_progress, 5);
        viewsWithIds.put(R.id.iv_load, 6);
        viewsWithIds.put(R.id.iv_state, 7);
        viewsWithIds.put(R.id.tv_state, 8);
        viewsWithIds.put(R.id.tv_hint, 9);
        viewsWithIds.put(R.id.rl_btn_apply, 10);
        viewsWithIds.put(R.id.ll_scan, 11);
        viewsWithIds.put(R.id.iv_scan, 12);
        viewsWithIds.put(R.id.iv_star, 13);
        viewsWithIds.put(R.id.ll_result, 14);
        viewsWithIds.put(R.id.iv_result, 15);
        viewsWithIds.put(R.id.tv_result, 16);
        viewsWithIds.put(R.id.grid_view, 17);
    }

    public final Button btnFirst;
    /**
     * Starts at -1, with every bit set, but the constructor's invalidateAll() replaces it with 0x2
     * before any rebind runs.
     */
    private long dirtyFlags = -1;
    public final GridView gridView;
    public final ImageView ivFirst;
    public final ImageView ivLoad;
    public final ImageView ivResult;
    public final CircleProgressImageView ivScan;
    public final CircleProgressImageView ivStar;
    public final ImageView ivState;
    public final LinearLayout llFirst;
    public final LinearLayout llResult;
    public final LinearLayout llScan;
    private final RelativeLayout rootLayout;
    public final LinearLayout llApply;
    public final RelativeLayout rlProgress;
    public final RelativeLayout rlTitleBar;
    public final TextView tvHint;
    public final TextView tvResult;
    public final TextView tvState;
    private View.OnClickListener clickHandler;

    public AddAglaiaBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 is the slot count, one past the highest index used below, 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, includes, viewsWithIds);
        this.btnFirst = (Button) bindings[2];
        // Only views that take part in a binding have their tags cleared: the three click targets
        // and the root.
        this.btnFirst.setTag(null);
        this.gridView = (GridView) bindings[17];
        this.ivFirst = (ImageView) bindings[1];
        this.ivFirst.setTag(null);
        this.ivLoad = (ImageView) bindings[6];
        this.ivResult = (ImageView) bindings[15];
        this.ivScan = (CircleProgressImageView) bindings[12];
        this.ivStar = (CircleProgressImageView) bindings[13];
        this.ivState = (ImageView) bindings[7];
        this.llFirst = (LinearLayout) bindings[3];
        this.llFirst.setTag(null);
        this.llResult = (LinearLayout) bindings[14];
        this.llScan = (LinearLayout) bindings[11];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llApply = (LinearLayout) bindings[10];
        this.rlProgress = (RelativeLayout) bindings[5];
        this.rlTitleBar = (RelativeLayout) bindings[4];
        this.tvHint = (TextView) bindings[9];
        this.tvResult = (TextView) bindings[16];
        this.tvState = (TextView) bindings[8];
        // Registers this binding on the root view once every field has been assigned.
        setRootTag(root);
        // Schedules the first pass, so the three click targets get the stored handler, or null if
        // none was set yet.
        invalidateAll();
    }

    /**
     * Only a view whose tag equals this layout's tag string is accepted. Any other tag, null
     * included, raises a RuntimeException that names the tag it found.
     */
    public static AddAglaiaBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/activity_add_aglaia_0".equals(view.getTag())) {
            return new AddAglaiaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Stores the handler before marking it dirty, so a pass that sees the bit also reads the new
     * value. It then notifies observers of BR.clickHandler and schedules the rebind.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Bit 0x1 is the handler bit, read in executeBindings() under mask 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    // Applies the dirty bindings to the views
    @Override
    protected void executeBindings() {
        // The snapshot and the reset happen in one synchronized block. A setter running
        // concurrently therefore lands either in this snapshot or in the next pass, and is never
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so all three views get the same handler even if the field
        // changes mid-pass.
        View.OnClickListener clickHandler = this.clickHandler;
        // Example: after setClickHandler() alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the
        // listeners are set. With flags 0 no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnFirst.setOnClickListener(clickHandler);
            this.ivFirst.setOnClickListener(clickHandler);
            this.llFirst.setOnClickListener(clickHandler);
        }
    }

    // Marks all bindings dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough, since bit 0x2 alone makes executeBindings() rebind everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit from the setter or invalidateAll() remains, that is, until
            // executeBindings() clears them.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.clickHandler is accepted, and its value must be a View.OnClickListener or the
        // cast throws ClassCastException. Any other id returns false and changes nothing.
        switch(variableId) {
            case BR.clickHandler :
                setClickHandler((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declared zero local fields, so every change notification is reported as
        // unhandled.
        switch (localFieldId) {
        }
        return false;
    }
}
