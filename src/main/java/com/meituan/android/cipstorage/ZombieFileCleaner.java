/*
 * An idle task that measures two kinds of file and reports their sizes; it does not delete
 * anything. It first sizes each excluded path from the strategy and reports the total as zombie.
 * It then reads abnormalFiles, a JSON map from path to a threshold in megabytes, and reports each
 * path larger than its threshold under abnormal. isEnabled returns true for any config, so the
 * task is never switched off by strategy.
 */
package com.meituan.android.cipstorage;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ZombieFileCleaner extends IdleTaskManager.IdleTask {

    @Override
    public final String getName() {
        return "clean.zombie";
    }

    @Override
    public final boolean isEnabled( StrategyConfig.DefaultStrategyConfig config ) {
        return true;
    }

    @Override
    public final void execute( StrategyConfig.DefaultStrategyConfig config ) {
        // getExcludedPaths can return the zombieFiles list from the remote strategy instead of the
        // base list.
        List< String > excludedPaths = config.getExcludedPaths();
        cleanZombieFiles( excludedPaths );
        // 2. 异常文件
        JSONObject abnormalFiles = ( JSONObject ) config.getOption( new JSONObject(), "abnormalFiles" );
        if ( abnormalFiles != null && abnormalFiles.length() > 0 ) {
            long size = 0;
            Iterator< String > iterator = abnormalFiles.keys();
            HashMap< String, Long > map = new HashMap<>();
            while ( iterator.hasNext() ) {
                String path = iterator.next();
                if ( TextUtils.isEmpty( path ) ) {
                    continue;
                }
                // A missing or non-positive threshold skips the path. For example, a value of 5
                // flags a path larger than 5 × 1024 × 1024 = 5242880 bytes.
                long maxSize = abnormalFiles.optLong( path, 0 );
                if ( maxSize > 0 && StoragePaths.getSize( new File( path ) ) > maxSize * 1024 * 1024 ) {
                    // The size reported comes from FileUtils2 rather than from the StoragePaths
                    // measurement used for the threshold check.
                    long pathSize = FileUtils2.sizeOf( new File( path ) );
                    if ( pathSize > 0 ) {
                        size += pathSize;
                        map.put( path, pathSize );
                    }
                }
            }
            // Nothing is reported when no path exceeded its threshold.
            if ( size > 0 ) {
                CipsGlobals.reportCleanSize( size, "abnormal", map );
            }
        }
    }

    /**
     * Empty entries and paths of size 0 are left out of the map. For a non-empty list the total is
     * still reported, even when it is 0.
     */
    public static void cleanZombieFiles( List< String > excludedPaths ) {
        // 1. 抛弃文件
        if ( excludedPaths != null && !excludedPaths.isEmpty() ) {
            ArrayMap< String, Long > map = new ArrayMap<>();
            long zombieSize = 0;
            for ( String zombieFile : excludedPaths ) {
                if ( TextUtils.isEmpty( zombieFile ) ) {
                    continue;
                }
                long pathSize = FileUtils2.sizeOf( new File( zombieFile ) );
                if ( pathSize > 0 ) {
                    zombieSize += pathSize;
                    map.put( zombieFile, pathSize );
                }
            }
            CipsGlobals.reportCleanSize( zombieSize, "zombie", map );
        }
    }
}
