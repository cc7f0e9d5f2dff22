package com.sankuai.globalpay.service.paymentchannel.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PIX bank registry.
 *
 * <p>To add a new bank, add a registerBank() call in the static block below.
 */
public final class PixBankRegistry {

    /**
     * Redirect key -> package name map
     */
    public static final LinkedHashMap<String, String> pixRedirectMap = new LinkedHashMap<>();

    /**
     * Package name -> bit flag map
     */
    public static final LinkedHashMap<String, Integer> bankFlags = new LinkedHashMap<>();

    static {
        //          flag   key          package
        registerBank(256, "nubank", "com.nu.production");
        registerBank(512, "itau", "com.itau");
        registerBank(1024, "santander", "com.santander.app");
        registerBank(2048, "bb", "br.com.bb.android");
        registerBank(4096, "bradesco", "com.bradesco");
        registerBank(8192, "c6_bank", "com.c6bank.app");
    }

    /**
     * Register a PIX bank.
     *
     * @param flag            bit flag
     * @param key             key (such as "nubank"), corresponds to pix_redirectpay_&lt;key&gt; and pix_redirectlink_&lt;key&gt;
     * @param packageBundleId packageName
     */
    public static void registerBank(int flag, String key, String packageBundleId) {
        // Each bank adds two redirect keys sharing one package. For example, key "itau" maps
        // pix_redirectpay_itau and pix_redirectlink_itau to com.itau, and com.itau to flag 512.
        String effectivePackage = packageBundleId;
        pixRedirectMap.put("pix_redirectpay_" + key, effectivePackage);
        pixRedirectMap.put("pix_redirectlink_" + key, effectivePackage);
        // Flags are keyed by package, so a second bank with the same package replaces the earlier
        // flag. Flags must be distinct single bits because PaymentAppDetector ORs them together.
        bankFlags.put(effectivePackage, flag);
    }

    /**
     * Whether the redirect key is mapped to a PIX package name
     */
    public static boolean containsBank(String redirectHref) {
        // Expects the full prefixed key; the bare key "nubank" returns false.
        return pixRedirectMap.containsKey(redirectHref);
    }

    /**
     * Get the package name mapped to the redirect key
     */
    public static String getRedirectPackage(String redirectHref) {
        // Returns null for keys that were never registered.
        return pixRedirectMap.get(redirectHref);
    }

    /**
     * Get an unmodifiable mapping of packageName -> bit flags for the full registry.
     * Used by PaymentAppDetector to dynamically detect installed PIX bank apps.
     */
    public static Map<String, Integer> getBankFlags() {
        // A read-only view, not a copy, so banks registered later still show through.
        return Collections.unmodifiableMap(bankFlags);
    }
}
