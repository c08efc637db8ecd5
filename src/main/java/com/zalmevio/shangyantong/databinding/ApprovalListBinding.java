/*
 * Binds the fragment_lilly_approval_list layout and gives one click handler to the text views
 * tvFirst, tvSecond and tvThird. bind() verifies the root tag. The constructor collects the views
 * from mapBindings() and calls invalidateAll(). setClickHandler() or setVariable() flags a change,
 * and executeBindings() then reads and clears dirtyFlags under the lock and assigns the handler.
 * The list, the approval container and the loading view are only exposed as fields.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class ApprovalListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Id-only views take slots 4 to 6. Slots 0 to 3 hold the root and the three tagged text
        // views.
        viewsWithIds.put(R.id.list_view, 4);
        viewsWithIds.put(R.id.ll_approval, 5);
        viewsWithIds.put(R.id.loading_view, 6);
    }

    /**
     * -1 until the constructor's invalidateAll() sets it to 0x2.
     */
    private long dirtyFlags = -1;
    public final PullToRefreshListView listView;
    public final LinearLayout llApproval;
    public final QCLoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final TextView tvFirst;
    public final TextView tvSecond;
    public final TextView tvThird;
    private View.OnClickListener clickHandler;

    public ApprovalListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots, one past the highest index 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.listView = (PullToRefreshListView) bindings[4];
        this.llApproval = (LinearLayout) bindings[5];
        this.loadingView = (QCLoadingView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot order differs from field order: tvThird is slot 1, tvFirst slot 2 and tvSecond slot
        // 3.
        this.tvFirst = (TextView) bindings[2];
        this.tvFirst.setTag(null);
        this.tvSecond = (TextView) bindings[3];
        this.tvSecond.setTag(null);
        this.tvThird = (TextView) bindings[1];
        this.tvThird.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ApprovalListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, makes bind() throw instead of constructing.
        if ("layout/fragment_lilly_approval_list_0".equals(view.getTag())) {
            return new ApprovalListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The handler field is written before the dirty bit, so the pass this call schedules reads the
     * new value.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        // Bit 0x1 is the handler bit, checked in executeBindings() with the full-rebind bit under mask 0x3.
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
        // Example: a fresh binding holds 0x2, and 0x2 & 0x3 = 0x2, so all three text views get the
        // current handler, which is null if none was set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvFirst.setOnClickListener(clickHandler);
            this.tvSecond.setOnClickListener(clickHandler);
            this.tvThird.setOnClickListener(clickHandler);
        }
    }

    // Marks all bindings dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full rebind on the next executeBindings().
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll() or the setter until executeBindings() has zeroed the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.clickHandler. Any other id returns false without a rebind.
        switch(variableId) {
            case BR.clickHandler :
                setClickHandler((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
