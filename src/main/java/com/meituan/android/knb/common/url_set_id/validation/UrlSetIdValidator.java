/*
 * Checks a URL set id against a URL by hashing locally. validate formats the URL by the id's own
 * rules, reads the id's mask lengths, then compares an MD5 prefix of the formatted URL with the
 * MD5 part recovered from the id; any failed step returns false.
 */
package com.meituan.android.knb.common.url_set_id.validation;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.lib.Constants;
import com.meituan.android.knb.common.url_set_id.lib.MatchModeAlgorithms;
import com.meituan.android.knb.common.url_set_id.type.MaskLengths;
import com.meituan.android.knb.common.url_set_id.type.Result2;
import com.meituan.android.knb.common.url_set_id.utils.Md5Utils;
import com.meituan.android.knb.common.url_set_id.utils.UrlParser;
import com.meituan.android.knb.common.url_set_id.utils.UrlSetId;

public final class UrlSetIdValidator {
    public static boolean validate(UrlParser originUrl, UrlSetId urlSetId) {
        KnbLog.i("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "get origin url: " + originUrl.getUrl() + " url: " + originUrl.getNormalizedUrl());
        // Formatting depends on the id as well as the URL, so one URL can give different strings
        // under different ids.
        Result2<String> urlSetIdFormatResult = MatchModeAlgorithms.formatUrl(originUrl, urlSetId);
        if (!urlSetIdFormatResult.isSuccess()) {
            KnbLog.d("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "get format url failed: "+ urlSetIdFormatResult.getError());
            return false;
        }

        String url = urlSetIdFormatResult.getValue();
        Result2<MaskLengths> maskCodeLengthResult = urlSetId.getMaskLengths();
        if (!maskCodeLengthResult.isSuccess()) {
            KnbLog.d("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "get mask code length failed: " + maskCodeLengthResult.getError());
            return false;
        }

        MaskLengths maskCodeLengthStruct = maskCodeLengthResult.getValue();
        int totalMaskLength = maskCodeLengthStruct.totalMaskLength;
        // Characters left for the hash once the masks are taken out: for example, a limit of 32
        // with masks totalling 8 leaves 24 characters to compare.
        int slotLength = Constants.UrlSetIdLength.HASH_MAX_CODE.getValue() - totalMaskLength;


        // Both sides are cut to the same slotLength so they compare like for like; equals is
        // case-sensitive, so both helpers must produce the same letter case.
        String urlMD5 = Md5Utils.md5Prefix(slotLength, url);
        String md5FromUrlSetId = Md5Utils.maskedMd5(slotLength, urlSetId.getUrlSetId());
        KnbLog.i("URL_SET_ID_MODULE_NAME", "[LocalValidation]", "MD5 comparison: " + md5FromUrlSetId.equals(urlMD5) + "; urlMD5: " + urlMD5 + "; md5FromUrlSetId: " + md5FromUrlSetId);
        return md5FromUrlSetId.equals(urlMD5);
    }
}
