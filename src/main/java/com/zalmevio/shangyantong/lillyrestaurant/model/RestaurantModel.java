/*
 * Restaurant record filled from JSON by Gson, with SerializedName mapping snake_case keys onto the
 * fields. getStatus normalizes the approval status, and the other getters map its four known
 * values to an icon, list text, text colour or approval-list text. An unrecognized or missing
 * status yields 0 or an empty string.
 */
package com.zalmevio.shangyantong.lillyrestaurant.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.sytlilly.R;

public class RestaurantModel {

    @SerializedName("source_rid")
    public String rid;
    public String name;
    public String region;
    public String address;
    public String price;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("status_hint")
    public String statusHint;
    @SerializedName("approve_status")
    public String status;
    public String mobile;
    @SerializedName("approve_email")
    public String approveEmail;
    @SerializedName("applier_name")
    public String applierName;
    /**
     * Compared against 1 for collected; any other value counts as not collected.
     */
    @SerializedName("is_collection")
    public int isCollection;
    /**
     * 0 means the application is not the current user's; any other value counts as theirs.
     */
    @SerializedName("is_my_apply")
    public int isMyApply;
    @SerializedName("applier_email")
    public String applierEmail;
    public String source;

    /**
     * Returns an empty string for null or empty input so the equals checks below never throw;
     * "approve_wait" becomes "APPROVE_WAIT".
     */
    public String getStatus() {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        return status.toUpperCase();
    }

    /**
     * Returns a drawable resource id, or 0 when no status matches, meaning no icon.
     */
    public int getStatusDrawable() {
        if (getStatus().equals("APPROVE_WAIT")) {
            return R.drawable.icon_lilly_restaurant_approve_wait;
        } else if (getStatus().equals("APPROVE_PASS")) {
            return R.drawable.icon_lilly_restaurant_approve_pass;
        } else if (getStatus().equals("APPROVE_REJECT")) {
            return R.drawable.icon_lilly_restaurant_approve_reject;
        }else if (getStatus().equals("APPROVE_AVAILABLE")) {
            return R.drawable.icon_lilly_search_apply;
        }
        return 0;
    }

    public String getRestaurantListStatusText() {
        if (getStatus().equals("APPROVE_WAIT")) {
            return "审核中";
        } else if (getStatus().equals("APPROVE_PASS")) {
            return "已批准";
        } else if (getStatus().equals("APPROVE_REJECT")) {
            return "已驳回";
        }else if (getStatus().equals("APPROVE_AVAILABLE")) {
            return "可申请";
        }
        return "";
    }

    /**
     * Returns colour resource ids rather than colour values, so callers must resolve them; 0 for
     * an unknown status.
     */
    public int getStatusTextColor() {
        if (getStatus().equals("APPROVE_WAIT")) {
            return R.color.color_FE8019;
        } else if (getStatus().equals("APPROVE_PASS")) {
            return R.color.color_51C817;
        } else if (getStatus().equals("APPROVE_REJECT")) {
            return R.color.color_858894;
        }else if (getStatus().equals("APPROVE_AVAILABLE")) {
            return R.color.color_5D6170;
        }
        return 0;
    }

    /**
     * Same four statuses as the list text; only WAIT and PASS are worded differently.
     */
    public String getApprovalListStatusText() {
        if (getStatus().equals("APPROVE_WAIT")) {
            return "待审批";
        } else if (getStatus().equals("APPROVE_PASS")) {
            return "审批通过";
        } else if (getStatus().equals("APPROVE_REJECT")) {
            return "已驳回";
        }else if (getStatus().equals("APPROVE_AVAILABLE")) {
            return "可申请";
        }
        return "";
    }

}
