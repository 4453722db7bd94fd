/*
 * Reads and writes NE protocol connection-status rows through a mapper fetched from the DaoHelper
 * singleton on each call. Because the mapper is looked up per call, any method throws
 * DbNotReadyException while the helper has no mapper manager. Bulk deletes split the uuid list
 * into chunks of 8192, and updateConnection chooses between insert and update.
 */
package com.huawei.nce.collector.manager.persistence.dao;

import com.google.common.collect.Lists;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ConnectionMapper;
import com.huawei.nce.collector.manager.service.model.NeProtocolStatus;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Connection Dao class.
 *
 */
@Component
public class ConnectionDao {
    public void updateConnection(String uuid, NeProtocolStatus protocol) {
        // A zero count for this uuid and protocol type means no row exists yet, so one is
        // inserted; otherwise the existing row is updated.
        if (0 == DaoHelper.getInstance().getMapper(ConnectionMapper.class).selectCountConnection(
                uuid, protocol.getType())) {
            DaoHelper.getInstance().getMapper(ConnectionMapper.class).insertConnection(uuid, protocol);
        } else {
            DaoHelper.getInstance().getMapper(ConnectionMapper.class).updateConnection(uuid, protocol);
        }
    }

    public void deleteConnection(String uuid) {
        DaoHelper.getInstance().getMapper(ConnectionMapper.class).deleteConnection(uuid);
    }

    public void batchDeleteConnection(List<String> neUuids) {
        final ConnectionMapper connectionMapper = DaoHelper.getInstance().getMapper(ConnectionMapper.class);
        // The list goes to the mapper in chunks of at most 8192 uuids, one mapper call per chunk;
        // an empty list makes no calls.
        Lists.partition(neUuids, 8192).forEach(connectionMapper::batchDeleteConnection);
    }

    /**
     * 批量删除ssh/telnet连接状态。
     *
     * @param neUuids 网元id
     */
    public void batchDeleteTelnetSshConnection(List<String> neUuids) {
        final ConnectionMapper connectionMapper = DaoHelper.getInstance().getMapper(ConnectionMapper.class);
        // Chunks the same way as batchDeleteConnection, but calls the mapper's telnet/ssh-specific
        // delete.
        Lists.partition(neUuids, 8192).forEach(connectionMapper::batchDeleteTelnetSshConnection);
    }

    public List<NeProtocolStatus> selectConnection(String neUuid) {
        return DaoHelper.getInstance().getMapper(ConnectionMapper.class).selectConnection(neUuid);
    }

    public List<String> selectAllUuids() {
        return DaoHelper.getInstance().getMapper(ConnectionMapper.class).selectAllUuids();
    }

    public List<String> selectAllUuidsByStatus(String status) {
        return DaoHelper.getInstance().getMapper(ConnectionMapper.class).selectAllUuidsByStatus(status);
    }

    public List<NeProtocolStatus> selectProtocolStatusStat() {
        return DaoHelper.getInstance().getMapper(ConnectionMapper.class).selectProtocolStatusStat();
    }

    public List<String> selectProtocolErrorCodesStat() {
        return DaoHelper.getInstance().getMapper(ConnectionMapper.class).selectProtocolErrorCodesStat();
    }

    public int countNeByStatus(String status) {
        return DaoHelper.getInstance().getMapper(ConnectionMapper.class).countNeByStatus(status);
    }
}
