/*
 * Manages NE records and their CLI and SNMP protocol parameters, fetching each mapper from the
 * DaoHelper singleton per call. Bulk parameter deletes run in chunks of 8192 uuids, and NE inserts
 * and lookups short-circuit on empty input without touching the mapper.
 */
package com.huawei.nce.collector.manager.persistence.dao;

import com.google.common.collect.Lists;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolSnmpParamPOMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Ne Dao Class
 *
 */
@Component
public class NeDao {
    public void deleteSshParamByNeUuid(List<String> neUuids) {
        NeProtocolCliParamPOMapper neProtocolCliParamPOMapper = DaoHelper.getInstance()
                .getMapper(NeProtocolCliParamPOMapper.class);
        // One deleteByNeUuids call per chunk of up to 8192 uuids; an empty list makes no calls.
        Lists.partition(neUuids, 8192).forEach(neProtocolCliParamPOMapper::deleteByNeUuids);
    }

    public void deleteSnmpParamByNeUuid(List<String> neUuids) {
        NeProtocolSnmpParamPOMapper neProtocolSnmpParamPOMapper = DaoHelper.getInstance()
                .getMapper(NeProtocolSnmpParamPOMapper.class);
        Lists.partition(neUuids, 8192).forEach(neProtocolSnmpParamPOMapper::deleteByNeUuids);
    }

    /**
     * 同步 Ne.
     *
     * @param neModels 待插入的网元
     * @return 影响到的行数
     */
    public int insertNes(List<NePO> neModels) {
        // A null or empty list returns 0 before the mapper is fetched, so it also succeeds while
        // the database is not ready.
        if (CollectionUtil.isEmpty(neModels)) {
            return 0;
        }
        // Writes the whole list in one replaceList call, with no chunking, and returns the count
        // the mapper reports.
        return DaoHelper.getInstance().getMapper(NePOMapper.class).replaceList(neModels);
    }


    /**
     * 根据uuid列出 Ne
     *
     * @param uuids 网元uuid集合
     * @return 匹配的网元
     */
    public List<NePO> listNes(Set<String> uuids) {
        // A null or empty set returns an immutable empty list without querying.
        if (uuids == null || uuids.isEmpty()) {
            return Collections.emptyList();
        }
        // The set is copied into a list because the mapper query takes a List.
        List<String> strUuids = new ArrayList<>(uuids);
        return DaoHelper.getInstance().getMapper(NePOMapper.class).selectByUuidInList(strUuids);
    }
}
