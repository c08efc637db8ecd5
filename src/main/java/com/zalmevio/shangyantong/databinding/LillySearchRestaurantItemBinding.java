/*
 * Binds one search result row made of three texts and a divider. Five setters each store a value,
 * set that variable's own bit and request a rebind. executeBindings copies and clears the flags,
 * then applies each variable to its view only when that variable's bit or the all bit is set. The
 * constructor's invalidateAll sets the all bit, so the first pass applies every variable,
 * including any still unset.
 */
package com.zalmevio.shangyantong.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class LillySearchRestaurantItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_line, 4);
    }

    // views
    private final TextView nameText;
    private final TextView subtitleText;
    private final TextView titleText;
    public final View line;
    private final LinearLayout rootLayout;
    // variables
    private String summary;
    private String title;
    private int textColor;
    private Drawable drawable;
    private String subtitle;

    public LillySearchRestaurantItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indices 1 to 3 are the three bound text views and 4 is the divider from sViewsWithIds,
        // so 5 slots are needed.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.line = (View) bindings[4];
        // The root is read last but sits in slot 0; the slot numbers, not the order of these
        // assignments, tie each view to its field.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the "all" bit. The variable bits are title 0x1, textColor 0x2, drawable 0x4,
            // subtitle 0x8 and summary 0x10, so each mask below is one bit ORed with 0x20, for
            // example 0x24 for drawable.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no included bindings, only the local flags count.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs mid-pass is not
        // lost; its bit stays set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        // textColor is a primitive field, so before setTextColor is called the first pass applies
        // 0, which is fully transparent black.
        int textColor = this.textColor;
        android.graphics.drawable.Drawable drawable = this.drawable;
        java.lang.String subtitle = this.subtitle;
        java.lang.String summary = this.summary;

        // 0x30 is the summary bit or the all bit, so a setTitle call alone (0x1) leaves nameText
        // untouched.
        if ((dirtyFlags & 0x30L) != 0) {

            // The summary variable goes into nameText, not a view called summary; the pairs must
            // be kept as written if the names change.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, summary);
        }
        // For example, after setSubtitle alone the flags are 0x8, and 0x8 & 0x28 is non-zero, so
        // subtitleText is the only view rewritten.
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        // titleText takes three variables (drawable, title and textColor), each under its own bit,
        // so changing one does not reapply the others.
        if ((dirtyFlags & 0x24L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.titleText, drawable);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.titleText.setTextColor(textColor);
        }
    }
    /**
     * Replaced with 0x20 by invalidateAll in the constructor, so no pass sees this all-ones value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static LillySearchRestaurantItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag names the item layout this class must be inflated from; any other tag
        // throws.
        if (!"layout/item_lilly_search_restaurant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LillySearchRestaurantItemBinding(bindingComponent, view);
    }

    /**
     * Bit 0x4 redraws only the left drawable of titleText.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.drawable);
        super.requestRebind();
    }

    /**
     * Bit 0x1 rewrites only the text of titleText.
     */
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    /**
     * Bit 0x2 reapplies only the title colour; the value is a colour int, not a resource id.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.textColor);
        super.requestRebind();
    }

    /**
     * Bit 0x8 rewrites only subtitleText.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    /**
     * Bit 0x10 rewrites only nameText.
     */
    public void setSummary(String summary) {
        this.summary = summary;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.summary);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.drawable :
                setDrawable((Drawable) variable);
                return true;
            case BR.title :
                setTitle((String) variable);
                return true;
            case BR.textColor :
                setTextColor((Integer) variable);
                return true;
            case BR.subtitle :
                setSubtitle((String) variable);
                return true;
            case BR.summary :
                setSummary((String) variable);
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
