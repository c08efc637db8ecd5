/*
 * Binds the activity_add_order layout, including a nested order_box_layout binding, and routes one
 * click handler to btnFirst, itemFirst and itemSecond. bind() checks the root tag. The constructor
 * fills the fields from mapBindings(), registers the nested binding with this one and calls
 * invalidateAll(), which also invalidates the nested binding. executeBindings() clears this
 * binding's bits under the lock, sets the listeners when bit 0x2 or 0x4 is present, and then runs
 * the nested binding's pending work through executeBindingsOn(). hasPendingBindings() also covers
 * both bindings, so the two are kept in step.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class AddOrderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // 14 is the total slot count. setIncludes(3, ...) states that the view in slot 3 (llThird)
        // holds the include tagged order_box_layout, whose binding object mapBindings() stores in
        // slot 5.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(3, new String[] {"order_box_layout"}, new int[] {5}, new int[] {R.layout.order_box_layout});
        // Id-only views take slots 6 to 13. Slots 0 to 4 are tagged views and slot 5 is the
        // include.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_prompt, 6);
        viewsWithIds.put(R.id.tv_prompt, 7);
        viewsWithIds.put(R.id.ll_company_configuration, 8);
        viewsWithIds.put(R.id.ll_standard_configuration, 9);
        viewsWithIds.put(R.id.money_item_view, 10);
        viewsWithIds.put(R.id.other_title_text, 11);
        viewsWithIds.put(R.id.et_other_need, 12);
        viewsWithIds.put(R.id.loading_view, 13);
    }

    // Applies the dirty bindings to the views, then runs the included layout's bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;
        // Bit 0x2 comes from setClickHandler() and 0x4 from invalidateAll(). For example, the
        // constructor leaves 0x4, and 0x4 & 0x6 = 0x4, so the first pass sets all three listeners.
        // Bit 0x1 falls outside this mask.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnFirst.setOnClickListener(clickHandler);
            this.itemFirst.setOnClickListener(clickHandler);
            this.itemSecond.setOnClickListener(clickHandler);
        }
        // Runs after this binding's own listeners on every pass, even when none of this binding's
        // bits was set.
        executeBindingsOn(this.orderBoxLayout);
    }

    // Marks all bindings, including the included layout's, dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // A full rebind of this layout thereby also marks the nested binding dirty.
        this.orderBoxLayout.invalidateAll();
        requestRebind();
    }

    // Whether this binding or the included layout still has dirty bindings
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released. Pending work in the nested binding counts as pending
        // here too.
        if (orderBoxLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public final Button btnFirst;
    public final OrderBoxLayoutBinding orderBoxLayout;
    public final ClearEditText etOtherNeed;
    public final HorizontalItemView itemFirst;
    public final HorizontalItemView itemSecond;
    public final VerticalLineLayout llCompanyConfiguration;
    public final LinearLayout llPrompt;
    public final VerticalLineLayout llStandardConfiguration;
    public final QCLoadingView loadingView;
    public final HorizontalItemView moneyItemView;
    public final TextView otherTitleText;
    public final TextView tvPrompt;
    private final RelativeLayout rootLayout;
    private final VerticalLineLayout llThird;
    private View.OnClickListener clickHandler;
    /**
     * Starts at -1, then the constructor's invalidateAll() sets it to 0x4.
     */
    private long dirtyFlags = -1;
    public AddOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the local field count passed to the base class. onFieldChange() still handles
        // no field id.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.btnFirst = (Button) bindings[4];
        this.btnFirst.setTag(null);
        this.etOtherNeed = (ClearEditText) bindings[12];
        // The include's binding must be assigned before setContainedBinding(...) is called on it in the next line,
        // and before invalidateAll() uses it at the end of the constructor.
        this.orderBoxLayout = (OrderBoxLayoutBinding) bindings[5];
        // Registers the nested binding with this one as its container, right after the field is
        // set.
        setContainedBinding(this.orderBoxLayout);
        this.itemFirst = (HorizontalItemView) bindings[1];
        this.itemFirst.setTag(null);
        this.itemSecond = (HorizontalItemView) bindings[2];
        this.itemSecond.setTag(null);
        this.llCompanyConfiguration = (VerticalLineLayout) bindings[8];
        this.llPrompt = (LinearLayout) bindings[6];
        this.llStandardConfiguration = (VerticalLineLayout) bindings[9];
        this.loadingView = (QCLoadingView) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llThird = (VerticalLineLayout) bindings[3];
        // llThird is private and gets no listener. It is the view that contains the include.
        this.llThird.setTag(null);
        this.moneyItemView = (HorizontalItemView) bindings[10];
        this.otherTitleText = (TextView) bindings[11];
        this.tvPrompt = (TextView) bindings[7];
        setRootTag(root);
        // Also invalidates the nested binding, so both are dirty before the first pass.
        invalidateAll();
    }

    public static AddOrderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag string, null included, with a
        // RuntimeException.
        if ("layout/activity_add_order_0".equals(view.getTag())) {
            return new AddOrderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Stores the handler before setting its bit, so the next pass reads the new value, then
     * notifies BR.clickHandler and schedules a rebind.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // The handler bit here is 0x2, not 0x1 as in the other bindings, because executeBindings() tests
            // 0x6.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.clickHandler is handled, and the value is cast to View.OnClickListener. Every
        // other id returns false.
        switch(variableId) {
            case BR.clickHandler :
                setClickHandler((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every local field id, including 0, the single slot the constructor
        // declares.
        switch (localFieldId) {
        }
        return false;
    }
}
