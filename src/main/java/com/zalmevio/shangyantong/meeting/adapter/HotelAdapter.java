/*
 * Lists hotels as rows with name, capacity, level, price, distance, region and photo, plus an icon
 * that adds or removes the hotel from the shared enquiry selection held by HotelCollectManager.
 * The loaded list and the total count are set together; while fewer hotels are loaded than the
 * total, one extra position after the last hotel shows the loading footer from
 * LoadingFooterAdapter. getView recycles rows through an ItemView tag, calls bind, then sets the
 * divider margin and the icon from the current selection. The distance text depends on
 * distanceType and on the LocationHelper and CityManager singletons as they stand at bind time.
 */
package com.zalmevio.shangyantong.meeting.adapter;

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
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.meeting.cart.HotelCollectManager;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HotelAdapter extends LoadingFooterAdapter {
    private Context context;
    private List<HotelDetailModel> hotels;
    /**
     * 1 shows distance from the user, 2 shows distance from the hospital; any other value leaves
     * the distance text empty.
     */
    private int distanceType = 1;
    /**
     * Compared with the loaded count to decide whether a footer position exists.
     */
    private int totalCount = 0;

    public HotelAdapter(Context context) {
        this.context = context;
    }

    public int getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
    }

    /**
     * Called only after a hotel was added to the selection, with the tapped icon view.
     */
    public interface OnEnquiryClickListener {
        public void onEnquiryClick(View view, HotelDetailModel hotelDetailModel);
    }

    private OnEnquiryClickListener listener;

    public void setOnEnquiryClickListener(OnEnquiryClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is held by reference; setting both values at once keeps getCount working from a
     * matching pair.
     */
    public void setHotelsAndTotal(List<HotelDetailModel> hotels, int totalCount) {
        this.hotels = hotels;
        this.totalCount = totalCount;
    }

    public int getCount() {
        // Adds one footer position only while more hotels exist than are loaded: 20 loaded of 45
        // gives 21 positions, 45 of 45 gives 45.
        return hotels != null ? ((totalCount > hotels.size()) ? hotels.size() + 1 : hotels.size()) : 0;
    }

    public Object getItem(int position) {
        // The footer position answers the footer state, so item-click handlers ignore it.
        return position < hotels.size() ? hotels.get(position) : state;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A position equal to the loaded count can only be the footer, since getCount adds that
        // position only when a footer is due.
        if (hotels.size() == position) { // 最后一个item
            convertView = getFooterView(parent, convertView, null);
            return convertView;
        }

        ItemView viewHolder;
        // Only a view tagged with an ItemView is reused; any other recycled view, such as one that
        // served as the footer, is replaced by a fresh inflate.
        if (convertView != null && convertView.getTag() instanceof ItemView) {
            viewHolder = (ItemView) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_item, null);
            viewHolder = new ItemView(convertView);
            convertView.setTag(viewHolder);
        }

        final HotelDetailModel hotel = (HotelDetailModel) getItem(position);
        viewHolder.bind(hotel);

        // A new 1-pixel-high params object replaces the divider's layout params on each bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int iPx = DensityUtil.dip2px(context, 15);

        int margin = 0; // 最后一项的分割线不留左边距
        // The last position gets no indent; when a footer is present the last position is the
        // footer, so every hotel row is then indented 15dp.
        if ((position + 1) != getCount()) {
            margin = iPx;
        }

        params.setMargins(margin, 0, 0, 0);
        viewHolder.lineView.setLayoutParams(params);

        // Setting the icon from the selection on every bind overwrites whatever icon a recycled
        // row showed.
        if (HotelCollectManager.getInstance().containsHotel(hotel)) {
            viewHolder.enquiryIcon.setImageResource(R.drawable.hotel_list_no_add_enquiry_icon);
        } else {
            viewHolder.enquiryIcon.setImageResource(R.drawable.hotel_list_add_enquiry_icon);
        }
        return convertView;
    }

    /**
     * 单个条目Item视图类
     */
    public class ItemView {
        @InjectView(R.id.hotel_name_text)
        TextView nameText;
        @InjectView(R.id.hotel_people_text)
        TextView peopleText;
        @InjectView(R.id.hotel_level_text)
        TextView levelText;
        @InjectView(R.id.hotel_money_text)
        TextView moneyText;
        @InjectView(R.id.hotel_distance_text)
        TextView distanceText;
        @InjectView(R.id.hotel_region_text)
        TextView regionText;
        @InjectView(R.id.hotel_line_view)
        View lineView;
        @InjectView(R.id.hotel_image_view)
        NetworkImageView imageView;
        @InjectView(R.id.hotel_add_enquiry_icon)
        ImageView enquiryIcon;

        public ItemView(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Fills every text from the model and installs a click listener that captures this hotel,
         * replacing any listener left on a recycled icon.
         */
        public void bind(final HotelDetailModel hotel) {
            nameText.setText(hotel.hotelName);
            peopleText.setText("最多可容纳" + hotel.maxPeople + "人");
            levelText.setText(hotel.level);
            // One format for price and distance, grouping by thousands with at most one decimal:
            // 12345.67 gives 12,345.7.
            DecimalFormat decimalFormat = new DecimalFormat("##,###,###.#");
            // An empty or null money string is shown as 0; other non-numeric text makes
            // parseDouble throw.
            moneyText.setText(decimalFormat.format(Double.parseDouble(TextUtils.isEmpty(hotel.money) ? "0" : hotel.money)));

            double distance = Double.parseDouble(TextUtils.isEmpty(hotel.distance) ? "0" : hotel.distance);
            String distanceStr = "";
            if (distanceType == 1) {
                // Only locate status 2 leads to a distance from the user; any other status shows
                // the selected city name instead.
                if (LocationHelper.getInstance().getLocateStatus() == 2) {
                    String locationCity = LocationHelper.getInstance().getLocation().getCity();
                    // The located city must begin with the selected city's name; for a different
                    // city the text stays empty.
                    if (locationCity.startsWith(CityManager.getInstance().getCityName())) {
                        // Below 1000 the value is shown as metres, otherwise divided by 1000 as
                        // kilometres: 850 gives 距您850m, 2300 gives 距您2.3km.
                        if (distance < 1000) {
                            distanceStr = "距您" + decimalFormat.format(distance) + "m";
                        } else {
                            distanceStr = "距您" + decimalFormat.format(distance / 1000) + "km";
                        }
                    } else { // 当前选择的城市与定位城市不一致，不显示距离信息
                        distanceStr = "";
                    }
                } else {
                    distanceStr = CityManager.getInstance().getCityName();
                }
            } else if (distanceType == 2) {
                // Same metre and kilometre split, measured to the hospital, with no location or
                // city check.
                if (distance < 1000) {
                    distanceStr = "距医院" + decimalFormat.format(distance) + "m";
                } else {
                    distanceStr = "距医院" + decimalFormat.format(distance / 1000) + "km";
                }
            }

            // A distance of 0 or less, including an empty distance string, hides the text whatever
            // distanceType produced, even the city name.
            if(distance <= 0) {
                distanceText.setVisibility(View.GONE);
            } else {
                distanceText.setVisibility(View.VISIBLE);
            }

            distanceText.setText(distanceStr);
            regionText.setText(hotel.area);
            // The photo URL is the outdoor image address with the thumbnail suffix appended.
            imageView.setImageUrl(hotel.outDoor + hotel.thumbPostfix);

            enquiryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected hotel removes it by ID and restores the add icon at once;
                    // tapping an unselected one tries to add it.
                    if (HotelCollectManager.getInstance().containsHotel(hotel)) {
                        ((ImageView) v).setImageResource(R.drawable.hotel_list_add_enquiry_icon);
                        HotelCollectManager.getInstance().removeById(hotel.hotelId);
                    } else {
                        // With three hotels already selected, a toast is shown and nothing is
                        // added.
                        if (HotelCollectManager.getInstance().size() >= 3) {
                            showToast(context, "最多选择3家酒店询价");
                            return;
                        }

                        // A successful add only notifies the listener and leaves the icon
                        // unchanged here; a failed add switches the icon to the no-add image.
                        if (HotelCollectManager.getInstance().addHotel(hotel)) {
                            if (listener != null) {
                                listener.onEnquiryClick(v, hotel);
                            }
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.hotel_list_no_add_enquiry_icon);
                        }
                    }
                }
            });
        }

    }
}
