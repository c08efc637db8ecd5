package com.zalmevio.shangyantong.picture.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.weex.model.OSSObjectModel;

/**
 * Parcelable so a photo can travel in an Intent or Bundle; writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
public class PhotoModel implements Parcelable {

	public static int TYPE_URL = 0;// 相册中的图片
	public static int TYPE_PATH = 1;// 拍摄照片
	public static int TYPE_ADD = 2;// +

	/**
	 * Defaults to TYPE_URL unless a constructor sets another type.
	 */
	public int type = TYPE_URL;
	public String uri;// 图片URL / 图片在本地的uri
	public String originalUri; // 图片在本地的原始uri
	public String thumbnailUri; // 图片在手机上的缩略图
	public int orientation;

    /**
     * The annotation maps this field to the "pic_w" key for the Gson serializer; pic_h below works
     * the same way.
     */
    @SerializedName("pic_w")
	public int picW; // image width
    @SerializedName("pic_h")
	public int picH; // image height

	public String thumbPostfix; // thumbnail postfix

	public OSSObjectModel ossObjectModel;

	public int size;

	public int photoId;

	/**
	 * 头部“+”号构造函数
	 */
	public PhotoModel(int type) {
		// Used for the "+" entry, which carries only a type and no image fields.
		this.type = type;
	}

	public PhotoModel() {
	}

	/**
	 * 拍摄照片构造函数
	 */
	public PhotoModel(int photoId, String path, int orientation) {
		// A captured photo keeps its local path in originalUri and leaves uri null until something
		// sets it.
		type = TYPE_PATH;
		originalUri = path;
		this.photoId = photoId;
		this.orientation = orientation;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field in one place without the other corrupts every later value.
	 */
	protected PhotoModel(Parcel in) {
		type = in.readInt();
		uri = in.readString();
		originalUri = in.readString();
		thumbnailUri = in.readString();
		orientation = in.readInt();
		thumbPostfix = in.readString();
		// The OSS model is read with its own class loader so the nested Parcelable can be rebuilt;
		// it may come back null.
		ossObjectModel = in.readParcelable(OSSObjectModel.class.getClassLoader());
		photoId = in.readInt();

		picW = in.readInt();
		picH = in.readInt();

		size = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor; picW, picH and size are last and must
		// stay there.
		dest.writeInt(type);
		dest.writeString(uri);
		dest.writeString(originalUri);
		dest.writeString(thumbnailUri);
		dest.writeInt(orientation);
		dest.writeString(thumbPostfix);
		dest.writeParcelable(ossObjectModel, flags);
		dest.writeInt(photoId);

		dest.writeInt(picW);
		dest.writeInt(picH);

		dest.writeInt(size);
	}

	/**
	 * A local photo is the same photo whichever screen made its model: its original uri names it.
	 */
	@Override
	public boolean equals(Object o) {
		return o == this || originalUri != null && o instanceof PhotoModel && originalUri.equals(((PhotoModel) o).originalUri);
	}

	@Override
	public int hashCode() {
		return originalUri != null ? originalUri.hashCode() : System.identityHashCode(this);
	}

	public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
		@Override
		public PhotoModel createFromParcel(Parcel in) {
			return new PhotoModel(in);
		}

		@Override
		public PhotoModel[] newArray(int size) {
			return new PhotoModel[size];
		}
	};
}
