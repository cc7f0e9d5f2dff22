/*
 * Renders GPS messages as a card with a title, an address and an embedded map, and starts a router
 * navigation with the location when tapped. createView inflates the layout and stores a
 * LocationViewHolder as the view tag. It also builds a map view with overseas WGS84 options and
 * runs it through onCreate, onStart and onResume. bindView parses the message's JSON extension for
 * name and address and places the map at the message's coordinates. Only the last bound holder is
 * kept, and release pauses, stops and destroys that holder's map.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter;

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

import com.android.meituan.multiprocess.i;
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
import com.sankuai.sailor.oversea.im.cb_im.ui.view.CbLocationMessageMapView;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ILocationMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.BaseMsgAdapter;

import java.util.HashMap;
import java.util.Map;

public class CbIMLocationMsgAdapter extends BaseMsgAdapter implements ILocationMsgAdapter {

    /**
     * Overwritten on every bind, so it holds the most recently bound row; release tears down only
     * this holder's map.
     */
    public LocationViewHolder currentHolder;

    @Override
    public final void bindView(final View view, final SessionMessageEntity<GPSMessage> msg) {
        // The view must come from createView, which sets the holder as the tag.
        LocationViewHolder holder = (LocationViewHolder) view.getTag();
        currentHolder = holder;
        if (msg != null) {
            // With no map view or container there is nothing to place, so the row keeps what it
            // showed before.
            if (holder.mapView == null || holder.mapContainer == null) {
                return;
            }
            try {
                String content = msg.getMessage().getExtension();
                // An empty extension skips every update, leaving the holder's earlier title,
                // address and coordinates in place.
                if (!TextUtils.isEmpty(content)) {
                    Map<String, Object> mapValue = new HashMap<>();
                    // The extension is a JSON object whose name and address entries are cast to
                    // String; any exception here, including a non-string value, skips the rest of
                    // this block.
                    mapValue = com.sankuai.waimai.mach.utils.JsonUtils.jsonToMap(content);
                    holder.latitude = msg.getMessage().getLatitude();
                    holder.longitude = msg.getMessage().getLongitude();

                    // Coordinates come from the message fields, not the extension, and are kept on
                    // the holder for the click listener.
                    holder.mapView.setLocation(holder.latitude, holder.longitude);
                    holder.mapView.updateMarker();
                    holder.name = (String) mapValue.get("name");
                    holder.address = (String) mapValue.get("address");

                    holder.titleView.setText(holder.name);
                    holder.titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Bold"));
                    holder.subtitleView.setText(holder.address);
                    holder.subtitleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));

                    holder.mapContainer.addView(holder.mapView);
                }
            } catch (Exception e) {
                e.toString();
            }
        } else {
            holder.initView();
        }
    }

    @NonNull
    @Override
    public final View createView(final Context context, final SessionMessageEntity<GPSMessage> msg, final ViewGroup parent) {
        LocationViewHolder holder = new LocationViewHolder();
        holder.context = context;
        View convertView = LayoutInflater.from(context).inflate(
                LayoutIds.sailor_im_pop_msg_gps, parent, false);
        holder.container = convertView.findViewById(ResourceIds.ll_msg_gps_container);
        holder.titleView = convertView.findViewById(ResourceIds.tv_msg_gps_title);
        holder.subtitleView = convertView.findViewById(ResourceIds.tv_msg_gps_subtitle);
        holder.mapContainer = convertView.findViewById(ResourceIds.ll_map_container);
        holder.clickView = convertView.findViewById(ResourceIds.click_handler);
        holder.mapView = new CbLocationMessageMapView(context, Platform.NATIVE, ChannelIdRegistry.MAP_KEY);
        // 手动设置地图的基础属性
        MapViewOptions options = new MapViewOptions();
        options.setZoomMode(ZoomMode.AMAP);
        options.useOverseasMap(true);
        options.setCustomMapStylePath("sankuai://tile/style?id=Scolor_Sicon_haiwai_1.json");
        // The map treats the latitude and longitude passed in bindView as WGS84.
        options.setCoordinateType(CoordinateType.WGS84);

        holder.mapView.setMapViewOptions(options);
        Bundle bundle = new Bundle();
        bundle.putBoolean("DETACHED_FROM_WINDOW", false);
        // The map is taken through creation, start and resume before initMap and before any bind;
        // release later runs the reverse sequence for the last bound holder only.
        holder.mapView.onCreate(bundle);
        holder.mapView.onStart();
        holder.mapView.onResume();

        holder.mapView.initMap();

        holder.clickView.setOnClickListener(holder.clickListener);
        // The click area and the whole row share the holder's listener, so a tap anywhere on the
        // row starts the navigation.
        convertView.setOnClickListener(holder.clickListener);
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public final void release() {
        super.release();

        // currentHolder is null when no row has been bound yet, and then only the parent release
        // runs.
        if (currentHolder != null && currentHolder.mapView != null) {
            currentHolder.mapView.onPause();
            currentHolder.mapView.onStop();
            currentHolder.mapView.onDestroy();
        }
    }

    /**
     * Per-row state: the views found in createView, plus the coordinates, name and address stored
     * in bindView for the click listener to send.
     */
    public static final class LocationViewHolder {

        public View container;
        public TextView titleView;
        public TextView subtitleView;
        public CbLocationMessageMapView mapView;
        public LinearLayout mapContainer;
        public View clickView;

        public double latitude;
        public double longitude;
        public String name;
        public String address;

        public Context context;

        private void initView() {

        }

        /**
         * Reads the holder's fields at click time. It sends whatever the last bindView stored, or
         * zero coordinates and a null name and address if nothing was stored.
         */
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AopHelper.onViewClick(v);
                i.m(ChannelIdRegistry.TAG, "LocationMessageView onClick localContext=" + context);
                Activity activity = ActivityUtils.c(context);
                if (activity != null) {
                    String startUri = "";

                    com.sankuai.waimai.foundation.router.a_2.a_3 builder = com.sankuai.waimai.foundation.router.a_2.a();

                    Bundle bundle = new Bundle();
                    bundle.putDouble("longitude", longitude);
                    bundle.putDouble("latitude", latitude);
                    bundle.putString("name", name);
                    bundle.putString("address", address);
                    bundle.putInt("businessType", ImConstant.channelId);
                    bundle.putInt("routerSource", 2);
                    builder.a(bundle);
                    // The page path is the Mach path prefix from the app props with a fixed page
                    // name appended.
                    startUri = ((SailorProps) BaselineState.getProps())
                            .uriProps()
                            .buildMachPathWithPrefix() + "mach_pro_sailor_c_im_address_select_page";

                    builder.f(activity, startUri);
                    i.m(ChannelIdRegistry.TAG, "LocationMessageView onClick startUri=");

                }
            }
        };
    }
}
