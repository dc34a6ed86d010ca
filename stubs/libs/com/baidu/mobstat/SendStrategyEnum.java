// Stand-in for Baidu statistics' SendStrategyEnum: when statistics logs would be sent.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    SET_TIME_INTERVAL
}
