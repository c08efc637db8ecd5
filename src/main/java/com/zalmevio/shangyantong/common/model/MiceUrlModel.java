/*
 * Two URLs that Gson reads from the snake_case JSON keys directional_inquiry_url and
 * release_demand_url.
 */
package com.zalmevio.shangyantong.common.model;

import com.google.gson.annotations.SerializedName;

public class MiceUrlModel {

    @SerializedName("directional_inquiry_url")
    public String directionalInquiryUrl;

    @SerializedName("release_demand_url")
    public String releaseDemandUrl;

}
