/*
 * Exposes RCTBottomSheetView to React Native under the name "RCTBottomSheetView". Props from JS
 * are forwarded to the view, with sizes converted from dp to pixels. The commands "show" and
 * "close", sent by name or by ids 1 and 2, are routed to BottomSheetCommands. addEventEmitters
 * installs a callback that turns view changes into onStateChanged and onSlide events and sends
 * them through the UIManager's EventDispatcher. Each event writes its fields into a map under the
 * view's tag, and getExportedCustomDirectEventTypeConstants registers both names as direct events.
 */
package com.meituan.android.mrn.component.bottomSheet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.Event;

@ReactModule(name = RCTBottomSheetViewManager.REACT_CLASS)
public class RCTBottomSheetViewManager extends ViewGroupManager<RCTBottomSheetView> {
    static final String REACT_CLASS = "RCTBottomSheetView";

    @Override
    @NonNull
    protected RCTBottomSheetView createViewInstance(@NonNull ThemedReactContext reactContext) {
        RCTBottomSheetView view = new RCTBottomSheetView(reactContext);
        return view;
    }

    @ReactProp(name = "halfExpandedEnable")
    public void setHalfExpandedEnable(RCTBottomSheetView view, boolean halfExpandedEnable) {
        view.setHalfExpandedEnable(halfExpandedEnable);
    }

    @ReactProp(name = "halfExpandedHeight")
    public void setHalfExpandedHeight(RCTBottomSheetView view, float halfExpandedHeight) {
        // JS passes dp values. For example, 300 dp on a density-3 screen becomes 900 px before it
        // reaches the view.
        view.setHalfExpandedHeight(PixelUtil.toPixelFromDIP((double) halfExpandedHeight));
    }

    @ReactProp(name = "heightAutoFitMode")
    public void setHeightAutoFitMode(RCTBottomSheetView view, int heightAutoFitMode) {
        // The prop name differs from the setter it feeds, and the int is passed through unchanged.
        view.setHeightMode(heightAutoFitMode);
    }

    @ReactProp(name = "minHeightForAutoFit")
    public void setMinHeightForAutoFit(RCTBottomSheetView view, float minHeightForAutoFit) {
        // Uses the same dp-to-pixel conversion as halfExpandedHeight.
        view.setMinHeightForAutoFit(PixelUtil.toPixelFromDIP((double) minHeightForAutoFit));
    }

    @ReactProp(name = "maskClosable")
    public void setMaskClosable(RCTBottomSheetView view, boolean maskClosable) {
        view.setMaskClosable(maskClosable);
    }

    @Override
    protected void addEventEmitters(@NonNull final ThemedReactContext reactContext, @NonNull final RCTBottomSheetView view) {
        // The dispatcher is looked up once per view, and the callback below keeps using it.
        final EventDispatcher eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        view.setBottomSheetCallback(new RCTBottomSheetView.BottomSheetCallback() {
            @Override
            public final void onStateChanged(@NonNull RCTBottomSheetView view, int newState) {
                // view.getId() is the React tag, so the event reaches the JS component that owns
                // this view.
                eventDispatcher.dispatchEvent(new RCTBottomSheetViewManager.StateChangedEvent(view.getId(), newState));
            }

            @Override
            public final void onSlide(@NonNull RCTBottomSheetView view, int state, int currentHeight) {
                // currentHeight arrives in pixels and is converted back to dp for JS, the inverse
                // of the prop conversion. For example, 900 px at density 3 reports 300.
                eventDispatcher.dispatchEvent(new RCTBottomSheetViewManager.SlideEvent(view.getId(), state, PixelUtil.toDIPFromPixel(currentHeight)));
            }
        });
    }

    /**
     * Carries the new state int to JS as {newState} on onStateChanged.
     */
    static final class StateChangedEvent extends Event<RCTBottomSheetViewManager.StateChangedEvent> {
        private int newState;

        public StateChangedEvent(int viewId, int newState) {
            super(viewId);
            this.newState = newState;
        }

        @Override
        public final void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap ev = Arguments.createMap();
            ev.putInt("newState", this.newState);
            // This name has to match a key in getExportedCustomDirectEventTypeConstants, or JS
            // will not receive the event.
            rctEventEmitter.receiveEvent(getViewTag(), "onStateChanged", ev);
        }

        @Override
        public final String getEventName() {
            return "onStateChanged";
        }
    }

    /**
     * Carries the state and the current height in dp to JS as {state, currentHeight} on onSlide.
     */
    static final class SlideEvent extends Event<RCTBottomSheetViewManager.SlideEvent> {
        private int state;
        private float currentHeight;

        public SlideEvent(int viewId, int state, float currentHeight) {
            super(viewId);
            this.state = state;
            this.currentHeight = currentHeight;
        }

        @Override
        public final void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap ev = Arguments.createMap();
            ev.putInt("state", this.state);
            // The float is widened to double because WritableMap stores numbers through putDouble.
            ev.putDouble("currentHeight", (double) this.currentHeight);
            rctEventEmitter.receiveEvent(getViewTag(), "onSlide", ev);
        }

        @Override
        public final String getEventName() {
            return "onSlide";
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each registration name equals its event name, so the JS props onStateChanged and onSlide
        // receive the events dispatched above.
        return MapBuilder.builder().put("onStateChanged", MapBuilder.of("registrationName", "onStateChanged"))
                .put("onSlide", MapBuilder.of("registrationName", "onSlide")).build();
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // The ids 1 and 2 are what the int receiveCommand switches on, so the two must stay in
        // step.
        return MapBuilder.of("show", 1, "close", 2);
    }

    /**
     * Handles commands that arrive by name and routes them the same way as the int overload below.
     */
    @Override
    public void receiveCommand(@NonNull RCTBottomSheetView view, String commandId, @Nullable ReadableArray args) {
        Assertions.assertNotNull(view);
        // args is required even for close, so a null args fails here instead of reaching
        // BottomSheetCommands.
        Assertions.assertNotNull(args);
        switch (commandId) {
            case "show":
                BottomSheetCommands.show(view, args);
                break;
            case "close":
                BottomSheetCommands.close(view, args);
                break;
            default:
                // Any other name throws, and the message names the command and the view class.
                throw new IllegalArgumentException(
                        String.format("Unsupported command %s received by %s.", commandId, view.getClass().getSimpleName())
                );
        }
    }

    @Override
    public void receiveCommand(@NonNull RCTBottomSheetView bottomSheet, int commandId, @Nullable ReadableArray args) {
        Assertions.assertNotNull(bottomSheet);
        Assertions.assertNotNull(args);
        switch (commandId) {
            case 1:
                BottomSheetCommands.show(bottomSheet, args);
                break;
            case 2:
                BottomSheetCommands.close(bottomSheet, args);
                break;
            default:
                // Any id other than 1 or 2 throws, naming the id and the view class.
                throw new IllegalArgumentException(String.format(
                        "Unsupported command %d received by %s.",
                        commandId,
                        bottomSheet.getClass().getSimpleName()
                ));
        }
    }

    @NonNull
    @Override
    public String getName() {
        // Returns the same name used in @ReactModule, which JS uses to look up this native
        // component.
        return REACT_CLASS;
    }
}
