/*
 * Maintains a region-to-VIP table stored as a JSON array in a local file. Each operation reads the
 * whole file, parses it into a fresh list, changes that list and rewrites the full array through
 * setFileInfo; a missing file reads as an empty table. Lookups return "" instead of null when
 * nothing matches. Read and write failures surface as CallingException with the local-data error
 * code.
 */
package com.huawei.cloudsop.singlelvsservice.localdata;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;
import com.huawei.cloudsop.singlelvsservice.bean.RegionIdVIPFileBean;
import com.huawei.cloudsop.singlelvsservice.constant.AppConstant;
import com.huawei.cloudsop.singlelvsservice.constant.RestRetCode;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.impl.FileUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.StringUtil;
import org.springframework.stereotype.Component;

/**
 * RegionId 相关 VIP 信息
 * 1，提供增删改方法
 * 2，提供获取全量信息方法 & 通过 RegionID 拿到 VIP 信息方法
 *
 */
@Component
public final class RegionVIPUtil {

    /**
     * logger
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RegionVIPUtil.class);

    /**
     * Shared instance returned by getInstance. The class holds no table state in fields, so any
     * instance works only through the file.
     */
    private static final RegionVIPUtil INIT = new RegionVIPUtil();

    private RegionVIPUtil() {

    }

    /**
     * 通过 regionId 获取到 vip，如果找不到返回空字符串
     */
    public String getVIPByRegionId(String regionId) throws CallingException {
        // The file is read before regionId is checked, so even an empty regionId costs a read and
        // can throw.
        final List<RegionIdVIPFileBean> list = getAllVIPAndRegionId();
        if (CollectionUtil.isEmpty(list)) {
            return "";
        }
        if (StringUtils.isEmpty(regionId)) {
            return "";
        }

        // If the file holds duplicate regions, the first matching entry wins.
        for (final RegionIdVIPFileBean bean : list) {
            if (regionId.equals(bean.getRegionId())) {
                return bean.getVIP();
            }
        }
        return "";
    }

    /**
     * 获取全量的 RegionVIP 信息
     */
    public List<RegionIdVIPFileBean> getAllVIPAndRegionId() throws CallingException {

        String regionVIPData = null;
        // Without the file, regionVIPData stays null, which the converter turns into an empty
        // list.
        if (FileUtil.fileIfExist(AppConstant.REGION_VIP_FILE)) {
            try {
                regionVIPData = FileUtils.readFileToString(new File(AppConstant.REGION_VIP_FILE), "UTF-8");
                LOGGER.warn("local file regionVIPData is {}", regionVIPData);
            } catch (IOException e) {
                LOGGER.error("getAllVIPAndRegionId, read vip from file IOException.", e);
                throw new CallingException(RestRetCode.LOCAL_DATA_DEAL_ERROR.getId(), "getAllVIPAndRegionId failed");
            }

        }
        return convertStrTORegionIdVIPFileBean(regionVIPData);
    }

    /**
     * 添加 Region VIP
     */
    public void addRegionIdAndVIP(String regionId, String vip) throws CallingException {
        // Empty inputs are logged and ignored rather than thrown.
        if (StringUtils.isEmpty(vip) || (StringUtils.isEmpty(regionId))) {
            LOGGER.error("addRegionIdAndVIP(): one input is empty : regionId is {}, vip is {}.", regionId, vip);
            return;
        }
        addOrUpdateRegionIdAndVIP(regionId, vip);
    }

    /**
     * 新增或者更新 RegionIdVIP关系
     *
     * @param regionId
     *            region id
     * @param vip
     *            vip
     */
    private void addOrUpdateRegionIdAndVIP(String regionId, String vip) throws CallingException {
        // Whitespace-only values are also ignored here.
        if (StringUtil.isBlank(regionId) || StringUtil.isBlank(vip)) {
            return;
        }
        List<RegionIdVIPFileBean> list = getAllVIPAndRegionId();
        // regionID存在标志
        boolean isRegionIdExist = false;
        boolean result;
        // For an empty table, the new pair is appended and the file is written.
        if (CollectionUtil.isEmpty(list)) {
            addRegionId(regionId, vip, list, isRegionIdExist);
            return;
        }

        // Example: with r1→v1 stored, adding (r1, v1) returns without writing, (r1, v2) overwrites
        // the VIP in place and rewrites the file, and (r2, v1) finds no match and is appended.
        for (final RegionIdVIPFileBean bean : list) {
            if (!bean.getRegionId().equals(regionId)) {
                continue;
            }
            result = equalsVIP(vip, bean);
            if (result) {
                return;
            }
            bean.setVIP(vip);
            isRegionIdExist = true;
            break;
        }
        // 如果不存在，新增一条RegionVip信息
        addRegionId(regionId, vip, list, isRegionIdExist);
    }

