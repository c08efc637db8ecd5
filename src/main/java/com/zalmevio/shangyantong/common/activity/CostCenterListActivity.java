/*
 * Lets the user pick a cost center from a searchable list and returns it as the activity result.
 * onCreate binds the layout, sets up the title bar and wires the search box and list, then asks
 * the CostCenterPresenter for all entries. Every text change and every tap on the loading-failed
 * view runs search again with the box's current text. The CostCenterSearchListener methods fill
 * the adapter or show an empty page, and closing, back and a picked item all leave through
 * finish(4).
 */
package com.zalmevio.shangyantong.common.activity;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.adapter.SimpleSearchAdapter;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.presenter.CostCenterPresenter;
import com.zalmevio.shangyantong.common.view.CostCenterSearchListener;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.databinding.CostCenterListBinding;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class CostCenterListActivity extends MvpActivity implements
        AdapterView.OnItemClickListener, OnLoadingFailedClickListener, CostCenterSearchListener {

    private CostCenterListBinding binding;
    private SimpleSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cost_center_list);
        setupTitleBar();
        bindListeners();
        // Runs after bindListeners, which creates the adapter that showItems writes to.
        loadInitialData();
    }

    private void setupTitleBar() {
        getTitleBar().setTitle("成本中心");
        getTitleBar().addIconButton(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CostCenterListActivity.this.finish(4);
            }
        });
    }

    private void bindListeners() {
        binding.etSearch
            .addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Fires after every edit, including clearing the box, so each keystroke starts a
                // search.
                @Override
                public void afterTextChanged(Editable s) {
                    ((CostCenterPresenter) presenter).search(s.toString());
                }
            });

        binding.costCenterList.setOnItemClickListener(this);
        adapter = new SimpleSearchAdapter(this);
        binding.costCenterList.setAdapter(adapter);

        // This activity is the retry listener, so OnLoadingFailedClick below handles taps on the
        // failed state.
        setupLoadingView(R.id.loading_view_cost_center, this);
    }

    private void loadInitialData() {
        ((CostCenterPresenter) presenter).loadAllCostCenters();
    }

    @Override
    public void OnLoadingFailedClick() {
        ((CostCenterPresenter) presenter).search(binding.etSearch.getText().toString());
    }

    @Override
    public BasePresenter getPresenter() {
        // Builds a new presenter on each call.
        return createPresenter();
    }

    public CostCenterPresenter createPresenter() {
        return new CostCenterPresenter(getApiService());
    }

    @Override
    public void showItems(List<SimpleModel> costCenters) {
        adapter.setItems(costCenters);
    }

    @Override
    public void showDefault() {
        // Only redraws the items the adapter already holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        showEmptyPage(R.drawable.no_data_icon, "找不到该成本中心", "请确认输入的成本中心是否正确");
    }

    @Override
    public void onBackPressed() {
        // Back leaves through finish(4) without setting a result.
        finish(4);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type check comes before the cast, so a tap on anything other than a SimpleModel does
        // nothing.
        if (parent.getAdapter().getItem(position) instanceof SimpleModel) {
            SimpleModel costCenter = (SimpleModel) parent.getAdapter().getItem(position);
            if (costCenter != null) {
                Intent intent = new Intent();
                intent.putExtra("model", costCenter);
                // The result is set before finishing, so the caller receives RESULT_OK with the
                // chosen model in the "model" extra.
                setResult(RESULT_OK, intent);
                finish(4);
            }
        }
    }
}
