/*
 * Lets the user pick an invoice title from a list fetched through InvoiceTitlePresenter, then save
 * the choice. onCreate binds the layout, builds the list and its loading view, and asks the
 * presenter for titles; the presenter answers through showInvoiceTitles or hideListLoading.
 * Tapping a row only changes the adapter's selection, and the save button hands that selection to
 * the presenter.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.databinding.ChangeInvoiceTitleBinding;
import com.zalmevio.shangyantong.usercenter.adapter.InvoiceTitleAdapter;
import com.zalmevio.shangyantong.usercenter.presenter.InvoiceTitlePresenter;
import com.zalmevio.shangyantong.usercenter.view.InvoiceTitleView;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class ChangeInvoiceTitleActivity extends BaseActivity2<InvoiceTitlePresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, OnLoadingFailedClickListener, InvoiceTitleView {
    private ChangeInvoiceTitleBinding binding;
    private InvoiceTitleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_invoice_title);
        binding.setClickListener(this);

        getTitleBar().setTitle("修改发票抬头");
        // Must run before requestInvoiceList, so the adapter and loading view exist by the time
        // the presenter calls back.
        initView();

        presenter.requestInvoiceList();
    }

    @Override
    public InvoiceTitlePresenter createPresenter() {
        return new InvoiceTitlePresenter(getApiService());
    }

    public void initView() {
        initLoadingView(R.id.loading_view_invoice_title_list, this);
        showLoadingView();

        binding.invoiceTitleList.setOnItemClickListener(this);
        adapter = new InvoiceTitleAdapter(this);
        binding.invoiceTitleList.setAdapter(adapter);
    }

    @Override
    public void OnLoadingFailedClick() {
        presenter.requestInvoiceList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invoice_title_save:
                // If the user tapped no row, this sends the account's stored title, since the
                // adapter's selection starts from it.
                presenter.changeInvoiceTitle(adapter.getSelectedTitle());
                break;
            default:
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is kept as the title text rather than the position, so every row with that
        // same text shows as checked.
        adapter.setSelectedTitle(adapter.getTitleModel(position).title);
        adapter.notifyDataSetChanged();
    }

    /**
     * The list's loading view gives way to its failed state, whose tap asks again.
     */
    @Override
    public void hideListLoading() {
        showLoadingFailedView();
    }

    @Override
    public void showInvoiceTitles(List<SimpleModel> titles) {
        // setTitles ignores a null list and keeps the current rows, but the list is still redrawn.
        adapter.setTitles(titles);
        adapter.notifyDataSetChanged();
    }
}
