/*
 * Precompiles a hostname prompt pattern like ConfigParam's, except that line breaks before the
 * prompt are optional, so a prompt on the first line also matches.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx;

import com.huawei.nce.uniconnectorhwtransservice.collector.common.rulepal.PatternUtil;

import java.util.regex.Pattern;

/**
 * 描述：EQX采集常量
 */
public final class EQXConsts {
    private static final String HOSTNAMEPROMPT = "[\r|\n]*[\\s]*[<\\[]*(.+)[>\\]#%:] *(\\x07)?$";
    /**
     * 查询命令提示符提示前缀的正则表达式
     */
    public static final Pattern QX_PATTERN = PatternUtil.compile(HOSTNAMEPROMPT);

    private EQXConsts() {
    }
}
