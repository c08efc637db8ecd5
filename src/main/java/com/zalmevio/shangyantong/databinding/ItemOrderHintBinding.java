/*
 * Binds an order hint row with two string variables: a title shown as given, and a hint that also
 * controls its own view's visibility. setTitleText() marks bit 1, setHintText() marks bit 2, and
 * invalidateAll() sets the full-rebind bit 4. executeBindings() recomputes the hint's visibility
 * only when the hint bit or the full-rebind bit is set. It hides the hint view when the text is
 * null or empty and shows it otherwise.
 */
package com.zalmevio.shangyantong.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalmevio.sytlilly.BR;

public class ItemOrderHintBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    private String titleText;
    private String hintText;
    // one bit per variable; the highest bit requests a full rebind
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView hintView;
    private final TextView titleView;

    public ItemOrderHintBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots, all found by tag: the root at 0, the hint view at 1 and the title view at
        // 2; no view is found only by id, so sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView = (TextView) bindings[1];
        this.hintView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sViewsWithIds = null;
    }

    public static ItemOrderHintBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/item_order_hint_0".equals(view.getTag())) {
            return new ItemOrderHintBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The default 0 is View.VISIBLE. It is read only under the same mask 6 that recomputes it,
        // so it never reaches the view unchecked.
        int hintTextViewVisibility = 0;
        String titleText = this.titleText;
        String hintText = this.hintText;
        if ((6 & dirtyFlags) != 0) {
            // TextUtils.isEmpty() is true for both null and "", so either one hides the hint. An
            // empty hint gives visibility 8, while a hint of "Note" keeps 0.
            boolean hintTextViewVisibilityisEmpty = TextUtils.isEmpty(hintText);
            if ((dirtyFlags & 6) != 0) {
                if (hintTextViewVisibilityisEmpty) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // an empty hint hides its view (View.GONE)
            if (hintTextViewVisibilityisEmpty) {
                hintTextViewVisibility = 8;
            }
        }
        // Mask 6 is the hint bit 2 plus the full-rebind bit 4, so the hint's text and visibility
        // always change in the same pass.
        if ((6 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, hintText);
            this.hintView.setVisibility(hintTextViewVisibility);
        }
        // Mask 5 is the title bit 1 plus bit 4. A hint-only change (flags 2) gives 5 & 2 = 0 and
        // leaves the title alone.
        if ((dirtyFlags & 5) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        synchronized (this) {
            // Bit 2 is the hint bit, tested through mask 6.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.hintText);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks, so the first pass after construction sets the title, the
            // hint and the hint's visibility.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Values are cast to String, so another type throws ClassCastException; ids other than
        // these two return false.
        switch(variableId) {
            case BR.titleText :
                setTitleText((String) variable);
                return true;
            case BR.hintText :
                setHintText((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
