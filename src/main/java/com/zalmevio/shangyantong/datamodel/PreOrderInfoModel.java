/*
 * Pre-booking data from JSON: prompt and notice text, a list of TimeModel entries and invoice
 * fields. getDates and getMap build fresh views of list on each call.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预定前基础信息
 */
public class PreOrderInfoModel {

    @SerializedName("prompt")
    public String prompt;
    @SerializedName("notice")
    public String notice;
    @SerializedName("list")
    public List<TimeModel> list;

    // 所选时间
    private List<String> dates;

    /**
     * Rebuilds dates on every call with one entry per TimeModel, in list order, keeping
     * duplicates. A null list yields an empty list, not null.
     */
    public List<String> getDates() {
        dates = new ArrayList<String>();
        if (list != null) {
            for (TimeModel model : list) {
                dates.add(model.date);
            }
        }
        return dates;
    }

    // 所选时间的map集合，key是日期，value是所选日期中的可选时间点的集合
    private HashMap<String, List<String>> map;

    /**
     * Maps each date to that TimeModel's own time list, the same object rather than a copy. When
     * two entries share a date, the later one wins: dates [A, A] give a map holding only the
     * second A's times. A null list yields an empty map.
     */
    public HashMap<String, List<String>> getMap() {
        map = new HashMap<String, List<String>>();
        if (list != null) {
            for (TimeModel model : list) {
                map.put(model.date, model.time);
            }
        }
        return map;
    }

    @SerializedName("tax_identification_number")
    public String identifyNumber;
    @SerializedName("company_invoice_title")
    public String companyInvoiceTitle;

    @SerializedName("have_box")
    public int haveBox;
}
