/*
 * Holds a sampling configuration read from JSON by PipelineSample: an on/off switch, per-object
 * sample parameters, and an optional discard period.
 */
package com.huawei.nce.collector.agent.pipeline.sample;

import com.huawei.nce.collect.input.kpicollectorserver.model.SamplePara;

import java.util.Set;

public class Content {
    private boolean isOpen;
    private Set<SamplePara> sampleParaSet;
    /**
     * Milliseconds added to the current time to start a window in which every record is discarded;
     * null or non-positive means no window.
     */
    private Integer discardPacketTime;

    public Integer getDiscardPacketTime() {
        return discardPacketTime;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public Set<SamplePara> getSampleParaSet() {
        return sampleParaSet;
    }

    public void setDiscardPacketTime(Integer discardPacketTime) {
        this.discardPacketTime = discardPacketTime;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSampleParaSet(Set<SamplePara> sampleParaSet) {
        this.sampleParaSet = sampleParaSet;
    }
}
