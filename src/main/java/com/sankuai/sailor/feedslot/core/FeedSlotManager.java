/*
 * A process-wide registry that finds IFeedSlotPlugin implementations through ServiceLoader, keeps
 * their providers sorted by priority, and routes slot views to the containers that created them.
 * Callers run loadPlugins first and then set the list listener: createView returns null and
 * bindItem does nothing while that listener is null. registerSlot maps a key to an adId/slotId
 * pair, and createViewForKey later turns that key into a view whose container is stored in a weak
 * view-to-binder map. bindItem, unbindView and the notify methods look the view up in that map.
 * Many methods swallow exceptions and fall back to null, false or their input.
 */
package com.sankuai.sailor.feedslot.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.sankuai.sailor.ad.container.homepage.AdFeedSlotProvider;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.FeedSlotLayout;
import com.sankuai.sailor.feedslot.api.FeedSlotProvider;
import com.sankuai.sailor.feedslot.api.FeedSlotViewBinder;
import com.sankuai.sailor.feedslot.api.IFeedSlotPlugin;
import com.sankuai.sailor.feedslot.api.JsonPreprocessor;
import com.sankuai.sailor.feedslot.api.PageState;
import com.sankuai.sailor.flash.FlashBaseListFragment.FlashListListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.WeakHashMap;

public final class FeedSlotManager {
    /**
     * These are the providers gathered during loadPlugins, sorted by descending priority once
     * loading ends. findProvider returns the first match, so this order decides between providers
     * that accept the same id.
     */
    public final ArrayList feedProviders = new ArrayList();
    /**
     * JSON preprocessors keyed by type, read by getExtraProcessor.
     */
    public final HashMap extraProcessors = new HashMap();
    /**
     * Plugins whose initialize call returned without throwing.
     */
    public final ArrayList plugins;
    @NonNull
    public final Map<View, FeedSlotViewBinder> viewBinders;
    /**
     * createView, bindItem and decorateItem all read this field. While it is null, createView
     * returns null and bindItem returns early.
     */
    @Nullable
    public FlashListListener flashListener;
    /**
     * Maps each registered key to its SlotKey pair. Every access locks on this map.
     */
    public final HashMap slotKeys;
    /**
     * Set once loadPlugins finishes, so any later call returns at once.
     */
    public volatile boolean initialized;
    /**
     * volatile makes sure a thread that sees a non-null instance also sees its constructed fields.
     */
    public static volatile FeedSlotManager instance;

