/*
 * Defines the common type for home-page events; DefaultHomeEvent implements it.
 */
package com.sankuai.sailor.homepage.event;

public interface HomeEvent {
  // 标记接口
}
