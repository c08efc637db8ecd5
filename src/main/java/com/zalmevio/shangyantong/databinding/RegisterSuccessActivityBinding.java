/*
 * Binds the registration-success screen: four fields of a UserProfileModel go into four text
 * views, a hint string goes into hintText, and one click listener goes to both buttons. Each
 * setter stores its value, sets its own dirty bit under the lock and asks for a rebind.
 * executeBindings() then takes and clears the flags and updates only the view groups whose bit, or
 * the shared all-bit, is set. The constructor maps the eleven views and calls invalidateAll(), so
 * the first pass writes every bound view even before any setter runs.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class RegisterSuccessActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for views that carry no expression. They take slots 8 to 10,
     * after the root at 0 and the seven bound views at 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_register_success_icon, 8);
        sViewsWithIds.put(R.id.tv_register_explain, 9);
        sViewsWithIds.put(R.id.ll_gsk, 10);
    }

    // views
    public final Button tipText;
    public final Button countdownButton;
    public final ImageView resultIcon;
    public final LinearLayout actionLayout;
    private final ScrollView rootScroll;
    private final TextView hintText;
    public final TextView registerExplain;
    public final TextView organizationText;
    public final TextView realNameText;
    public final TextView phoneText;
    public final TextView invoiceTitleText;
    // variables
    private View.OnClickListener clickListener;
    private String hint;
    private UserProfileModel userProfile;

    public RegisterSuccessActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots cover indexes 0 to 10. Each cast below must match the view type at that
        // slot, or the constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.tipText = (Button) bindings[7];
        // Only views tagged for binding have their tag cleared. Id-only views such as resultIcon,
        // actionLayout and registerExplain are left as found.
        this.tipText.setTag(null);
        this.countdownButton = (Button) bindings[6];
        this.countdownButton.setTag(null);
        this.resultIcon = (ImageView) bindings[8];
        this.actionLayout = (LinearLayout) bindings[10];
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.hintText = (TextView) bindings[1];
        this.hintText.setTag(null);
        this.registerExplain = (TextView) bindings[9];
        this.organizationText = (TextView) bindings[4];
        this.organizationText.setTag(null);
        this.realNameText = (TextView) bindings[2];
        this.realNameText.setTag(null);
        this.phoneText = (TextView) bindings[3];
        this.phoneText.setTag(null);
        this.invoiceTitleText = (TextView) bindings[5];
        this.invoiceTitleText.setTag(null);
        // Tags the root with this binding so that the data binding library can later find this
        // object from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the "all" bit. The variable bits are hint 0x1, clickListener 0x2 and
            // userProfile 0x4, so each mask in executeBindings() is one variable bit plus 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        synchronized (this) {
            // The snapshot and the reset happen inside one lock, so a setter that runs during the
            // pass sets its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hint = this.hint;
        View.OnClickListener clickListener = this.clickListener;
        java.lang.String userProfileRealName = null;
        java.lang.String userProfileMobile = null;
        java.lang.String userProfileOrganizationCombineName = null;
        java.lang.String userProfileInvoiceTitle = null;
        UserProfileModel userProfile = this.userProfile;

        // For example, a lone setMessage() leaves the flags at 0x1, and 0x1 & 0xc is 0, so the
        // profile fields are not read. setProfile() gives 0x4 & 0xc = 4, so they are read.
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null profile the four locals stay null, and the text views below are
                // still updated, with null values.
                if (userProfile != null) {
                    // read userProfile.realName
                    userProfileRealName = userProfile.realName;
                    // read userProfile.mobile
                    userProfileMobile = userProfile.mobile;
                    // read userProfile.organizationCombineName
                    userProfileOrganizationCombineName = userProfile.organizationCombineName;
                    // read userProfile.invoiceTitle
                    userProfileInvoiceTitle = userProfile.invoiceTitle;
                }
        }
        // Both buttons get the same listener, null included, whenever setClickListener() or
        // invalidateAll() has run since the last pass.
        if ((dirtyFlags & 0xaL) != 0) {

            this.tipText.setOnClickListener(clickListener);
            this.countdownButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, hint);
        }
        // Uses the same mask as the read step, so these four setters run exactly when the fields
        // were read.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.organizationText, userProfileOrganizationCombineName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.realNameText, userProfileRealName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, userProfileMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.invoiceTitleText, userProfileInvoiceTitle);
        }
    }
    /**
     * All bits start set, so hasPendingBindings() reports pending work until the first executeBindings() pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static RegisterSuccessActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact layout string. A null or different tag throws,
        // naming the tag found, before any view is mapped.
        if (!"layout/activity_register_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterSuccessActivityBinding(bindingComponent, view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    /**
     * Only replacing the object triggers a rebind, because onFieldChange() tracks nothing. After
     * changing fields on the same model, call setProfile() again to refresh the texts.
     */
    public void setProfile(UserProfileModel userProfile) {
        this.userProfile = userProfile;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.profile);
        super.requestRebind();
    }

    /**
     * The binding variable is named message (BR.message) while the field is hint. Its bit is 0x1
     * and it feeds only hintText.
     */
    public void setMessage(String hint) {
        this.hint = hint;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the three known ids, and unknown ids return false. A value of the
        // wrong type throws ClassCastException from the cast.
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
            case BR.profile :
                setProfile((UserProfileModel) variable);
                return true;
            case BR.message :
                setMessage((String) variable);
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
