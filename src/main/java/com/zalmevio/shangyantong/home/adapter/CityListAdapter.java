/*
 * Turns the full city list and the recently used cities into one flat list of mixed objects for a
 * pinned-section list with a side index. buildItems fills cityItems in two parts. First comes an
 * optional "最近使用" header followed by one ArrayList of recent cities. Then, for each run of cities
 * sharing an initial, a String header is followed by that run's CityModel rows. getItemViewType
 * classifies each entry by its runtime type, and getView inflates the matching layout.
 * sectionNames backs the SectionIndexer methods. buildItems also shows or hides the host
 * activity's index bar, which requires the context to be a SelectCityActivity.
 */
package com.zalmevio.shangyantong.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.CityListModel;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;
import com.zalmevio.shangyantong.widget.PinnedSectionListView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心的城市列表适配器
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionCallback {
    private Context context;
    private CityListModel cityList;
    /**
     * Recently used cities; only those that are also in cityList.list are shown, and the match
     * uses CityModel.equals through List.contains.
     */
    private List<CityModel> cities;

    /**
     * Read for indexBar and cityClickListener; it is the same object as context.
     */
    private SelectCityActivity activity;

    // 显示城市项的集合
    private ArrayList<Object> cityItems = new ArrayList<Object>();
    // section所代表的“region”节点名字
    private ArrayList<String> sectionNames = new ArrayList<String>();

    /**
     * 为了符合pinnedSection的要求，构建一个供城市列表适配器统一遍历展示的“抽象城市列表”。<br>
     * 我们加入三种type：
     * <ul>
     * <li>0: section节点（节点名）；</li>
     * <li>1: 城市所在的项（城市model）；</li>
     * <li>2: 最近使用的城市列表</li>
     * </ul>
     */
    public CityListAdapter(Context context, CityListModel cityList, List<CityModel> cities) {
        this.cityList = cityList;
        this.context = context;
        // Throws ClassCastException if the context is any other kind of Context.
        this.activity = (SelectCityActivity) context;
        this.cities = cities;
        // buildItems appends to cityItems and sectionNames without clearing them, so calling it
        // again would duplicate every header and row.
        buildItems();
    }

    public void buildItems() {
        // With a null cityList both lists stay empty and the index bar is not touched.
        if (cityList != null) {
            // 最近使用
            if (cities != null && cities.size() > 0) {
                // Keeps the order of cities and drops any recent city that is not in the full
                // list.
                List<CityModel> recentNoOpen = new ArrayList<>();
                for (CityModel city : cities) {
                    if (cityList.list.contains(city)) {
                        recentNoOpen.add(city);
                    }
                }
                // The header and the grid row are added only together, and only when at least one
                // recent city matched.
                if (recentNoOpen.size() > 0) {
                    cityItems.add("最近使用");
                    cityItems.add(recentNoOpen);
                }
            }
            String region = null;
            // 加入“最近使用”以外的城市节点“region”
            if (cityList.total > 0) {
                sectionNames.add("最近");
                for (int i = 0; i < cityList.list.size(); i++) {
                    CityModel city = cityList.list.get(i);
                    // 加入区域节点本身
                    if (region == null || !region.equals(city.initial)) {
                        cityItems.add(city.initial);
                        sectionNames.add(city.initial);
                        region = city.initial;
                    }
                    // 加入该区域节点下的一个城市，“initial”相同的城市放在同一个region下
                    cityItems.add(city);
                }
            }
            // Since "最近" is added whenever total > 0, this is empty only when total <= 0.
            if (sectionNames.size() == 0) {
                activity.indexBar.setVisibility(View.GONE);
            }else{
                activity.indexBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only the first row pins: the "最近使用" header when recent cities exist, otherwise the first
        // initial header.
        return position==0;
    }

    @Override
    public int getCount() {
        return cityItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        // Check order matters: headers are Strings, the recent row is the ArrayList built in
        // buildItems, and everything else is treated as a CityModel.
        if (obj instanceof String) {
            return 0;
        } else if (obj instanceof ArrayList) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section 0 ("最近") and out-of-range indexes scroll to the top. With sections
        // ["最近","A","B"], index 2 scans for the header row equal to "B".
        if (sectionIndex <= 0 || sectionIndex >= sectionNames.size())
            return 0;
        // 遍历所有的项，找到和传入的section节点名相同的项位置
        for (int i = 0; i < getCount(); i++) {
            Object obj = getItem(i);
            if (getItemViewType(i) == 0 && sectionNames.get(sectionIndex)
                    .equals(obj)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // 遍历所有的节点名，判断是否和item对象所属节点一致
        for (int i = 0; i < getCount(); i++) {
            // Only city rows can match here; header and grid positions fall through to section 0.
            Object obj = getItem(position);
            if (obj instanceof CityModel) {
                CityModel city = (CityModel) obj;
                if (sectionNames.get(i).equals(city.initial)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // The array is sized exactly, so toArray fills and returns it rather than allocating a new
        // one.
        String[] sections = new String[sectionNames.size()];
        return sectionNames.toArray(sections);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and grid rows are inflated fresh every time; only city rows reuse convertView.
        View view = null;
        switch (getItemViewType(position)) {
            case 0:
                // 城市首字母节点（“最近使用”、“A”、“B”.....）；
                view = LayoutInflater.from(context).inflate(R.layout.choose_city_list_section, parent, false);
                TextView sectionName = (TextView) view.findViewById(R.id.section_name);
                sectionName.setText((String) getItem(position));
                break;
            case 1:
                // 城市item
                CityViewHolder holder;
                // The tag check keeps a recycled header or grid view from being treated as a city
                // row.
                if (convertView != null && convertView.getTag() instanceof CityViewHolder) {
                    view = convertView;
                    holder = (CityViewHolder) convertView.getTag();
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
                    holder = new CityViewHolder(view);
                    view.setTag(holder);
                }
                CityModel city = (CityModel) getItem(position);
                holder.nameView.setText(city.name);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // The divider runs full width on the last row and on a row just before a header,
                // and is inset 15dp otherwise. For example, A2 followed by "B" gets margin 0.
                if (position == getCount() - 1 || getItemViewType(position + 1) == 0) {
                    layoutParams.leftMargin = DensityUtil.dip2px(context, 0.0F);
                } else {
                    layoutParams.leftMargin = DensityUtil.dip2px(context, 15.0F);
                }
                holder.dividerView.setLayoutParams(layoutParams);

                break;
            case 2:
                //最近使用的市 列表
                 view = LayoutInflater.from(context).inflate(R.layout.city_block_grid_view, parent, false);
                GridView gridView = (GridView) view.findViewById(R.id.block_grid);
                // Positions passed to this listener index into the CityBlockAdapter's list, not
                // into cityItems.
                gridView.setOnItemClickListener(activity.cityClickListener);
                // The unchecked cast relies on buildItems storing an ArrayList<CityModel> at this
                // position.
                ArrayList<CityModel> list = (ArrayList<CityModel>) getItem(position);
                gridView.setAdapter(new CityBlockAdapter(list));

                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values 0, 1 and 2 returned by getItemViewType.
        return 3;
    }

    /**
     * Caches the name and divider views of a city row so that reused rows skip the findViewById
     * calls.
     */
    class CityViewHolder {
        public TextView nameView;
        public View dividerView;

        public CityViewHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.city_name);
            dividerView = v.findViewById(R.id.divider_line);
        }
    }

    /**
     * Feeds the recent-city grid and inflates its items with the outer adapter's context.
     */
    class CityBlockAdapter extends BaseAdapter {
        private ArrayList<CityModel> cities;

        public CityBlockAdapter(ArrayList<CityModel> data) {
            cities = data;
        }

        public CityModel getCity(int position) {
            return cities == null ? null : cities.get(position);
        }

        @Override
        public int getCount() {
            // A null list reports zero items, so the grid never asks getView for a position.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every grid cell is inflated anew; convertView is ignored.
            View v = LayoutInflater.from(context).inflate(R.layout.city_block_grid_item, parent, false);
            ((TextView) v.findViewById(R.id.city_name)).setText(getCity(position).name);
            return v;
        }

    }

}
