/*
 * Describes an app update as mapped from JSON: app name, version code and name, system, an int
 * important flag, text fields, a url and the update time.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class UpdateModel {
	@SerializedName("app_name")
	public String appName;
	@SerializedName("version_code")
	public String versionCode;
	@SerializedName("version_name")
	public String versionName;
	public String system;
	public int important;
	public String information;
	public String url;
	public String comment;
	@SerializedName("update_time")
	public String updateTime;
}
