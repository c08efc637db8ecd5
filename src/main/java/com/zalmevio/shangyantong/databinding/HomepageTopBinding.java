package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

/**
 * Binding for the homepage top bar. The label text and one shared click listener are its only
 * variables, and they are applied in executeBindings().
 */
public class HomepageTopBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    public final ImageView arrowIcon;
    public final BadgeView messageBadgeView;
    public final TextView homeTitleText;
    public final FrameLayout messageEntranceView;
    public final ImageView homeMessageIcon;
    public final ImageView iconRight;
    private String text;
    private View.OnClickListener clickListener;
    // one bit per variable; the highest bit requests a full rebind
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView labelText;

    public HomepageTopBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The bindings array has 8 slots. Slots 0 to 5 are tagged views, and slots 6 and 7 are the
        // id-only views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.arrowIcon = (ImageView) bindings[3];
        this.arrowIcon.setTag(null);
        this.messageBadgeView = (BadgeView) bindings[7];
        this.homeTitleText = (TextView) bindings[2];
        this.homeTitleText.setTag(null);
        this.messageEntranceView = (FrameLayout) bindings[4];
        this.messageEntranceView.setTag(null);
        this.homeMessageIcon = (ImageView) bindings[6];
        this.iconRight = (ImageView) bindings[5];
        this.iconRight.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        // Only views with no binding expression are mapped by id here. The tagged views are found
        // by their layout tag and then have their tags cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_home_message, 6);
        sViewsWithIds.put(R.id.dot_view, 7);
    }

    public static HomepageTopBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries the tag for this exact layout, so a view inflated from
        // another layout is never cast into these fields.
        if ("layout/activity_homepage_top_0".equals(view.getTag())) {
            return new HomepageTopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Marks only bit 2, so the next executeBindings() rebinds the listeners and leaves the label alone.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            // Marks only bit 1, so the next executeBindings() rebinds the label text.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under the lock. A setter that runs during the rest of executeBindings()
        // sets a fresh bit, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        View.OnClickListener clickListener = this.clickListener;
        // 6 = listener bit 2 | full bit 4. The same listener goes on all five clickable views, and
        // a null clears them together.
        if ((6 & dirtyFlags) != 0) {
            this.homeTitleText.setOnClickListener(clickListener);
            this.messageEntranceView.setOnClickListener(clickListener);
            this.arrowIcon.setOnClickListener(clickListener);
            this.iconRight.setOnClickListener(clickListener);
            this.labelText.setOnClickListener(clickListener);
        }
        // 5 = text bit 1 | full bit 4.
        if ((dirtyFlags & 5) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit 4. Both masks in executeBindings() include it, so every view is
            // refreshed.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
            case BR.text :
                setText((String) variable);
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
