/*
 * Renders the service tab from data held by MainFragmentActivity: its serviceItems feed the list
 * and its headerModels feed a row of guidance icons above it. A footer shows the app version. A
 * broadcast with the SERVICE_FRAGMENT_DATA_REFRESH action makes the fragment reread both from the
 * activity. Tapping a service entry logs analytics and clears its badge, posting to
 * "/Server/setRedDot" when one was set. It then either asks to dial a number, for URLs whose host
 * is "call", or opens the URL. onCreateView inflates through data binding, and onActivityCreated
 * registers the receiver, builds the list and sets the click listener.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.databinding.ServiceFragmentBinding;
import com.zalmevio.shangyantong.datamodel.ServiceListModel;
import com.zalmevio.shangyantong.datamodel.ServiceModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.adapter.ServiceAdapter;
import com.zalmevio.shangyantong.messagecenter.activity.MessageListActivity;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.AppInfoHelper;
import com.zalmevio.widget.util.DensityUtil;

import java.util.HashMap;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in onCreateView; onClick compares the clicked view against its container field.
     */
    public ServiceFragmentBinding binding;
    /**
     * Row of guidance icons inside the list header, rebuilt on each refreshGuidance call.
     */
    public LinearLayout guidanceContainer;
    private ServiceAdapter adapter;

    /**
     * Header and footer are added before setAdapter; older platform versions of ListView refuse
     * addHeaderView once an adapter is set.
     */
    private void initGuidanceView(View view) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.service_fragment_guidance_view, null);

        guidanceContainer = (LinearLayout) headerView.findViewById(R.id.layout);
        // Called right after guidanceContainer is assigned, since refreshGuidance clears and fills
        // it.
        refreshGuidance();


        // The adapter is given the activity's serviceItems; the refresh receiver later passes it
        // the activity's current list again.
        adapter = new ServiceAdapter((MainFragmentActivity) getActivity(), ((MainFragmentActivity) getActivity()).serviceItems);
        final ListView listView = (ListView) view.findViewById(R.id.search_list);
        listView.addHeaderView(headerView);

        AbsListView.LayoutParams rparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

        final TextView textView = new TextView(getActivity());
        int padding = DensityUtil.dip2px(getActivity(), 20);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("当前版本 v" + AppInfoHelper.getVersionName(getActivity()) + " (" + getResources().getString(R.string.app_name) + ")");
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(rparams);
        listView.addFooterView(textView);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // With a header and footer added, getAdapter() returns the wrapping adapter. It
                // maps positions past the header and reports header and footer rows with an
                // ignored view type, so only adapter rows of type 1 pass.
                if (adapterView.getAdapter().getItemViewType(position) == 1) {
                    final ServiceModel serviceModel = (ServiceModel)adapterView.getAdapter().getItem(position);
                    if (serviceModel != null) {
                        // Each known title logs its own analytics event; entries with other titles
                        // log nothing.
                        if ("最近上架".equals(serviceModel.title)) {
                            Analytics.trackEvent(getActivity(), "btn_service_res_recently_available_res");
                            AnalysisLogger.logEvent("服务", "点击事件", "服务", "最近上架餐厅", null);
                        } else if ("最近下架".equals(serviceModel.title)) {
                            Analytics.trackEvent(getActivity(), "btn_service_res_recently_not_available_res");
                            AnalysisLogger.logEvent("服务", "点击事件", "服务", "最近下架餐厅", null);
                        } else if ("编外餐厅订单".equals(serviceModel.title)) {
                            AnalysisLogger.logEvent("服务", "点击事件", "服务", "编外餐厅审批", null);
                        } else if ("联系客服".equals(serviceModel.title)) {
                            Analytics.trackEvent(getActivity(), "btn_service_help_center_by_phone");
                            AnalysisLogger.logEvent("服务", "点击事件", "服务", "联系客服", null);
                        } else if ("积分商城".equals(serviceModel.title)) {
                            Analytics.trackEvent(getActivity(), "btn_service_res_integral_mall");
                        } else if ("企业开票信息".equals(serviceModel.title)) {
                            Analytics.trackEvent(getActivity(), "btn_service_help_center_corporate_tax_information");
                        }
                    }
                    // A set badge tells the server to clear the red dot for this entry's tId; the
                    // activity receives the reply.
                    if (serviceModel.badge != null) {
                        ApiRequest request = new ApiRequest("/Server/setRedDot", "POST");
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("id", String.valueOf(serviceModel.tId));
                        request.setParams(params);
                        getApiService().exec(request, ((MainFragmentActivity) getActivity()));
                    }
                    ((ServiceModel) adapterView.getAdapter().getItem(position)).badge = null;

                    final Uri uri = Uri.parse(serviceModel.url);

                    if(uri.getHost().equals("call")){

                        // ContextThemeWrapper gives the dialog the Holo Light theme whatever the
                        // activity's own theme is.
                        new AlertDialog.Builder(new ContextThemeWrapper(
                                getActivity(), android.R.style.Theme_Holo_Light))
                                .setMessage(uri.getQueryParameter("number"))
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();

                                            }
                                        }).setPositiveButton("拨打",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        try {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in; an exception, such as no app handling the
                                            // intent, is caught and printed.
                                            Intent intent = new Intent(
                                                    Intent.ACTION_DIAL,
                                                    Uri.parse("tel:"+uri.getQueryParameter("number")));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();

                    }else{
                        openUrl(serviceModel.url);
                    }
                }
            }
        });

    }

    /**
     * On the refresh action, the adapter gets the activity's current serviceItems and the header
     * icons are rebuilt from headerModels.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.shangyantong.SERVICE_FRAGMENT_DATA_REFRESH".equals(intent.getAction())) {
                adapter.setItems(((MainFragmentActivity) getActivity()).serviceItems);
                adapter.notifyDataSetChanged();
                refreshGuidance();
            }
        }
    };

    public void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalmevio.shangyantong.SERVICE_FRAGMENT_DATA_REFRESH");

        // Registered on the activity, not the local broadcast manager; onDestroy unregisters it
        // from the activity.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    public void refreshGuidance() {
        // Clearing first keeps repeated refreshes from stacking duplicate icons.
        guidanceContainer.removeAllViews();
        if (((MainFragmentActivity) getActivity()).headerModels != null) {
            for (final ServiceListModel.HeaderModel header : ((MainFragmentActivity) getActivity()).headerModels) {
                // Zero width with weight 1 gives each item an equal share; with three headers each
                // takes a third of the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                View item = LayoutInflater.from(getContext()).inflate(R.layout.guidance_item, null);
                item.setLayoutParams(params);
                ImageView image = (ImageView) item.findViewById(R.id.iv_icon);
                ImageLoader.displayImage(getContext(), header.icon, image);
                ((TextView) item.findViewById(R.id.tv_title)).setText(header.title);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("消费趋势".equals(header.title)) {
                            Analytics.trackEvent(getActivity(), "btn_service_consumer_trends");
                        } else if ("推荐餐厅".equals(header.title)) {
                            Analytics.trackEvent(getActivity(), "btn_service_recommend_restaurant");
                        } else if ("投诉建议".equals(header.title)) {
                            Analytics.trackEvent(getActivity(), "btn_service_complaint_suggestion");
                        }
                        // The header's params are serialised with fastjson and wrapped under a
                        // "params" key; params {"a":1} give the extra {"params":{"a":1}}.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(header.scheme));
                        intent.putExtra("data", "{\"params\":" + JSON.toJSONString(header.params) + "}");
                        startActivity(intent);
                    }
                });
                guidanceContainer.addView(item);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerRefreshReceiver();

        // getView() is non-null here because onCreateView has already returned the binding root.
        initGuidanceView(getView());
        // Makes this fragment handle clicks bound in the service_fragment layout, which onClick
        // filters by view.
        binding.setClickListener(this);
        ((MainFragmentActivity)getActivity()).updateBadges();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.service_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View v) {
        // Only the container view of the binding is handled; other bound clicks do nothing.
        if (v == binding.container) {
            Analytics.trackEvent(getActivity(), "btn_service_message");
            ((MainFragmentActivity)getActivity()).homeBadge.serviceBadge.count -= ((MainFragmentActivity)getActivity()).homeBadge.messageBadge.count;
            ((MainFragmentActivity)getActivity()).homeBadge.messageBadge.count = 0;
            ((MainFragmentActivity)getActivity()).updateBadges();
            startActivity(new Intent(getActivity(), MessageListActivity.class));
        }
    }
}
