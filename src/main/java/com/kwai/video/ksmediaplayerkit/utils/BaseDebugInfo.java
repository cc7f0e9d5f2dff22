package com.kwai.video.ksmediaplayerkit.utils;

/**
 * The debug figures every player's debug info carries: the first-screen times until the first
 * HTTP data arrived and until decoding was prepared.
 */
public class BaseDebugInfo {
    public long firstScreenTimeHttpFstData;
    public long firstScreenTimePreDecode;
}
