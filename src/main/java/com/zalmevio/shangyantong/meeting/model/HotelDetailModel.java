/*
 * Gson model of a hotel, used both for list rows and for the detail page. It is made Parcelable by
 * writing the whole object as one JSON string and parsing it back. So every field, nested lists
 * included, crosses an Intent only through Gson, and the parcel holds exactly one string.
 */
package com.zalmevio.shangyantong.meeting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.shangyantong.datamodel.LocationModel;

import java.util.List;

/**
 * One hotel, as listed and as detailed. It travels between screens as its JSON form.
 */
public class HotelDetailModel implements Parcelable {

    @SerializedName("hotel_id")
    public String hotelId;
    @SerializedName("hotel_name")
    public String hotelName;
    public String level;
    @SerializedName("out_door")
    public String outDoor;
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    public String address;
    public String area;
    public String money;
    public String distance;
    @SerializedName("max_people")
    public String maxPeople;
    public int collected;
    public LocationModel location;
    @SerializedName("service_configuration")
    public ServiceConfigurationListModel serviceConfigurationListModel;
    @SerializedName("meeting_list")
    public List<MeetingModel> metingList;
    @SerializedName("guest_room_list")
    public List<GuestRoomModel> guestRoomList;

    public static class ServiceConfigurationListModel {
        public String title;
        public List<HotelServiceConfigurationModel> list;
    }

    public HotelDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are ignored, and the whole object becomes one string, nested lists included.
        dest.writeString(JsonHelper.toJson(this));
    }

    public static final Creator<HotelDetailModel> CREATOR = new Creator<HotelDetailModel>() {
        @Override
        public HotelDetailModel createFromParcel(Parcel in) {
            // Reads back exactly the one string written by writeToParcel, so the two must stay
            // paired.
            return JsonHelper.parseElement(in.readString(), HotelDetailModel.class);
        }

        @Override
        public HotelDetailModel[] newArray(int size) {
            return new HotelDetailModel[size];
        }
    };
}
