/*
 * Compares two cluster configs parsed with Gson and checks which cluster and tunnel keys must be
 * closed. It also checks the lookups between keys, DNS hosts and domains.
 */
package com.dianping.nvnetwork.cluster;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvlbservice.TunnelType;
import com.dianping.nvlbservice.cluster.ClusterKey;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClusterConfigTest {

    @Test
    public void aNewConfigClosesTheTunnelsOfGoneClustersAndChangedHostsOnly() {
        ClusterConfig olds = new Gson().fromJson("{\"defaultCluster\":\"a\",\"clusters\":{"
                + "\"a\":{\"sharkDns\":\"x.example\",\"mquicDns\":\"y.example\",\"domains\":[\"api.example\"]},"
                + "\"b\":{\"sharkDns\":\"s.example\",\"mquicDns\":\"q.example\"}}}", ClusterConfig.class);
        ClusterConfig news = new Gson().fromJson("{\"defaultCluster\":\"a\",\"clusters\":{"
                + "\"a\":{\"sharkDns\":\"x.example\",\"mquicDns\":\"z.example\"},"
                + "\"c\":{\"sharkDns\":\"c.example\"}}}", ClusterConfig.class);

        // Cluster a keeps its shark host, but its QUIC host goes from y.example to z.example, so
        // only (a, QUIC) closes. Cluster b is gone, so both of its keys close, shark first. The
        // new cluster c adds nothing to close.
        assertEquals(Arrays.asList(ClusterKey.of("a", TunnelType.QUIC), ClusterKey.of("b", TunnelType.SHARK),
                ClusterKey.of("b", TunnelType.QUIC)), ClusterConfig.computeClustersToClose(olds, news));
        assertEquals("y.example", olds.dnsHostForKey(ClusterKey.of("a", TunnelType.QUIC)));
        // The reverse lookup maps a DNS host back to its cluster and tunnel type.
        assertEquals(ClusterKey.of("b", TunnelType.QUIC), olds.getClusterKeyByDnsHost("q.example"));
        assertEquals("a", olds.toDomainClusterMap().get("api.example"));
        // No cluster in the new config lists domains, so its map is empty.
        assertEquals(0, news.toDomainClusterMap().size());
    }
}
