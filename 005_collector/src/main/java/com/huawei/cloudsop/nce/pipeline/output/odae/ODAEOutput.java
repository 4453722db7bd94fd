package com.huawei.cloudsop.nce.pipeline.output.odae;

import com.huawei.nce.collector.plugin.output.PipelinePluginOutputOdae;

/**
 * Output of the ODAE configurable plug-ins, which PipelineInstanceFactory loads by this name: the
 * built-in ODAE output.
 */
public class ODAEOutput extends PipelinePluginOutputOdae {
}
