/*
 * Gives each template a stable int hash that also reflects which of its expressions are currently
 * truthy, and separately works as an Rx function that sends an attribution request. templateHash
 * keeps one TemplateFlagsBuilder per template id, gets its flags JSON and passes id and JSON to
 * uniqueHash, which caches the result per string. call reads the three fields as the Boolean,
 * attribution and string set by the three-argument constructor, while the hashing methods rely on
 * the maps and set made by the no-arg constructor.
 */
package com.meituan.android.mrn.component.list.turbo;

import com.adjust.sdk.AdjustAttribution;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.AdjustApi;
import com.sankuai.sailor.market.marketing.service.AdjustApiRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

import rx.functions.Func1;

// Holds either the template hash state (no-arg constructor) or the attribution request parameters.
public final class AdjustAttributeFunc implements Func1 {
    public final Serializable hashCache;
    public final Serializable usedHashes;
    public final Serializable attribution;

    /**
     * Seeding the used set with 0, 1 and 2 means uniqueHash never assigns those values to a key,
     * even one whose own hashCode is one of them.
     */
    public AdjustAttributeFunc() {
        hashCache = new HashMap<String, Integer>();
        usedHashes = new HashSet<Integer>();
        attribution = new HashMap<String, TemplateFlagsBuilder>();
        ((HashSet<Integer>) usedHashes).add(0);
        ((HashSet<Integer>) usedHashes).add(1);
        ((HashSet<Integer>) usedHashes).add(2);
    }

    /**
     * Null inputs return 0 without touching the cache, and 0 is kept apart from every real key by
     * the seeded set.
     */
    public int uniqueHash(String str1, String str2) {
        if (str2 == null || str1 == null) {
            return 0;
        }

        String str = str1.concat(str2);
        HashMap<String, Integer> cache = (HashMap<String, Integer>) hashCache;
        Integer val = cache.get(str);
        if (val != null) {
            return val;
        }

        int hash = str.hashCode();
        StringBuilder sb = new StringBuilder(str);
        HashSet<Integer> used = (HashSet<Integer>) usedHashes;
        // On a clash the current hash is prepended to the text and the whole string is rehashed
        // until the value is unused; e.g. if the text hashes to 1, "1"+text is hashed next, and
        // further clashes prepend again.
        while (used.contains(hash)) {
            sb.insert(0, hash);
            hash = sb.toString().hashCode();
        }

        used.add(hash);
        cache.put(str, hash);

        return hash;
    }

    public int templateHash(ExpressionContext context, TurboNode node) {
        HashMap<String, TemplateFlagsBuilder> builders = (HashMap<String, TemplateFlagsBuilder>) attribution;
        TemplateFlagsBuilder flagsBuilder = builders.get(node.mTemplateId);
        if (flagsBuilder == null) {
            flagsBuilder = new TemplateFlagsBuilder();
            builders.put(node.mTemplateId, flagsBuilder);
        }
        // Each new string gets a hash not used before, so the same template with a different set
        // of true and false flags always gets a different hash, while repeating a combination
        // returns the cached one.
        String flagsStr = flagsBuilder.buildFlagsJson(context, node);
        return uniqueHash(node.mTemplateId, flagsStr);
    }

    @Override
    public Object call(Object value) {
        String adid = (String) value;
        HashMap<String, String> hashMap = new HashMap<>();
        // The changed flag is posted as a traffic event before the request is built from the adid,
        // the attribution and the extra string.
        hashMap.put("changed", String.valueOf((Boolean) hashCache));
        TrafficMonitor.getInstance().postEvent("requestAdjustAttribute", hashMap);
        AdjustApiRequest request = new AdjustApiRequest(adid, (AdjustAttribution) attribution, (String) usedHashes);
        return RequestManager.createApi(AdjustApi.class).adjustAttributeRequest(request);
    }

    public AdjustAttributeFunc(Boolean changed, AdjustAttribution adjustAttribution, String requestExtra) {
        this.hashCache = changed;
        this.attribution = adjustAttribution;
        this.usedHashes = requestExtra;
    }
}
