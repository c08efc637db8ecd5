/*
 * Describes cached Weex modules for the app as a Parcelable. It carries the platform, app version
 * and app key, plus a map from string keys to Model entries that each hold a url, md5 and version.
 * The default constructor fills the app fields from the running app; the Parcel constructor and
 * writeToParcel must agree on field order for a round trip to work.
 */
package com.zalmevio.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.utils.AppInfoHelper;
import com.zalmevio.weex.adapter.WXCacheManager;

import java.util.HashMap;
import java.util.Map;

public class  WXCacheModel implements Parcelable{

    public String platform;
    public String appVersion;
    public String appKey;
    public Map<String, Model> modules;

    /**
     * Fills the fields from the running app, so AppContext2 and WXCacheManager must already be
     * usable when this runs. The platform is always "Android" and the modules map starts empty.
     */
    public WXCacheModel() {
        platform = "Android";
        appVersion = AppInfoHelper.getVersionName(AppContext2.getInstance());
        appKey = WXCacheManager.getInstance().getAppKey();
        modules = new HashMap<>();
    }

    protected WXCacheModel(Parcel in) {
        platform = in.readString();
        appVersion = in.readString();
        appKey = in.readString();
        // The map is stored as a count followed by that many key/Model pairs, exactly as
        // writeToParcel produces them. For example, two modules are stored as 2, key1, model1,
        // key2, model2.
        int n = in.readInt();
        modules = new HashMap<>(n);
        for (int i=0; i<n; i++) {
            String key = in.readString();
            // Model's class loader is passed so the nested Parcelable can be recreated through its
            // CREATOR.
            Model model = in.readParcelable(Model.class.getClassLoader());
            modules.put(key, model);
        }
    }

    public static final Creator<WXCacheModel> CREATOR = new Creator<WXCacheModel>() {
        @Override
        public WXCacheModel createFromParcel(Parcel in) {
            return new WXCacheModel(in);
        }

        @Override
        public WXCacheModel[] newArray(int size) {
            return new WXCacheModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platform);
        dest.writeString(appVersion);
        dest.writeString(appKey);

        // Entries are written in HashMap iteration order, so the restored map has the same pairs
        // but no promised order.
        dest.writeInt(modules.size());
        for (Map.Entry<String, Model> entry : modules.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public static class Model implements Parcelable {
        public String url;
        public String md5;
        public String version;

        public Model() {
        }

        /**
         * Reads url, md5 and version in the order writeToParcel writes them.
         */
        protected Model(Parcel in) {
            url = in.readString();
            md5 = in.readString();
            version = in.readString();
        }

        public static final Creator<Model> CREATOR = new Creator<Model>() {
            @Override
            public Model createFromParcel(Parcel in) {
                return new Model(in);
            }

            @Override
            public Model[] newArray(int size) {
                return new Model[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(md5);
            dest.writeString(version);
        }
    }
}
