package com.huawei.nce.collector.manager.entity;

/**
 * In computer science, a tuple is a finite ordered list (sequence) of elements.
 */
public class Tuple<S, T> {
    /**
     * Either element may be null; nothing here checks them.
     */
    private S firstElement;
    private T secondElement;

    /**
     * Initialize constructor.
     */
    public Tuple(S fstEmt, T secEmt) {
        this.firstElement = fstEmt;
        this.secondElement = secEmt;
    }

    public S getFirstElement() {
        return firstElement;
    }

    public T getSecondElement() {
        return secondElement;
    }

    /**
     * Tuple is mutable, so a tuple used as a map key must not be changed while it is in the map.
     */
    public void setFirstElement(S firstElement) {
        this.firstElement = firstElement;
    }

    public void setSecondElement(T secondElement) {
        this.secondElement = secondElement;
    }
}
