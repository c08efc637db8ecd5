package com.zalmevio.stub.backend;

import android.content.Context;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.utils.PreferenceUtils;

/**
 * Points the app at a running stand-in backend the way DebugActivity switches the API domain:
 * the API_DOMAIN preference (a DomainModel JSON) and ApiUrls.apiDomain.
 */
public class AppBackend {

    public static void pointAppAt(Context context, BackendServer backend) {
        DomainModel model = new DomainModel("本机", backend.baseUrl(), DomainType.LOCAL);
        PreferenceUtils.putString(context, "API_DOMAIN", JsonHelper.toJson(model));
        ApiUrls.apiDomain = model;
    }
}
