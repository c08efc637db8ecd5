/*
 * Serializable consumption type mapped by Gson: an id, a name, an int needCode and a codePrefix
 * string.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConsumptionTypeModel implements Serializable{

	@SerializedName("type_id")
	public int typeId;
	public String name;
	@SerializedName("need_code")
	public int needCode;
	@SerializedName("code_prefix")
	public String codePrefix;
}
