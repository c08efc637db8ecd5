/*
 * Reads one page of the user's codes from the codeList answer into rows and returns the server's
 * total.
 */
package com.zalmevio.shangyantong.takeaway.lists;

import com.google.gson.JsonElement;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeListModel;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;

import java.util.List;

/**
 * Pages the user's codes (/Waimai/codeList) for the takeaway order's code row.
 */
public class CodeListLoader extends ApiPageLoader<EddingpharmCodeModel> {

    public CodeListLoader(ApiService apiService) {
        super(apiService, "/Waimai/codeList");
    }

    @Override
    int readPage(JsonElement data, List<EddingpharmCodeModel> rows) {
        // If the data cannot be parsed, the total is 0 and paging stops. A null list adds no rows
        // but still passes on the total.
        EddingpharmCodeListModel model = JsonHelper.parseElement(data, EddingpharmCodeListModel.class);
        if (model == null) {
            return 0;
        }
        if (model.list != null) {
            rows.addAll(model.list);
        }
        return model.total;
    }
}