    /**
     * Appends only when no existing entry was updated; either way the whole list is serialized and
     * written.
     */
    private void addRegionId(String regionId, String vip, List<RegionIdVIPFileBean> list, boolean isRegionIdExist)
            throws CallingException {
        if (!isRegionIdExist) {
            list.add(new RegionIdVIPFileBean(regionId, vip));
        }
        final String jsonStr = JsonUtil.parse2JsonStr(list);

        setFileInfo(jsonStr);
    }

    private boolean equalsVIP(String vip, RegionIdVIPFileBean bean) {
        return StringUtils.equals(bean.getVIP(), vip);
    }

    /**
     * 根据id删除该组关系
     */
    public void deleteRegionIdAndVIP(String regionId) throws CallingException {
        LOGGER.warn("deleteRegionIdAndVIP start regionId={}", regionId);
        if (StringUtils.isEmpty(regionId)) {
            return;
        }
        final List<RegionIdVIPFileBean> list = getAllVIPAndRegionId();
        RegionIdVIPFileBean deleteBean = null;
        // Only the first entry for the region is removed, and nothing is written when no entry
        // matches.
        for (final RegionIdVIPFileBean tempBean : list) {
            if (!regionId.equals(tempBean.getRegionId())) {
                continue;
            }
            deleteBean = tempBean;
            break;
        }
        if (deleteBean != null) {
            list.remove(deleteBean);
            final String jsonStr = JsonUtil.parse2JsonStr(list);
            setFileInfo(jsonStr);
        }
    }

    /**
     * Any exception from the write is logged and rethrown as a CallingException with
     * LOCAL_DATA_DEAL_ERROR.
     */
    private void setFileInfo(String jsonStr) throws CallingException {
        LOGGER.info("setFileInfo start ,jsonStr = {} ", jsonStr);
        try {
            // 修改指定的文件内容
            FileUtil.writeFileData(jsonStr, AppConstant.REGION_VIP_FILE);
        } catch (Exception e) {
            LOGGER.error("setFileInfo failed, jsonStr = {} ", jsonStr);
            throw new CallingException(RestRetCode.LOCAL_DATA_DEAL_ERROR.getId(), "setFileInfo  failed");
        }
    }

    public static RegionVIPUtil getInstance() {
        return RegionVIPUtil.INIT;
    }

    /**
     * the conversion of String and List(RegionIdVIPFileBean)
     *
     * @param jsonStr
     *            need to be converted String
     * @return RegionIdVIPFileBean
     */
    public static List<RegionIdVIPFileBean> convertStrTORegionIdVIPFileBean(String jsonStr) {
        List<?> tempList;
        List<RegionIdVIPFileBean> list = new ArrayList<>();
        // Blank text or "[]" returns a new empty list at once. The result is always a new
        // ArrayList, so callers may add to or remove from it.
        if (StringUtil.isBlank(jsonStr) || "[]".equals(jsonStr)) {
            return list;
        }
        tempList = JsonUtil.parse2Bean(jsonStr, List.class);
        if (CollectionUtil.isEmpty(tempList)) {
            return list;
        }
        for (final Object o : tempList) {
            // Each element is cast to a Map, so it must parse as a JSON object. String.valueOf
            // turns an absent key into the text "null", not a null reference.
            Map<?, ?> map = (Map) o;
            RegionIdVIPFileBean bean = new RegionIdVIPFileBean();
            bean.setRegionId(String.valueOf(map.get("regionId")));
            bean.setVIP(String.valueOf(map.get("VIP")));
            list.add(bean);
        }

        return list;
    }
}
