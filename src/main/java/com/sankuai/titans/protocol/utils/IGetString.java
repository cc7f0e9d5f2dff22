package com.sankuai.titans.protocol.utils;

/**
 * The host's texts of the web container, by resource name; registered with the service loader.
 */
public interface IGetString {
    String getString(String resName);
}
