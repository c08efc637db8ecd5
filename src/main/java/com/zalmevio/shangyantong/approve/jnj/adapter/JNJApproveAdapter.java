/*
 * Drives the approval order list in one of two modes fixed at construction: mode 1 draws a
 * selected or normal icon for each order, and mode 2 shows the order's approval result. Selection
 * is kept as order numbers rather than positions, so setData leaves it intact, and bindData reads
 * it to pick the icon. getCount adds a footer row while fewer items are loaded than totalCount,
 * and getView sends that row and any ListFullLoadingModel entry to the inherited footer builder.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class JNJApproveAdapter extends LoadingFooterAdapter {
    /**
     * Reused by getSelectedOrderNums, which empties the buffer on each call before appending.
     */
    StringBuffer selectedBuffer = new StringBuffer();
    /**
     * Groups digits in threes and keeps at most two fraction digits, so "1288.50" parses to 1288.5
     * and shows as 1,288.5 where the locale uses commas.
     */
    NumberFormat moneyFormat = new DecimalFormat("###,###,###.##");
    private Context context;
    private int totalCount;
    // 列表类型(1 为可选择 ; 2 为显示审批结果)
    private int viewType = 2;

    /**
     * This list starts empty and setData puts an empty list in place of null, so getCount and
     * getView can use it without a null check.
     */
    private List<Object> items = new ArrayList<Object>();

    private List<String> selectedOrderNums = new ArrayList<String>();

    // 构造方法
    public JNJApproveAdapter(Context context,
                             int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public int getDataSize() {
        return items.size();
    }

    public void setData(int totalCount, List<Object> approves) {
        items = approves == null ? new ArrayList<>() : approves;
        this.totalCount = totalCount;
    }

    /**
     * Appends without checking for an existing entry and does not redraw. Adding the same number
     * twice counts it twice in getSelectedCount.
     */
    public void addSelected(String orderNum) {
        selectedOrderNums.add(orderNum);
    }

    /**
     * The selection is always cleared first. With true, every JNJApproveModel is then selected and
     * footer models are skipped; the list then redraws so the icons update.
     */
    public void selectAll(boolean isCheckAll) {
        selectedOrderNums.clear();
        if (isCheckAll) {
            for (Object object : items) {
                if (object instanceof JNJApproveModel) {
                    JNJApproveModel item = (JNJApproveModel) object;
                    selectedOrderNums.add(item.orderNum);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @return 选中条目总数
     */
    public int getSelectedCount() {
        return selectedOrderNums.size();
    }

    public boolean isSelected(String orderNum) {
        return selectedOrderNums.indexOf(orderNum) >= 0;
    }

    /**
     * Joins the entries with commas and no trailing separator: ["A1", "B2"] gives "A1,B2", one
     * entry gives "A1", and an empty selection gives an empty string.
     */
    public String getSelectedOrderNums() {
        selectedBuffer.setLength(0);
        for (int i = 0; i < selectedOrderNums.size(); i++) {
            if (i == selectedOrderNums.size() - 1) {
                selectedBuffer.append(selectedOrderNums.get(i));
            } else {
                selectedBuffer.append(selectedOrderNums.get(i) + ",");
            }
        }

        return selectedBuffer.toString();
    }

    /**
     * Removes only the first matching entry and, like addSelected, does not redraw.
     */
    public void removeSelected(String orderNum) {
        selectedOrderNums.remove(orderNum);
    }

    // 列表总个数
    @Override
    public int getCount() {
        // Example: totalCount 30 with 20 loaded gives 21 rows, and the extra position 20 is the
        // footer.
        return (totalCount > items.size()) ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The size test short-circuits so that getItem is not called one past the end; that footer
        // row gets a null model.
        if (position == items.size() || getItem(position) instanceof ListFullLoadingModel) {
            convertView = getStateFooterView(parent, convertView, (position != items.size() ? (ListFullLoadingModel) getItem(position) : null), null);
        } else {
            ItemView holder = null;
            // A recycled view with any non-null tag is taken as an item row, so the cast below
            // relies on only ItemView rows carrying a tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jnj_approve_item, null);
                holder = new ItemView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemView) convertView.getTag();
            }

            // Padding is reset because recycled rows keep the previous row's padding. The first
            // row gets 5dp on top and the last row 10dp at the bottom. With a single item the
            // second call replaces the first, so only the bottom 10dp remains.
            convertView.setPadding(0, 0, 0, 0);
            if (position == 0) {
                convertView.setPadding(0, DensityUtil.dip2px(context, 5.0F), 0, 0);
            }

            if (position == items.size() - 1) {
                convertView.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10.0F));
            }

            holder.bindData((JNJApproveModel) getItem(position));
        }

        return convertView;
    }

    class ItemView {
        @InjectView(R.id.jnj_approve_details_image)
        ImageView detailsImageView;
        @InjectView(R.id.jnj_approve_store_name_text)
        TextView storeNameText;
        @InjectView(R.id.jnj_approve_dining_type_text)
        TextView diningTypeText;
        @InjectView(R.id.jnj_approve_time_text)
        TextView timeText;
        @InjectView(R.id.jnj_approve_person_num_text)
        TextView dinnerPersonNumText;
        @InjectView(R.id.jnj_approve_money_text)
        TextView moneyText;
        @InjectView(R.id.jnj_approve_dining_reason_layout)
        LinearLayout diningReasonLayout;
        @InjectView(R.id.jnj_approve_dining_reason_text)
        TextView diningReasonText;

        @InjectView(R.id.jnj_approve_status_image)
        ImageView approveStatusImageView;
        @InjectView(R.id.jnj_approve_supernatant_layout)
        LinearLayout supernatantLayout;

        public ItemView(View view) {
            ButterKnife.inject(this, view);
        }

        public void bindData(JNJApproveModel data) {
            /**
             * 根据viewType 来设置control属性
             */

            if (viewType == 2) {
                // In result mode the overlay shows, and the status icon appears only for an agreed
                // or rejected order.
                supernatantLayout.setVisibility(View.VISIBLE);

                detailsImageView.setVisibility(View.GONE);
                approveStatusImageView.setVisibility(View.GONE);
                if (data.status == JNJApproveModel.STATUS_APPROVE_AGREE) {
                    // 申请已通过
                    approveStatusImageView.setVisibility(View.VISIBLE);
                    approveStatusImageView.setImageResource(R.drawable.jnj_approve_item_status_agree_icon);
                }

                if (data.status == JNJApproveModel.STATUS_APPROVE_REJECT) {
                    // 申请被拒绝
                    approveStatusImageView.setVisibility(View.VISIBLE);
                    approveStatusImageView.setImageResource(R.drawable.jnj_approve_item_status_reject_icon);
                }
            }

            // Any viewType other than 1 or 2 leaves the visibilities as they were inflated or last
            // bound.
            if (viewType == 1) {
                supernatantLayout.setVisibility(View.GONE);

                detailsImageView.setVisibility(View.VISIBLE);
                approveStatusImageView.setVisibility(View.GONE);
                if (selectedOrderNums.indexOf(data.orderNum) >= 0) {
                    detailsImageView.setImageResource(R.drawable.jnj_approve_item_details_selected);
                } else {
                    detailsImageView.setImageResource(R.drawable.jnj_approve_item_details_normal);
                }
            }

            // In the type badge below, a diningType other than 0 or 1 keeps the text and
            // background from the row's previous binding.
            storeNameText.setText(data.storeName);

            // 订单类型：0 订座，1 外卖
            if (data.diningType == 0) {
                diningTypeText.setText("订座");
                diningTypeText.setBackgroundResource(R.drawable.jnj_approve_item_dinner_type_booking_background);
            } else if (data.diningType == 1) {
                diningTypeText.setText("外卖");
                diningTypeText.setBackgroundResource(R.drawable.jnj_approve_item_dinner_type_takeaway_background);
            }

            timeText.setText(data.orderTime);
            dinnerPersonNumText.setText(data.peopleNum + "人");

            // An empty or null amount shows as 0, and a non-numeric string makes parseDouble throw
            // NumberFormatException.
            double money = TextUtils.isEmpty(data.money) ? 0.0 : Double.parseDouble(data.money);
            moneyText.setText(moneyFormat.format(money));

            // Visibility is set on both branches so a recycled row never keeps an earlier order's
            // reason block.
            if (TextUtils.isEmpty(data.diningReason)) {
                diningReasonLayout.setVisibility(View.GONE);
            } else {
                diningReasonLayout.setVisibility(View.VISIBLE);
                diningReasonText.setText(data.diningReason);
            }
        }
    }
}
