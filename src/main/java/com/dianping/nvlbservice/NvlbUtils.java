/*
 * Static helpers shared by the load-balancer classes. Tunnel types are handled as bit flags:
 * tunnelFlags ORs them together, and filterByTunnel tests a server's port against one flag.
 * Logging goes through logWarn into Logan, while logDebug writes to stdout only when the volatile
 * debug switch is on.
 */
package com.dianping.nvlbservice;

import com.dianping.networklog.Logan;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NvlbUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static byte[] decryptAes(byte[] encrypted, byte[] secret, byte[] iv) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(secret, "AES");
        // With NoPadding the input must be a whole number of 16-byte AES blocks, or doFinal
        // throws; trailing zero bytes are removed below.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        byte[] decrypted = cipher.doFinal(encrypted);

        int newLength = decrypted.length;
        // Counts zero bytes back from the end and stops at the first non-zero byte; for example, a
        // 16-byte result ending in three zeros is cut to 13 bytes.
        for (int i = decrypted.length - 1; i >= 0; i--) {
            if (decrypted[i] != 0) {
                break;
            }
            newLength--;
        }
        int paddingSize = decrypted.length - newLength;
        if (paddingSize > 0) {
            byte[] unPadded = new byte[newLength];
            System.arraycopy(decrypted, 0, unPadded, 0, unPadded.length);
            return unPadded;
        }

        return decrypted;
    }

    /**
     * 组装标记位
     */
    public static int tunnelFlags(TunnelType... tunnelTypes) {
        // A null varargs array gives 0; for example, flags 1 and 4 OR together to 5.
        if (tunnelTypes == null) {
            return 0;
        }

        int tunnelFlags = 0;
        for (TunnelType tunnelType : tunnelTypes) {
            tunnelFlags |= tunnelType.flag;
        }
        return tunnelFlags;
    }

    /**
     * 获取打点唯一标识符
     */
    public static String toHostPath(String url) {
        // Scheme, port, query and fragment are dropped, and a malformed URL yields an empty string
        // instead of an exception.
        String hostPath = "";
        try {
            URL parse = new URL(url);
            hostPath = parse.getHost() + parse.getPath();
        } catch (MalformedURLException ignored) {
        }
        return hostPath;
    }

    /**
     * 用Port属性来代指tunnel类型.
     */
    public static ArrayList<ServerAddress> filterByTunnel(TunnelType tunnelType, Collection<ServerAddress> serverAddresses) {
        if (tunnelType == null || serverAddresses == null) {
            return null;
        }

        ArrayList<ServerAddress> result = new ArrayList<>();
        for (ServerAddress serverAddress : serverAddresses) {
            // The port is read as a bitmask: a port of 5 matches a tunnel flag of 4 or 1 but not
            // 2. Null inputs return null, while no matches return an empty list.
            if ((serverAddress.getPort() & tunnelType.flag) != 0) {
                result.add(serverAddress);
            }
        }
        return result;
    }

    /**
     * Volatile so that a setDebug call on one thread is seen by logDebug on other threads.
     */
    public static volatile boolean debug;

    public static void setDebug(boolean v) {
        debug = v;
    }

    public static void logError(Exception e) {
        logStackTrace("LB", e);
    }


    public static void logStackTrace(String tag, Throwable t) {
        // A null throwable is still logged, with an empty message.
        String s = "";
        if (t != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                t.printStackTrace(pw);
                pw.flush();
                s = sw.toString();
            } catch (Throwable e) {
            } finally {
                pw.close();
            }
        }
        logWarn(tag, s);
    }
    public static void logWarn(String tag, String s) {
        Logan.w(tag + " -> " + s, 4);
    }

    public static void logDebug(String tag, String s) {
        if (debug) {
            System.out.println("[d]" + tag + ": " +s);
        }
    }
}
