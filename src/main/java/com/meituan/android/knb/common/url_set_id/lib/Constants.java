/*
 * Gathers the fixed rules for url_set_id strings. It holds a regex for the 32-character id,
 * separator patterns for splitting hosts and paths, and enums with the one-character codes,
 * segment lengths, character positions and mask bits that the other url_set_id classes compare
 * against.
 */
package com.meituan.android.knb.common.url_set_id.lib;

import java.util.regex.Pattern;

/**
 * UrlSetId constants
 */
public final class Constants {
    // url_set_id 长度为 32 个字符，首位为 k 或 t

    public static final Pattern urlSetIdPattern = Pattern.compile("^(?=.{32}$)(k|t)([0-9A-Fa-f]{1})([0-1]{1})([0-1]{1})([2-9A-Fa-f]{1})([0-4]{1})([0-9A-Fa-f]{2})([0-8]{1})([0-9A-Fa-f]{0,4})([0-9A-Fa-f]{0,8})([0-9A-Za-z]{10,22})([0-9A-Fa-f]?)$");

    /**
     * Host separators are . - _ and ~, path separators are / - _ and ~, each inside one capturing
     * group.
     */
    public static final Pattern hostSeparatorPattern = Pattern.compile("(\\.|\\-|_|~)");
    public static final Pattern pathSeparatorPattern = Pattern.compile("(\\/|\\-|_|~)");
    /**
     * 匹配模式
     **/
    public enum MatchModeType {
        /**
         * The regex allows any hex digit in the match-mode position, yet only 1 to 4 have
         * constants here.
         */
        EXACT("1"), // 精确匹配模式
        WILDCARD("2"), // 通配符匹配模式
        PREFIX("3"),  // 前缀匹配模式
        SUFFIX("4"); // 后缀匹配模式

        public final String value;

        MatchModeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * 是否区分协议
     */
    public enum ProtocolCode {
        /**
         * buildProtocol writes the scheme only when the id's protocol code equals "0"; "1" leaves
         * the scheme out.
         */
        EXACT_MATCH("0") // 严格匹配 http https协议
        , WILDCARD_MATCH("1");  // 非严格匹配

        public final String value;

        ProtocolCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 是否区分端口
     */
    public enum PortCode {
        /**
         * Likewise, buildPort writes ":port" only for code "0".
         */
        EXACT_MATCH("0") // 指定端口号
        , WILDCARD_MATCH("1");  // 通配符端口号

        public final String value;

        PortCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * url_set_id各段长度
     */
    public enum UrlSetIdLength {
        // 主机掩码
        HOST_MAX_MASK_CODE(4), // 主机掩码最大长度
        HOST_MIN_MASK_CODE(0), // 主机掩码最小长度
        /**
         * Four hex mask digits at four bits each give these sixteen bits.
         */
        HOST_MAX_BINARY_MASK_CODE(16), // 主机掩码最大长度对应的二进制掩码长度

        // 路径掩码
        PATH_MAX_MASK_CODE(8), // 路径掩码最大长度
        PATH_MIN_MASK_CODE(0), // 路径掩码最小长度
        PATH_MAX_BINARY_MASK(16), // 路径掩码最大长度对应的二进制掩码长度

        /**
         * These bounds match the regex's {10,22} alphanumeric group, and AUTO_INCREMENT_ID matches
         * its final optional hex digit.
         */
        HASH_MAX_CODE(22), // 指纹哈希最大长度
        HASH_MIN_CODE(10), // 指纹哈希最小长度
        AUTO_INCREMENT_ID(1); // 预留插入自增可变 id 插入长度

        public final int value;

        UrlSetIdLength(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * url_set_id各段索引
     */
    public enum UrlSetIdIndex {
        /**
         * Each value is a character position in the id and lines up with the regex groups: k or t
         * at 0, match mode at 1, protocol and port flags at 2 and 3, a two-character path code at
         * 6 and 7, path mask length at 8, and the host mask from 9.
         */
        ENV(0), // 命名空间环境索引
        MATCH_MODE(1), // 匹配模式索引
        PROTOCOL(2), // 是否区分协议索引
        PORT(3), // 是否区分端口索引
        HOST_MATCH_LENGTH(4), // 主机名匹配长度索引
        HOST_MASK_LENGTH(5), // 主机掩码长度索引
        PATH_MATCH_LENGTH_START(6), // 路径开始匹配长度索引
        PATH_MATCH_LENGTH_END(7), // 路径后续匹配长度索引
        PATH_MASK_LENGTH(8), // 路径掩码长度索引
        HOST_MASK(9); // 主机掩码索引

        public final int index;

        UrlSetIdIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * 掩码位
     **/
    public enum WildcardBinaryMask {
        /**
         * Both segment collectors keep a segment only when its mask character equals "0".
         */
        UNIVERSAL("1"), // 通配段: 拼接时丢弃
        COMMON("0"); // 普通段: 拼接时保留

        public final String value;

        WildcardBinaryMask(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
