/*
 * Bottom bar for a hotel enquiry list kept by HotelCollectManager. It registers as the manager's
 * change listener when created and unregisters when detached. Each onChanged call stores the list,
 * updates the button, arrow and count title, and notifies an optional UpdateListener. Tapping the
 * bar lazily builds a popup listing the hotels with a delete icon per row, and tapping the button
 * opens the enquiry list screen. The hotels field is set only in onChanged, so addHotel, onClick
 * and the adapter assume it has run at least once.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.meeting.activity.EnquiryListActivity;
import com.zalmevio.shangyantong.meeting.animation.BezierAnimation;
import com.zalmevio.shangyantong.meeting.cart.HotelCollectManager;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class EnquiryView extends LinearLayout implements View.OnClickListener, HotelCollectManager.OnChangeListener {

    /**
     * The context is cast to BaseActivity in addHotel and to QCActivity in onClick, so the view
     * must be inflated in such an activity.
     */
    private Context context;

    private RelativeLayout layout;
    private Button enquiryButton;
    private TextView title;
    private ImageView arrowImage;

    private PopupWindow popupWindow;
    private View popupView;

    private List<Object> hotels;
    private EnquiryAdapter adapter;

    private UpdateListener updateListener;

    public EnquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.enquiry_view, this, true);
        title = (TextView) view.findViewById(R.id.enquiry_already_add_title);
        arrowImage = (ImageView) view.findViewById(R.id.enquiry_already_add_img);
        layout = (RelativeLayout) view.findViewById(R.id.relative_layout);
        enquiryButton = (Button) view.findViewById(R.id.enquiry_btn);
        enquiryButton.setOnClickListener(this);
        layout.setOnClickListener(this);

        // The listener is added before refresh so any change notification from the refresh reaches
        // this view.
        HotelCollectManager.getInstance().addListener(this);
        HotelCollectManager.getInstance().refresh();
    }

    private void initPopup() {
        // The popup is built only once, on the first tap, and later taps reuse it and its adapter.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.enquiry_popwindow, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getHeight());
            View buttonView = popupView.findViewById(R.id.enquiry_button_view);
            buttonView.setLayoutParams(layoutParams);

            TextView offText = (TextView) popupView.findViewById(R.id.popwindow_off);
            View coverView = popupView.findViewById(R.id.background_cover);
            ListView listView = (ListView) popupView.findViewById(R.id.enquiry_list_view);

            popupWindow = new PopupWindow(popupView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            adapter = new EnquiryAdapter();
            listView.setAdapter(adapter);

            // The close text, the dimmed cover and the button strip each dismiss the popup.
            offText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            coverView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing resets the arrow to point up and shows it only when hotels
                    // remain, matching onChanged.
                    arrowImage.setBackgroundResource(R.drawable.hotel_collection_above_arrow);
                    if (hotels.size() > 0) {
                        arrowImage.setVisibility(View.VISIBLE);
                    } else {
                        arrowImage.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void show() {
        // initPopup must have run first; the popup is anchored to the bottom of this view's
        // window.
        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    public void startFlyAnimation(final View view, int[] startLocation) {
        startFlyAnimation(view, startLocation, null);
    }

    public void startFlyAnimation(final View view, int[] startLocation, PointF controlPoint) {
        doFlyAnimation(view, startLocation, controlPoint);
    }

    @Override
    public void onChanged(List<Object> hotels) {
        this.hotels = hotels;

        // A non-empty list enables the orange button and shows the arrow; an empty one disables it
        // and shows it grey.
        if (hotels.size() > 0) {
            enquiryButton.setEnabled(true);
            enquiryButton.setBackgroundResource(R.drawable.hotel_collection_orange_bottom);
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            enquiryButton.setEnabled(false);
            enquiryButton.setBackgroundResource(R.drawable.hotel_collection_gray_bottom);
            arrowImage.setVisibility(View.GONE);
        }
        // Example: two hotels give "已添加2家酒店".
        title.setText("已添加" + hotels.size() + "家酒店");

        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }

    public boolean addHotel(HotelDetailModel hotel) {
        if (hotel == null) {
            // The cap is three hotels: with three collected, a fourth shows a toast and returns
            // false. True only means the hotel was handed to the manager.
            return false;
        } else if (hotels.size() >= 3) {
            ((BaseActivity) context).showToast("最多选择3家酒店询价");
            return false;
        }

        HotelCollectManager.getInstance().addHotel(hotel);
        return true;
    }

    void doFlyAnimation(final View view, int[] startLocation, PointF controlPoint) {
        if (controlPoint == null) {
            // Without a control point, the curve bends through a point 500 px left of and above
            // the start.
            controlPoint = new PointF(startLocation[0] - 500, startLocation[1] - 500);
        }

        int[] endLocation = new int[2];
        // The flight ends at the title's position in the window.
        title.getLocationInWindow(endLocation);

        BezierAnimation animation = new BezierAnimation(
                startLocation[0],
                endLocation[0],
                startLocation[1],
                endLocation[1]);
        animation.setControlPoint(controlPoint);
        animation.setDuration(1000);
        // fillAfter is false and onAnimationEnd hides the view, so the flying copy vanishes when
        // it lands.
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.destroyDrawingCache();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setDuration(1000);

        // The fade and the curve both last 1000 ms and run together under one shared interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);
        view.setVisibility(View.VISIBLE);
    }

    public boolean containsHotel(HotelDetailModel hotel) {
        return HotelCollectManager.getInstance().containsHotel(hotel);
    }

    public int getCount() {
        return HotelCollectManager.getInstance().size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enquiry_btn:
                Intent intent = new Intent(this.context, EnquiryListActivity.class);
                ((QCActivity) context).startActivity(intent, 6);
                break;
            case R.id.relative_layout:
                arrowImage.setBackgroundResource(R.drawable.hotel_collection_down_arrow);
                // The popup is built before the adapter is used, because the adapter is created
                // inside initPopup.
                initPopup();
                // The adapter reads the shared list directly, so it is refreshed before showing.
                // With no hotels the popup stays closed.
                adapter.notifyDataSetChanged();
                if (hotels.size() > 0) {
                    show();
                }
                break;
            default:
                break;
        }
    }

    class EnquiryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hotels.size();
        }

        @Override
        public Object getItem(int position) {
            return hotels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are not selectable; only each row's delete icon responds.
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HotelItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.enquiry_popwindow_item, null);
                holder = new HotelItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HotelItemViewHolder) convertView.getTag();
            }

            final HotelDetailModel hotel = (HotelDetailModel) hotels.get(position);

            if (hotel != null) {
                String name = hotel.hotelName;
                holder.nameText.setText(name);
                holder.deleteIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row removes its entry by the position captured when bound and then
                        // tells the manager by id. The popup closes once the list is empty.
                        hotels.remove(position);
                        HotelCollectManager.getInstance().removeById(hotel.hotelId);
                        notifyDataSetChanged();

                        if (hotels.size() == 0) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }

            // The last row hides its divider.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(GONE);
            } else {
                holder.divider.setVisibility(VISIBLE);
            }

            return convertView;
        }

        class HotelItemViewHolder {
            TextView nameText;
            ImageView deleteIcon;
            View divider;

            public HotelItemViewHolder(View itemView) {
                this.nameText = (TextView) itemView.findViewById(R.id.popwindow_item_title);
                this.deleteIcon = (ImageView) itemView.findViewById(R.id.popwindow_item_img);
                divider = itemView.findViewById(R.id.bottom_line);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops the manager from keeping and calling this detached view.
        HotelCollectManager.getInstance().removeListener(this);
    }

    public interface UpdateListener {
        void onUpdate();
    }

    public void setOnUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
