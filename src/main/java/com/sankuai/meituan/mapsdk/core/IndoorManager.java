package com.sankuai.meituan.mapsdk.core;

import android.text.TextUtils;

import com.meituan.mtmap.rendersdk.IndoorBuildingsObserver;
import com.sankuai.meituan.mapsdk.core.render.RenderEngine;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.IndoorBuilding;
import com.sankuai.meituan.mapsdk.maps.model.IndoorBuildingStatus;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Indoor manager, handles indoor map state on top of the render engine,
 * e.g. whether indoor is active, the current indoor building and its active floor.
 */
public final class IndoorManager implements IndoorBuildingsObserver, MTMap.OnCameraChangeListener {

    private static final String EMPTY_FLOOR_NAME = "";

    private static final String INDOOR_FLOOR_NAME_OVERVIEW = "overview";

    private static final int INDOOR_FLOOR_NUM_OVERVIEW = -1;

    public final RenderEngine renderEngine;

    /**
     * minimum zoom level for indoor activating
     */
    public double minIndoorZoom = 17;

    /**
     * indicating indoor is enabled or not
     */
    public boolean indoorEnabled;

    /**
     * indicating whether show all indoor buildings overview or not
     */
    public boolean overviewEnabled;


    /**
     * indicating whether floor switching and building highlighting are enabled
     */
    public boolean floorSwitchEnabled = true;

    /**
     * floor state per building id
     */
    public volatile HashMap<String, FloorState> buildingStates;

    /**
     * current indoor building, may be null
     */
    public IndoorBuildingImpl indoorBuilding;

    /**
     * indicating indoor is actually active or not
     */
    public boolean indoorActive;

    /**
     * indicating indoor building is highlighted or not
     */
    public boolean buildingHighlighted = false;

    /**
     * Indoor building state listener, receivers of indoor state change event
     * from current IndoorManager instance
     */
    public MTMap.OnIndoorStateChangeListener indoorStateListener;

    /**
     * Initialize default settings
     *
     * @param renderEngine render engine
     */
    public IndoorManager(final RenderEngine renderEngine) {
        this.renderEngine = renderEngine;
        this.buildingStates = new HashMap<>();
    }

    /**
     * Activate current indoor according to setting params,
     * i.e. building info, indoor enabled, etc.
     */
    public final void activateIndoor() {
        if (indoorActive || renderEngine == null || indoorBuilding == null) {
            return;
        }

        indoorActive = true;
        highlightBuilding(indoorBuilding.getBuildingId());
        // do set indoor floor for unselected building
        updateIndoorBuilding(indoorBuilding.getBuildingId(), getActiveFloorNum(), false, getActiveFloorName());
    }

    /**
     * Whether show indoor building overview or not
     *
     * @param indoor   indoor enabled
     * @param overview indoor overview enabled
     */
    public final void setIndoor(boolean indoor, boolean overview) {
        if (renderEngine == null) {
            return;
        }
        if (indoorEnabled == indoor) {
            return;
        }

        overviewEnabled = overview;
        indoorEnabled = indoor;

        if (indoor) {
            renderEngine.setIndoorBuildingsObserver(this);
        }

        renderEngine.setIndoor(indoorEnabled, overviewEnabled);
    }

    /**
     * Get current active(the one already set which display on map) indoor floor name for current indoor building
     *
     * @return active floor name, "overview" if the overview is selected;
     * <p>
     * otherwise an empty string
     */
    public final String getActiveFloorName() {
        if (indoorBuilding == null) {
            return EMPTY_FLOOR_NAME;
        }
        if (indoorBuilding.isNormal()) {
            List<String> floorNames = indoorBuilding.getIndoorFloorNames();
            if (indoorBuilding != null && floorNames != null
                    && indoorBuilding.getActiveIndex() >= 0
                    && indoorBuilding.getActiveIndex() < floorNames.size()) {
                return floorNames.get(indoorBuilding.getActiveIndex());
            }
        }
        if (overviewEnabled && indoorBuilding != null && indoorBuilding.isOverviewSelected()) {
            return INDOOR_FLOOR_NAME_OVERVIEW;
        }
        return EMPTY_FLOOR_NAME;
    }

