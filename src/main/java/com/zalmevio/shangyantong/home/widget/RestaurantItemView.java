/*
 * Fills one restaurant list row from either a RestaurantDetailModel or a takeaway RestaurantModel.
 * Both bind methods first call hideOptionalViews, then set the name, the hint, three message texts
 * and the image. bindRestaurant then shows optional icons from the model's flags and rearranges
 * the message texts by display mode. When the status is 3 it also overlays the offline reason. The
 * child views are public fields, so callers can reach them directly.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.Format;

public class RestaurantItemView extends LinearLayout {

    public int displayMode = 0;

    private Context context;

    public NetworkImageView image;
    public ImageView newIcon;
    public TextView hintText;
    /**
     * Three message slots whose meaning changes with the display mode; by default they show area,
     * city and average spend.
     */
    public TextView leftText;
    public TextView centreText;
    public TextView rightText;
    public TextView nameText;
    public ImageView advanceIcon;
    public View line;
    public View offlineReasonLine;
    public View offlineReasonDirt;
    public TextView offlineReasonText;

    /**
     * 优惠消息
     */
    public RelativeLayout discountLayout;
    public TextView discountText;

    public TextView aglaiaText;

    public ImageView addressIcon;

    /**
     * constructor of the restaurant view
     * @param context the context of the restaurant item
     */
    public RestaurantItemView(Context context) {
        this(context, null);
    }

    /**
     * constructor of the restaurant view
     * @param context the context of the restaurant item
     * @param attrs other attributes of the restaurant view
     */
    public RestaurantItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for the string lookup and the dp conversion in bindRestaurant.
        this.context = context;
        LayoutInflater.from(context).inflate(
                R.layout.item_restaurant_layout, this, true);

        image = (NetworkImageView) findViewById(R.id.item_restaurant_img);
        newIcon = (ImageView) findViewById(R.id.item_restaurant_new_icon_img);
        hintText = (TextView) findViewById(R.id.item_restaurant_hint_text);
        leftText = (TextView) findViewById(R.id.item_restaurant_message_left_text);
        centreText = (TextView) findViewById(R.id.item_restaurant_message_centre_text);
        rightText = (TextView) findViewById(R.id.item_restaurant_message_right_text);
        nameText = (TextView) findViewById(R.id.item_restaurant_name_text);
        advanceIcon = (ImageView) findViewById(R.id.item_restaurant_need_advance_img);
        line = findViewById(R.id.item_restaurant_line_view);
        offlineReasonLine = findViewById(R.id.item_restaurant_offline_reason_line_view);
        offlineReasonDirt = findViewById(R.id.item_restaurant_offline_reason_dirt_view);
        offlineReasonText = (TextView) findViewById(R.id.item_restaurant_offline_reason_text);
        discountLayout = (RelativeLayout) findViewById(R.id.item_restaurant_discount_layout);
        discountText = (TextView) findViewById(R.id.item_restaurant_discount_text);
        aglaiaText = (TextView) findViewById(R.id.tv_icon_aglaia);
        addressIcon = (ImageView) findViewById(R.id.address_icon);
    }

    /**
     * to set the initial status of the restaurant item views
     */
    public void hideOptionalViews() {
        // Hides the optional parts so that a reused row shows no flags left over from a previous
        // restaurant; each bind method calls this first.
        newIcon.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        advanceIcon.setVisibility(View.GONE);
        offlineReasonText.setVisibility(View.GONE);
        offlineReasonDirt.setVisibility(View.GONE);
        offlineReasonLine.setVisibility(View.GONE);
        aglaiaText.setVisibility(View.GONE);
    }

    /**
     * to set relevant info of the restaurant item views
     * using the appoted restaurant
     * @param restaurant the restaurant to display
     * @param mode the way to display relevant info of restaurant
     */
    public void bindRestaurant(RestaurantDetailModel restaurant, int mode) {

        //reset the item views to orignal status
        hideOptionalViews();

        //show the restaurant name
        nameText.setText(restaurant.storeName);
        //show the restaurant cook style
        hintText.setText(restaurant.cookStyle);
        //show the restaurant area
        leftText.setText(restaurant.area);
        //show the restaurant city
        centreText.setText(restaurant.city);
        //judge whether to show the restaurant consumption
        if (!"0.0".equals(restaurant.consume) && !ValidationUtils.isBlank(restaurant.consume)) {
            // Only the exact text "0.0" or a blank value counts as missing, so "0" still shows as
            // ¥0; a missing value shows a placeholder character instead.
            rightText.setText("人均 ¥" + restaurant.consume);
        } else {
            rightText.setText("人均 \uff0d");
        }
        //show the restaurant main image
        image.setImageUrl(restaurant.thumb + restaurant.thumbPostfix);
        // The discount text is always set, even when empty, but its layout is shown only for
        // non-empty text. The image url above is thumb with thumbPostfix appended.
        discountText.setText(restaurant.discountInfo);
        //judge whether to show the discount info
        if (!TextUtils.isEmpty(restaurant.discountInfo)) {
            discountLayout.setVisibility(View.VISIBLE);
        }
        //judge whether to show the new icon
        if (restaurant.identity != null && restaurant.identity.equals("new")) {
            // Only the exact identity "new" shows the new badge.
            newIcon.setVisibility(View.VISIBLE);
            newIcon.setBackgroundResource(R.drawable.new_icon);
        }

        if(restaurant.isAglaia == 1) {
            aglaiaText.setVisibility(View.VISIBLE);
        }

        //judge whether to show the prepay icon
        if (!TextUtils.isEmpty(restaurant.needAdvance) && !restaurant.needAdvance.equals("0")) {
            // Any non-empty needAdvance other than "0" shows the prepay icon.
            advanceIcon.setVisibility(View.VISIBLE);
        }

        // Mode 0 keeps area and city and shows the address icon. Mode 1 shows cook style, title
        // and area. Mode 2 shows the distance from the hospital named in resources. Mode 3 shows
        // either the distance or the selected city name.
        switch (mode) {
            case 0:
                addressIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                //judge whether to show the cook style
                if (TextUtils.isEmpty(restaurant.cookStyle)) {
                    // Mode 1 moves cook style into leftText, because hintText takes the title;
                    // leftText is hidden when cook style is empty.
                    leftText.setVisibility(View.GONE);
                } else {
                    leftText.setText(restaurant.cookStyle);
                    leftText.setVisibility(View.VISIBLE);
                }
                //show the title as hint
                hintText.setText(restaurant.title);
                centreText.setText(restaurant.area);
                break;
            case 2:
                leftText.setText("距离" + context.getString(R.string.hospital_name));
                if (!TextUtils.isEmpty(restaurant.distance)) {

                    // distance must be numeric text, or Double.parseDouble throws
                    // NumberFormatException. The value is treated as metres, and values from 1000
                    // up are shown in km with at most one decimal: "1530" gives 1.53, formatted as
                    // "1.5km", and "850.36" gives "850.4m".
                    double distance = Double.parseDouble(restaurant.distance);
                    Format format = new DecimalFormat("#.#");
                    if (distance >= 1000) {
                        centreText.setText(format.format(distance / 1000d) + "km");
                    } else {
                        centreText.setText(format.format(distance) + "m");
                    }
                }
                break;
            case 3:
                addressIcon.setVisibility(View.VISIBLE);
                String yuyueCity = "";
                // Without a location, the located city stays an empty string.
                if (LocationHelper.getInstance().getLocation() != null) {
                    yuyueCity = LocationHelper.getInstance().getLocation().getCity();
                }
                // show the distance only when located in the selected city
                if (LocationHelper.getInstance().getLocateStatus() == 2 &&
                        yuyueCity.startsWith(CityManager.getInstance().getCityName()))
                {
                    // The distance is shown only when LocationHelper reports status 2 and the
                    // located city starts with the selected city name; otherwise centreText shows
                    // the selected city. An empty distance leaves centreText with the city set
                    // earlier.
                    if (!TextUtils.isEmpty(restaurant.distance)) {
                        double distance = Double.parseDouble(restaurant.distance);
                        Format format = new DecimalFormat("#.#");
                        if (distance >= 1000) {
                            centreText.setText(format.format(distance / 1000d) + "km");
                        } else {
                            centreText.setText(format.format(distance) + "m");
                        }
                    }
                } else {
                    centreText.setText(CityManager.getInstance().getCityName());
                }
                break;
            default:
                break;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        if (restaurant.status == 3) {

            // Indents the separator by 15dp converted to pixels.
            layoutParams.setMargins(DensityUtil.dip2px(context, 15.0F), 0, 0, 0);
            line.setLayoutParams(layoutParams);

            offlineReasonDirt.setVisibility(View.VISIBLE);
            offlineReasonLine.setVisibility(View.VISIBLE);
            // Alpha 170 out of 255 makes the overlay and reason backgrounds about two-thirds
            // opaque.
            offlineReasonDirt.getBackground().setAlpha(170);
            offlineReasonText.getBackground().setAlpha(170);

            // The reason text appears only when it is non-empty; the dimming overlay shows either
            // way.
            if (!TextUtils.isEmpty(restaurant.offlineReason)) {
                offlineReasonText.setVisibility(View.VISIBLE);
                offlineReasonText.setText(restaurant.offlineReason);
            }
        }
    }

    /**
     * 设置外卖的商家菜品信息
     * @param restaurant the takeaway restaurant
     */
    public void setTakeawayItemView(RestaurantModel restaurant) {

        // Takeaway rows reuse the same slots: category as the hint, raw distance text on the
        // right, shipping fee with a bar separator on the left, and shippingFeeMin in the centre.
        // None of the optional views are shown again.
        hideOptionalViews();
        image.setImageUrl(restaurant.thumb + restaurant.thumbPostfix);
        nameText.setText(restaurant.storeName);
        hintText.setText(restaurant.category);//标签/口味
        rightText.setText(restaurant.distance);
        leftText.setText(restaurant.shippingFee + "    |");
        centreText.setText(restaurant.shippingFeeMin);

    }
}
