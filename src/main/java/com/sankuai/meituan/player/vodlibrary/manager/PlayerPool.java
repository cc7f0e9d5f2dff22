/*
 * A bounded, recency-ordered cache of players. addPlayer moves a player to the head or to the
 * second slot, then evicts from the tail beyond activeCacheSize. Each evicted player gets
 * onHostStop and is parked in innerReleaseActivePlayers, and is moved back into the list if it is
 * added again. removePlayer drops a player from whichever collection holds it. When a feature flag
 * is on, addPlayer also refreshes the volatile counters and id string that the getters return.
 */
package com.sankuai.meituan.player.vodlibrary.manager;

import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;
import com.sankuai.meituan.player.vodlibrary.utils.VodLogger;

import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * 播放器缓存池
 */
public final class PlayerPool {

    //客户端实际缓存播放器的大小，默认缓存大小10+1个
    public int activeCacheSize = 11;
    /**
     * The head holds the most recently restored player, and the tail is evicted first.
     */
    public final LinkedList<MTVodPlayer> activePlayers = new LinkedList<>();

    /**
     * These four fields are written only by addPlayer and are marked volatile so the getters can
     * read them from other threads.
     */
    public volatile String playerIds;//上报当前正在播放的Player id
    public volatile int activeSize;
    public volatile int playingCount;
    public volatile int totalSize;

    //存在内部release的player列表
    public final LinkedHashSet<MTVodPlayer> innerReleaseActivePlayers = new LinkedHashSet<>();


    /**
     *
     * @param activeCacheSize 播放器缓存总个数
     */
    public PlayerPool(int activeCacheSize) {
        // Sizes below 2 are raised to 2; for example, 0 or 1 becomes a pool of 2.
        if (activeCacheSize < 2) {//2个缓存起步
            activeCacheSize = 2;
        }
        this.activeCacheSize = activeCacheSize;
        log("MTPlayerManagerPool name =    activeCacheSize = " + activeCacheSize);
    }

    public final int getActiveSize() {
        return activeSize;
    }

    public final int getPlayingCount(){
        return playingCount;
    }

    public final int getTotalSize(){
        return totalSize;
    }

    public final String getPlayerIds() {
        return playerIds;
    }

    public final void log(String msg) {
        VodLogger.log("MTPlayerManagerPool msg: " + msg + "  hashCode:" + hashCode());
    }


    /**
     * 从缓存中移除某个VodPlayer
     * @param player
     */
    public final void removePlayer(MTVodPlayer player) {

        // addPlayer and eviction move a player between the two collections instead of copying it,
        // so a hit here ends the removal.
        if (innerReleaseActivePlayers.remove(player)) {
            log("remove: 业务调用release 从缓存mInnerReleaseSet中移除  player = " + player.hashCode());
            return;
        }

        boolean remove = activePlayers.remove(player);
        if (remove) {
            com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLog(player, "MTVOD_P_A_PLAY_MANAGER_REMOVE");
            log("remove: 业务调用release 从缓存mActiveList中移除  player = " + player.hashCode());
        }
    }


    /**
     * 将要restore的播放器加入缓存列表
     *
     * @param player VodPlayer
     */
    public final void addPlayer(MTVodPlayer player, boolean front) {
        // A player that comes back is taken out of its current place first, so it never appears
        // twice in the list.
        if (innerReleaseActivePlayers.contains(player)) {
            com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLog(player, "MTVOD_P_A_PLAY_MANAGER_GET_FROM_DESTROY");
            innerReleaseActivePlayers.remove(player);
        } else if (activePlayers.contains(player)) {
            com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLog(player, "MTVOD_P_A_PLAY_MANAGER_GET_FROM_ACTIVE");
            activePlayers.remove(player);
        }

        //1.front为true或列表为空时放到头部，否则放到第1位
        if(front || activePlayers.isEmpty()) {
            activePlayers.offerFirst(player);
        }else {
            activePlayers.add(1, player);
        }

        //2.超过缓存上限时，从尾部移出并内部释放
        while (activePlayers.size() > activeCacheSize) {
            MTVodPlayer poll = activePlayers.removeLast();
            com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLog(poll, "MTVOD_P_A_PLAY_MANAGER_INTER_RELEASE");
            poll.onHostStop();
            innerReleaseActivePlayers.add(poll);
        }

        if(VodFeatureFlags.getInstance().isManagerCountReportEnabled()){
            int active = activePlayers.size();
            int total = active + innerReleaseActivePlayers.size();
            StringBuilder builder = new StringBuilder();
            boolean reportCountBizIds = VodFeatureFlags.getInstance().isManagerCountBizIdsReportEnabled();
            int count = 0;
            for (MTVodPlayer p : activePlayers) {
                // A player counts as playing when its status is 3, or when it is the player just
                // added at the front.
                if(p.getStatus() == 3 || (p == player && front)) {
                    count++;
                    // Only the first 11 counted players add a tag and a comma. With 13 playing,
                    // the string holds 11 tags followed by "...".
                    if(reportCountBizIds && count < 12) {//最多上报11个
                        builder.append(p.getPlayerTag()).append(",");//获取播放器id
                    }
                }
            }
            if(reportCountBizIds && count >= 12){
                builder.append("...");
            }

            // With the count flag off, none of these values change, and the getters return
            // whatever was last written.
            activeSize = active;
            totalSize = total;
            playingCount = count;

            if(reportCountBizIds) {
                playerIds = builder.toString();
            }
        }
    }


    /**
     * Old entries are added after this pool's own entries and the old pool is emptied. No eviction
     * happens here, so trimming to the new size waits for the next addPlayer.
     */
    public final void merge(PlayerPool oldPool) {
        this.activePlayers.addAll(oldPool.activePlayers);

        this.innerReleaseActivePlayers.addAll(oldPool.innerReleaseActivePlayers);

        oldPool.activePlayers.clear();
        oldPool.innerReleaseActivePlayers.clear();
    }
}
