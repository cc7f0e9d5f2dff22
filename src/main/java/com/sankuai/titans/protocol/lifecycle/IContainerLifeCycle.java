package com.sankuai.titans.protocol.lifecycle;

public interface IContainerLifeCycle {
}