    @NonNull
    public static FeedSlotManager getInstance() {
        // The unlocked check avoids taking the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            Class<FeedSlotManager> clazz = FeedSlotManager.class;
            synchronized (clazz) {
                if (instance == null) {
                    FeedSlotManager feedSlotManager = new FeedSlotManager();
                    instance = feedSlotManager;
                }
            }
        }
        return instance;
    }

    public final synchronized void loadPlugins(@NonNull Context context) {
        // Together with the synchronized modifier, this check makes plugin discovery run at most
        // once per process.
        if (this.initialized) {
            return;
        }

        try {
            ServiceLoader loader = ServiceLoader.load(IFeedSlotPlugin.class);
            Iterator it = loader.iterator();

            while (it.hasNext()) {
                IFeedSlotPlugin plugin = (IFeedSlotPlugin) it.next();
                // A plugin that throws is skipped from that point on, but whatever it already
                // added stays. For example, a throw from getProcessors leaves the plugin in
                // plugins and its providers in feedProviders.
                try {
                    plugin.initialize(context);
                    plugins.add(plugin);

                    List providers = plugin.getProviders();
                    if (providers != null) {
                        feedProviders.addAll(providers);
                    }

                    List processors = plugin.getProcessors();
                    if (processors != null) {
                        Iterator pit = processors.iterator();
                        while (pit.hasNext()) {
                            JsonPreprocessor processor = (JsonPreprocessor) pit.next();
                            if (processor != null) {
                                extraProcessors.put("ADFlexbox", processor);
                            }
                        }
                    }

                    plugin.getPluginName();
                    if (providers != null) {
                        providers.size();
                    }
                    if (processors != null) {
                        processors.size();
                    }
                } catch (Exception e) {
                    plugin.getClass();
                }
            }
        } catch (Exception ignored) {
        }

        // This runs even when discovery itself threw, so the manager still counts as initialized
        // and a failed load is not retried. Collections.sort is stable, so providers with equal
        // priority keep their load order.
        Collections.sort(feedProviders, new FeedSlotPriorityComparator());
        initialized = true;
        feedProviders.size();
    }

    @Nullable
    public final FlashListListener getFlashListener() {
        return this.flashListener;
    }

    public final void setFlashListener(@Nullable FlashListListener listener) {
        this.flashListener = listener;
    }

    @NonNull
    public final String registerSlot(@Nullable String adId, @Nullable String slotId) {
        String key = "";
        // The key is adId when it is non-empty, otherwise slotId, otherwise "". For example, ("",
        // "feed") gives "feed" and (null, null) gives "".
        if (adId != null && adId.length() > 0) {
            key = adId;
        } else if (slotId != null) {
            key = slotId;
        }
        try {
            if (findProvider(adId, slotId) != null) {
                String first = FeedSlotProvider.firstNonEmpty(adId, slotId);
                if (first.length() > 0) {
                    key = first;
                }
            }
        } catch (Exception ignored) {
        }
        // Only the first pair registered under a key is kept. After ("a", "x"), registering ("a",
        // "y") still returns "a", but createViewForKey keeps using slotId "x".
        synchronized (slotKeys) {
            if (!slotKeys.containsKey(key)) {
                slotKeys.put(key, new SlotKey(adId, slotId));
            }
        }
        return key;
    }

    @Nullable
    public final View createViewForKey(@NonNull ViewGroup root, @Nullable String key) {
        // Empty or unknown keys return null without any provider lookup. The lock covers only the
        // map read, and the view is built outside it.
        if (key == null || key.length() == 0) {
            return null;
        }
        SlotKey slot;
        synchronized (slotKeys) {
            slot = (SlotKey) slotKeys.get(key);
        }
        if (slot == null) {
            return null;
        }
        return createView(slot.primaryKey, slot.secondaryKey, root);
    }

    public final void bindItem(@Nullable View view, @Nullable FeedSlotItem item, int position) {
        try {
            // Only views made by createView and not yet unbound have a binder here. A null view
            // finds none.
            Map binders = viewBinders;
            FeedSlotViewBinder binder = (FeedSlotViewBinder) binders.get(view);
            if (binder == null) {
                return;
            }
            // The listener is read once into a local, so the null check and the bind use the same
            // value even if setFlashListener runs in between.
            final FlashListListener listener = this.flashListener;
            if (listener == null) {
                return;
            }
            // Exceptions thrown by the binder are swallowed, so a failed bind leaves the view as
            // it was.
            binder.bind(view, item, listener, position);
        } catch (Exception ignored) {
        }
    }

    public final void unbindView(@Nullable View view) {
        Map binders = viewBinders;
        if (view == null) {
            return;
        }
        try {
            FeedSlotViewBinder binder = (FeedSlotViewBinder) binders.get(view);
            // unbind runs before the removal, so the binder still gets its view. Once the entry is
            // removed, bindItem and the notify calls ignore this view.
            if (binder != null) {
                binder.unbind(view);
                binders.remove(view);
            }
        } catch (Exception ignored) {
        }
    }

    @NonNull
    public final Object decorateItem(@NonNull DynamicConfig.Builder config,
                                     @Nullable FeedSlotItem adUnit,
                                     int itemIndex) {
        try {
            // The action URL is passed to findProvider as the adId. A null adUnit throws here and
            // falls to the catch, which returns config unchanged.
            String adId = adUnit.getActionUrl();
            String slotId = adUnit.getSlotId();
            FeedSlotProvider provider = findProvider(adId, slotId);
            if (provider == null) {
                return config;
            }

            Map<String, Object> feedConfigure;
            FlashListListener listener = this.flashListener;
            // The provider always gets a non-null map: an empty one when no listener is set or
            // when the listener returns null.
            if (listener == null) {
                feedConfigure = Collections.emptyMap();
            } else {
                feedConfigure = listener.getFeedConfig();
            }
            if (feedConfigure == null) {
                feedConfigure = Collections.emptyMap();
            }
            Object processed = provider.decorate(config, adUnit, feedConfigure);
            // A null result from the provider is replaced with the original builder, so callers
            // never receive null.
            if (processed == null) {
                processed = config;
            }
            return processed;
        } catch (Exception ignored) {
            // Any exception, whether from the lookup or from the provider, leaves the builder
            // undecorated.
            return config;
        }
    }

    @Nullable
    public final JsonPreprocessor getExtraProcessor(@Nullable String type) {
        // A null type and a type that no plugin registered both give null.
        if (type == null) {
            return null;
        }
        Map extra = extraProcessors;
        return (JsonPreprocessor) extra.get(type);
    }

    @Nullable
    public final View createView(@Nullable String adId,
                                 @Nullable String slotId,
                                 @NonNull ViewGroup root) {
        // When both ids are null, the method returns before any provider lookup.
        if (adId == null && slotId == null) {
            return null;
        }
        try {
            FeedSlotProvider provider = findProvider(adId, slotId);
            if (provider == null) {
                return null;
            }
            FlashListListener listener = this.flashListener;
            // Without a listener, no container is created and nothing is added to viewBinders.
            if (listener == null) {
                return null;
            }
            // Each call creates a new container, which is stored as the binder for the view it
            // returned. Later bindItem, notify and unbindView calls on that view therefore reach
            // this container.
            AdFeedSlotProvider container = provider.createContainer();
            FrameLayout view = container.createView(root);
            Map binders = viewBinders;
            View value = view;
            binders.put(value, container);
            return value;
        } catch (Exception ignored) {
            // Failures from the provider or the container give null instead of an exception.
            return null;
        }
    }

    public final boolean hasProvider(@Nullable String adId, @Nullable String slotId) {
        if (adId == null && slotId == null) {
            return false;
        }
        try {
            Iterator it = feedProviders.iterator();
            while (it.hasNext()) {
                FeedSlotProvider provider = (FeedSlotProvider) it.next();
                // Each provider's matches is given slotId, and the first true answer ends the
                // loop. An exception returns false.
                if (provider.matches(slotId)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    public final void notifyShow(@Nullable View view, @Nullable FeedSlotLayout layout) {
        try {
            Map binders = viewBinders;
            // onShow goes to the view's binder. Unregistered or null views are ignored, and errors
            // from the binder are swallowed.
            FeedSlotViewBinder binder = (FeedSlotViewBinder) binders.get(view);
            if (binder != null) {
                binder.onShow();
            }
        } catch (Exception ignored) {
        }
    }

    public final void notifyHide(@Nullable View view, @Nullable FeedSlotLayout layout) {
        try {
            Map binders = viewBinders;
            FeedSlotViewBinder binder = (FeedSlotViewBinder) binders.get(view);
            // This mirrors notifyShow but calls onHide.
            if (binder != null) {
                binder.onHide();
            }
        } catch (Exception ignored) {
        }
    }

    public final void notifyStateChanged(@Nullable View view,
                                         @Nullable PageState state,
                                         @Nullable FeedSlotLayout layout) {
        try {
            Map binders = viewBinders;
            FeedSlotViewBinder binder = (FeedSlotViewBinder) binders.get(view);
            // This mirrors notifyShow but calls onStateChanged.
            if (binder != null) {
                binder.onStateChanged();
            }
        } catch (Exception ignored) {
        }
    }

    @Nullable
    public final FeedSlotProvider findProvider(@Nullable String adId, @Nullable String slotId) {
        // Providers are walked in priority order, and the first whose matches accepts adId is
        // returned, or null if none does. Unlike its callers, this method does not catch
        // exceptions from matches: registerSlot, decorateItem and createView do.
        Iterator it = feedProviders.iterator();
        while (it.hasNext()) {
            FeedSlotProvider provider = (FeedSlotProvider) it.next();
            if (provider.matches(adId)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * The pair stored by registerSlot. primaryKey holds the adId and secondaryKey the slotId, and
     * createViewForKey passes them to createView in that order.
     */
    public static final class SlotKey {
        @Nullable
        public final String primaryKey;
        @Nullable
        public final String secondaryKey;

        public SlotKey(@Nullable String primaryKey, @Nullable String secondaryKey) {
            this.primaryKey = primaryKey;
            this.secondaryKey = secondaryKey;
        }
    }

    /**
     * slotKeys is a plain HashMap, so its users lock it themselves. viewBinders is synchronized by
     * its wrapper.
     */
    public FeedSlotManager() {
        plugins = new ArrayList();
        viewBinders = Collections.synchronizedMap(new WeakHashMap());
        slotKeys = new HashMap();
    }

}
