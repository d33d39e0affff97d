package com.hn.client.consignor.carpool;

//状态机的:
public enum LoadState {
    /**
     * 初始状态
     */
    INIT,

    /**
     * 加载失败
     */
    ERROR,

    /**
     * 加载中
     */
    LOADING,

    /**
     * 加载完毕了
     */
    READY
}
