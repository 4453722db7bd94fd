package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants.Message;

/**
 * 信息回调函数
 */
public interface ICallback {

    /**
     * 通过参数和指令的方式将消息回调
     *
     * @param params
     *            参数
     * @param startMsg
     *            消息
     * @return 回调函数
     */
    Message invoke(String params, StringBuilder startMsg);
}
