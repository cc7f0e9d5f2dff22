/*
 * Gives eight names distinct int values through public static fields, rising from 2132148224 to
 * 2132148238 in the same order as the names, with underscore sorting first.
 */
package com.sankuai.sailor.infra;

public final class FilePathResourceIds {

    public static int __picker_provider_paths = 2132148224;

    public static int defender_strings = 2132148226;

    public static int file_provider_paths = 2132148227;

    public static int knb_file_provider_paths = 2132148229;

    public static int msi_file_privider_paths = 2132148230;

    public static int shared_file_paths = 2132148231;

    public static int strings = 2132148237;

    public static int xm_sdk_media_path = 2132148238;
}