    /**
     * Get current active floor number
     *
     * @return floor number for current active floor name, -1 if the overview is selected;
     * <p>
     * otherwise 0
     */
    public final int getActiveFloorNum() {

        if (indoorBuilding == null) {
            return 0;
        }
        if (indoorBuilding.isNormal()) {
            List<String> floorNums = indoorBuilding.getIndoorFloorNums();
            if (indoorBuilding != null && floorNums != null
                    && indoorBuilding.getActiveIndex() >= 0
                    && indoorBuilding.getActiveIndex() < floorNums.size()) {
                try {
                    return Integer.parseInt(floorNums.get(indoorBuilding.getActiveIndex()));
                } catch (NumberFormatException e) {
                    String currentFloorNum = floorNums.get(indoorBuilding.getActiveIndex());
                    LogUtil.logException(e, "getFloorNum faild with building id: " + indoorBuilding.getBuildingId()
                            + ", floorNum: " + currentFloorNum
                            + "\n");
                    return 0;
                }
            }
        }
        if (overviewEnabled && indoorBuilding != null && indoorBuilding.isOverviewSelected()) {
            return INDOOR_FLOOR_NUM_OVERVIEW;
        }
        return 0;
    }

    public final double getMinZoom() {
        return minIndoorZoom;
    }

    public final void setMinZoom(double z) {
        this.minIndoorZoom = z;
    }

    /**
     * Deactivate current indoor building and remove its highlight
     */
    public final void deactivateIndoor() {

        if (buildingHighlighted || floorSwitchEnabled) {
            if (indoorStateListener != null) {
                indoorStateListener.onIndoorBuildingDeactivated();
            }

            buildingHighlighted = false;
            if (renderEngine != null) {
                renderEngine.removeHighlightBuilding();
            }
        }
    }

    /**
     * Highlight current indoor building outline
     *
     * @param focusBuildingId building id to highlight
     */
    public final void highlightBuilding(String focusBuildingId) {

        if (!floorSwitchEnabled) {
            return;
        }

        if (indoorStateListener != null) {
            indoorStateListener.onIndoorBuildingFocused();
        }

        buildingHighlighted = true;
        try {
            if (renderEngine != null) {
                renderEngine.addHighlightBuilding(Long.parseLong(focusBuildingId));
            }
        } catch (NumberFormatException e) {
            LogUtil.logException(e, "addHighlightBuilding faild with building id: " + focusBuildingId + "\n");
        }
    }

    public final boolean isOverviewFloor(String floorName) {
        return (overviewEnabled && TextUtils.equals(floorName, INDOOR_FLOOR_NAME_OVERVIEW));
    }

    /**
     * Set indoor floor
     *
     * @param floor index of indoorBuilding's indoorFloorNames
     */
    public final void setIndoorFloor(int floor) {

        if (renderEngine == null) {
            LogUtil.logError("地图已销毁！！！ setIndoorFloor failed with destroyed map");
            return;
        }

        if (renderEngine.getZoom() < minIndoorZoom
                || !floorSwitchEnabled) {
            return;
        }
        if (indoorBuilding == null || indoorBuilding.getActiveIndex() == floor) {
            return;
        }
        List<String> floorNames = indoorBuilding.getIndoorFloorNames();
        List<String> floorNums = indoorBuilding.getIndoorFloorNums();

        if (floorNames == null || floorNums == null || floor < 0
                || floor >= floorNames.size() || floor >= floorNums.size()) {
            return;
        }
        // 更新楼层
        String floorName = floorNames.get(floor);
        String floorNum = floorNums.get(floor);
        try {
            updateIndoorBuilding(indoorBuilding.getBuildingId(), Integer.parseInt(floorNum),
                    false, floorName);
        } catch (NumberFormatException e) {
            LogUtil.logException(e, "setIndoorFloor faild with building id: "
                    + indoorBuilding.getBuildingId()
                    + "\n");
        }
    }

    /**
     * switching floor
     *
     * @param buildingId the unique id of the building
     * @param floorName  floor name for floor switching
     * @param floorNum   floor number
     */
    public final void switchFloor(String buildingId, String floorName, int floorNum) {
        if (isOverviewFloor(floorName)) {
            return;
        }
        updateIndoorBuilding(buildingId, floorNum, true, floorName);
    }

    /**
     * Enable or disable floor switching
     *
     * @param floorSwitch true: enable floor switching;
     *                    false: disable floor switching;
     */
    public final void setFloorSwitchEnabled(boolean floorSwitch) {

        this.floorSwitchEnabled = floorSwitch;
        if (!floorSwitchEnabled) {
            deactivateIndoor();
            return;
        }
        // reopen activate indoor and highlight it's building
        if (indoorActive && indoorBuilding != null) {
            highlightBuilding(indoorBuilding.getBuildingId());
            // do set indoor floor for unselected building
            updateIndoorBuilding(indoorBuilding.getBuildingId(), getActiveFloorNum(), false, getActiveFloorName());
        }
    }

    /**
     * Set mask color for indoor building, a color of 0 disables the mask
     *
     * @param color mask color
     */
    public final void setIndoorMaskColor(int color) {
        if (renderEngine == null) {
            LogUtil.logError("地图已销毁！！！ setIndoorMaskColor failed with destroyed map");
            return;
        }
        boolean surroundMask = false;
        if (color != 0) {
            surroundMask = true;
        }
        renderEngine.setIndoorMask(surroundMask);
        if (surroundMask) {
            renderEngine.setIndoorMaskColor(color);
        }
    }

