package com.sankuai.titans.protocol.adaptor;

public interface IFileAccess {
    Object getValue(String p0);
}
