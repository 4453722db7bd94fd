/*
 * Four parameterless scan statements, each returning an int from its mapped statement.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

public interface ZenithSpaceCleanMapper {
    
    public int scanCollectRequest();
    
    public int scanCollectInstance();
    
    public int scanCollectRelation();

    public int scanNeSubscription();
}
