/*
 * Holds one user's profile as public fields with no accessors; ProfileDetailPresenter and
 * ProfilePresenter read it through UserAccountManager.getUserProfile() and pass it to their views.
 * Being Serializable, a whole instance can go through Java serialization.
 */
package com.zalmevio.shangyantong.usercenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable user profile. The SerializedName annotations map fields to snake_case JSON keys; fields
 * without one use their own name.
 */
public class UserProfileModel implements Serializable {
    public String uid;
    public String mobile;
    public String title;
    @SerializedName("realname")
    public String realName;
    @SerializedName("card_num")
    public String cardNum;
    @SerializedName("city_id")
    public String cityID;
    public String level;
    public String username;
    @SerializedName("organization_combine_name")
    public String organizationCombineName;
    @SerializedName("login_num")
    public String loginNum;
    public String city;
    public String email;
    @SerializedName("organization_name")
    public String organizationName;
    @SerializedName("job_num")
    public String jobNum;
    /**
     * status is the only numeric field; the rest are Strings, so city and cityID, for example, are
     * both plain text.
     */
    public int status;
    @SerializedName("cost_center")
    public String costCenter;
    @SerializedName("invoice_title")
    public String invoiceTitle;
    @SerializedName("superior_name")
    public String superiorName;
    @SerializedName("superior_email")
    public String superiorEmail;
}
