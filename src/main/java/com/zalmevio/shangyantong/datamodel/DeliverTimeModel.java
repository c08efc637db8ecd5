/*
 * Delivery-time and fee data parsed by Gson. Two helper methods reshape the TimeModel list into a
 * list of dates and a map from date to times.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeliverTimeModel {

	@SerializedName("delivery_time")
	public String deliveryTime;
	public String notice = null;
	public String prompt;
	public List<TimeModel> list;

	/**
	 * Both getters rebuild these fields on every call, replacing whatever they held before.
	 */
	private List<String> dates;
	private HashMap<String,List<String>> map;
	@SerializedName("need_order_hint")
	public int needOrderHint;
	@SerializedName("order_hint_url")
	public String orderHintUrl;
	@SerializedName("packing_box_fee")
	public String packingBoxFee;
	@SerializedName("shipping_fee")
	public String shippingFee;
	//发票信息
	@SerializedName("tax_identification_number")
	public String companyIdentifyNumber;
	@SerializedName("company_invoice_title")
	public String companyInvoiceTitle;
	@SerializedName("invoice_explain")
	public String invoiceExplain;

	/**
	 * Builds a new list on each call, with one date per TimeModel in list order. A null list gives
	 * an empty list.
	 */
	public List<String> getDates() {
		dates = new ArrayList<>();

		if(list != null) {
			for(TimeModel m : list) {
				dates.add(m.date);
			}
		}

		return dates;
	}
	/**
	 * Builds a new map from each date to its times. When two entries share a date, the later one
	 * replaces the earlier; a null list gives an empty map.
	 */
	public HashMap<String, List<String>> getMap() {
		map = new HashMap<>();

		if(list != null) {
			for(TimeModel m : list) {
				map.put(m.date, m.time);
			}
		}

		return map;
	}





}
