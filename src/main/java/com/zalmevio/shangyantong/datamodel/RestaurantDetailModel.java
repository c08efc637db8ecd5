/*
 * Carries a restaurant's full detail as parsed from JSON by Gson, including nested lists of
 * credentials, notices and reviews, plus takeaway and booking info. It is also Parcelable, but
 * writeToParcel and the Parcel constructor handle only nine fields, in the same order: rid,
 * storeName, cookStyle, consume, discountInfo, address, outdoor, location and status. Every other
 * field is left null or zero on a copy rebuilt from a Parcel.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.restaurant.model.ImageBrowseModel;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;

import java.util.List;

public class RestaurantDetailModel implements Parcelable {

    /**
     * 经度，纬度
     */
    public LocationModel location;
    public String thumb;
    /**
     * 由后台返回，用于拼接在ImageUrl后面拼成full地址
     * 如 Upload/201409/28/o_1b0eck7b0n281acij44gng1ho13.jpeg
     */
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    // 餐厅详情(多少包房，多少桌，多少次宴会)
    public String identity;
    @SerializedName("is_favorite")
    public String isFavorite;
    /**
     * 餐馆id
     */
    public String rid;
    public String title;
    /**
     * 菜系
     */
    @SerializedName("cook_style")
    public String cookStyle;
    /**
     * 指定包间(会议室，距离，时间，当前城市
     */
    public String time;
    public String radius;
    public String city;
    public String distance;
    public String area;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("credentials_list")
    public List<ImageBrowseModel> credentialsList;
    /**
     * 宴馆公告
     */
    @SerializedName("notice_list")
    public List<NoticeModel> noticeList;
    /**
     * 人均消费（晚餐）
     */
    public String consume;
    /**
     * The JSON key waimai fills this field; it is not part of the parcelled set.
     */
    @SerializedName("waimai")
    public TakeawayInfoModel takeawayInfoModel;
    @SerializedName("assessment_total")
    public String assessmentTotal;
    /**
     * 餐馆评价详情列表
     */
    @SerializedName("assessment_list")
    public List<RestaurantScoreModel> assessmentList;
    /**
     * 餐馆地址
     */
    public String address;

    /**
     * 是否已经下线 0：未下线 1 ：正下线 2：将下线
     */
    public int status;

    /**
     * 下线原因
     */
    @SerializedName("offline_reason")
    public String offlineReason;

    /**
     * 0-- 1++ 优惠信息
     */
    @SerializedName("discount_info")
    public String discountInfo;

    /**
     * 1--是，0--否
     */
    @SerializedName("is_aglaia")
    public int isAglaia;

    /**
     * 此餐厅是否可预定，0为不是，1为是
     */
    @SerializedName("need_advance")
    public String needAdvance;

    /**
     * 预定相关信息
     */
    @SerializedName("yuding")
    public BookingInfoModel bookingInfoModel;

    /**
     * 户外餐厅标识,1-->户外，0-->非户外
     */
    public String outdoor;

    /**
     * Reads the nine parcelled fields in the order writeToParcel writes them. location is read
     * with readParcelable to match writeParcelable on the write side.
     */
    protected RestaurantDetailModel(Parcel in) {
        rid = in.readString();
        storeName = in.readString();
        cookStyle = in.readString();
        consume = in.readString();
        discountInfo = in.readString();
        address = in.readString();
        outdoor = in.readString();
        location = in.readParcelable(LocationModel.class.getClassLoader());
        status = in.readInt();
    }

    /**
     * Allows an empty instance with all fields null or zero; Gson uses a no-argument constructor
     * when one exists.
     */
    public RestaurantDetailModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the parcelled set must go at the same position here and in the Parcel
     * constructor, or later reads pick up the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rid);
        dest.writeString(storeName);
        dest.writeString(cookStyle);
        dest.writeString(consume);
        dest.writeString(discountInfo);
        dest.writeString(address);
        dest.writeString(outdoor);
        // location is written as a nested Parcelable with the incoming flags; a null location is
        // written as a null marker and reads back as null.
        dest.writeParcelable(location, flags);
        dest.writeInt(status);
    }

    /**
     * Android rebuilds instances and arrays through this field, which the Parcelable contract
     * requires to be named CREATOR.
     */
    public static final Creator<RestaurantDetailModel> CREATOR = new Creator<RestaurantDetailModel>() {
        @Override
        public RestaurantDetailModel createFromParcel(Parcel in) {
            return new RestaurantDetailModel(in);
        }

        @Override
        public RestaurantDetailModel[] newArray(int size) {
            return new RestaurantDetailModel[size];
        }
    };

    /**
     * Named int values for status. The field is a plain int, so it can also hold numbers outside
     * these four.
     */
    public static final int STATUS_DISABLE = 0; //不下线
    public static final int STATUS_OFFLINE = 1; //已经下线
    public static final int STATUS_DELAY_OFFLINE = 2; //即将下线
    public static final int STATUS_IMMEDIATELY_OFFLINE = 3; //立即下线
}
