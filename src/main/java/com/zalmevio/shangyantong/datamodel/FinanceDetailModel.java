/*
 * Gson-mapped monthly finance row: month, count, money and rate are strings, while the box counts,
 * average and sort are ints.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 余额model
 */
public class FinanceDetailModel {
	private static final String TAG = "FinanceDetailModel";

	public String month;
	public String count;
	public String money;
	@SerializedName("big_box")
	public int bigBox;
	@SerializedName("small_box")
	public int smallBox;
	@SerializedName("avg_money")
	public int avgMoney;
	public String rate;
	public int sort;
}
