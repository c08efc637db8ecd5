/*
 * Binds one message list row: three string variables feed a title, a subtitle and a time text
 * view, while the icon and the badge are reached only by id. Each setter stores its value, ORs in
 * its own bit (1 title, 2 subtitle, 4 time), notifies observers and schedules a rebind.
 * executeBindings() then snapshots all three strings and updates each text view only when its own
 * bit or the full-rebind bit 8 is set, so changing one string leaves the other two views
 * untouched.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class ItemMessageListBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    public final BadgeView messageBadge;
    public final NetworkImageView messageIcon;
    private String titleText;
    private String subtitleText;
    private String timeText;
    // one bit per variable; the highest bit requests a full rebind
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    private final TextView subtitleView;
    private final TextView titleView;
    private final TextView timeView;

    public ItemMessageListBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots: the root at 0 and subtitle 1, title 2 and time 3 found by tag, then icon 4
        // and badge 5 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.messageBadge = (BadgeView) bindings[5];
        this.messageIcon = (NetworkImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        setRootTag(view);
        // Flags become 8, so the first pass writes all three texts with whatever values are set,
        // null by default.
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_message_icon, 4);
        sViewsWithIds.put(R.id.dv_message, 5);
    }

    public static ItemMessageListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/item_message_list_0".equals(view.getTag())) {
            return new ItemMessageListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            // Bit 1 is the title bit; executeBindings() tests it through mask 9 (1 | 8).
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed under the lock, so a setter on another thread either lands
        // before the snapshot or leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleText = this.titleText;
        String subtitleText = this.subtitleText;
        String timeText = this.timeText;
        // Mask 10 is the subtitle bit 2 plus the full-rebind bit 8. After only setSubtitleText(),
        // the flags are 2: 10 & 2 = 2 updates the subtitle, while 9 & 2 and 12 & 2 are both 0.
        if ((10 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        if ((9 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        // Mask 12 is the time bit 4 plus bit 8.
        if ((dirtyFlags & 12) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeText);
        }
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.subtitleText);
        super.requestRebind();
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.timeText);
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
            // Assignment discards pending field bits, but 8 is in all three masks, so every text
            // view is refreshed from the current fields anyway.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each accepted id casts the value to String, so a non-String throws ClassCastException;
        // unknown ids return false.
        switch(variableId) {
            case BR.titleText :
                setTitleText((String) variable);
                return true;
            case BR.subtitleText :
                setSubtitleText((String) variable);
                return true;
            case BR.timeText :
                setTimeText((String) variable);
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
