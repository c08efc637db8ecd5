/*
 * Binds the personal-center screen from a click listener and a UserProfileModel, pushing them onto
 * the card, the logout button, four menu items and the profile text views. Each setter ORs in its
 * own bit (1 for the listener, 2 for the profile) and requests a rebind. invalidateAll sets bit 4,
 * which also drives the ClientChannel-based visibility rules. executeBindings copies and clears
 * the mask under the lock, then runs only the blocks whose mask overlaps it, so a later profile
 * change leaves the listeners untouched.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zalmevio.sytlilly.BR;

import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public class ActivityPersonalCenterBinding extends ViewDataBinding {


    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private View.OnClickListener clickListener;
    private UserProfileModel userProfile;

    private long dirtyFlags = -1L;


    public ActivityPersonalCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: slot 0 is the scroll root and slots 1 to 12 are tagged views;
        // sViewsWithIds is null here, so no view is looked up by ID.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.logoutButton = (Button) bindings[12];
        this.logoutButton.setTag(null);
        this.cardLayout = (LinearLayout) bindings[1];
        this.cardLayout.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.cityText = (TextView) bindings[3];
        this.cityText.setTag(null);
        this.jobNumText = (TextView) bindings[4];
        this.jobNumText.setTag(null);
        this.mobileText = (TextView) bindings[5];
        this.mobileText.setTag(null);
        this.organizationText = (TextView) bindings[7];
        this.organizationText.setTag(null);
        this.emailText = (TextView) bindings[6];
        this.emailText.setTag(null);
        this.menuItemOne = (TextView) bindings[8];
        this.menuItemOne.setTag(null);
        this.menuItemTwo = (TextView) bindings[9];
        this.menuItemTwo.setTag(null);
        this.menuItemThree = (TextView) bindings[10];
        this.menuItemThree.setTag(null);
        this.menuItemFour = (TextView) bindings[11];
        this.menuItemFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    static {
        sViewsWithIds = null;
    }

    public static ActivityPersonalCenterBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_personal_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityPersonalCenterBinding(bindingComponent, view);
        }
    }

    /**
     * Bit 1 marks a listener change; notifies observers under BR.clickListener.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setUserProfile(UserProfileModel userProfile) {
        this.userProfile = userProfile;
        synchronized (this) {
            // Bit 2 marks the profile as changed. A null profile is allowed: later it clears all
            // profile texts and hides the organization text.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.userProfile);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the field under the lock means a setter that runs during this
            // pass sets a fresh bit and schedules another pass, rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        String realName = null, city = null, jobNum = null, mobile = null, organizationName = null,email = null;
        int organizationVisibility = 0, qaMenuVisibility = 0, interWorkMoved = 0;
        boolean menuEntryHidden = false;
        boolean jobNumberShown = false;
        UserProfileModel userProfile = this.userProfile;
        // Bit 4 is set only by invalidateAll; a missing ClientChannel instance counts as both
        // flags false.
        if ((4 & dirtyFlags) != 0L) {
            ClientChannel clientChannel = ClientChannel.getInstance();
            jobNumberShown = clientChannel != null ? clientChannel.isJobNumberShown() : false;
            if ((4 & dirtyFlags) != 0L) {
                // These extra bits (8/16, then 128/256) go only into the local copy and fall
                // outside masks 4, 5 and 6, so they do not change which blocks run.
                dirtyFlags |= jobNumberShown ? 16 : 8;
            }
            clientChannel = ClientChannel.getInstance();
            menuEntryHidden = clientChannel != null ? clientChannel.isMenuEntryHidden() : false;
            if ((4 & dirtyFlags) != 0L) {
                dirtyFlags |= menuEntryHidden ? 256 : 128;
            }
            // 8 and 0 are View.GONE and View.VISIBLE. menuItemTwo hides when the menu entry is
            // hidden, and jobNumText shows only when the job number is shown.
            interWorkMoved = menuEntryHidden ? 8 : 0;
            qaMenuVisibility = jobNumberShown ? 0 : 8;
        }
        // Mask 6 runs for a profile change or a full invalidation. With a null profile every
        // string stays null, so organizationEmpty is true.
        if ((6 & dirtyFlags) != 0L) {
            if (userProfile != null) {
                realName = userProfile.realName;
                city = userProfile.city;
                jobNum = userProfile.jobNum;
                mobile = userProfile.mobile;
                organizationName = userProfile.organizationName;
                email = userProfile.email;

            }
            boolean organizationEmpty = TextUtils.isEmpty(organizationName);
            if ((6L & dirtyFlags) != 0L) {
                if (organizationEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Example: organizationName "" or null gives 8 (GONE); any non-empty name gives 0
            // (VISIBLE).
            organizationVisibility = organizationEmpty ? 8 : 0;
        }
        // Mask 5 means a listener change or a full invalidation; the same listener, possibly null,
        // goes to all six clickable views.
        if ((5 & dirtyFlags) != 0L) {
            this.logoutButton.setOnClickListener(clickListener);
            this.cardLayout.setOnClickListener(clickListener);
            this.menuItemOne.setOnClickListener(clickListener);
            this.menuItemTwo.setOnClickListener(clickListener);
            this.menuItemThree.setOnClickListener(clickListener);
            this.menuItemFour.setOnClickListener(clickListener);
        }
        if ((6 & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, realName);
            TextViewBindingAdapter.setText(this.cityText, city);
            TextViewBindingAdapter.setText(this.jobNumText, jobNum);
            TextViewBindingAdapter.setText(this.mobileText, mobile);
            TextViewBindingAdapter.setText(this.organizationText, organizationName);
            this.organizationText.setVisibility(organizationVisibility);
            TextViewBindingAdapter.setText(this.emailText, email);
        }
        // Only a full invalidation re-reads the channel; after setUserProfile alone (mask 2) these
        // visibilities keep their last values.
        if ((4 & dirtyFlags) != 0L) {
            this.jobNumText.setVisibility(qaMenuVisibility);
            this.menuItemTwo.setVisibility(interWorkMoved);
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
            // Sets exactly bit 4, not 1|2|4. Because 4 lies in masks 4, 5 and 6 alike, one pass
            // still reapplies listeners, profile texts and channel visibilities.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Assigned once in the constructor from the mapBindings slots; only the public ones are
     * reachable by code holding the binding.
     */
    public final Button logoutButton;
    public final LinearLayout cardLayout;
    private final ScrollView scrollRoot;
    private final TextView nameText;
    private final TextView cityText;
    private final TextView jobNumText;
    private final TextView mobileText;
    private final TextView organizationText;
    public final TextView emailText;
    public final TextView menuItemOne;
    public final TextView menuItemTwo;
    public final TextView menuItemThree;
    public final TextView menuItemFour;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Routes a generic variable id to the typed setter, and the cast throws
            // ClassCastException for a wrong-typed value. Any other id returns false.
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
            case BR.userProfile :
                setUserProfile((UserProfileModel) variable);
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
