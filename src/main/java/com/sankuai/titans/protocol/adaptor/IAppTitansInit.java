package com.sankuai.titans.protocol.adaptor;

public interface IAppTitansInit {
}
