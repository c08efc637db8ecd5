/*
 * Searches cities by keyword through a POST to "/tool/searchCity" and shows the matches in a list.
 * A tap on a city hands it back to the hosting activity as its result. search() starts the
 * request, and this fragment is its own listener: the onRequest* callbacks cast their arguments
 * and forward to the handle* methods. handleRequestFinish parses the reply, swaps an empty result
 * for one placeholder row with cityId -1, and pushes the list into the adapter. That adapter is
 * created in onActivityCreated, so a search should only start after that point.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.datamodel.SearchCityListModel;
import com.zalmevio.shangyantong.datamodel.SearchCityModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitySearchFragment extends BaseFragment implements RequestListener {

    /**
     * Assigned in onCreateView and given its adapter and click listener in onActivityCreated.
     */
    ListView cityListView;

    private CityListAdapter adapter;

    /**
     * Holds the most recent search so onDestroy can abort it; each search replaces it, so only the
     * newest request is tracked.
     */
    private ApiRequest request;

    private void searchCity(String query) {
        // Each call builds a fresh request, and the text goes to the server under the "keywords"
        // key.
        request = new ApiRequest("/tool/searchCity", "POST");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keywords", query);

        request.setParams(params);
        // Passing this as listener routes the reply back through onRequestFinish / onRequestFailed
        // below.
        getApiService().exec(request, this);
    }

    public void handleRequestStart(HttpRequest request) {
    }

    public void handleRequestProgress(HttpRequest request, int currentSize, int totalSize) {
    }

    /**
     * Replies are not compared with the request field, so any search reply that reaches here
     * refills the list.
     */
    public void handleRequestFinish(HttpRequest request, ApiResponse response) {
        // A reply without data leaves the list as it was.
        if (response.getResult().data != null) {
            SearchCityListModel cityList = JsonHelper.parseElement(response.getResult().data, SearchCityListModel.class);
            if (cityList != null) {
                // Normalising a null list to an empty one lets the size check below treat
                // "missing" and "empty" alike.
                if (cityList.cityList == null) {
                    cityList.cityList = new ArrayList<SearchCityModel>();
                }

                if (cityList.cityList.size() == 0) {
                    // The cityId -1 marks this row as a message rather than a city: the click
                    // handler ignores it and getView centres its text.
                    cityList.cityList.add(new SearchCityModel(-1, "搜索不到该城市，请更换城市重新搜索", ""));
                }

                // setCities keeps this list object itself rather than a copy, so the adapter reads
                // the parsed model directly.
                adapter.setCities(cityList.cityList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A failed search leaves whatever results are already shown.
     */
    public void handleRequestFailure(HttpRequest request, ApiResponse response) {
    }

    public void search(String keyword) {
        searchCity(keyword);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreateView; cityListView is already set by then because
        // onCreateView runs first.
        adapter = new CityListAdapter();

        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because CityListAdapter.getItem returns the SearchCityModel at
                // that position.
                SearchCityModel model = (SearchCityModel)parent.getAdapter().getItem(position);
                // Taps on the -1 placeholder row do nothing.
                if (model.cityId != -1) {
                    ((BaseActivity) getActivity()).hideKeyboard(view);
                    Intent intent = new Intent();
                    intent.putExtra("selected_city", model);
                    // The result is set before the activity finishes so the caller receives the
                    // chosen city under "selected_city".
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    ((BaseActivity) getActivity()).finish(4);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.search_city_fragment, container, false);
        cityListView = (ListView) view.findViewById(R.id.search_city_list);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when no search was ever started; otherwise the last search is aborted so no reply
        // reaches a destroyed fragment.
        if (request != null) {
            getApiService().abort(request, this, true);
        }
    }
    /**
     * These four callbacks adapt the generic Request/Response types by casting; a reply of any
     * other type would throw ClassCastException.
     */
    @Override
    public void onRequestFailed(Request request, Response response) {
        this.handleRequestFailure((HttpRequest) request, (ApiResponse) response);

    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        this.handleRequestFinish((HttpRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int currentSize, int totalSize) {
        this.handleRequestProgress((HttpRequest) request, currentSize, totalSize);
    }

    @Override
    public void onRequestStart(Request request) {
        this.handleRequestStart((HttpRequest) request);
    }

    /**
     * Shows each SearchCityModel as a row with a name and a divider line whose indent depends on
     * the row's position.
     */
    private class CityListAdapter extends BaseAdapter {

        private List<SearchCityModel> cities;

        CityListAdapter() {
            // Starting empty makes getCount return 0 before the first search.
            this.cities = new ArrayList<SearchCityModel>();
        }

        public SearchCityModel getCity(int position) {
            return this.cities.get(position);
        }

        public void setCities(List<SearchCityModel> cities) {
            // A null list is turned into an empty one so getCount and getCity never see null.
            if (cities == null) {
                this.cities = new ArrayList<SearchCityModel>();
            } else {
                this.cities = cities;
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder viewHolder;

            // A recycled row is reused only when its tag is a holder; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() instanceof CityViewHolder) {
                viewHolder = (CityViewHolder)convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.city_list_item, parent, false);

                viewHolder = new CityViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            viewHolder.nameView.setText(getCity(position).cityName);

            // The -1 placeholder row is centred both ways, while real cities are only centred
            // vertically.
            if(getCity(position).cityId==-1){
                viewHolder.nameView.setGravity(Gravity.CENTER);
            }else{
                viewHolder.nameView.setGravity(Gravity.CENTER_VERTICAL);
            }

            // The divider is one pixel tall and spans the row width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);

            // The last row's divider runs flush (0dp margin) and the others are indented 15dp;
            // with 3 rows, positions 0 and 1 are indented and position 2 is flush.
            if (position == getCount() - 1) {
                param.leftMargin = DensityUtil.dip2px(getActivity(), 0);
            } else {
                param.leftMargin = DensityUtil.dip2px(getActivity(), 15);
            }

            viewHolder.dividerView.setLayoutParams(param);

            return convertView;
        }
    }

    /**
     * Caches the name and divider views of one row so getView does not look them up again on
     * reuse.
     */
    class CityViewHolder {
        public TextView nameView;
        public View dividerView;

        public CityViewHolder(View contentView) {
            nameView = (TextView) contentView.findViewById(R.id.city_name);
            dividerView = contentView.findViewById(R.id.divider_line);
        }
    }
}
