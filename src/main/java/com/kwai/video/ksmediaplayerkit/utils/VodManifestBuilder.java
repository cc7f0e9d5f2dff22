/*
 * Converts a VodMediaInfo into VodManifest's string form. It copies the video id and takes
 * version, business type and media type from the first adaptation set. Each adaptation set and its
 * representations are then mapped field by field. Any exception or error while building returns an
 * empty string instead, for example a null manifest, an empty adaptation set list or a non-numeric
 * type.
 */
package com.kwai.video.ksmediaplayerkit.utils;

import com.kwai.video.ksmediaplayeradapter.model.AdaptationSetInfo;
import com.kwai.video.ksmediaplayeradapter.model.RepresentationInfo;
import com.kwai.video.ksmediaplayeradapter.model.VodMediaInfo;
import com.kwai.video.waynevod.datasource.manifest.VodAdaptationSet;
import com.kwai.video.waynevod.datasource.manifest.VodManifest;
import com.kwai.video.waynevod.datasource.manifest.VodRepresentation;

import java.util.ArrayList;
import java.util.List;

public class VodManifestBuilder {

    public static String toManifestString(VodMediaInfo mediaInfo) {
        VodManifest vodManifest = new VodManifest();

        try {
            vodManifest.mVideoId = mediaInfo.videoId;
            vodManifest.mVersion = parseVersion(mediaInfo);
            vodManifest.mAdaptationSet = buildAdaptationSets(mediaInfo);
            vodManifest.mBusinessType = parseBusinessType(mediaInfo);
            vodManifest.mMediaType = parseMediaType(mediaInfo);

            return vodManifest.getManifestString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    private static List<VodAdaptationSet> buildAdaptationSets(VodMediaInfo mediaInfo) {
        List<VodAdaptationSet> vodAdaptationSets = new ArrayList<>();
        // Keeps the source order of adaptation sets. A null list throws here, and toManifestString
        // catches it.
        for (AdaptationSetInfo adaptationSetInfo : mediaInfo.manifest.adaptationSets) {
            VodAdaptationSet vodAdaptationSet = new VodAdaptationSet();
            vodAdaptationSet.vcodec = adaptationSetInfo.codec;
            vodAdaptationSet.mDurationMs = adaptationSetInfo.durationMs;
            vodAdaptationSet.mRepresentation = buildRepresentations(adaptationSetInfo);
            vodAdaptationSets.add(vodAdaptationSet);
        }
        return vodAdaptationSets;
    }

    private static int parseMediaType(VodMediaInfo mediaInfo) {
        // Parses the first adaptation set's type string as a decimal int, so "2" gives 2. An empty
        // list or non-numeric text throws.
        return Integer.parseInt(mediaInfo.manifest.adaptationSets.get(0).type);
    }

    private static int parseBusinessType(VodMediaInfo mediaInfo) {
        return Integer.parseInt(mediaInfo.manifest.adaptationSets.get(0).type);
    }

    private static String parseVersion(VodMediaInfo mediaInfo) {
        // The version string is taken as is from the first adaptation set.
        return mediaInfo.manifest.adaptationSets.get(0).version;
    }


    private static List<VodRepresentation> buildRepresentations(AdaptationSetInfo adaptationSetInfo) {
        List<RepresentationInfo> representationInfos = adaptationSetInfo.representations;
        List<VodRepresentation> vodRepresentations = new ArrayList<>();
        for (RepresentationInfo representationInfo : representationInfos) {
            VodRepresentation vodRepresentation = new VodRepresentation();
            vodRepresentation.mId = representationInfo.id;
            vodRepresentation.mQualityType = representationInfo.qualityType;
            vodRepresentation.mQualityLabel = representationInfo.qualityLabel;
            vodRepresentation.mMainUrl = representationInfo.mainUrl;
            // The backup URL list is assigned by reference, not copied, so both objects share one
            // list.
            vodRepresentation.mBackupUrls = representationInfo.backupUrls;
            vodRepresentation.maxBitrate = representationInfo.maxBitrate;
            vodRepresentation.avgBitrate = representationInfo.avgBitrate;
            vodRepresentation.mWidth = representationInfo.width;
            vodRepresentation.mHeight = representationInfo.height;
            vodRepresentation.mFrameRate = representationInfo.frameRate;
            vodRepresentation.mDynamicType = representationInfo.dynamicType;
            vodRepresentations.add(vodRepresentation);
        }
        return vodRepresentations;
    }
}
