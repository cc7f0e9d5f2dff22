/*
 * Keeps compass region and city data, both what the i18n compass service reports and the selected
 * and actual values that callers push in, and serialises it as JSON. The singleton loads the last
 * persisted values from the "sailor_lx_region_city" CIP channel and flags them as coming from
 * cache. updateSelectedRegion and updateActualRegion overwrite parts of the shared state.
 * buildInfoJson refreshes region and city from the compass service. It rebuilds and persists the
 * JSON only when the state differs from the snapshot taken at the last rebuild; otherwise it
 * returns the cached string.
 */
package com.sankuai.sailor.baseadapter.commons.statics;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.CompassRegionSource;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class LxCompass {
    public final I18nInterfaceSDK compassService = I18nInterfaceSDKFactory.create("MTPT.Lx");
    public final CipStorage storage = CipStorage.getInstance(SecurityHelper.getContext(), "sailor_lx_region_city");
    /**
     * Live state shared by the update methods and buildInfoJson. lastState and lastJson hold the
     * snapshot and output of the last rebuild, and both are null until the first one.
     */
    public final CompassState state;
    public CompassState lastState;
    public String lastJson;

    /**
     * One compass snapshot. The selected pair comes from updateSelectedRegion, the actual pair
     * from updateActualRegion, and region, cityId and regionSource from the compass service.
     */
    public static final class CompassState {
        public String region;
        public String cityId;
        public CompassRegionSource regionSource;
        public String selectedRegion;
        public String selectedLeafCityId;
        public String actualRegion;
        public String actualLeafCityId;
        public Boolean selectedFromCache;
        public Boolean actualFromCache;

        public CompassState() {
            this(null);
        }

        /**
         * Passing null gives empty strings and a null source. The cache flags are never copied and
         * are always reset to false, so a copy of a state whose flags are true does not equal that
         * state.
         */
        public CompassState(final CompassState from) {
            if (from != null) {
                this.region = from.region;
                this.cityId = from.cityId;
                this.regionSource = from.regionSource;
                this.selectedRegion = from.selectedRegion;
                this.selectedLeafCityId = from.selectedLeafCityId;
                this.actualRegion = from.actualRegion;
                this.actualLeafCityId = from.actualLeafCityId;
            } else {
                this.region = "";
                this.cityId = "";
                this.regionSource = null;
                this.selectedRegion = "";
                this.selectedLeafCityId = "";
                this.actualRegion = "";
                this.actualLeafCityId = "";
            }
            this.selectedFromCache = false;
            this.actualFromCache = false;
        }

        @Override
        public final int hashCode() {
            // The hash covers only the six string fields, a subset of what equals compares, so
            // equal states still hash alike.
            return Objects.hash(this.region, this.cityId, this.selectedRegion, this.selectedLeafCityId,
                    this.actualRegion, this.actualLeafCityId);
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) return true;
            if ((o == null) || (CompassState.class != o.getClass())) return false;
            final CompassState that = (CompassState) o;
            // buildInfoJson uses this comparison to decide whether to rebuild. The cache flags
            // take part, so a flag going from true to false is enough on its own to trigger a
            // rebuild.
            return this.region.equals(that.region)
                    && this.cityId.equals(that.cityId)
                    && this.regionSource.equals(that.regionSource)
                    && this.selectedRegion.equals(that.selectedRegion)
                    && this.selectedLeafCityId.equals(that.selectedLeafCityId)
                    && this.actualRegion.equals(that.actualRegion)
                    && this.actualLeafCityId.equals(that.actualLeafCityId)
                    && (this.selectedFromCache == that.selectedFromCache)
                    && (this.actualFromCache == that.actualFromCache);
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation runs that creation once.
     */
    public static final class InstanceHolder {
        public static final LxCompass instance = new LxCompass();
    }

    public static LxCompass getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Restores each field from storage, with "" as the default for strings and -1 for the source.
     * Both fromCache flags stay true until the matching update method is called.
     */
    public LxCompass() {
        state = new CompassState();
        state.region = storage.getString("sailor_lx_region", "");
        state.cityId = storage.getString("sailor_lx_city_id", "");
        state.regionSource = CompassRegionSource.fromValue(storage.getInteger("sailor_lx_region_source", -1));
        state.selectedRegion = storage.getString("sailor_lx_selected_region", "");
        state.selectedLeafCityId = storage.getString("sailor_lx_selected_leaf_city_id", "");
        state.selectedFromCache = true;
        state.actualRegion = storage.getString("sailor_lx_actual_region", "");
        state.actualLeafCityId = storage.getString("sailor_lx_actual_leaf_city_id", "");
        state.actualFromCache = true;
    }

    /**
     * Marks the selected pair as fresh even when the values match the cached ones, so the flag
     * change alone makes the next buildInfoJson rebuild. Both arguments must be non-null because
     * equals is called on them.
     */
    public final void updateSelectedRegion(final String region, final String leafCityId) {
        state.selectedFromCache = false;
        if (!region.equals(state.selectedRegion)) {
            state.selectedRegion = region;
        }
        if (!leafCityId.equals(state.selectedLeafCityId)) {
            state.selectedLeafCityId = leafCityId;
        }
    }

    /**
     * Same as updateSelectedRegion, applied to the actual pair and actualFromCache.
     */
    public final void updateActualRegion(final String region, final String leafCityId) {
        state.actualFromCache = false;
        if (!region.equals(state.actualRegion)) {
            state.actualRegion = region;
        }
        if (!leafCityId.equals(state.actualLeafCityId)) {
            state.actualLeafCityId = leafCityId;
        }
    }

    public final String getActualRegion() {
        return state.actualRegion;
    }

    public final String getActualLeafCityId() {
        return state.actualLeafCityId;
    }

    public final String buildInfoJson() {
        // Null fields from the service become "". When the service returns no info, the previous
        // values are kept and a native error is reported.
        final I18nCompassInfo lxCompassIdentifier = compassService.compassService().currentCompassInfo();
        if (lxCompassIdentifier != null) {
            final String region = (lxCompassIdentifier.getRegion() != null) ? lxCompassIdentifier.getRegion() : "";
            final String cityId = (lxCompassIdentifier.getCityId() != null) ? lxCompassIdentifier.getCityId() : "";
            if (!region.equals(state.region)) {
                state.region = region;
            }
            if (!cityId.equals(state.cityId)) {
                state.cityId = cityId;
            }
            state.regionSource = lxCompassIdentifier.regionSource;
        } else {
            TunnelLogger.logWithTag("LXCompass", "[罗盘]currentCompassInfo不应为空");
            ExceptionReporter.getInstance().reportNativeError("[罗盘]currentCompassInfo不应为空", "");
        }
        // For example, if the compass moves from city "1" to "2", cityId differs, so equals fails
        // and a new JSON is built, persisted and returned.
        if ((lastState == null) || TextUtils.isEmpty(lastJson) || !lastState.equals(state)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("region", state.region);
                jsonObject.put("cityId", state.cityId);
                // A missing source is written as -1, the same default the constructor uses when
                // reading it back.
                jsonObject.put("region_source", state.regionSource != null ? state.regionSource.getValue() : -1);
                jsonObject.put("selected_region", state.selectedRegion);
                jsonObject.put("selected_leaf_cityId", state.selectedLeafCityId);
                jsonObject.put("actual_region", state.actualRegion);
                jsonObject.put("actual_leaf_cityId", state.actualLeafCityId);
                jsonObject.put("selected_from_cache", state.selectedFromCache);
                jsonObject.put("actual_from_cache", state.actualFromCache);
            } catch (JSONException e) {
                lastState = null;
                lastJson = null;
                TunnelLogger.logWithTag("LXCompass", String.format("[罗盘]信息Json序列化出错: %s", e));
                ExceptionReporter.getInstance().reportNativeError("[罗盘]信息Json序列化出错", "");
            }
            final String infoJson = jsonObject.toString();
            TunnelLogger.logWithTag("LXCompass", "[罗盘]信息更新, new: " + infoJson + ", old: " + lastJson);
            // The snapshot is a copy, so later changes to state are detected on the next call.
            // Persisting below is what the next process start restores.
            lastState = new CompassState(state);
            lastJson = infoJson;
            storage.setString("sailor_lx_region", state.region);
            storage.setString("sailor_lx_city_id", state.cityId);
            storage.setInteger(state.regionSource.getValue(), "sailor_lx_region_source");
            storage.setString("sailor_lx_selected_region", state.selectedRegion);
            storage.setString("sailor_lx_selected_leaf_city_id", state.selectedLeafCityId);
            storage.setString("sailor_lx_actual_region", state.actualRegion);
            storage.setString("sailor_lx_actual_leaf_city_id", state.actualLeafCityId);
            return infoJson;
        } else {
            // When the state is unchanged, the string from the last rebuild is returned and
            // storage is not written.
            return lastJson;
        }
    }
}
