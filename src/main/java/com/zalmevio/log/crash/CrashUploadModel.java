/*
 * Holds a list of crash records as the payload of a crash upload.
 */
package com.zalmevio.log.crash;

import java.util.List;

public class CrashUploadModel {

	private List<CrashInfoModel> data;
	
	public List<CrashInfoModel> getData() {
		return data;
	}
	public void setData(List<CrashInfoModel> data) {
		this.data = data;
	}
}
