/*
 * Holds eleven string-list filters, five about the device and session and six about the picture,
 * and can carry them through an Android Parcel. getHornConfigMap exposes the non-empty lists under
 * fixed map keys. writeToParcel, readFromParcel and the Parcel constructor all walk the same
 * eleven fields in the same order, so a parcel written by one is read back field for field by the
 * others. A new field has to be added in that same position in all three.
 */
package com.sankuai.sailor.baseadapter.monitor.image;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.sankuai.sailor.infra.base.network.util.CollectionUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ImageTagHornConfig implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<ImageTagHornConfig> CREATOR = new Creator<ImageTagHornConfig>() {
        @Override
        public ImageTagHornConfig createFromParcel(Parcel source) {
            return new ImageTagHornConfig(source);
        }

        @Override
        public ImageTagHornConfig[] newArray(int size) {
            return new ImageTagHornConfig[size];
        }
    };

    public List<String> slDistId;

    public List<String> slCityId;

    public List<String> slAppVer;

    public List<String> slSysVer;

    public List<String> slCurPage;


    public List<String> picHost;

    public List<String> picSize;

    public List<String> picBucket;

    public List<String> picExtension;

    public List<String> picSizeLev;

    public List<String> picSpanLev;


    /**
     * Any list that CollectionUtils2.isEmpty reports as empty is left out, so a key is present
     * only when it has values. The lists are put by reference, so later changes to a field's list
     * show in a map already returned. Capacity 11 matches the number of possible keys. Example:
     * with only picHost set to ["a.com"], the result is {"host": ["a.com"]}.
     */
    public Map<String, List<String>> getHornConfigMap() {
        Map<String, List<String>> hornConfigMap = new HashMap<>(11);

        // system
        if (!CollectionUtils2.isEmpty(slDistId)) {
            hornConfigMap.put("districtId", slDistId);
        }

        if (!CollectionUtils2.isEmpty(slCityId)) {
            hornConfigMap.put("cityId", slCityId);
        }

        if (!CollectionUtils2.isEmpty(slAppVer)) {
            hornConfigMap.put("appVersion", slAppVer);
        }

        if (!CollectionUtils2.isEmpty(slSysVer)) {
            hornConfigMap.put("systemVersion", slSysVer);
        }

        if (!CollectionUtils2.isEmpty(slCurPage)) {
            hornConfigMap.put("currentPage", slCurPage);
        }

        // picture
        if (!CollectionUtils2.isEmpty(picHost)) {
            hornConfigMap.put("host", picHost);
        }

        if (!CollectionUtils2.isEmpty(picSize)) {
            hornConfigMap.put("size", picSize);
        }

        if (!CollectionUtils2.isEmpty(picBucket)) {
            hornConfigMap.put("bucket", picBucket);
        }

        if (!CollectionUtils2.isEmpty(picExtension)) {
            hornConfigMap.put("extension", picExtension);
        }

        if (!CollectionUtils2.isEmpty(picSizeLev)) {
            hornConfigMap.put("sizeLevel", picSizeLev);
        }

        if (!CollectionUtils2.isEmpty(picSpanLev)) {
            hornConfigMap.put("spanLevel", picSpanLev);
        }

        return hornConfigMap;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side would load each list
     * into the wrong field.
     */
    public void readFromParcel(Parcel source) {
        slDistId = source.createStringArrayList();
        slCityId = source.createStringArrayList();
        slAppVer = source.createStringArrayList();
        slSysVer = source.createStringArrayList();
        slCurPage = source.createStringArrayList();
        picHost = source.createStringArrayList();
        picSize = source.createStringArrayList();
        picBucket = source.createStringArrayList();
        picExtension = source.createStringArrayList();
        picSizeLev = source.createStringArrayList();
        picSpanLev = source.createStringArrayList();
    }

    /**
     * The write order here is the contract that readFromParcel and the Parcel constructor depend
     * on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(slDistId);
        dest.writeStringList(slCityId);
        dest.writeStringList(slAppVer);
        dest.writeStringList(slSysVer);
        dest.writeStringList(slCurPage);
        dest.writeStringList(picHost);
        dest.writeStringList(picSize);
        dest.writeStringList(picBucket);
        dest.writeStringList(picExtension);
        dest.writeStringList(picSizeLev);
        dest.writeStringList(picSpanLev);
    }

    public ImageTagHornConfig() {
        // Do nothing
    }

    /**
     * Performs the same reads as readFromParcel, in the same order, and is used by CREATOR.
     */
    public ImageTagHornConfig(Parcel src) {
        slDistId = src.createStringArrayList();
        slCityId = src.createStringArrayList();
        slAppVer = src.createStringArrayList();
        slSysVer = src.createStringArrayList();
        slCurPage = src.createStringArrayList();
        picHost = src.createStringArrayList();
        picSize = src.createStringArrayList();
        picBucket = src.createStringArrayList();
        picExtension = src.createStringArrayList();
        picSizeLev = src.createStringArrayList();
        picSpanLev = src.createStringArrayList();
    }
}
