/*
 * Shows an order's code card with the code's budget, code text and valid time. It adds a warning
 * line with an inline icon when the spend figure exceeds the budget. bindOrderDetail is the single
 * entry point, and it hides the whole view when the channel does not use order codes.
 */
package com.zalmevio.shangyantong.order.widget;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.databinding.WidgetOrderCodeInfoBinding;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;
import com.zalmevio.sytlilly.R;

public class OrderCodeInfoView extends LinearLayout {
    /**
     * Field initializers run after the superclass constructor, so every constructor path gets this
     * binding with the layout already attached to this view.
     */
    private WidgetOrderCodeInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_order_code_info, this, true);

    public OrderCodeInfoView(Context context) {
        this(context, null);
    }

    public OrderCodeInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCodeInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void bindOrderDetail(OrderDetailModel detail) {
        // hidden for cancelled (7) and failed (8) orders
        if (!ClientChannel.getInstance().usesOrderCode() || detail.status == 7 || detail.status == 8) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        EddingpharmCodeModel code = detail.code;
        boolean isOverCodeLimit = false;
        // Uses the actual money once it is non-empty, otherwise the predicted cost. That figure
        // and the budget are parsed as doubles, so code and budget must be present and numeric.
        // Example: money "350" with budget "300" is over the limit; empty money with predictCost
        // "250" is not.
        if (!TextUtils.isEmpty(detail.money)){
            isOverCodeLimit = Double.parseDouble(detail.money) > Double.parseDouble(detail.code.budget);
        }else{
            isOverCodeLimit = Double.parseDouble(detail.predictCost) > Double.parseDouble(detail.code.budget);
        }
        binding.setCodeValue("¥" + code.budget);
        binding.setHintValue(code.code);
        binding.setInfoValue(code.validTime);
        if (!isOverCodeLimit) {
            binding.codeHintView.setVisibility(GONE);
        } else {
            binding.codeHintView.setVisibility(VISIBLE);
            String text;
            // Status 11 gets wording that the spend has already exceeded the budget; every other
            // status gets the advance warning.
            if (detail.status == 11) {
                text = "<img src=\"2130837812\"/> 消费金额已超出code预算，需申请提高code预算，方可进行确认消费";
            } else {
                text = "<img src=\"2130837812\"/> 如用餐金额超出code预算，需申请提高code预算，否则将导致用餐后无法确认消费并离店";
            }
            // the img src holds a drawable resource id
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String s) {
                    int value = Integer.parseInt(s);
                    Drawable drawable = OrderCodeInfoView.this.getResources().getDrawable(value);
                    // Bounds must be set here because Html places the drawable using them; this
                    // sizes the icon at the drawable's minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    return drawable;
                }
            };
            binding.codeHintView.setText(Html.fromHtml(text, imageGetter, null));
        }
    }
}