    /**
     * Set indoor state listener to get indoor state callback
     *
     * @param listener indoor state listener
     */
    public final void setIndoorStateListener(MTMap.OnIndoorStateChangeListener listener) {
        this.indoorStateListener = listener;
        if (indoorStateListener != null) {
            // reopen activate indoor and highlight it's building
            if (indoorActive && indoorBuilding != null) {
                highlightBuilding(indoorBuilding.getBuildingId());
                // do set indoor floor for unselected building
                updateIndoorBuilding(indoorBuilding.getBuildingId(), getActiveFloorNum(), false, getActiveFloorName());
            } else {
                deactivateIndoor();
            }
        }
    }

    public final boolean selectBuilding(final String featureId) {
        if (TextUtils.isEmpty(featureId)) {
            return false;
        }

        // selecting is not allowed when indoor is enabled without overview
        if (indoorEnabled && !overviewEnabled) {
            return false;
        }
        FloorState state = buildingStates.get(featureId);
        if (state != null && isOverviewFloor(state.activeFloorName)) {
            return true;
        }
        updateIndoorBuilding(featureId, INDOOR_FLOOR_NUM_OVERVIEW, true, INDOOR_FLOOR_NAME_OVERVIEW);
        return true;
    }

    /**
     * Activate indoor when zoomed in far enough with indoor enabled, otherwise deactivate it
     *
     * @param cameraPosition current camera position
     */
    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        if (renderEngine.getZoom() >= minIndoorZoom && indoorEnabled) {
            activateIndoor();
        } else {
            if (indoorActive && renderEngine != null) {
                indoorActive = false;
                deactivateIndoor();
            }
        }
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * indoor state data collect
     */
    public static final class FloorState {
        public String activeFloorName;

        public List<String> floorNames;
    }

    /**
     * Handle indoor feature selecting callback
     *
     * @param feature selected feature handle
     */
    @Override
    public final void onIndoorBuildings(long feature) {
        LogUtil.logDebug("onIndoorBuildings: " + feature);
        if (renderEngine == null) {
            return;
        }
        if (!indoorEnabled) {
            renderEngine.setIndoorBuildingsObserver(null);
        }
        //retrieve building id from building feature
        String buildingId = String.valueOf(renderEngine.getFeatureStringProperty(feature, 0, "id"));

        // an empty building id means no building is selected
        boolean isBuildingTouched = (!TextUtils.isEmpty(buildingId));

        if (!isBuildingTouched) {
            if (indoorActive && renderEngine != null) {
                indoorActive = false;
                deactivateIndoor();
            }
            indoorBuilding = null;
            return;
        } else {
            if (indoorBuilding != null && !TextUtils.equals(indoorBuilding.getBuildingId(), buildingId)) {
                // change indoor buildings immediately on selecting another indoor buildings
                if (indoorActive && renderEngine != null) {
                    indoorActive = false;
                    deactivateIndoor();
                }
                // reset indoor building and set new one
                indoorBuilding = null;
            }
            if (indoorBuilding == null) {
                indoorBuilding = new IndoorBuildingImpl();
            }

            indoorBuilding.setBuildingId(buildingId);
            indoorBuilding.setPoiId(String.valueOf(renderEngine.getFeatureLongProperty(feature, 0, "poiid")));
            indoorBuilding.setName(renderEngine.getFeatureStringProperty(feature, 0, "poiname"));


            // set indoor floor names and numbers
            String floorNameStr = renderEngine.getFeatureStringProperty(feature, 0, "floornames");
            List<String> floorNames = new ArrayList<String>(Arrays.asList(floorNameStr.trim().split("\\s*;\\s*")));
            List<String> floorNums = new ArrayList<String>(Arrays.asList(
                    renderEngine.getFeatureStringProperty(feature, 0, "floornums").replaceAll("\\[", "").replaceAll("]", "").trim().split("\\s*,\\s*")));
            int size = floorNums.size();
            if (size >= 2) {
                try {
                    int firstNum = Integer.parseInt(floorNums.get(0));
                    int lastNum = Integer.parseInt(floorNums.get(size - 1));
                    if (firstNum < lastNum) {
                        Collections.reverse(floorNums);
                        Collections.reverse(floorNames);
                    }
                } catch (NumberFormatException e) {
                    if (indoorBuilding != null) {
                        String firstNum = floorNums.get(0);
                        String lastNum = floorNums.get(size - 1);
                        LogUtil.logException(e, "descendFloor faild with building id: "
                                + indoorBuilding.getBuildingId()
                                + ", firstNum: " + firstNum + ", lastNum: " + lastNum + "\n");
                    }
                }
            }
            indoorBuilding.setIndoorFloorNames(floorNames);
            indoorBuilding.setIndoorFloorNums(floorNums);

            // set default floor name
            indoorBuilding.setDefaultFloorName(renderEngine.getFeatureStringProperty(feature, 0, "dfloorname"));
            if (!overviewEnabled) {
                indoorBuilding.setStatus(IndoorBuildingStatus.INDOOR_STATUS_NORMAL);
            } else {
                indoorBuilding.resetActiveIndex(true);
                indoorBuilding.setStatus(IndoorBuildingStatus.INDOOR_STATUS_OVERVIEW_DEFAULT);
            }
            // reset indoor building info and indoor level list
            List<String> levelNames = indoorBuilding.getIndoorFloorNames();
            ArrayList<String> levelList = new ArrayList<>();
            if (levelNames != null && !levelNames.isEmpty()) {
                levelList.addAll(levelNames);
            }
            indoorBuilding.setIndoorLevelList(levelList);
            FloorState state = buildingStates.get(indoorBuilding.getBuildingId());
            if (state != null) {
                state.floorNames = floorNames;
                if (isOverviewFloor(state.activeFloorName)) {
                    indoorBuilding.setStatus(IndoorBuildingStatus.INDOOR_STATUS_OVERVIEW_SELECTED);
                } else {
                    String activeFloorName = state.activeFloorName;
                    if (overviewEnabled && !state.floorNames.contains(activeFloorName)) {
                        activeFloorName = renderEngine.getFeatureStringProperty(feature, 0, "dfloorname");
                    }
                    int idx = floorNames.indexOf(activeFloorName);
                    indoorBuilding.setActiveIndex(idx);
                    indoorBuilding.setStatus(IndoorBuildingStatus.INDOOR_STATUS_NORMAL);
                }
            }
        }

        // check zoom status, if allowed, should reActivate indoor building
        if (renderEngine.getZoom() >= minIndoorZoom) {
            activateIndoor();
        }
        renderEngine.destroyFeatures(feature);
    }

