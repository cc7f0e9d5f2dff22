package com.meituan.msi.pike;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of the Pike calls: the business the connection belongs to, the topic or alias a
 * message goes to, and the message.
 */
@MsiSupport
public class PikeParam {
    @MsiParamChecker(required = true)
    public String bizId;
    public String topic;
    public String message;

    /** The answer of every Pike call while the tree has no Pike client to carry it. */
    public static final String NO_CLIENT = "pike client is not available";
}
