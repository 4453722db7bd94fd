/*
 * JAXB root that groups subscription errors under one protocol, which is written as the type
 * attribute.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.common.model.EnumProtocol;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "subscriptionErrorPO")
@XmlAccessorType(XmlAccessType.FIELD)
public class SubscriptionErrorPO {
    @XmlAttribute(name = "type")
    private EnumProtocol protocol;

    /**
     * There is no wrapper element, so each list entry is written as its own subscriptionError
     * element directly under the root.
     */
    @XmlElement(name = "subscriptionError")
    private List<SubscriptionError> error;

    public SubscriptionErrorPO() {
    }

    public EnumProtocol getProtocol() {
        return protocol;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<SubscriptionError> getError() {
        return error;
    }

    public void setProtocol(EnumProtocol protocol) {
        this.protocol = protocol;
    }

    public void setError(List<SubscriptionError> error) {
        this.error = error;
    }
}
