/*
 * Serializable company record mapped by Gson, with "company_id" feeding id.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyModel implements Serializable{

	@SerializedName("company_id")
	public int id;
	public String name;
	public int pid;
	public String pname;
}
