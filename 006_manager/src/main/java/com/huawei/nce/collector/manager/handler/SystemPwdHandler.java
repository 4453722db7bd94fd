/*
 * Stores and reads encrypted passwords in the global config table by parameter key, decrypting and
 * encrypting through CipherManagerProxy and overwriting the char arrays it has finished with. When
 * a key has no value, query falls back to FtpHomeAndPasswdLoader. When no existing row was
 * changed, update inserts a row in the "common" group.
 */
package com.huawei.nce.collector.manager.handler;

import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.manager.entity.po.GlobalConfigParamMapperEntityPO;
import com.huawei.nce.collector.manager.listener.FtpHomeAndPasswdLoader;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public final class SystemPwdHandler {
    private SystemPwdHandler() {
    }

    /**
     * 根据paramKey查询并解密
     *
     * @param key 参数键
     * @return 解密后的密码，查询不到时为空数组
     */
    public static char[] query(String key) {
        GlobalConfigParamMapper globalConfigParamMapper = SpringBeanUtil.getInstance()
                .getBean(GlobalConfigParamMapper.class);
        String encryptedPwd = globalConfigParamMapper.selectGlobalConfigByParamkey(key);
        // The fallback loads the FTP environment values whatever key was asked for, then reads the
        // key once more.
        if (StringUtils.isEmpty(encryptedPwd)) {
            // 数据库中没有时，从环境变量中取ftp密码初始化
            FtpHomeAndPasswdLoader.load();
            encryptedPwd = globalConfigParamMapper.selectGlobalConfigByParamkey(key);
        }

        if (StringUtils.isNotEmpty(encryptedPwd)) {
            char[] encryptedPwdArray = encryptedPwd.toCharArray();
            char[] decryptedRes = CipherManagerProxy.decrypt(encryptedPwdArray);
            // 擦除密文数组
            Arrays.fill(encryptedPwdArray, '0');
            return decryptedRes;
        }
        return new char[0];
    }

    /**
     * 加密并根据paramKey更新
     *
     * @param passwordType 参数键
     * @param psKey 明文密码，调用后被擦除
     * @return 成功为1，否则为0
     */
    public static int update(String passwordType, char[] psKey) {
        // Null or empty input returns 0 before encryption, leaving psKey untouched.
        if (ArrayUtils.isEmpty(psKey)) {
            return 0;
        }

        String encyptedPwd = String.valueOf(CipherManagerProxy.encrypt(psKey));
        // psKey is wiped before the empty-result check, so it is cleared even when 0 is returned.
        Arrays.fill(psKey, '0');
        if (StringUtils.isEmpty(encyptedPwd)) {
            return 0;
        }

        GlobalConfigParamMapper globalConfigParamMapper = SpringBeanUtil.getInstance()
                .getBean(GlobalConfigParamMapper.class);

        int updateRows = globalConfigParamMapper.updateGlobalConfig(passwordType, encyptedPwd);
        // Zero updated rows means no row for this key exists yet, so one is inserted; 1 is
        // returned on either path without checking the insert's result.
        if (updateRows <= 0) {
            GlobalConfigParamMapperEntityPO paramPO = new GlobalConfigParamMapperEntityPO("common", passwordType,
                    encyptedPwd);
            globalConfigParamMapper.insertTblGlobalConfigParam(paramPO);
            paramPO.clearSensitiveInfo();
        }
        return 1;
    }
}
