package com.huawei.nce.collector.parser;

/**
 * The pass-through parser under the name that the manager gives the tasks of command plug-ins.
 */
public class DummyDataParser extends com.huawei.nce.collector.input.parser.DummyDataParser {
}
