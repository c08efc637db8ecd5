/*
 * Lists the user's codes and returns the chosen one to the caller. onCreate must inflate the
 * binding before initView, because initView reads binding.lvCode and binding.loadingView. A
 * ListLoadingController then fetches the items through CodeListLoader, shows them with
 * EddingpharmCodeAdapter, and shows an empty view when there are none. Tapping a code with status
 * 1 finishes with RESULT_OK and its code and budget. Statuses 2, 3 and 4 only show a toast giving
 * the reason, and any other status does nothing.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.app.request.ListLoadingController;
import com.zalmevio.shangyantong.databinding.ActivityEddingpharmCodeListBinding;
import com.zalmevio.shangyantong.takeaway.adapter.EddingpharmCodeAdapter;
import com.zalmevio.shangyantong.takeaway.lists.CodeListLoader;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;
import com.zalmevio.widget.util.DensityUtil;
import com.zalmevio.sytlilly.R;

/**
 * code列表
 */
public class EddingpharmCodeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ActivityEddingpharmCodeListBinding binding;

    public void initView() {
        getTitleBar().setTitle("选择code");

        // A full-width spacer 15dp tall in the background color, added as a list header so the
        // first code does not sit flush with the top.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,15));
        View header = new View(this);
        header.setLayoutParams(params);
        header.setBackgroundResource(R.color.background_color);
        // Because of this header, the list reports it as position 0 and the first code as position
        // 1 to onItemClick.
        binding.lvCode.addHeaderView(header);

        binding.lvCode.setOnItemClickListener(this);

        ListLoadingController controller=new ListLoadingController(this,binding.loadingView,binding.lvCode);
        controller.setLoader(new CodeListLoader(getApiService()));
        controller.setAdapter(new EddingpharmCodeAdapter(this));
        controller.setEmptyView(R.drawable.icon_code_none, "暂无code");
        controller.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=(ActivityEddingpharmCodeListBinding) DataBindingUtil.setContentView(this,R.layout.activity_eddingpharm_code_list);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter taken from adapterView accounts for the header, so position i maps to the
        // right row. The header row's item is not an EddingpharmCodeModel, so the instanceof check
        // skips it.
        Object item=adapterView.getAdapter().getItem(i);
        if (item instanceof EddingpharmCodeModel) {
            EddingpharmCodeModel m = (EddingpharmCodeModel) item;
            // Only status 1 selects the code and closes the screen. The caller receives the "code"
            // and "budget" extras with RESULT_OK.
            switch (((EddingpharmCodeModel) item).status) {
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("code", m.code);
                    intent.putExtra("budget", m.budget);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 2:
                    showToast("该code已过期");
                    break;
                case 3:
                    showToast("该code已关联订单，不可重复使用");
                    break;
                case 4:
                    showToast("该code已被使用");
                    break;
            }
        }
    }
}
