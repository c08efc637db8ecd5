/*
 * Displays the profile summary and handles logout. The constructor asks UserAccountManager for a
 * profile request; each onResume then reads the profile the manager currently holds and shows it.
 */
package com.zalmevio.shangyantong.usercenter.presenter;

import android.text.TextUtils;

import com.zalmevio.presenter.BasePresenter;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.usercenter.view.ProfileView;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    private UserProfileModel profile;

    public ProfilePresenter() {
        UserAccountManager.getInstance().requestProfile();
    }

    private void showProfile() {
        // Relies on onResume having set profile first; it is the only caller.
        getView().showProfile(profile);

        // The email is shown only when contact details are not editable for this channel and the
        // profile has an email.
        if (!ClientChannel.getInstance().isContactEditable()
                && !TextUtils.isEmpty(profile.email)) {
            getView().setEmailVisible(true);
        } else {
            getView().setEmailVisible(false);
        }
    }


    @Override
    public void onResume() {
        // Re-read on every resume so edits made on other screens appear when returning here.
        profile = UserAccountManager.getInstance().getUserProfile();
        showProfile();
    }

    public void logout() {
        // The account is logged out before the view is closed.
        UserAccountManager.getInstance().logout();
        getView().finish();
    }
}
