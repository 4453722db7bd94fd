/*
 * Holds the LVS float IP in a singleton enum. It is loaded lazily from the system-config table on
 * first read and written back when it changes. setLvsFloatIp returns true only when the value
 * differs and the database update affects at least one row; an equal value returns false without
 * any write.
 */
package com.huawei.nce.collector.manager.dispatcher.ha;

import com.huawei.nce.collector.manager.persistence.dao.DaoHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;

import java.util.Objects;

/**
 * LVS浮动IP地址
 */
public enum LvsFloatIpHolder {
    /**
     * 单例
     */
    INSTANCE;

    private static final String LVS_FLOAT_IP_PARAM_KEY = "LVS_FLOAT_IP";
    private String lvsFloatIp;

    public static LvsFloatIpHolder getInstance() {
        return INSTANCE;
    }

    /**
     * 获得LVS浮动IP地址
     * @return LVS浮动IP地址
     */
    public String getLvsFloatIp() {
        // A null from the database leaves the field null, so each later read queries again until a
        // value exists.
        if (lvsFloatIp == null) {
            lvsFloatIp = getLvsFloatIpFromDb();
        }
        return lvsFloatIp;
    }

    /**
     * 设置LVS浮动IP地址
     * @param newLvsFloatIp 新浮动IP地址
     * @return 是否已设置
     */
    public boolean setLvsFloatIp(String newLvsFloatIp) {
        // Objects.equals handles null on either side. The cached value is set before the write, so
        // it changes even if the update affects no rows.
        if (!Objects.equals(newLvsFloatIp, lvsFloatIp)) {
            lvsFloatIp = newLvsFloatIp;
            return saveInDb();
        }
        return false;
    }

    private boolean saveInDb() {
        return DaoHelper.getInstance().getMapper(ServiceMapper.class)
                .updateSysConfig(LVS_FLOAT_IP_PARAM_KEY, lvsFloatIp) > 0;
    }

    private String getLvsFloatIpFromDb() {
        return DaoHelper.getInstance().getMapper(ServiceMapper.class).getSysConfigByKey(LVS_FLOAT_IP_PARAM_KEY);
    }
}
