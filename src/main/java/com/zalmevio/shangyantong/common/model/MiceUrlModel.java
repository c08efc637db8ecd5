package com.zalmevio.shangyantong.common.model;

import com.c.a.a.c_2;

public class MiceUrlModel {

    /**
     * The annotation maps each field to its JSON key.
     */
    @c_2(a = "directional_inquiry_url")
    public String directionalInquiryUrl;

    @c_2(a = "release_demand_url")
    public String releaseDemandUrl;

}
