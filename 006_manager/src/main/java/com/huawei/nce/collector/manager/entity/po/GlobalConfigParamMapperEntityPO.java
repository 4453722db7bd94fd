/*
 * Configuration entry made of type, paramkey and paramvalue; clearSensitiveInfo sets paramvalue to
 * null and leaves type and paramkey intact.
 */
package com.huawei.nce.collector.manager.entity.po;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
public class GlobalConfigParamMapperEntityPO {

    private String type;

    private String paramkey;

    private String paramvalue;

    public void clearSensitiveInfo(){
        this.paramvalue = null;
    }

}
