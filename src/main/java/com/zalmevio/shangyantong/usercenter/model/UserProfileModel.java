package com.zalmevio.shangyantong.usercenter.model;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * Serializable user profile. The c_2 annotations map fields to snake_case JSON keys; fields
 * without one use their own name.
 */
public class UserProfileModel implements Serializable {
    public String uid;
    public String mobile;
    public String title;
    @c_2(a = "realname")
    public String realName;
    @c_2(a = "card_num")
    public String cardNum;
    @c_2(a = "city_id")
    public String cityID;
    public String level;
    public String username;
    @c_2(a = "organization_combine_name")
    public String organizationCombineName;
    @c_2(a = "login_num")
    public String loginNum;
    public String city;
    public String email;
    @c_2(a = "organization_name")
    public String organizationName;
    @c_2(a = "job_num")
    public String jobNum;
    /**
     * This is the only numeric field; the rest are kept as strings.
     */
    public int status;
    @c_2(a = "cost_center")
    public String costCenter;
    @c_2(a = "invoice_title")
    public String invoiceTitle;
    @c_2(a = "superior_name")
    public String superiorName;
    @c_2(a = "superior_email")
    public String superiorEmail;
}
