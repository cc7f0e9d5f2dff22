/*
 * Static helpers that back several features: AES-CBC string encryption whose hex output hides the
 * IV inside the ciphertext, Gson parsing through one lazily rebuilt Gson instance, message-list
 * dedup, removal and sorting, message type code and name mapping, and a three-step first-open flag
 * kept in a key-value store. The string methods call down to the byte-level AES methods, and every
 * crypto path reports failure as an empty string or empty array instead of throwing. The JSON
 * helpers all share getGson. shouldShowFirstOpen and advanceFirstOpenState read and write the same
 * store entry, so their call order decides what the flag shows.
 */
package com.dianping.util.exception;

import android.app.Application;
import android.text.TextUtils;

import com.alvotia.internal.HexCodec;
import com.dianping.nvnetwork.tnold.secure.ContextHolder;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.meituan.android.cipstorage.KeyValueStore;
import com.meituan.met.mercury.load.bean.PresetData;
import com.meituan.met.mercury.load.bean.StoreThresholdInfo;
import com.meituan.msi.interceptor.SortComparator;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.message.bean.BaseMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.MessageBean;
import com.sankuai.xm.im.notice.bean.Notice;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.dianping.video.model.VideoSdkUtils;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.phone.PhoneNumberRuleCache;
import com.rallavik.android.i18n.client.phone.VirtualPhoneRuleHandler;
import com.rallavik.android.i18n.client.service.I18nRemotePhoneApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CryptoHelper {
    public static boolean enabled = true;
    public static boolean loaded = false;
    /**
     * Holds the shared Gson weakly, so the collector may reclaim it and getGson then builds a
     * fresh one.
     */
    public static WeakReference gsonRef;

    /**
     * Asks the remote API for virtual phone rules by region, language tag and app id, does the
     * network call on the IO scheduler, and maps and stores the result on the main thread. On any
     * error it logs and falls back to the rules VirtualPhoneRuleHandler already saved for this
     * application, so the cache still gets set.
     */
    public static void fetchVirtualPhoneRule(Application application) {
        I18nManager.getInstance().createService(I18nRemotePhoneApi.class).getVirtualPhoneRule(I18nFacade.getRegion2(), LocaleUtils.getLanguageTag(), I18nFacade.getAppId4()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new VirtualPhoneRuleHandler(application)).subscribe(rules -> PhoneNumberRuleCache.setRules(rules), error -> {
            VideoSdkUtils.logFormattedWarn("fetchVirtualPhoneRule failed: {0}", error);
            PhoneNumberRuleCache.setRules(VirtualPhoneRuleHandler.savedRules(application));
        });
    }

    /**
     * Returns a new one-element mutable list holding the given message; the three methods below do
     * the same for their own types.
     */
    public static ArrayList wrapMessageInList(MessageBean mt) {
        ArrayList list = new ArrayList();
        list.add(mt);
        return list;
    }

    public static ArrayList wrapReceiptInList(ImMessage receipt) {
        ArrayList list = new ArrayList();
        list.add(receipt);
        return list;
    }

    public static ArrayList wrapNoticeInList(Notice notice) {
        ArrayList list = new ArrayList();
        list.add(notice);
        return list;
    }

    public static ArrayList wrapSessionEntryInList(SessionEntry entry) {
        ArrayList list = new ArrayList();
        list.add(entry);
        return list;
    }

    /**
     * Turns the hex key into bytes and returns "" unless it yields at least 16; shorter keys never
     * reach the cipher.
     */
    public static String decryptStringWithHexKey(String encrypted, String hexKey) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        if (TextUtils.isEmpty(hexKey)) {
            return "";
        }
        byte[] keyBytes = HexCodec.hexToBytes(hexKey);
        if (keyBytes.length < 16) {
            return "";
        }
        return decryptStringWithKey(encrypted, keyBytes);
    }

    /**
     * Reverses encryptStringWithKey. Any input shorter than 48 characters makes a substring throw,
     * which leaves the IV empty and returns "", as does a failed decryption, since an empty byte
     * array decodes to "".
     */
    public static String decryptStringWithKey(String encrypted, byte[] key) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        if (key == null) {
            return "";
        }
        if (key.length < 16) {
            return "";
        }
        // The hex IV is interleaved with the hex ciphertext; split them apart again.
        String iv = null;
        if (!TextUtils.isEmpty(encrypted)) {
            try {
                // Takes the 32 IV hex characters back from positions 6-12, 16-26 and 32-48, the
                // slots encryptStringWithKey wrote them to.
                iv = encrypted.substring(6, 12) + encrypted.substring(16, 26) + encrypted.substring(32, 48);
            } catch (Exception e) {
                e.getMessage();
                iv = "";
            }
        }
        String body = null;
        if (!TextUtils.isEmpty(encrypted)) {
            try {
                // The ciphertext hex is what remains: positions 0-6, 12-16, 26-32 and everything
                // from 48 on.
                body = encrypted.substring(0, 6) + encrypted.substring(12, 16) + encrypted.substring(26, 32) + encrypted.substring(48);
            } catch (Exception e2) {
                e2.getMessage();
                body = "";
            }
        }
        if (TextUtils.isEmpty(iv)) {
            return "";
        }
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        byte[] ivBytes = HexCodec.hexToBytes(iv);
        String result = "";
        // A 32-character IV decodes to 16 bytes, which passes this check.
        if (!TextUtils.isEmpty(body) && key.length >= 16 && ivBytes.length >= 16) {
            try {
                byte[] out = aesDecryptBytes(HexCodec.hexToBytes(body), key, ivBytes);
                return new String(out, "UTF-8");
            } catch (UnsupportedEncodingException e3) {
                e3.getMessage();
                return result;
            }
        }
        return result;
    }

    /**
     * Decrypts with AES/CBC/PKCS5Padding; mode 2 is Cipher.DECRYPT_MODE. A key or IV under 16
     * bytes, empty input, or any cipher exception, such as a wrong key giving bad padding, yields
     * an empty array rather than an error.
     */
    public static byte[] aesDecryptBytes(byte[] in, byte[] key, byte[] iv) {
        if (in.length == 0) {
            return new byte[0];
        }
        if (key == null) {
            return new byte[0];
        }
        if (key.length < 16) {
            return new byte[0];
        }
        if (iv == null) {
            return new byte[0];
        }
        if (iv.length < 16) {
            return new byte[0];
        }
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, aesKey, new IvParameterSpec(iv));
            return cipher.doFinal(in);
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
            return new byte[0];
        } catch (NoSuchPaddingException e2) {
            e2.getMessage();
            return new byte[0];
        } catch (InvalidKeyException e3) {
            e3.getMessage();
            return new byte[0];
        } catch (InvalidAlgorithmParameterException e4) {
            e4.getMessage();
            return new byte[0];
        } catch (IllegalBlockSizeException e5) {
            e5.getMessage();
            return new byte[0];
        } catch (BadPaddingException e6) {
            e6.getMessage();
            return new byte[0];
        }
    }

    /**
     * Hex-key front end to encryptStringWithKey; it returns "" for an empty plaintext, empty key
     * or a key under 16 bytes.
     */
    public static String encryptStringWithHexKey(String plain, String hexKey) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        if (TextUtils.isEmpty(hexKey)) {
            return "";
        }
        byte[] keyBytes = HexCodec.hexToBytes(hexKey);
        if (keyBytes.length < 16) {
            return "";
        }
        return encryptStringWithKey(plain, keyBytes);
    }

    /**
     * Encrypts the UTF-8 bytes of plain under the given key, using the 16-byte array returned by
     * b.a as the IV. It returns the hex ciphertext with the 32 hex IV characters spliced in, or ""
     * on any failure.
     */
    public static String encryptStringWithKey(String plain, byte[] key) {
        byte[] out;
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        if (key == null) {
            return "";
        }
        if (key.length < 16) {
            return "";
        }
        // The decrypting side has no separate IV, so this value travels only inside the returned
        // string.
        byte[] iv = com.huawei.secure.android.common.encrypt.utils.b.a(16);
        if (TextUtils.isEmpty(plain)) {
            out = new byte[0];
        } else if (key.length < 16) {
            out = new byte[0];
        } else if (iv.length < 16) {
            out = new byte[0];
        } else {
            try {
                out = aesEncryptBytes(plain.getBytes("UTF-8"), key, iv);
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
                out = new byte[0];
            }
        }
        String result = "";
        if (out != null && out.length != 0) {
            String random = SecurityHelper.toHexString(iv);
            String randomizedCipher = SecurityHelper.toHexString(out);
            if (!TextUtils.isEmpty(random) && !TextUtils.isEmpty(randomizedCipher)) {
                // Interleave the hex IV with the hex ciphertext.
                try {
                    // Writes cipher[0,6) iv[0,6) cipher[6,10) iv[6,16) cipher[10,16) iv[16,32)
                    // cipher[16,end). For example, a 5-byte plaintext pads to one 16-byte block,
                    // or 32 hex characters, so the result is 64 characters, with IV hex at 6-12,
                    // 16-26 and 32-48. The ciphertext hex is always at least 32 characters, so
                    // every substring here stays in range.
                    return randomizedCipher.substring(0, 6) + random.substring(0, 6) + randomizedCipher.substring(6, 10) + random.substring(6, 16) + randomizedCipher.substring(10, 16) + random.substring(16) + randomizedCipher.substring(16);
                } catch (Exception e2) {
                    e2.getMessage();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Returns the IV bytes followed by the ciphertext, so a reader takes the first 16 bytes as the
     * IV. If aesEncryptBytes fails, the output is only the 16 IV bytes.
     */
    public static byte[] aesEncryptWithPrefixIv(byte[] in, byte[] key) {
        byte[] iv = com.huawei.secure.android.common.encrypt.utils.b.a(16);
        byte[] payload = aesEncryptBytes(in, key, iv);
        byte[] out = new byte[iv.length + payload.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(payload, 0, out, iv.length, payload.length);
        return out;
    }

    /**
     * Encrypts with AES/CBC/PKCS5Padding; mode 1 is Cipher.ENCRYPT_MODE. Output length is the
     * input rounded up to the next multiple of 16, so 16 bytes in gives 32 out. Invalid input or
     * any cipher exception yields an empty array.
     */
    public static byte[] aesEncryptBytes(byte[] in, byte[] key, byte[] iv) {
        if (in == null) {
            return new byte[0];
        }
        if (in.length == 0) {
            return new byte[0];
        }
        if (key == null) {
            return new byte[0];
        }
        if (key.length < 16) {
            return new byte[0];
        }
        if (iv.length < 16) {
            return new byte[0];
        }
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(1, aesKey, new IvParameterSpec(iv));
            return cipher.doFinal(in);
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
            return new byte[0];
        } catch (NoSuchPaddingException e2) {
            e2.getMessage();
            return new byte[0];
        } catch (InvalidKeyException e3) {
            e3.getMessage();
            return new byte[0];
        } catch (InvalidAlgorithmParameterException e4) {
            e4.getMessage();
            return new byte[0];
        } catch (IllegalBlockSizeException e5) {
            e5.getMessage();
            return new byte[0];
        } catch (BadPaddingException e6) {
            e6.getMessage();
            return new byte[0];
        }
    }

    /**
     * Removes later messages whose uuid was already seen, in place, keeping the first of each and
     * the list order. Every element must be a BaseMessage, or the cast throws.
     */
    public static void removeDuplicateMessages(ArrayList msgList) {
        if (CollectionUtils.isEmpty(msgList) || msgList.size() == 1) {
            return;
        }
        HashSet<String> set = new HashSet<>();
        Iterator iter = msgList.iterator();
        while (iter.hasNext()) {
            BaseMessage msg = (BaseMessage) iter.next();
            if (set.contains(msg.getMsgUuid())) {
                iter.remove();
            } else {
                set.add(msg.getMsgUuid());
            }
        }
    }

    /**
     * Parses a PresetData from the stream with the shared Gson; a null stream or any parse error
     * gives null.
     */
    public static Object parsePresetData(InputStream is) {
        if (is != null) {
            try {
                return getGson().fromJson(new InputStreamReader(is), PresetData.class);
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same for a StoreThresholdInfo JSON string; null input and parse errors both give null.
     */
    public static Object parseStoreThresholdInfo(String jsonStr) {
        if (jsonStr != null) {
            try {
                return getGson().fromJson(jsonStr, StoreThresholdInfo.class);
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    /**
     * Parses into the given runtime type, such as a generic list type; a null type or any failure
     * gives null.
     */
    public static Object fromJsonWithType(String json, Type type) {
        if (type == null) {
            return null;
        }
        try {
            return getGson().fromJson(json, type);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Hashes a random UUID with md5Hex and keeps the second half of the resulting string, so a
     * 32-character digest gives a 16-character token. Any exception gives "unknown".
     */
    public static String generateUuidToken() {
        try {
            String uuidStr = UUID.randomUUID().toString();
            String md5Str = SecurityHelper.md5Hex(uuidStr);
            return md5Str.substring(md5Str.length() / 2);
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Maps a type key to a numeric code. "msg_info" gives 9 when isS is set, else 1.
     * "grp_msg_info" always gives 2, ignoring both flags. "pub_msg_info" gives 3 without isS, else
     * 10 when isC is set and 11 when it is not. Any other key gives 0.
     */
    public static int getMsgTypeCode(String key, boolean isC, boolean isS) {
        int msgType;
        boolean isOp = isC;
        boolean isSet = isS;
        if (TextUtils.equals("msg_info", key)) {
            return isSet ? 9 : 1;
        } else if (TextUtils.equals("grp_msg_info", key)) {
            return 2;
        } else {
            if (!TextUtils.equals("pub_msg_info", key)) {
                return 0;
            }
            if (isSet) {
                msgType = isOp ? 10 : 11;
            } else {
                msgType = 3;
            }
            return msgType;
        }
    }

    /**
     * Reads the field once into a local, then rebuilds only when it is unset or already cleared.
     */
    public static Gson getGson() {
        WeakReference weakReference = gsonRef;
        if (weakReference == null || weakReference.get() == null) {
            gsonRef = new WeakReference(new Gson());
        }
        return (Gson) gsonRef.get();
    }

    /**
     * Inverse of getMsgTypeCode: codes 1 and 9 map to "msg_info", 2 to "grp_msg_info", and 3, 10
     * and 11 to "pub_msg_info". Any other code, including the 0 given for unknown keys, returns
     * null.
     */
    public static String getMsgTypeName(int msgType) {
        switch (msgType) {
            case 1:
                return "msg_info";
            case 2:
                return "grp_msg_info";
            case 3:
                return "pub_msg_info";
            default:
                switch (msgType) {
                    case 9:
                        return "msg_info";
                    case 10:
                    case 11:
                        return "pub_msg_info";
                    default:
                        return null;
                }
        }
    }

    /**
     * The "first_open" entry moves 0 to 1 to 2 through advanceFirstOpenState, so this stays true
     * until that method has run twice.
     */
    public static boolean shouldShowFirstOpen() {
        return KeyValueStore.getInstance(ContextHolder.getContext(), "sailor_open").getInt("first_open", 0) != 2;
    }

    /**
     * Empty or null text counts as valid. Otherwise the text must parse as a JSON object, so a
     * top-level JSON array returns false.
     */
    public static boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return true;
        }
        try {
            new JSONObject(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes only the first message whose uuid equals msgUuid and then stops. TextUtils.equals
     * treats two nulls as equal, so a null msgUuid removes the first message without a uuid.
     */
    public static void removeMessageByUuid(String msgUuid, ArrayList msgList) {
        if (CollectionUtils.isEmpty(msgList)) {
            return;
        }
        Iterator iter = msgList.iterator();
        while (iter.hasNext()) {
            if (TextUtils.equals(msgUuid, ((BaseMessage) iter.next()).getMsgUuid())) {
                iter.remove();
                return;
            }
        }
    }

    /**
     * Sorts in place with a SortComparator built with 1, so the list must be modifiable. The order
     * comes from that comparator.
     */
    public static void sortMessages(List msgList) {
        Collections.sort(msgList, new SortComparator(1));
    }

    /**
     * Prints the stack trace into an in-memory buffer and returns it decoded with the platform
     * default charset. Errors while printing are ignored and whatever was written is returned; a
     * null throwable gives null.
     */
    public static String stackTraceToString(Throwable ex) {
        if (ex == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            ex.printStackTrace(new PrintStream(stream));
        } catch (Throwable th) {
        }
        try {
            stream.close();
        } catch (Throwable th2) {
        }
        return stream.toString();
    }

    /**
     * Serializes with the shared Gson; a null object or any serialization error gives null.
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            return getGson().toJson(obj);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Moves the first-open state forward one step per call, from 0 to 1 to 2, and leaves it at 2
     * after that.
     */
    public static void advanceFirstOpenState() {
        KeyValueStore store = KeyValueStore.getInstance(ContextHolder.getContext(), "sailor_open");
        int status = store.getInt("first_open", 0);
        if (status == 0) {
            store.setInt(1, "first_open");
        } else if (status == 1) {
            store.setInt(2, "first_open");
        }
    }
}
