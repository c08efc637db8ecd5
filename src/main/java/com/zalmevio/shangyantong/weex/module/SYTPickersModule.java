/*
 * Weex module that shows a two-level picker dialog and returns the chosen pair to the page. The
 * dialog holds primary entries, each with a sub-list. pick takes a ready-made options map.
 * showDateTime first builds one from timestamps: one entry per day in the date range, each with
 * time slots at a fixed interval inside the day's window. showDialog turns the options into title
 * lists for DateTimePickerDialog and stores the options and callback in fields, which the
 * selection listener reads back to build the result. The index and subIndex fields carry the
 * preselected positions out of the date builder.
 */
package com.zalmevio.shangyantong.weex.module;

import com.alibaba.fastjson.JSONArray;
import com.zalmevio.log.AppLogger;
import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.shangyantong.widget.DateTimePickerDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SYTPickersModule extends WXModule {

    private static final String VALUE = "value";
    private static final String INDEX = "index";
    private static final String SUB_INDEX = "subIndex";
    private static final String RESULT = "result";
    private static final String TITLE = "title";
    private static final String SUB_TITLE = "subTitle";
    private static final String SUB_VALUE = "subValue";
    private static final String SUCCESS = "success";

    private DateTimePickerDialog pickerDialog;
    private Map<String, Object> options = new HashMap<>();
    private JSCallback pkCallback;
    private int index;
    private int subIndex;

    private List<Map<String, Object>> getDayTime(long start, long end, long interval) {
        return getDayTime(start, end, interval, 0);
    }

    /**
     * Builds slot entries from start to end inclusive, each titled HH:mm with its millisecond
     * timestamp as its value. When now lies in the range (slot - interval, slot], that slot's
     * position is written to subIndex. The three-argument form passes 0, so for ordinary
     * timestamps subIndex is left unchanged.
     */
    private List<Map<String, Object>> getDayTime(long start, long end, long interval, long now) {
        List<Map<String, Object>> dataList = new ArrayList<>();
        long time = start;
        // Rounds start up to the next multiple of interval. For example, start 1000 and interval
        // 300 give 1000 - 100 + 300 = 1200; a start already on a multiple stays as it is.
        if (time % interval != 0) {
            time = time - time % interval + interval;
        }
        while (time <= end) {
            Map<String, Object> itemDataMap = new HashMap<>();
            itemDataMap.put(TITLE, DateUtils.format(new Date(time), "HH:mm"));
            itemDataMap.put(VALUE, time);
            // For example, with slots 1200 and 1500 and now 1300, the slot 1500 is marked.
            if (time - interval < now && now <= time) {
                subIndex = dataList.size();
            }
            dataList.add(itemDataMap);
            time += interval;
        }
        return dataList;
    }

    /**
     * Reads the date range, slot interval, daily window and an optional default time from the
     * page's map, all in milliseconds, given as numbers or numeric text. dayStartTS and dayEndTS
     * are offsets added to each day's start. A missing required key throws NullPointerException on
     * toString.
     */
    private Map<String, Object> initDateTimeData(Map<String, Object> dataMap) {
        Object title = dataMap.get(TITLE);
        long dateStartTS = Long.parseLong(dataMap.get("dateStartTS").toString());
        long dateEndTS = Long.parseLong(dataMap.get("dateEndTS").toString());
        long intervalTimeTS = Long.parseLong(dataMap.get("intervalTimeTS").toString());
        long dayStartTS = Long.parseLong(dataMap.get("dayStartTS").toString());
        long dayEndTS = Long.parseLong(dataMap.get("dayEndTS").toString());
        // Without defaultTimeTS, the default time is 0. That matches no day after the epoch, so
        // index stays 0.
        long defaultTimeTS = Long.parseLong(dataMap.get("defaultTimeTS") == null? "0": dataMap.get("defaultTimeTS").toString());

        // These fields are reset because they keep values from the previous call, and getDayTime
        // only sets subIndex on a match.
        index = 0;
        subIndex = 0;

        // The start of the start date as returned by truncateToDay, rounded down to whole seconds.
        long startDay = DateUtils.truncateToDay(new Date(dateStartTS)).getTime() /1000 *1000;

        Map<String, Object> result = new HashMap<>();
        List<Object> dataList = new ArrayList<>();
        // Days are added while their start is before dateEndTS, so an end exactly at a day start
        // leaves that day out.
        while (startDay < dateEndTS) {
            Map<String, Object> dateDataMap = new HashMap<>();
            dateDataMap.put(TITLE, DateUtils.format(new Date(startDay), "yyyy-MM-dd"));

            // The start day gets shortened slots only when dateStartTS lies strictly inside this
            // day and at or after the window start. For example, with a window from offset 9h, a
            // start at 14:20 yields slots from 14:20 rounded up. A start at 8:00 falls before the
            // window, so that day takes the ordinary branch with the full window.
            boolean isStartDay = startDay < dateStartTS && dateStartTS < startDay + 86400000L && dateStartTS - startDay >= dayStartTS;
            boolean isDefaultDay = startDay < defaultTimeTS && defaultTimeTS < startDay + 86400000L;

            if (isStartDay || isDefaultDay) {
                List<Map<String, Object>> timeDataList;
                // The start day's slots begin at dateStartTS itself. A default day that is not the
                // start day begins at the window start.
                Long start = isStartDay ? (startDay + (dateStartTS - startDay)) : (startDay + dayStartTS);
                // Passing the default time lets getDayTime mark its slot in subIndex.
                long now = isDefaultDay ? defaultTimeTS : 0;
                timeDataList = getDayTime(start, startDay + dayEndTS, intervalTimeTS, now);

                // A day with no slots, for example one whose start is after the window end, is
                // left out, so later entries move up one position.
                if (timeDataList.size() == 0) {
                    startDay += 86400000L;
                    continue;
                }
                // dataList.size() taken before the add is the position this default day will
                // occupy.
                index = isDefaultDay ? dataList.size() : index;

                // Wrapped in a JSONArray because showDialog and the listener cast "list" to
                // JSONArray.
                dateDataMap.put("list", new JSONArray(new ArrayList<Object>(timeDataList)));
            } else {
                // Each ordinary day gets its own list, since the slot values are that day's
                // timestamps.
                List<Map<String, Object>> timeList = getDayTime(startDay + dayStartTS, startDay + dayEndTS, intervalTimeTS);
                dateDataMap.put("list", new JSONArray(new ArrayList<Object>(timeList)));
            }

            dateDataMap.put(VALUE, startDay);
            dataList.add(dateDataMap);
            startDay += 86400000L;
        }

        result.put("items", new JSONArray(dataList));
        result.put("index", index);
        result.put("subIndex", subIndex);
        result.put(TITLE, title);
        return result;
    }

    @JSMethod
    public void pick(Map<String, Object> pickParams, JSCallback callback) {
        if (pickParams != null) {
            showDialog(pickParams, callback);
        }
    }

    @JSMethod
    public void showDateTime(Map<String, Object> dataMap, JSCallback callback) {
        showDialog(initDateTimeData(dataMap), callback);
    }

    /**
     * Also used by pick. options needs "items" as a JSONArray of entries with "title", "value" and
     * an optional "list" of the same shape. index and subIndex accept numbers or numeric text;
     * missing ones mean 0.
     */
    public void showDialog(Map<String, Object> options, JSCallback jsCallback) {
        this.options = options;

        String title = this.options.get(TITLE) == null ? "" : this.options.get(TITLE).toString();
        int indexOption = Integer.parseInt(this.options.get(INDEX) == null ? "0" : this.options.get(INDEX).toString());
        int subIndexOption = Integer.parseInt(this.options.get(SUB_INDEX) == null ? "0" : this.options.get(SUB_INDEX).toString());

        JSONArray items = (JSONArray) this.options.get("items");
        if (items == null) {
            items = new JSONArray();
        }

        List<String> primaryList = new ArrayList<>();
        List<List<String>> subList = new ArrayList<>();
        // A missing sub-list becomes an empty title list, which keeps subList aligned with
        // primaryList by position.
        for (int i = 0; i < items.size(); i++) {
            primaryList.add(items.getJSONObject(i).getString(TITLE));

            JSONArray itemList = (JSONArray) items.getJSONObject(i).get("list");
            List<String> subTitleList = new ArrayList<>();
            if (itemList != null) {
                for (int j = 0; j < itemList.size(); j++) {
                    subTitleList.add(itemList.getJSONObject(j).getString(TITLE));
                }
            }
            subList.add(subTitleList);
        }

        // Stored in a field because the listener is created only with a new dialog and must answer
        // the latest call.
        this.pkCallback = jsCallback;


        long start = System.currentTimeMillis();
        // The dialog and its listener are reused across calls until a selection clears
        // pickerDialog; the next call then builds a new one.
        if (pickerDialog == null) {
            pickerDialog = new DateTimePickerDialog(mWXSDKInstance.getContext());
            pickerDialog.setSelectListener(new DateTimePickerDialog.OnDateTimeSelectListener() {
                @Override
                public void onDateTimeSelected(int index, int subIndex) {
                    Map<String, Object> result = new HashMap<>();
                    result.put(RESULT, SUCCESS);
                    result.put(INDEX, index);
                    result.put(SUB_INDEX, subIndex);

                    // Reads options at selection time, so it uses the map from the latest
                    // showDialog call. The value is returned as text, for example a day's
                    // timestamp.
                    result.put(TITLE, ((JSONArray) SYTPickersModule.this.options.get("items")).getJSONObject(index).getString(TITLE));
                    result.put(VALUE, ((JSONArray) SYTPickersModule.this.options.get("items")).getJSONObject(index).getString(VALUE));

                    JSONArray subItems = ((JSONArray) SYTPickersModule.this.options.get("items")).getJSONObject(index).getJSONArray("list");
                    // An entry without "list" gives an empty sub title and sub value.
                    result.put(SUB_TITLE, subItems == null ? "" : subItems.getJSONObject(subIndex).getString(TITLE));
                    result.put(SUB_VALUE, subItems == null ? "" : subItems.getJSONObject(subIndex).getString(VALUE));

                    pkCallback.invoke(result);
                    // Clearing the dialog after a selection makes the next showDialog build a
                    // fresh dialog and listener.
                    pickerDialog = null;
                }
            });
        }
        // setData runs on every call, so a reused dialog shows the new lists and preselected
        // positions.
        pickerDialog.setData(indexOption, subIndexOption, title, primaryList, subList);
        AppLogger.log(">>>>>>" + (System.currentTimeMillis() - start));
        pickerDialog.show();

    }
}
