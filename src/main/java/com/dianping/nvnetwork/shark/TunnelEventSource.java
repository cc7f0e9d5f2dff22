/*
 * Lets a tunnel take the callback that receives its request events.
 */
package com.dianping.nvnetwork.shark;

import com.dianping.nvnetwork.RequestCallback;

public interface TunnelEventSource
{
  void setEventListener(RequestCallback listener);
}
