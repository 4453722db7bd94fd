/*
 * Row linking a uuid to a neGroupId, paramUuid and servicePort, with Lombok accessors, toString,
 * an all-args constructor and a no-arg constructor.
 */
package com.huawei.nce.collector.manager.entity.po;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class CollectRequestGroupPO {
    private String uuid;

    private String neGroupId;

    private String paramUuid;

    private Integer servicePort;
}
