// Stands in for the Kwai player's PlayerDebugInfoModel (com.kwai.player, not served by Maven):
// the debug info a player reports, holding its VOD quality figures.
package com.kwai.player.debuginfo.model;

public class PlayerDebugInfoModel {
    public AppVodQosDebugInfoNew appVodQosDebugInfo;
}
