/*
 * A Parcelable title and value node whose list holds child SwitchModel nodes, so a whole tree can
 * pass through a Parcel.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SwitchModel implements Parcelable{
	public String title;
	public String value;
	public List<SwitchModel> list;
	
	public static final Creator<SwitchModel> CREATOR = new Creator<SwitchModel>(){

		@Override
		public SwitchModel createFromParcel(Parcel source) {
			return new SwitchModel(source);
		}

		@Override
		public SwitchModel[] newArray(int size) {
			return new SwitchModel[size];
		}
	};
	
	protected SwitchModel(Parcel source) {
		this.title = source.readString();
		this.value = source.readString();
		// Children are rebuilt with this same CREATOR, recursing once per nesting level, and reads
		// must follow the write order of title, value, then list.
		this.list = source.createTypedArrayList(CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(value);
		dest.writeTypedList(list);
	}

}
