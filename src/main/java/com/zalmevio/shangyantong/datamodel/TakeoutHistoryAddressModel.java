package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

import java.util.List;

/**
 * History of takeout addresses; total arrives as a string, separate from the size of the addresses
 * list.
 */
public class TakeoutHistoryAddressModel {
	public String total;
	@c_2(a = "list")
	public List<String> addresses;
	
}
