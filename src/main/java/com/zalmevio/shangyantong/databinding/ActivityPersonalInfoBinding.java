/*
 * Binds the personal-info screen from a click listener and a UserProfileModel. Setters mark bit 1
 * (listener) or bit 2 (profile) and request a rebind, while invalidateAll marks bit 4, which also
 * brings in two ClientChannel switches. executeBindings copies and clears the mask under the lock
 * and attaches the listener to the name, city and email rows. It fills eight text views from the
 * profile and hides the organization text when it is empty. It also shows or hides the invoice
 * title and the info layout by channel settings.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class ActivityPersonalInfoBinding extends ViewDataBinding {


    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView arrowImage;
    public final LinearLayout nameLayout;
    public final LinearLayout cityLayout;
    public final LinearLayout emailLayout;
    public final VerticalLineLayout itemLayout;
    private final TextView mobileText;
    private final TextView costCenterText;
    private final TextView invoiceTitleText;
    private final LinearLayout infoLayout;
    private final RelativeLayout rootLayout;
    public final LinearLayout organizationLayout;
    public final LinearLayout costCenterLayout;
    private final TextView nameText;
    private final TextView cityText;
    private final TextView jobNumText;
    private final TextView invoiceText;
    public final TextView organizationText;
    public final TextView emailText;
    private View.OnClickListener clickListener;
    private UserProfileModel userProfile;
    private long dirtyFlags = -1L;


    public ActivityPersonalInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots: slot 0 is the root, slots 1 to 13 are tagged views whose tags are
        // cleared below, and slots 14 to 17 come from the ID table in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Views from ID-table slots keep their tags; only tagged slots are reset with
        // setTag(null).
        this.arrowImage = (ImageView) bindings[16];
        this.nameLayout = (LinearLayout) bindings[11];
        this.nameLayout.setTag(null);
        this.cityLayout = (LinearLayout) bindings[7];
        this.cityLayout.setTag(null);
        this.emailLayout = (LinearLayout) bindings[9];
        this.emailLayout.setTag(null);
        this.itemLayout = (VerticalLineLayout) bindings[17];
        this.organizationLayout = (LinearLayout) bindings[14];
        this.costCenterLayout = (LinearLayout) bindings[15];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.mobileText = (TextView) bindings[10];
        this.mobileText.setTag(null);
        this.costCenterText = (TextView) bindings[12];
        this.costCenterText.setTag(null);
        this.invoiceTitleText = (TextView) bindings[13];
        this.invoiceTitleText.setTag(null);
        this.cityText = (TextView) bindings[3];
        this.cityText.setTag(null);
        this.infoLayout = (LinearLayout) bindings[4];
        this.infoLayout.setTag(null);
        this.jobNumText = (TextView) bindings[5];
        this.jobNumText.setTag(null);
        this.invoiceText = (TextView) bindings[8];
        this.invoiceText.setTag(null);
        this.organizationText = (TextView) bindings[2];
        this.organizationText.setTag(null);
        this.emailText = (TextView) bindings[6];
        this.emailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_personal_info_city, 14);
        sViewsWithIds.put(R.id.ll_personal_info_email, 15);
        sViewsWithIds.put(R.id.iv_info_invoice_title_arrow, 16);
        sViewsWithIds.put(R.id.ll_person_info_item, 17);
    }

    public static ActivityPersonalInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_personal_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityPersonalInfoBinding(bindingComponent, view);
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
            // Bit 2 marks the profile as changed; the notification under BR.userProfile comes
            // before the rebind request.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.userProfile);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under the lock lets a setter that fires mid-pass set a new bit
            // and schedule a further pass, instead of being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int organizationVisibility = 0;
        boolean channelFlag = false;
        UserProfileModel userProfile = this.userProfile;
        View.OnClickListener clickListener = this.clickListener;
        String realName = null, city = null, email = null, jobNum = null, mobile = null,
                organizationName = null, costCenter = null, invoiceTitle = null;
        if ((4L & dirtyFlags) != 0L) {
            if ((4L & dirtyFlags) != 0L) {
                // ClientChannel.getInstance() must return an instance whenever bit 4 is set, since
                // its result is used directly here and in the last block.
                channelFlag = ClientChannel.getInstance().isInfoEntryHidden();
                // The bits added here (32/64, then 128/256) stay in the local copy and do not
                // overlap masks 4, 5 or 6, so they do not change which blocks run.
                dirtyFlags |= channelFlag ? 64 : 32;
            }

        }
        if ((4L & dirtyFlags) != 0L) {
            if ((4L & dirtyFlags) != 0L) {
                channelFlag = ClientChannel.getInstance().isJobNumberShown();
                dirtyFlags |= channelFlag ? 256 : 128;
            }

        }
        // Mask 6 covers a profile change or a full invalidation. The organization line uses
        // organizationCombineName, and a null profile leaves all eight strings null.
        if ((6L & dirtyFlags) != 0L) {
            if (userProfile != null) {
                realName = userProfile.realName;
                city = userProfile.city;
                email = userProfile.email;
                jobNum = userProfile.jobNum;
                mobile = userProfile.mobile;
                organizationName = userProfile.organizationCombineName;
                costCenter = userProfile.costCenter;
                invoiceTitle = userProfile.invoiceTitle;
            }
            boolean organizationEmpty = TextUtils.isEmpty(organizationName);
            if ((6L & dirtyFlags) != 0L) {
                if (organizationEmpty) {
                    dirtyFlags |= 0x10;
                } else {
                    dirtyFlags |= 0x8;
                }
            }
            // Example: an empty or null combined name yields 8 (View.GONE) for organizationText;
            // any non-empty name yields 0 (View.VISIBLE).
            organizationVisibility = organizationEmpty ? 8 : 0;
        }
        // Only the name, city and email rows receive the listener; with a null listener they get
        // null.
        if ((5L & dirtyFlags) != 0L) {
            this.nameLayout.setOnClickListener(clickListener);
            this.cityLayout.setOnClickListener(clickListener);
            this.emailLayout.setOnClickListener(clickListener);
        }
        // Each text is set even when its value is null, so a null profile pushes null into every
        // field.
        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, realName);
            TextViewBindingAdapter.setText(this.mobileText, mobile);
            TextViewBindingAdapter.setText(this.costCenterText, costCenter);
            TextViewBindingAdapter.setText(this.cityText, city);
            TextViewBindingAdapter.setText(this.jobNumText, jobNum);
            TextViewBindingAdapter.setText(this.invoiceText, invoiceTitle);
            TextViewBindingAdapter.setText(this.organizationText, organizationName);
            this.organizationText.setVisibility(organizationVisibility);
            TextViewBindingAdapter.setText(this.emailText, email);
        }
        // invoiceTitleText is GONE when the info entry is hidden, and infoLayout is VISIBLE only
        // when the job number is shown. Both re-read the channel rather than the flags computed
        // above.
        if ((4L & dirtyFlags) != 0L) {
            this.invoiceTitleText.setVisibility(ClientChannel.getInstance().isInfoEntryHidden() ? 8 : 0);
            this.infoLayout.setVisibility(ClientChannel.getInstance().isJobNumberShown() ? 0 : 8);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4; since it sits inside masks 4, 5 and 6, one pass still reapplies
            // listeners, texts and channel visibilities.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Dispatches by BR id to the typed setters. A value of the wrong type fails the cast,
            // and any other id returns false without storing anything.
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
        // With zero local fields passed to the superclass, no field change is tracked; a profile
        // edit shows only after setUserProfile or invalidateAll.
        switch (localFieldId) {
        }
        return false;
    }
}
