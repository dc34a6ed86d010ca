package com.xz.bazhangcar.adapter;

/**
 * 线路列表适配器的占位类型：LineUpFragment 只声明了该类型的字段，从未创建；
 * 线路列表实际由 BaseMyAdapter 显示。
 */
public class LineAdapter {
}
