/*
 * Holds one card's display and owner data, mapped by Gson. It is Serializable so the whole object
 * can be passed between components.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardModel implements Serializable {
    public String bgcolor;				//背景色
    public String icon;					//图标
    public String expire;				//是否过期
    public String name;					//常用卡名称
    /**
     * Each SerializedName maps a lowercase or snake_case JSON key to its camelCase field. Fields
     * without one match by their own name.
     */
    @SerializedName("frpid")
    public String frpId;				//常用卡ID

    @SerializedName("card_num")
    public String cardNum;				//卡号
    @SerializedName("buyername")
    public String buyerName;			//所有者姓名
    @SerializedName("buyertel")
    public String buyerTel;				//所有者手机号
    @SerializedName("credcode")
    public String credCode;				//证件号码
    @SerializedName("credtype")
    public String credType;				//证件类型
    @SerializedName("cardtype")
    public int cardType;				//卡类型
    @SerializedName("account_id")
    public String accountId;			//账户号
    
    @SerializedName("background_icon")
    public String backgroundIcon;		//背景图片
}
