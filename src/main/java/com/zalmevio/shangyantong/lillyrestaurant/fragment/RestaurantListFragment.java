/*
 * Shows one list of the restaurant library, chosen by the "type" argument, in a plain ListView
 * built in code. Each time the page is shown it POSTs for the list and keeps only the reply to the
 * newest request. Tapping a restaurant row opens its detail dialog. When the dialog closes, the
 * row is removed from the RESTAURANT_COLLECTION list if the restaurant's isCollection is now 0,
 * and the list is redrawn in every case.
 */
package com.zalmevio.shangyantong.lillyrestaurant.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.lillyrestaurant.adapter.RestaurantLibraryAdapter;
import com.zalmevio.shangyantong.lillyrestaurant.dialog.RestaurantDetailDialog;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantListModel;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;

import java.util.HashMap;

/**
 * One tab of the restaurant library: the followed restaurants or the whole library, by the "type"
 * argument. A row opens its RestaurantDetailDialog; an unfollowed one leaves the followed tab.
 */
public class RestaurantListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        RequestListener<Request, Response> {

    private RestaurantLibraryAdapter adapter;
    private String type;
    private AppApiRequest listRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments that hold "type"; the value picks the
        // adapter's mode and the request parameter.
        type = getArguments().getString("type");
        adapter = new RestaurantLibraryAdapter(getActivity(), type);
        // No layout file is used: the ListView is the whole view, so it has no loading or empty
        // view.
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onPageShown() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        listRequest = new AppApiRequest("/recommend/restaurantList", "POST");
        listRequest.setParams(params);
        getApiService().sendRequest(listRequest, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows of view type 0 open a dialog; all other rows are ignored.
        if (adapter.getItemViewType(position) != 0) {
            return;
        }
        // Declared final so the dismiss listener reads this same object, the one handed to the
        // dialog.
        final RestaurantModel restaurant = (RestaurantModel) adapter.getItem(position);
        RestaurantDetailDialog dialog = new RestaurantDetailDialog(getActivity(), restaurant);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The dialog holds this same object, so a follow state it changed is seen here. In
                // the followed tab an unfollowed restaurant is removed, while the library tab
                // keeps the row.
                if ("RESTAURANT_COLLECTION".equals(type) && restaurant.isCollection == 0) {
                    adapter.removeRestaurant(restaurant);
                }
                // Runs even when nothing was removed, so any field the dialog changed on the shown
                // row is redrawn.
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        if (request != listRequest) {
            return;
        }
        ResultModel result = ((ApiResponse) response).getResultModel();
        // A non-zero status, or a reply with no page or list, toasts the server's message and
        // keeps the old rows.
        RestaurantListModel page = result.status == 0 ? JsonHelper.parseElement(result.data, RestaurantListModel.class) : null;
        if (page != null && page.list != null) {
            adapter.setData(page.list, true);
        } else {
            showToast(result.message);
        }
        // Cleared once handled, so a repeated delivery of this reply is ignored.
        listRequest = null;
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // Failures of superseded loads are ignored and show no toast.
        if (request == listRequest) {
            showToast(getErrorMessage());
            listRequest = null;
        }
    }
}
