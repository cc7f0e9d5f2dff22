/*
 * Adapts bundle I/O results and payment transaction results to the object passed in as target.
 * Each method casts target to the one type it needs, so calling a method that does not match the
 * target's type throws ClassCastException.
 */
package com.meituan.msi.protocol.msi;

import com.meituan.msi.annotations.MsiSupport;
import com.sankuai.globalpay.paymentchannel.benefit.BenefitPayPaymentMethod;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoCallback;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;
import com.sankuai.waimai.machpro.warmup.WarmUpManager;

// target is a WarmUpManager, a BenefitPayPaymentMethod or a MsiSupport, depending on the caller
public final class MsiSupportCallback implements BundleIoCallback {
    public final Object target;

    public MsiSupportCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onSuccess(IoTask ioTask) {
        // Tasks without bundle info are ignored. Otherwise WarmUpManager is told the bundle
        // loaded, with an empty string where onError passes "10003".
        if (ioTask != null && ioTask.getBundleInfo() != null) {
            BundleInfo bundleInfo = ioTask.getBundleInfo();
            WarmUpManager.onBundleLoaded((WarmUpManager) target, bundleInfo, "");
        }
    }

    @Override
    public void onError(IoTask ioTask, Exception e) {
        if (ioTask != null && ioTask.getBundleInfo() != null) {
            BundleInfo bundleInfo = ioTask.getBundleInfo();
            WarmUpManager.onBundleLoaded((WarmUpManager) target, bundleInfo, "10003");
        }
    }

    public void onTransactionFail(mobi.ixtevan.benefitinapp.data.b transactionRecord) {
        // The record is serialized once and used both in the log line sent through reportLogan and
        // as the payload of callbackSuccess.
        String jsonString = BenefitPayPaymentMethod.toJsonString(transactionRecord);
        String s = "BenefitPayPaymentMethod | Transaction failed, transaction is: " + jsonString;
        BenefitPayPaymentMethod method = (BenefitPayPaymentMethod) this.target;
        method.reportLogan(s);
        // A failure is reported through callbackSuccess as well, told apart only by the "fail"
        // status string.
        method.callbackSuccess("fail", jsonString);
    }

    public void onTransactionSuccess(mobi.ixtevan.benefitinapp.data.b transactionRecord) {
        String jsonString = BenefitPayPaymentMethod.toJsonString(transactionRecord);
        String s = "BenefitPayPaymentMethod | Transaction success, transaction is: " + jsonString;
        BenefitPayPaymentMethod method = (BenefitPayPaymentMethod) this.target;
        method.reportLogan(s);
        method.callbackSuccess("success", jsonString);
    }

    public String getSupportValue() {
        // Valid only when target is a MsiSupport annotation, whose value() is returned.
        MsiSupport msiSupport = (MsiSupport) this.target;
        return msiSupport.value();
    }
}
