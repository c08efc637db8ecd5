/*
 * Shows hotel-name suggestions for a keyword passed in through onSelected. Each non-empty keyword
 * sends a POST to the hotel name search with the keyword and the current city id. The reply
 * rebuilds the shared suggestions list, whose first row echoes the keyword itself. Only the reply
 * to the request currently held in apiRequest is applied, and that field is cleared once handled,
 * so replies to superseded requests are ignored. Tapping a row records its name in the local hotel
 * search history, returns it to the calling activity as the "hotel_name" extra and finishes that
 * activity.
 */
package com.zalmevio.shangyantong.meeting.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.datamodel.SearchHotelListModel;
import com.zalmevio.shangyantong.datamodel.SearchHotelSuggestModel;
import com.zalmevio.shangyantong.meeting.listener.StringCallback;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.BaseActivity;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelSearchFragment extends BaseFragment implements RequestListener,StringCallback {
    private String keyword;
    private QCLoadingView loadingView;
    private ListView listView;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Package-private and shared with the inner adapter. refresh and clear allocate it if it is
     * still null, and the adapter's constructor calls refresh, so it exists before getCount runs.
     */
    List<SearchHotelSuggestModel> suggestions;
    private ApiRequest apiRequest;
    private String city =null;

    private void requestSuggestions() {
        // An empty keyword sends nothing and only empties the adapter. The null check covers calls
        // made before onActivityCreated has created the adapter.
        if (!TextUtils.isEmpty(keyword)) {
            HashMap<String, String> keyMap = new HashMap<>();
            if (TextUtils.isEmpty(city)) {
                city = CityManager.getInstance().getCityName();
            }
            keyMap.put("keywords", keyword);
            keyMap.put("city", CityManager.getInstance().getCityId());
            // Keeping the request in apiRequest lets handleResult and handleError recognise its
            // reply and lets onDestroy abort it.
            apiRequest = new ApiRequest("/hotel/searchName",
                    "POST");
            apiRequest.setParams(keyMap);
            getRequestService().exec(apiRequest, this);
        } else {
            if (suggestionAdapter != null) {
                suggestionAdapter.clear();
                suggestionAdapter.notifyDataSetChanged();
            }
        }
    }

    public void hideLoading(BaseApiRequest request) {
        // Called on request start; the loading view is dismissed whenever a request is being
        // tracked.
        if (apiRequest != null) {
            loadingView.dismiss();
        }
    }

    public void onProgressUpdate(BaseApiRequest request, int count, int total) {

    }

    public void handleResult(BaseApiRequest request, ApiResponse response) {
        if (request == this.apiRequest) {
            ResultModel result = response.getResultModel();
            // Status 0 counts as success. A success that arrives after the keyword was cleared
            // falls to the else branch and empties the list.
            if (result.status == 0 && !TextUtils.isEmpty(keyword)) {
                SearchHotelListModel searchHotelListModel = JsonHelper.parse(result.data, SearchHotelListModel.class);
                // refresh resets the list to the single keyword row before results are appended,
                // so each reply replaces the previous suggestions rather than adding to them.
                suggestionAdapter.refresh();
                // A reply with no parseable or non-empty list leaves only the keyword row and sets
                // the empty hint. Example: keyword "abc" with no matches leaves a size of 1 with
                // the hint on, so getCount returns 1 and no footer is drawn.
                if ((searchHotelListModel == null) || (searchHotelListModel.list == null) || (searchHotelListModel.list.size() == 0)) {
                    suggestionAdapter.setEmptyHintShown(true);
                    loadingView.showLoadingEmpty(R.drawable.search_restaurant,"未搜索到酒店", "请确认搜索内容是否正确");
                } else {
                    // Results go after the keyword row, so index 0 stays the echo entry.
                    suggestions.addAll(searchHotelListModel.list);
                }
                suggestionAdapter.notifyDataSetChanged();
            } else {
                if (TextUtils.isEmpty(keyword)) {
                    suggestionAdapter.clear();
                    suggestionAdapter.notifyDataSetChanged();
                } else {
                    loadingView.showLoadingFailure();
                }
            }

            // Clearing the field marks the request as handled, so onDestroy has nothing left to
            // abort and late duplicates are ignored.
            apiRequest = null;
        }


    }

    public void handleError(BaseApiRequest request, ApiResponse response) {
        // Errors for stale requests are ignored, in the same way as in handleResult.
        if (request == this.apiRequest) {
            loadingView.showLoadingFailure();
            // Setting the hint stops getCount from adding a footer row behind a lone keyword row.
            suggestionAdapter.setEmptyHintShown(true);
            suggestionAdapter.notifyDataSetChanged();
            apiRequest = null;
        }

    }

    @Override
    public void onSelected(String upper) {
        // The received text becomes the keyword exactly as given.
        keyword = upper;
        if (suggestionAdapter != null) {
            // Clearing the hint before the request means that, while the list holds a single row,
            // getCount appends the footer after it as a loading indicator.
            suggestionAdapter.setEmptyHintShown(false);
            suggestionAdapter.notifyDataSetChanged();
        }
        requestSuggestions();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only after onCreateView has set listView. Until then, onSelected and
        // requestSuggestions skip adapter calls through their null checks.
        suggestionAdapter = new SuggestionAdapter();
        listView.setAdapter(suggestionAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.search_restaurant_fragment, null);
        listView = (ListView) convertView.findViewById(R.id.list_searchrestaurantfragment);
        loadingView=(QCLoadingView) convertView.findViewById(R.id.search_landmark_loading_view);
        loadingView.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiRequest != null) {
            // A request still outstanding is aborted here; handled requests have already cleared
            // apiRequest.
            getRequestService().abort(apiRequest, this, true);
        }
    }

    /**
     * Adapter over the fragment's suggestions list. It adds one footer row from
     * LoadingFooterAdapter only when the list holds just one row and the empty hint is off.
     */
    public class SuggestionAdapter extends LoadingFooterAdapter {

        /**
         * Empties or allocates the list, then puts the keyword echo row at index 0 when a keyword
         * exists.
         */
        public void refresh() {
            if (suggestions != null) {
                suggestions.clear();
            } else {
                suggestions = new ArrayList<>();
            }


            // A null or empty keyword adds no row.
            if (!TextUtils.isEmpty(keyword)) {
                suggestions.add(0, new SearchHotelSuggestModel(null, keyword));
            }
        }

        class ViewHolder {
            TextView nameText;
            View bottomLine;
        }

        public SuggestionAdapter() {
            refresh();
        }

        private boolean emptyHintShown = false;

        public void setEmptyHintShown(boolean emptyHintShown) {
            this.emptyHintShown = emptyHintShown;
        }

        /**
         * Unlike refresh, this leaves no keyword row, so the list ends up empty.
         */
        public void clear() {
            if (suggestions != null) {
                suggestions.clear();
            } else {
                suggestions = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            // Example: the keyword row alone with the hint off gives 2 rows, the second being the
            // footer; with the hint on it gives 1. The keyword plus 5 hotels gives 6, and an empty
            // list gives 0.
            return suggestions.size() == 1 && !emptyHintShown ? 2 : suggestions.size();
        }

        @Override
        public Object getItem(int i) {
            // An index equal to the list size can only come from the extra footer row added by
            // getCount, and it returns the base class's loading marker.
            return i == suggestions.size() ? STATE_LOADING : suggestions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public int getItemViewType(int position) {
            // Type 0 is the footer and type 1 a suggestion row. This matches getViewTypeCount
            // returning 2, so recycled views stay within their own type.
            return position == suggestions.size() ? 0 : 1;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = null;
            ViewHolder holder;
            if (getItem(i) == STATE_LOADING) {
                view = getFooterView(viewGroup, convertView, null);
            } else {
                // The tag check keeps a recycled footer view from being reused as a suggestion
                // row.
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                } else {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item, null);
                    holder.nameText = (TextView) view.findViewById(R.id.hospit_item_name);
                    holder.bottomLine = (View) view.findViewById(R.id.bottom_line);
                    view.setTag(holder);
                }
                // Row 0 is the keyword echo entry, shown wrapped as a search prompt; the other
                // rows show plain hotel names.
                if (i == 0) {
                    holder.nameText.setText("搜索“" + suggestions.get(i).storeName + "”");
                } else {
                    holder.nameText.setText(suggestions.get(i).storeName);
                }

                //设置底部分割线左侧缩进
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
                // The last row's divider runs full width, while every other row is indented by 15
                // dp.
                if (i == getCount() - 1) {
                    params.leftMargin = DensityUtil.dpToPx(getActivity(), 0);
                    holder.bottomLine.setLayoutParams(params);
                } else {
                    params.leftMargin = DensityUtil.dpToPx(getActivity(), 15);
                    holder.bottomLine.setLayoutParams(params);
                }
                // A new listener is attached for the row's current suggestion on every bind, so a
                // recycled view never keeps the listener of its earlier row.
                view.setOnClickListener(new SuggestionClickListener(suggestions.get(i)));
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        class SuggestionClickListener implements View.OnClickListener {
            SearchHotelSuggestModel suggestion = null;
            /**
             * Each listener opens its own handle on the hotel search record store, the same title
             * that HotelSearchHistoryFragment reads and clears.
             */
            LocalStoreManage historyStore =new  LocalStoreManage(LocalStoreManage.Title.HOTEL_CATCH_RECORD);
            public SuggestionClickListener(SearchHotelSuggestModel suggestion){
                this.suggestion =suggestion;
            }

            @Override
            public void onClick(View v) {
                // 保存选项
                List<SearchAutoModel> history= historyStore.getList(SearchAutoModel.class);
                SearchAutoModel model =new SearchAutoModel();
                // When ten or more entries are stored, the first entry returned is removed before
                // saving. Example: 10 stored entries drop to 9, and saving a new name brings the
                // count back to 10.
                if(history!=null&&history.size()>=10){
                    historyStore.remove(history.get(0).getContent());
                }
                model.setContent(suggestion.storeName);
                // The entry is keyed by the hotel name, so it is stored under that name.
                historyStore.save(suggestion.storeName,model);
                Intent intent = new Intent();
                // Uses the same "hotel_name" extra key that the history fragment returns.
                intent.putExtra("hotel_name",model.getContent());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                ((BaseActivity) getActivity()).hideKeyboard(v);
            }
        }
        ;
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // The RequestListener callbacks forward to the typed handlers. The casts require requests
        // from this fragment to be BaseApiRequest instances with ApiResponse replies.
        handleError((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleResult((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
        onProgressUpdate((BaseApiRequest) request, current, total);
    }

    @Override
    public void onRequestStart(Request request) {
        hideLoading((BaseApiRequest) request);
    }
}
