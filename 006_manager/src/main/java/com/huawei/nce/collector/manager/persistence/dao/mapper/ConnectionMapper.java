package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.service.model.NeProtocolStatus;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 网元连接状态持久化接口
 */
public interface ConnectionMapper {

    /**
     * updateConnection
     *
     * @param uuid uuid
     * @param status status
     */
    void updateConnection(@Param("uuid") String uuid, @Param("status") NeProtocolStatus status);

    /**
     * selectCountConnection
     *
     * @param uuid uuid
     * @param type type
     * @return count
     */
    int selectCountConnection(
            @Param("uuid") String uuid, @Param("type") NeProtocolStatus.TypeEnum type);

    /**
     * insertConnection
     *
     * @param uuid uuid
     * @param status status
     */
    void insertConnection(@Param("uuid") String uuid, @Param("status") NeProtocolStatus status);

    /**
     * deleteConnection
     *
     * @param uuid uuid
     */
    void deleteConnection(@Param("uuid") String uuid);

    /**
     * batchDeleteConnection
     *
     * @param uuids uuids
     */
    void batchDeleteConnection(@Param("uuids") List<String> uuids);

    /**
     * 删除一次性设备连接
     *
     * @param uuids 网元uuid
     * @return 删除结果
     */
    int batchDeleteTelnetSshConnection(@Param("uuids") List<String> uuids);

    /**
     * selectConnection
     *
     * @param uuid uuid
     * @return connections
     */
    List<NeProtocolStatus> selectConnection(@Param("uuid") String uuid);

    /**
     * 查询所有NEUuid
     *
     * @return result
     */
    List<String> selectAllUuids();

    /**
     * 查询指定状态的NEUuid
     *
     * @param status status
     * @return result
     */
    List<String> selectAllUuidsByStatus(String status);

    /**
     * countNeByStatus
     *
     * @param status status
     * @return ne count
     */
    int countNeByStatus(@Param("status") String status);

    /**
     * 统计网元连接状态
     *
     * @return 统计结果
     */
    List<NeProtocolStatus> selectProtocolStatusStat();

    /**
     * 统计网元连接错误码
     *
     * @return 统计结果
     */
    List<String> selectProtocolErrorCodesStat();
}
