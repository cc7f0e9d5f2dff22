/*
 * Maps component names to ComponentProcessor instances and resolves template info for those
 * components. A single shared instance is created lazily through getInstance. getTemplate reads
 * from one of two sources, picked on each call by a flag: the shared flexbox resource cache or
 * this class's own templateCache. loadTemplate wraps one fetch in an Observable. preloadTemplates
 * hands a set of names to doPreload on an IO worker, which runs them through a filter, a request
 * mapping and a consumer.
 */
package com.sankuai.sailor.common.page.card;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.alvotia.internal.CardRequestMapper;
import com.alvotia.internal.CachedFetchOnSubscribe;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.processors.DishesGoldenCardProcessor;
import com.sankuai.sailor.flash.processors.FeedbackCardProcessor;
import com.sankuai.sailor.flash.processors.GoldenCardProcessor;
import com.sankuai.sailor.flash.processors.GroceryCardProcessor;
import com.sankuai.sailor.flash.processors.ThemeCardProcessor;
import com.sankuai.sailor.flash.processors.MarketBannerProcessor;
import com.sankuai.sailor.flash.processors.NewVerticalBannerProcessor;
import com.sankuai.sailor.flash.processors.VerticalBannerV2Processor;
import com.sankuai.sailor.flash.processors.BrandLogoCardProcessor;
import com.sankuai.sailor.flash.processors.GatheringCardProcessor;
import com.sankuai.sailor.flash.processors.RecentOrderEntranceProcessor;
import com.sankuai.sailor.flash.processors.ShopDishEntranceV3Processor;
import com.sankuai.sailor.flash.processors.ShopDishEntranceV4Processor;
import com.sankuai.sailor.flash.processors.ShopBannerV3Processor;
import com.sankuai.sailor.flash.processors.NewUserStickyProcessor;
import com.sankuai.sailor.flash.processors.NewUserHotDishProcessor;
import com.sankuai.sailor.flash.processors.OldUserStickyProcessor;
import com.sankuai.sailor.flash.processors.SearchShopCardProcessor;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository.ComponentProcessor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public final class CommonListFlexBoxManager {
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * manager.
     */
    public static volatile CommonListFlexBoxManager instance;
    /**
     * A ConcurrentHashMap, so lookups from getTemplate can run alongside the IO-worker preload; it
     * rejects null keys, which is why a null name throws on the flag-off path.
     */
    public final ConcurrentHashMap templateCache = new ConcurrentHashMap();
    /**
     * Written only in the constructor; getProcessor reads it and nothing shown changes it
     * afterwards.
     */
    public final HashMap processors;

    public CommonListFlexBoxManager() {
        // Eighteen distinct keys, so no entry overwrites another; a key not listed here makes
        // getProcessor return null.
        HashMap<String, ComponentProcessor> map = new HashMap<>();
        this.processors = map;
        map.put("kflexbox_sailor_c_home_page_feeds_card_golden", new GoldenCardProcessor());
        map.put("kflexbox_sailor_c_home_page_feeds_grocery_card", new GroceryCardProcessor());
        map.put("kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden", new DishesGoldenCardProcessor());
        map.put("kflexbox_sailor_c_search_shop_card", new SearchShopCardProcessor());
        map.put("kflexbox_sailor_c_home_page_feeds_theme_card", new ThemeCardProcessor());
        map.put("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3", new ShopDishEntranceV3Processor());
        map.put("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v4", new ShopDishEntranceV4Processor());
        map.put("native_sailor_c_home_page_header_new_user_hot_dish_v2", new NewUserHotDishProcessor());
        map.put("kflexbox_sailor_c_home_page_header_shop_banner_v3", new ShopBannerV3Processor());
        map.put("kflexbox_sailor_c_recent_order_entrance", new RecentOrderEntranceProcessor());
        map.put("kflexbox_sailor_c_brand_logo_card_v3", new BrandLogoCardProcessor());
        map.put("kflexbox_sailor_c_home_page_header_gathering_card_v3", new GatheringCardProcessor());
        map.put("kflexbox_sailor_mkt_resources_banner", new MarketBannerProcessor());
        map.put("kflexbox_sailor_mkt_resources_new_vertical_banner", new NewVerticalBannerProcessor());
        map.put("kflexbox_sailor_mkt_resources_vertical_banner_v2", new VerticalBannerV2Processor());
        map.put("kflexbox_sailor_c_old_user_sticky", new OldUserStickyProcessor());
        map.put("kflexbox_sailor_c_new_user_sticky", new NewUserStickyProcessor());
        map.put("kflexbox_sailor_c_feedback_card", new FeedbackCardProcessor());
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each building a manager.
     */
    public static CommonListFlexBoxManager getInstance() {
        if (CommonListFlexBoxManager.instance == null) {
            synchronized (CommonListFlexBoxManager.class) {
                if (CommonListFlexBoxManager.instance == null) {
                    CommonListFlexBoxManager.instance = new CommonListFlexBoxManager();
                }
            }
        }
        return CommonListFlexBoxManager.instance;
    }

    /**
     * Returns null for any key not registered in the constructor, so callers must handle a missing
     * processor.
     */
    public final ComponentProcessor getProcessor(final String key) {
        return (ComponentProcessor) this.processors.get(key);
    }

    /**
     * Results differ by path. When the flag is on, this never returns null: a miss yields info
     * with null url, version and path. When the flag is off, a miss returns null, and a null
     * name throws NullPointerException.
     */
    public final FlexboxTemplateInfo getTemplate(final String templateName) {
        // When the flag is on, templates come from the shared flexbox resource cache instead of the local one.
        if (HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext())) {
            // For example, a cached resource for a name yields info that carries its url, version
            // and localPath unchanged.
            final FlexboxResources cachedResource = FlexboxResourceManager.getInstance().getCachedResource(templateName);
            FlexboxTemplateInfo instance;
            if (cachedResource != null) {
                instance = new FlexboxTemplateInfo(templateName, cachedResource.url, cachedResource.version, cachedResource.localPath);
            } else {
                instance = new FlexboxTemplateInfo(templateName, null, null, null);
            }
            return instance;
        }
        // Flag off: returns whatever this manager's own map holds for the name, with no fallback
        // to the shared cache.
        return (FlexboxTemplateInfo) this.templateCache.get(templateName);
    }

    /**
     * CachedFetchOnSubscribe runs again on each subscribe; onErrorReturn replaces any upstream
     * error with one item from the function built with s and then completes, so subscribers never
     * receive onError from this chain.
     */
    public final Observable<FlexboxTemplateInfo> loadTemplate(final String s) {
        return Observable.create(new CachedFetchOnSubscribe(this, s)).onErrorReturn(new androidx.camera.view.e(s));
    }

    public final void preloadTemplates(final HashSet set) {
        // Returns at once and runs doPreload later on an RxJava IO-scheduler worker.
        rx.schedulers.Schedulers.io().createWorker().schedule(() -> doPreload(set));
    }

    /**
     * Synchronized, so overlapping preloads on this instance run one after another; with an empty
     * set, toList emits an empty list and the consumer is never called.
     */
    public final synchronized void doPreload(final Set<String> set) {
        // toBlocking().first() waits for the whole chain; if any step fails, the list is never
        // produced, so no item of the batch reaches the consumer, and the catch keeps the worker
        // from failing.
        try {
            ((List) Observable.from(set).filter(new UncachedTemplateFilter(this)).flatMap(new CardRequestMapper(this)).toList().toBlocking().first()).forEach(new TemplateCacheConsumer(this));
        }
        catch (Throwable t) {
            // The failure is only logged; nothing is retried or reported to callers.
            TunnelLogger.logFormattedWithTag("CommonListFlexBoxManager", "Error preloading templates", t);
        }
    }
}
