/*
 * Holds static helpers used across the collector. Two prepare text for logs, by escaping line
 * breaks and by masking login commands. The others compile a list of regex strings while skipping
 * invalid entries, move a temporary file into HFS under a unique per-connection directory, and
 * test a gateway flag. The helpers are independent and share only the constants.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.hfs.api.HFSUtil;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 公共工具类
 */
public final class CommonUtils {
    /**
     * HWTRANS相关临时文件在HFS上保存路径
     */
    public static final String HWTRANS_FILE_PATH = "unicollect/hwtrans";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CommonUtils.class);

    /**
     * Both keywords are matched case-insensitively as substrings anywhere in the command.
     */
    private static final String LOGIN_STRING = "login";

    private static final String LOGIN_NEW_STRING = "lognew";

    private CommonUtils() {
        // private constructor
    }

    /**
     * 转义回车符和换行符
     *
     * @param str 字符
     * @return 转义后的字符
     */
    public static String escapeLineFeed(String str) {
        // Blank input, including null, is returned unchanged.
        if (StringUtils.isBlank(str)) {
            return str;
        }
        // NFKC folds compatibility characters, such as full-width letters, into their plain forms
        // before escaping.
        String strNrzed = Normalizer.normalize(str, Normalizer.Form.NFKC);
        if (StringUtils.isBlank(strNrzed)) {
            return strNrzed;
        }
        // "a\r\nb" becomes the literal text a\r\nb with backslashes, so multi-line input stays on
        // one log line.
        return strNrzed.replace("\r", "\\r").replace("\n", "\\n");
    }

    /**
     * 脱敏登录命令，包含登录关键字时只返回login
     *
     * @param cmd 登录的命令
     * @return 脱敏后的命令
     */
    public static String dealLoginCmdSensitiveInfo(String cmd) {
        // 登录密码脱敏
        if (StringUtils.containsIgnoreCase(cmd, LOGIN_STRING) || StringUtils.containsIgnoreCase(cmd, LOGIN_NEW_STRING)) {
            // "LOGIN:user,pwd" and "xlognew" both return exactly "login"; null is returned as null
            // because containsIgnoreCase is false for null.
            return LOGIN_STRING;
        } else {
            return cmd;
        }
    }

    /**
     * 字符转换为正则表达式
     *
     * @param regStrList 字符
     * @return Pattern
     */
    @Nullable
    public static List<Pattern> getParrtenByString(@Nullable List<String> regStrList) {
        // A null or empty input list yields null.
        if (CollectionUtils.isNotEmpty(regStrList)) {
            List<Pattern> regStrs = new ArrayList<>(regStrList.size());
            regStrList.forEach(reg -> {
                try {
                    regStrs.add(Pattern.compile(reg));
                } catch (PatternSyntaxException exception) {
                    // An invalid pattern is skipped, so the result can be shorter than the input.
                    LOGGER.error("invalid regex string: {}", reg);
                }
            });
            // If every pattern failed, null is returned, so callers see the same value for
            // all-invalid input as for empty input.
            return regStrs.isEmpty() ? null : regStrs;
        }
        return null;
    }

    /**
     * HWTRANS相关临时文件在HFS保存
     * @param srcFile 源文件
     * @param connecitonId ID
     * @param collectFile 收集文件
     * @return outputFullPath HFS路径
     * @throws IOException IO异常
     */
    public static String syncTempFile2HFS(File srcFile, String connecitonId, String collectFile) throws IOException {
        // 获取收集命令名，替换文件名中非法的字符
        String outputFileName = collectFile.replaceAll("[^a-zA-Z0-9.~!@$^&()_\\-{}/']", "_");
        // 构建数据写入HFS的工作路径：unicollect/hwtrans/连接ID_随机UUID/文件名
        String outputFullPath = HWTRANS_FILE_PATH + File.separator + connecitonId + '_' + UUID
            .randomUUID().toString().replaceAll("-", "") + File.separator + outputFileName;
        // 本地文件上传到HFS
        FileUtils.moveFile(srcFile, new File(HFSUtil.getHFSRoot() + File.separator + outputFullPath));
        // The file is first moved under the local HFS root, then synchronized by its path relative
        // to that root.
        HFSUtil.syncToServer(outputFullPath, false);

        // The returned path is relative to the HFS root, as in
        // unicollect/hwtrans/<id>_<uuid>/<name>.
        return outputFullPath;
    }

    /**
     * 判断参数是否是网关
     * @param gatewayIps 网关
     * @param isGateway 是否是网关
     * @return boolean 是否
     */
    public static boolean isGateWay(List<String> gatewayIps, Boolean isGateway) {
        // True when no gateway IPs are listed, whatever the flag; a null flag counts as false.
        // ([], false) gives true, and (a non-empty list, null) gives false.
        return CollectionUtils.isEmpty(gatewayIps) || BooleanUtils.isTrue(isGateway);
    }
}
