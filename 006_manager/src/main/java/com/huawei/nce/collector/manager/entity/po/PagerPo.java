/*
 * Holds paging input as two ints, frontNum and size, both zero by default; no method checks or
 * relates them.
 */
package com.huawei.nce.collector.manager.entity.po;

public class PagerPo {
    private int frontNum;
    private int size;

    public int getFrontNum() {
        return frontNum;
    }

    public int getSize() {
        return size;
    }

    public void setFrontNum(int frontNum) {
        this.frontNum = frontNum;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
