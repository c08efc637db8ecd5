package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

/**
 * Update information; versionCode is a string, so comparing versions needs parsing first.
 */
public class UpdateModel {
	@c_2(a = "app_name")
	public String appName;
	@c_2(a = "version_code")
	public String versionCode;
	@c_2(a = "version_name")
	public String versionName;
	public String system;
	public int important;
	public String information;
	public String url;
	public String comment;
	@c_2(a = "update_time")
	public String updateTime;
}
