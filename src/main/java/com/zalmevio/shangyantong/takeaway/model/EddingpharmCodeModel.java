/*
 * Models one code with its budget, status and validity time, parsed from JSON with valid_time
 * mapped to validTime, and passable between Android components as a Parcelable. getStatusModel
 * turns the numeric status into the label, color resource and icon resource used to display it.
 */
package com.zalmevio.shangyantong.takeaway.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.sytlilly.R;

public class EddingpharmCodeModel implements Parcelable{

    /**
     * Values of status; any other value matches no case in getStatusModel.
     */
    public static final int STATUS_UNUSED = 1;//待使用
    public static final int STATUS_OVERDUE = 2;//已过期
    public static final int STATUS_IN_USE = 3;//正在使用
    public static final int STATUS_USED = 4;//已使用

    public String code;//码编号
    public String budget;//预算
    public int status;//码状态 1待使用 2已过期 3正在使用 4已使用
    @SerializedName("valid_time")
    public String validTime;//有效时间

    /**
     * Non-static inner class, so each instance is tied to the code model that created it.
     */
    public class StatusModel{
        public String statusText;
        public int statusColor;
        public Integer statusIcon;
    }

    /**
     * Builds a new StatusModel on each call. For example status 3 gives the label 使用中 with
     * color_FE8019 and its icon; an unknown status leaves the text and icon null and the color 0.
     */
    public StatusModel getStatusModel(){
        StatusModel model = new StatusModel();
        switch (status){
            case STATUS_UNUSED:
                model.statusText = "待使用";
                model.statusColor = R.color.color_39C4FF;
                model.statusIcon = R.drawable.icon_eddingpharm_code_unused;
                break;
            case STATUS_OVERDUE:
                model.statusText = "已过期";
                model.statusColor = R.color.color_858894;
                model.statusIcon = R.drawable.icon_eddingpharm_code_overdue;
                break;
            case STATUS_IN_USE:
                model.statusText = "使用中";
                model.statusColor = R.color.color_FE8019;
                model.statusIcon = R.drawable.icon_eddingpharm_code_useding;
                break;
            case STATUS_USED:
                model.statusText = "已使用";
                model.statusColor = R.color.color_51C817;
                model.statusIcon = R.drawable.icon_eddingpharm_coad_used;
                break;
        }
        return model;
    }

    public EddingpharmCodeModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (code, budget, status,
     * validTime); changing one side alone garbles the restored fields.
     */
    protected EddingpharmCodeModel(Parcel in) {
        code = in.readString();
        budget = in.readString();
        status = in.readInt();
        validTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(budget);
        dest.writeInt(status);
        dest.writeString(validTime);
    }

    public static final Creator<EddingpharmCodeModel> CREATOR = new Creator<EddingpharmCodeModel>() {
        @Override
        public EddingpharmCodeModel createFromParcel(Parcel source) {
            return new EddingpharmCodeModel(source);
        }
        @Override
        public EddingpharmCodeModel[] newArray(int size) {
            return new EddingpharmCodeModel[size];
        }
    };
}
