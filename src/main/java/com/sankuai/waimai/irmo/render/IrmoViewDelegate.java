package com.sankuai.waimai.irmo.render;

public interface IrmoViewDelegate {
}
