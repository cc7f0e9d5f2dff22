/*
 * Models the language configuration returned by a service: supported locales with display names, a
 * map from region to the locales it supports, a city list and locale mapping groups. Each nested
 * type is both Serializable and Parcelable and repeats one pattern of a no-argument constructor, a
 * Parcel constructor, readFromParcel and a CREATOR. The outer writeToParcel flattens the region
 * map into a count followed by key and value pairs and then writes the three lists, and both
 * readers must consume them in exactly that order.
 */
package com.rallavik.android.i18n.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.rallavik.android.i18n.client.model.city.CityInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 语言配置接口返回的Model</p>
 *
 */
@Keep
public class LanguageModel implements Serializable, Parcelable {
    public static final String DEFAULT_INIT_REGION = "INIT_REGION";

    public List<LocaleInfo> supportLocales;
    /**
     * Keyed by region; each value holds that region's supported locale codes.
     */
    public Map<String, SupportLocale> supportRegions;
    public List<CityInfo> cityList;
    public List<LocaleMappingConfig> localeMappings;

    @Keep
    public static class SupportLocale implements Serializable, Parcelable {
        public List<String> supportLocales;

        public SupportLocale() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeStringList records a null list as null, and createStringArrayList on the read
            // side returns null for it.
            dest.writeStringList(this.supportLocales);
        }

        public void readFromParcel(Parcel source) {
            this.supportLocales = source.createStringArrayList();
        }

        public SupportLocale(Parcel in) {
            this.supportLocales = in.createStringArrayList();
        }

        public static final Creator<SupportLocale> CREATOR = new Creator<SupportLocale>() {
            @Override
            public SupportLocale createFromParcel(Parcel source) {
                return new SupportLocale(source);
            }

            @Override
            public SupportLocale[] newArray(int size) {
                return new SupportLocale[size];
            }
        };
    }

    @Keep
    public static class LocaleInfo implements Serializable, Parcelable {
        public String locale;
        public String localizedDisplayName;

        /**
         * 将自身字段转为Map类型
         */
        public Map<String, String> convert2Map() {
            // Builds a fresh map with exactly the two keys locale and localizedDisplayName; a null
            // field is stored as a null value, which HashMap accepts.
            Map<String, String> map = new HashMap<>();
            map.put("locale", locale);
            map.put("localizedDisplayName", localizedDisplayName);
            return map;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order locale then display name must match the Parcel constructor and
            // readFromParcel.
            dest.writeString(this.locale);
            dest.writeString(this.localizedDisplayName);
        }

        public void readFromParcel(Parcel source) {
            this.locale = source.readString();
            this.localizedDisplayName = source.readString();
        }

        public LocaleInfo() {
        }

        public LocaleInfo(Parcel in) {
            this.locale = in.readString();
            this.localizedDisplayName = in.readString();
        }

        public static final Creator<LocaleInfo> CREATOR = new Creator<LocaleInfo>() {
            @Override
            public LocaleInfo createFromParcel(Parcel source) {
                return new LocaleInfo(source);
            }

            @Override
            public LocaleInfo[] newArray(int size) {
                return new LocaleInfo[size];
            }
        };
    }

    /**
     * Holds one group of locale codes, parcelled as a single string list.
     */
    @Keep
    public static class LocaleMappingConfig implements Serializable, Parcelable {
        public List<String> locales;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.locales);
        }

        public void readFromParcel(Parcel source) {
            this.locales = source.createStringArrayList();
        }

        public LocaleMappingConfig() {
        }

        public LocaleMappingConfig(Parcel in) {
            this.locales = in.createStringArrayList();
        }

        public static final Creator<LocaleMappingConfig> CREATOR = new Creator<LocaleMappingConfig>() {
            @Override
            public LocaleMappingConfig createFromParcel(Parcel source) {
                return new LocaleMappingConfig(source);
            }

            @Override
            public LocaleMappingConfig[] newArray(int size) {
                return new LocaleMappingConfig[size];
            }
        };
    }

    public LanguageModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // size() is called directly, so supportRegions must be set before parcelling. The count
        // tells the reader how many pairs follow; for example, 2 means two rounds of one key
        // string followed by one SupportLocale.
        dest.writeInt(this.supportRegions.size());
        for (Map.Entry<String, SupportLocale> entry : this.supportRegions.entrySet()) {
            dest.writeString(entry.getKey());
            // writeParcelable also stores the value's class name, which is why the readers pass
            // SupportLocale's class loader to readParcelable.
            dest.writeParcelable(entry.getValue(), flags);
        }

        // Both readers mirror the list order supportLocales, localeMappings, cityList; a list
        // written as null comes back as null.
        dest.writeTypedList(this.supportLocales);
        dest.writeTypedList(this.localeMappings);
        dest.writeTypedList(this.cityList);
    }

    public void readFromParcel(Parcel source) {
        int supportRegionsSize = source.readInt();
        // The count read first both bounds the loop and serves as the map's initial capacity; a
        // repeated key would overwrite the earlier value.
        this.supportRegions = new HashMap<>(supportRegionsSize);
        for (int i = 0; i < supportRegionsSize; i++) {
            String key = source.readString();
            SupportLocale value = source.readParcelable(SupportLocale.class.getClassLoader());
            this.supportRegions.put(key, value);
        }

        this.supportLocales = source.createTypedArrayList(LocaleInfo.CREATOR);
        this.localeMappings = source.createTypedArrayList(LocaleMappingConfig.CREATOR);
        this.cityList = source.createTypedArrayList(CityInfo.CREATOR);
    }

    /**
     * Performs the same reads as readFromParcel, but on a new instance created through CREATOR.
     */
    public LanguageModel(Parcel in) {
        int supportRegionsSize = in.readInt();
        this.supportRegions = new HashMap<>(supportRegionsSize);
        for (int i = 0; i < supportRegionsSize; i++) {
            String key = in.readString();
            SupportLocale value = in.readParcelable(SupportLocale.class.getClassLoader());
            this.supportRegions.put(key, value);
        }

        this.supportLocales = in.createTypedArrayList(LocaleInfo.CREATOR);
        this.localeMappings = in.createTypedArrayList(LocaleMappingConfig.CREATOR);
        this.cityList = in.createTypedArrayList(CityInfo.CREATOR);
    }

    public static final Creator<LanguageModel> CREATOR = new Creator<LanguageModel>() {
        @Override
        public LanguageModel createFromParcel(Parcel source) {
            return new LanguageModel(source);
        }

        @Override
        public LanguageModel[] newArray(int size) {
            return new LanguageModel[size];
        }
    };
}
