/*
 * Holds an object storage location (bucket, endpoint and object key) as a Parcelable, so it can
 * travel between Android components in an Intent or Bundle.
 */
package com.zalmevio.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OSSObjectModel implements Parcelable{
    public String bucket;
    public String endpoint;
    public String objectKey;
    public OSSObjectModel() {
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them. Changing one order
     * without the other would silently swap field values.
     */
    protected OSSObjectModel(Parcel in) {
        bucket = in.readString();
        endpoint = in.readString();
        objectKey = in.readString();
    }

    public OSSObjectModel(String bucket, String endpoint, String objectKey) {
        this.bucket = bucket;
        this.endpoint = endpoint;
        this.objectKey = objectKey;
    }

    public static final Creator<OSSObjectModel> CREATOR = new Creator<OSSObjectModel>() {
        @Override
        public OSSObjectModel createFromParcel(Parcel in) {
            return new OSSObjectModel(in);
        }

        @Override
        public OSSObjectModel[] newArray(int size) {
            return new OSSObjectModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucket);
        dest.writeString(endpoint);
        dest.writeString(objectKey);
    }
}
