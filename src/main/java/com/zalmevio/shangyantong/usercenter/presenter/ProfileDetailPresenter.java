/*
 * Shows the current user's profile and decides which profile fields may be edited, combining
 * channel flags from ClientChannel with whether each value is already set. The profile is read
 * from UserAccountManager at construction and again on every onResume.
 */
package com.zalmevio.shangyantong.usercenter.presenter;

import android.text.TextUtils;

import com.zalmevio.presenter.BasePresenter;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.usercenter.view.ProfileDetailView;

public class ProfileDetailPresenter extends BasePresenter<ProfileDetailView> {
    /**
     * Read at construction so showEditableFields works even if it runs before the first onResume.
     */
    private UserProfileModel profile = UserAccountManager.getInstance().getUserProfile();
    private boolean usesCostCenter;

    @Override
    public void onResume() {
        profile = UserAccountManager.getInstance().getUserProfile();
        getView().showProfile(profile);
    }

    public void showEditableFields() {
        // Cost center and invoice title are editable only when the channel allows it and the
        // profile already holds a value.
        getView().setCostCenterEnabled(ClientChannel.getInstance().isCostCenterEditable() && !TextUtils.isEmpty(profile.costCenter));

        getView().setInvoiceTitleEnabled(ClientChannel.getInstance().isInvoiceTitleEditable() && !TextUtils.isEmpty(profile.invoiceTitle));

        usesCostCenter = ClientChannel.getInstance().usesCostCenter();

        getView().setUsesCostCenter(usesCostCenter);

        // City and email use OR: they are editable when contact editing is allowed, or when the
        // value is empty so it can be filled in.
        getView().setCityEnabled(ClientChannel.getInstance().isContactEditable() || TextUtils.isEmpty(profile.city));

        getView().setEmailEnabled(ClientChannel.getInstance().isContactEditable() || TextUtils.isEmpty(profile.email));

        getView().showProfile(profile);
        getView().showEditProfile(profile);
    }

    /**
     * usesCostCenter is set only by showEditableFields; before that call it is false and this
     * method does nothing.
     */
    public void submitProfile() {
        if (usesCostCenter) {
            getView().showSaveSuccess();
        }
    }
}
