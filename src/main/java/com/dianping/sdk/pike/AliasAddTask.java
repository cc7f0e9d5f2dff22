/*
 * Runs on a worker to register one alias for a client's biz ID. When bizId caching is enabled and
 * the alias is not in the connected cache, an alias the connection service already holds is
 * recorded in the client cache and reported as success, with nothing sent. Otherwise an
 * AliasPacket with operation 0 is handed to the connection service.
 */
package com.dianping.sdk.pike;

import java.util.Collections;

public final class AliasAddTask implements Runnable {
    public final PikeClient client;
    public final String alias;

    public AliasAddTask(PikeClient client, String alias) {
        this.client = client;
        this.alias = alias;
    }

    @Override
    public final void run() {
        // Both paths that reach the server build the same packet; operation 0 is the value this
        // task uses for adding.
        if (PikeCoreConfig.enableCacheBizId2 && !PikeCoreConfig.bizIdConnectedCache.contains(alias)) {
            if (client.connectionService.hasAlias(alias)) {
                client.connectionService.addCachedAliases(client.config.getBizId(), Collections.singletonList(this.alias));
                com.dianping.sdk.pike.service.PikeServiceManager.getInstance().notifySuccess(null, "add alias success");
                PikeUtils.logWarning("PikeBaseClient", "add alias success in client cache, bizId: " + client.config.getBizId() + ", alias: " + this.alias);
            } else {
                com.dianping.sdk.pike.packet.AliasPacket aliasPacket = new com.dianping.sdk.pike.packet.AliasPacket();
                aliasPacket.alias = this.alias;
                aliasPacket.bizId = client.config.getBizId();
                aliasPacket.operation = 0;
                // A null callback is passed, so the result of the server request is not reported
                // back through this task.
                client.connectionService.addAlias(aliasPacket, null);
            }
        } else {
            com.dianping.sdk.pike.packet.AliasPacket aliasPacket = new com.dianping.sdk.pike.packet.AliasPacket();
            aliasPacket.alias = this.alias;
            aliasPacket.bizId = client.config.getBizId();
            aliasPacket.operation = 0;
            client.connectionService.addAlias(aliasPacket, null);
        }
    }
}
