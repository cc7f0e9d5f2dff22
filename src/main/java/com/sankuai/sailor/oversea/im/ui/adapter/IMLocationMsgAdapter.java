/*
 * Shows a shared-location chat message as a card with a title, an address line and a live map, and
 * opens an address page when the card is tapped. createView builds a holder per view and
 * configures a LocationMessageMapView. It then drives the map through onCreate, onStart, onResume
 * and initMap before any bind. bindView takes the coordinates from the GPSMessage and the name and
 * address from its JSON extension, then adds the map to its container. The adapter keeps the most
 * recently bound holder in viewHolder, and release tears down only that holder's map.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.sailor.oversea.im.ui.view.LocationMessageMapView;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.mach.utils.JsonUtils;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ILocationMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.BaseMsgAdapter;

import java.util.HashMap;
import java.util.Map;

public class IMLocationMsgAdapter extends BaseMsgAdapter implements ILocationMsgAdapter {
    public LocationViewHolder viewHolder;

    /**
     * Per-view state: widget references plus the last bound coordinates, name and address, which
     * the click listener reads at tap time.
     */
    public final static class LocationViewHolder {
        public View container;
        public TextView titleView;
        public TextView subtitleView;
        public LocationMessageMapView mapView;// 地图的容器
        public LinearLayout mapContainer;//装mapView 的容器
        public View clickHandler;// 消息点击handler控件
        public double latitude;// 纬度
        public double longitude;// 经度
        public String name;// 地点名称
        public String address;
        public Context context;

        /**
         * The listener reads the holder's fields when tapped, so it opens the page for whatever
         * this view showed last; with no Activity behind context, the tap only logs.
         */
        public final View.OnClickListener clickListener = v -> {
            AopHelper.onViewClick(v);
            TunnelLogger.logRawTagged("SailorImSdk", "LocationMessageView onClick localContext=" + context);
            Activity activity = ActivityUtils.getActivity(context);
            if (activity != null) {
                RouterHelper.RouterBuilder routerBuilder = RouterHelper.newBuilder();
                Bundle bundle = new Bundle();
                bundle.putDouble("longitude", longitude);
                bundle.putDouble("latitude", latitude);
                bundle.putString("name", name);
                bundle.putString("address", address);
                // The page receives the location, the current channel id as businessType and a
                // fixed routerSource of 2.
                bundle.putInt("businessType", ImConstant.channelId);
                bundle.putInt("routerSource", 2);
                routerBuilder.putExtras(bundle);

                // The target uri is the configured page prefix followed by the address select page
                // name.
                String prefix = ((SailorProps) BaselineState.getProps()).uriProps().buildMachPathWithPrefix();
                String uri = prefix + "mach_pro_sailor_c_im_address_select_page";

                routerBuilder.start(activity, uri);
                TunnelLogger.logRawTagged("SailorImSdk", "LocationMessageView onClick startUri=");
            }
        };
    }

    @Override
    public final void bindView(View view, SessionMessageEntity<GPSMessage> data) {
        LocationViewHolder viewHolder = this.viewHolder = (LocationViewHolder) view.getTag();

        if (data == null) {
            viewHolder.getClass();
            return;
        }

        // Without both map widgets there is nothing to bind, so the view is left untouched.
        if (viewHolder.mapView == null || viewHolder.mapContainer == null) {
            return ;
        }

        try {
            String jsonString = data.getMessage().getExtension();

            // An empty extension leaves the view as it was, map and texts included; parse and cast
            // errors are caught and ignored.
            if (!TextUtils.isEmpty(jsonString)) {

                Map<String, Object> deserializeMap = new HashMap<>();
                deserializeMap = JsonUtils.jsonToMap(jsonString);

                // Coordinates come from the message fields, not from the extension, and the marker
                // is refreshed after they are set.
                viewHolder.latitude = data.getMessage().getLatitude();
                viewHolder.longitude = data.getMessage().getLongitude();
                viewHolder.mapView.setLocation(viewHolder.latitude, viewHolder.longitude);
                viewHolder.mapView.refreshLocationMarker();

                // name and address must be strings in the extension; any other JSON type throws a
                // cast exception that is caught below.
                viewHolder.name = (String) deserializeMap.get("name");
                viewHolder.address = (String) deserializeMap.get("address");

                viewHolder.titleView.setText(viewHolder.name);
                viewHolder.titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Bold"));
                viewHolder.subtitleView.setText(viewHolder.address);
                viewHolder.subtitleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));

                // The map view built in createView is attached to its container only here, during
                // bind.
                viewHolder.mapContainer.addView(viewHolder.mapView);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    @NonNull
    public final View createView(Context context, SessionMessageEntity<GPSMessage> data, ViewGroup parent) {
        LocationViewHolder viewHolder = new LocationViewHolder();
        viewHolder.context = context;
        View view = LayoutInflater.from(context).inflate(LayoutIds.sailor_im_pop_msg_gps, parent, false);
        viewHolder.container = view.findViewById(ResourceIds.ll_msg_gps_container);
        viewHolder.titleView = (TextView) view.findViewById(ResourceIds.tv_msg_gps_title);
        viewHolder.subtitleView = (TextView) view.findViewById(ResourceIds.tv_msg_gps_subtitle);
        viewHolder.mapContainer = (LinearLayout) view.findViewById(ResourceIds.ll_map_container);
        viewHolder.clickHandler = view.findViewById(ResourceIds.click_handler);

        // Each created view gets its own map view, set up with the overseas map kit, WGS84
        // coordinates and a custom style before its lifecycle starts.
        viewHolder.mapView = new LocationMessageMapView(context, Platform.NATIVE, ChannelIdRegistry.MAP_KEY);
        MapViewOptions options = new MapViewOptions();
        options.setZoomMode(ZoomMode.AMAP);
        // 切换一下mapView的mapKit
        options.useOverseasMap(true);
        // 自定义地图style
        options.setCustomMapStylePath("sankuai://tile/style?id=Scolor_Sicon_haiwai_1.json");
        options.setCoordinateType(CoordinateType.WGS84);
        viewHolder.mapView.setMapViewOptions(options);

        // 初始化地图
        Bundle bundle = new Bundle();
        // The map is taken through create, start, resume and init at creation time, before the
        // view is ever bound.
        bundle.putBoolean("DETACHED_FROM_WINDOW", false);
        viewHolder.mapView.onCreate(bundle);
        viewHolder.mapView.onStart();
        viewHolder.mapView.onResume();
        viewHolder.mapView.initMap();
        // The same listener is set on the click handler and on the root, so a tap on either opens
        // the address page.
        viewHolder.clickHandler.setOnClickListener(viewHolder.clickListener);
        view.setOnClickListener(viewHolder.clickListener);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public final void release() {
        super.release();
        // Only the map of the holder stored by the latest bindView is paused, stopped and
        // destroyed, in reverse of the start order used in createView.
        if (viewHolder != null && viewHolder.mapView != null) {
            viewHolder.mapView.onPause();
            viewHolder.mapView.onStop();
            viewHolder.mapView.onDestroy();
        }
    }
}
