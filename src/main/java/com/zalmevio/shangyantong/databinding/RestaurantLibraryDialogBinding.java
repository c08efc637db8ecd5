/*
 * Binds the dialog_restaurant_library layout, exposing the name, region, price, address, phone,
 * reason and status views and two buttons as fields, and gives one click handler to ivImage and
 * tvSecond. This class sets no listener on the two buttons. bind() checks the root tag. The
 * constructor maps fourteen slots and calls invalidateAll(). executeBindings() clears dirtyFlags
 * under the lock and applies the handler when bit 0x1 or 0x2 is set.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class RestaurantLibraryDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 3 to 13 come from ids. Slot 0 is the root, and slots 1 and 2 hold the tagged views
        // ivImage and tvSecond.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_dialog_restaurant_name, 3);
        viewsWithIds.put(R.id.tv_dialog_restaurant_region, 4);
        viewsWithIds.put(R.id.tv_dialog_restaurant_price, 5);
        viewsWithIds.put(R.id.ll_dialog_restaurant_address, 6);
        viewsWithIds.put(R.id.tv_dialog_restaurant_address, 7);
        viewsWithIds.put(R.id.ll_dialog_restaurant_phone, 8);
        viewsWithIds.put(R.id.tv_dialog_restaurant_reason, 9);
        viewsWithIds.put(R.id.tv_dialog_restaurant_apply, 10);
        viewsWithIds.put(R.id.tv_dialog_restaurant_approve, 11);
        viewsWithIds.put(R.id.btn_dialog_restaurant_again_apply, 12);
        viewsWithIds.put(R.id.btn_dialog_restaurant_cancel_attention, 13);
    }

    public final Button btnAgainApply;
    public final Button btnCancelAttention;
    public final ImageView ivImage;
    public final LinearLayout llAddress;
    public final LinearLayout llPhone;
    private final LinearLayout rootLayout;
    public final TextView tvAddress;
    public final TextView tvApply;
    public final TextView tvApprove;
    public final TextView tvName;
    public final TextView tvSecond;
    public final TextView tvPrice;
    public final TextView tvReason;
    public final TextView tvRegion;
    /**
     * -1 at first. The constructor's invalidateAll() sets it to 0x2.
     */
    private long dirtyFlags = -1;
    private View.OnClickListener clickHandler;
    public RestaurantLibraryDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots, indices 0 to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.btnAgainApply = (Button) bindings[12];
        this.btnCancelAttention = (Button) bindings[13];
        this.ivImage = (ImageView) bindings[1];
        // Only views that take part in a binding have their tags cleared: ivImage, tvSecond and
        // the root.
        this.ivImage.setTag(null);
        this.llAddress = (LinearLayout) bindings[6];
        this.llPhone = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddress = (TextView) bindings[7];
        this.tvApply = (TextView) bindings[10];
        this.tvApprove = (TextView) bindings[11];
        this.tvName = (TextView) bindings[3];
        this.tvSecond = (TextView) bindings[2];
        this.tvSecond.setTag(null);
        this.tvPrice = (TextView) bindings[5];
        this.tvReason = (TextView) bindings[9];
        this.tvRegion = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static RestaurantLibraryDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, raises a RuntimeException.
        if ("layout/dialog_restaurant_library_0".equals(view.getTag())) {
            return new RestaurantLibraryDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Stores the handler, sets bit 0x1, notifies BR.clickHandler and requests a rebind, in that
     * order, so the scheduled pass reads the new value.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;
        // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 = 0x2, so both views get
        // the handler, which is null if none was set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivImage.setOnClickListener(clickHandler);
            this.tvSecond.setOnClickListener(clickHandler);
        }
    }

    // Marks all bindings dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 0x2, which alone makes the next pass rebind both click
            // targets.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings() has cleared the bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.clickHandler is accepted. Other ids return false and trigger no rebind.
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
