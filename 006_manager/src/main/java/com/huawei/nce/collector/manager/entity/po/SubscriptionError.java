/*
 * JAXB-mapped description of one failed subscription, carrying its type, the packet and an error
 * code, read from and written to XML.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.manager.entity.SubscriptionType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With FIELD access JAXB binds the fields directly, so the annotations on them decide the XML
 * names, not the getters; the attribute keeps the subscripotionType spelling, and changing it
 * would stop matching documents that use it.
 */
@XmlRootElement(name = "subscriptionError")
@XmlAccessorType(XmlAccessType.FIELD)
public class SubscriptionError {

    /**
     * 订阅类型
     */
    @XmlAttribute(name = "subscripotionType")
    private SubscriptionType subscripotionType;

    /**
     * 报文
     */
    @XmlElement(name = "packet")
    private String packet;

    /**
     * 错误码
     */
    @XmlElement(name = "errorCode")
    private String errorCode;

    /**
     * JAXB uses this no-argument constructor to create instances while unmarshalling.
     */
    public SubscriptionError() {
    }

    public SubscriptionType getSubscripotionType() {
        return subscripotionType;
    }

    public String getPacket() {
        return packet;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setSubscripotionType(SubscriptionType subscripotionType) {
        this.subscripotionType = subscripotionType;
    }

    public void setPacket(String packet) {
        this.packet = packet;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
