/*
 * Binds the title-bar message item and exposes the message frame, the message text view and the
 * badge from a linear root. The binding has no variables. invalidateAll only sets bit 1,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.sytlilly.R;

public class TitleBarRightItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final BadgeView dotBadge;
    private final LinearLayout rootLayout;
    public final FrameLayout messageLayout;
    public final TextView messageText;
    /**
     * All ones until invalidateAll runs, so the first check always reports pending bindings.
     */
    private long dirtyFlags = -1L;


    public TitleBarRightItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: slot 0 is the root, whose tag is cleared, and slots 1 to 3 come from the ID
        // table below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dotBadge = (BadgeView) bindings[3];
        this.messageLayout = (FrameLayout) bindings[1];
        this.messageText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_home_message, 1);
        sViewsWithIds.put(R.id.iv_home_message, 2);
        sViewsWithIds.put(R.id.dot_view, 3);
    }

    public static TitleBarRightItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with the title_bar_right_item marker is accepted; an untagged view
        // throws with "null" in the message.
        if (!"layout/title_bar_right_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new TitleBarRightItemBinding(bindingComponent, view);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The mask is reset under the same lock that invalidateAll uses; nothing is applied
            // because no variables exist.
            this.dirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused with false, including ids the other bindings accept.
        switch(variableId) {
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