    /**
     * Update active indoor building with specific floor name
     *
     * @param activeId        active indoor id
     * @param floorNum        floor number to set
     * @param isUserSelected  is user selected or not
     * @param selectFloorName floor name to set
     */
    public final void updateIndoorBuilding(String activeId, int floorNum, boolean isUserSelected, String selectFloorName) {
        if (renderEngine == null) {
            return;
        }
        // update floor of active indoor building

        if (!TextUtils.isEmpty(selectFloorName)) {
            long id;
            try {
                id = Long.parseLong(activeId);
            } catch (NumberFormatException e) {
                LogUtil.logException(e, "updateIndoorBuilding faild with building id: "
                        + activeId
                        + "\n");
                return;
            }
            FloorState state = buildingStates.get(activeId);
            if (state == null || state.floorNames == null) {
                renderEngine.setIndoorFloor(id, selectFloorName, floorNum);
                // init new floor state for this building
                state = new FloorState();
                state.activeFloorName = selectFloorName;
                if (indoorBuilding != null && TextUtils.equals(indoorBuilding.getBuildingId(), activeId)) {
                    state.floorNames = indoorBuilding.getIndoorFloorNames();
                }
                buildingStates.put(activeId, state);
            } else {
                boolean changed = false;
                if (state.floorNames.contains(selectFloorName) || isOverviewFloor(selectFloorName)) {
                    changed = true;
                    renderEngine.setIndoorFloor(id, selectFloorName, floorNum);
                }
                if (changed) {
                    state.activeFloorName = selectFloorName;
                }
            }
        }
        // update indoor building object directly
        if (indoorBuilding != null && TextUtils.equals(indoorBuilding.getBuildingId(), activeId)) {
            if (indoorBuilding.getIndoorFloorNames().contains(selectFloorName)) {
                int idx = indoorBuilding.getIndoorFloorNames().indexOf(selectFloorName);
                indoorBuilding.setActiveIndex(idx);
                indoorBuilding.setStatus(IndoorBuildingStatus.INDOOR_STATUS_NORMAL);
            } else if (isOverviewFloor(selectFloorName)) {
                indoorBuilding.resetActiveIndex(overviewEnabled);
                indoorBuilding.setStatus(IndoorBuildingStatus.INDOOR_STATUS_OVERVIEW_SELECTED);
            }

            if (indoorActive) {
                // indicating indoor building info can be accessed while floor switched
                IndoorBuildingImpl indoorBuilding = this.indoorBuilding;

                if (indoorStateListener != null && indoorBuilding != null
                        && (floorSwitchEnabled || isUserSelected)) {
                    indoorStateListener.onIndoorLevelActivated(new IndoorBuilding(indoorBuilding));
                }
            }
        }

    }
}
