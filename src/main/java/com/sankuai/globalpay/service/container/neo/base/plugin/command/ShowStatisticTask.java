/*
 * Runnable that, when run, reports a "neo_show" exposure event through the observer it was built
 * with. It passes along the page context, scene number and page name captured at construction, and
 * since every field is final, each task reports one fixed event.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

public final class ShowStatisticTask implements Runnable {
  public final StatisticWebPageObserver plugin;

  public final PageContext pageContext;
  public final int scene;
  public final String pageName;

  public ShowStatisticTask(
      StatisticWebPageObserver statisticWebPage,
      PageContext pageContext,
      int scene,
      String pageName) {
    this.plugin = statisticWebPage;
    this.pageContext = pageContext;
    this.scene = scene;
    this.pageName = pageName;
  }

  @Override
  public void run() {
    plugin.reportEvent(pageContext, "b_pay_neo_show_sc", "neo_show", scene, pageName);
  }
}
