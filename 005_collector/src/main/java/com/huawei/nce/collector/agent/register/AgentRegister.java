package com.huawei.nce.collector.agent.register;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.agent.constants.CollectorAgentConstants;
import com.huawei.nce.collector.agent.lvs.LVSRegisterMgr;
import com.huawei.nce.collector.agent.services.model.AgentRegisterParams;
import com.huawei.nce.collector.agent.services.model.CollectTask;
import com.huawei.nce.collector.agent.services.model.DefaultTask;
import com.huawei.nce.collector.agent.services.model.MgrAgentResponse;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.AgentConfigUtils;
import com.huawei.nce.collector.agent.util.CollectIpInfo;
import com.huawei.nce.collector.agent.util.MacUtils;
import com.huawei.nce.collector.agent.util.PersistenceFile;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Agent注册给采集管理服务
 *
 */
public final class AgentRegister {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentRegister.class);

    private static final ObjectMapper MAPPER = JacksonUtils.getMapper();

    /**
     * Limit for one task file read from a zip: 1 MiB, checked together with BUFFER_SIZE in
     * dealSingleZipFileTask.
     */
    private static final int MAX_SINGLE_FILESIZE = 1024 * 1024;
    /**
     * At most 1024 entries of any kind are read from one zip before it is abandoned.
     */
    private static final int MAX_FILENUM_INZIP = 1024;
    /**
     * 4096 bytes, used both for buffering the file stream and as the read chunk size.
     */
    private static final int BUFFER_SIZE = 0x1000;

    private static final String DPDK = "DPDK";
    /**
     * Read once at class initialization and sent as the agent name.
     */
    private static final String APP_NAME = EnvsUtil.getInstance().getEnv("APP_NAME");

    private AgentRegister() {}

    public static AgentRegister getInstance() {
        return AgentRegisterHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class AgentRegisterHolder {
        private static AgentRegister instance = new AgentRegister();
    }

    public boolean registerForManager() {
        // 如果BusinessIp为空，则不发注册消息
        if (PersistenceFile.getInstance().checkBusinessIpNotExist()) {
            LOGGER.error("businessIp is empty, register failed");
            return false;
        }
        AgentRegisterParams registerParams = getAgentRegisterInfo();
        String content = "";
        ObjectMapper mapper = JacksonUtils.getMapper();
        try {
            content = mapper.writeValueAsString(registerParams);
        } catch (IOException e) {
            LOGGER.error("Agent register parameters trans to String failed!");
            return false;
        }
        RestfulParametes requestParams = new RestfulParametes();
        requestParams.setRawData(content);
        RestfulOptions requestOptions = new RestfulOptions();
        // Registration waits up to 10000 ms for the manager.
        requestOptions.setRestTimeout(10000);

        String rspBody = RestfulUtil.getResponseContent(
                "/rest/unicollectmanagerservice/v1/agents/register", requestParams,
                requestOptions, "post");
        if (StringUtils.isEmpty(rspBody)) {
            LOGGER.error("Agent register response body from collector manager is null.");
            return false;
        }
        MgrAgentResponse response;
        try {
            response = mapper.readValue(rspBody, MgrAgentResponse.class);
        } catch (IOException e) {
            LOGGER.error("Response trans to AgentResponse failed!");
            return false;
        }

        // Parsing succeeded here, so a false result comes only from the content of the reply.
        return checkRegisterResponse(response);
    }

    /**
     * 处理注册结果返回
     *
     * @param response 返回值
     * @return 是否成功
     */
    private boolean checkRegisterResponse(final MgrAgentResponse response) {
        if (response == null) {
            LOGGER.error("Response content from collector manager is empty!");
            return false;
        }
        return handleRegisterResult(response);
    }

    private boolean handleRegisterResult(final MgrAgentResponse response) {
        boolean registerResult = false;
        StringBuffer responseMessageBuffer = new StringBuffer();
        // Success needs both this code and a non-null agent ID; a success code with a null agent
        // ID still records the UUIDs but returns false.
        if ("unicollectmgr.registerAgent.success".equals(response.getErrorCode())) {
            responseMessageBuffer.append("true message:").append(response.getErrorMsg());
            // 注册成功即记录返回的uuid
            LVSRegisterMgr.getInstance().addUuid(response.getUuidMap());
            if (response.getAgentId() != null) {
                String agentId = AgentConfig.getInstance().getAgentId();
                // An already configured agent ID is kept; only a blank one is replaced by the
                // manager's value.
                if (StringUtils.isBlank(agentId)) {
                    AgentConfig.getInstance().setAgentId(response.getAgentId());
                }
                responseMessageBuffer.append(response.getAgentId()).append(" register successfully");
                registerResult = true;
            } else {
                responseMessageBuffer.append(" response.getAgentId() = null");
            }
        } else {
            // Any other error code, including null, is only logged and gives false.
            responseMessageBuffer.append("false message:errorCode:")
                    .append(response.getErrorCode())
                    .append(" errMsg:")
                    .append(response.getErrorMsg());
        }
        LOGGER.warn("Response content from collector manager is {}.", responseMessageBuffer);
        return registerResult;
    }

    /**
     * 收集agent的注册信息
     *
     * @return 注册信息对象
     */
    public AgentRegisterParams getAgentRegisterInfo() {
        AgentRegisterParams agentInfo = new AgentRegisterParams();
        AgentConfig agentConfig = AgentConfig.getInstance();
        // The registration IP is resolved once and reused for the MAC lookup below.
        String agentRegisterIp = getSingleRegisterIp(agentConfig.getAgentRegisterIpInfo());
        // A null configured ID is sent as "", otherwise it is trimmed.
        agentInfo.setAgentId(agentConfig.getAgentId() == null ? "" : agentConfig.getAgentId().trim());
        agentInfo.setAgentName(APP_NAME);
        agentInfo.setRemark(agentConfig.getAgentDescription());
        agentInfo.setIp(agentRegisterIp);
        agentInfo.setAgentMgrIp(getSingleRegisterIp(AgentConfigUtils.getBusinessIp()));
        // 查询文件夹下自启动的任务列表List<DefaultTask>
        agentInfo.setTaskFiles(getAutoRunTaskList(EnumAgentType.UNI_COLLECTOR.getName()));
        agentInfo.setType(EnumAgentType.UNI_COLLECTOR.getName());
        // agent使用的卡槽数
        agentInfo.setSlotCapacity(agentConfig.getSlotCapacity());
        // 添加CPU和内存信息
        agentInfo.setCpuNum(agentConfig.getCpuNum());
        agentInfo.setMemorySize(agentConfig.getMemorySize());
        // DPDK下发127.0.0.1 内核下发真实的浮动IP信息
        agentInfo.setLvsFloatIp(getFloatIp(agentConfig));
        agentInfo.setAgentGroupId(AgentConfig.getInstance().getBizCollectGroup());
        String mac = getMac(agentRegisterIp);
        agentInfo.setMac(mac);
        return agentInfo;
    }

    /**
     * Prefers IPv4 and falls back to IPv6, which may itself be null; the argument must not be
     * null.
     */
    private String getSingleRegisterIp(CollectIpInfo agentRegisterIp) {
        return agentRegisterIp.getIpv4Ip() == null ? agentRegisterIp.getIpv6Ip() : agentRegisterIp.getIpv4Ip();
    }

    // 获取agent的mac地址
    private String getMac(String agentRegisterIp) {
        String mac = "";
        // An empty IP skips the lookup, so the method logs an error and returns "".
        if (StringUtils.isNotEmpty(agentRegisterIp)) {
            mac = MacUtils.queryMacByIp(agentRegisterIp);
        }
        if (StringUtils.isBlank(mac)) {
            LOGGER.error("get mac error, ip is {}", agentRegisterIp);
        }
        return mac;
    }

    // DPDK下发127.0.0.1 内核下发真实的浮动IP信息
    private String getFloatIp(AgentConfig agentConfig) {
        // The load-balancer type name is compared case-insensitively; for every other type only
        // the IPv4 part of the float IP is sent.
        if (DPDK.equalsIgnoreCase(agentConfig.getCollectLBType().getName())) {
            return "127.0.0.1";
        } else {
            return AgentConfig.getInstance().getFloatIp().getIpv4Ip();
        }
    }

    /**
     * 查询文件夹下自启动的任务列表
     *
     * @param agentType agent类型
     * @return 任务列表
     */
    private List<DefaultTask> getAutoRunTaskList(String agentType) {
        // 查询文件夹下自启动的任务列表List<DefaultTask>
        List<DefaultTask> defaultAutoRunTasks = new ArrayList<>();
        // 环境变量关闭自启动时不上报任务
        String uniColTaskAutoRunStr = EnvsUtil.getInstance().getEnv("uniColTaskAutoRun");
        // Only the exact string "false" disables reporting; "FALSE" or an unset variable keeps it
        // on.
        if ("false".equals(uniColTaskAutoRunStr)) {
            return defaultAutoRunTasks;
        }
        // JSON templates are appended first and zip tasks after them, all into the same list.
        dealWithJsonTask(defaultAutoRunTasks);
        dealWithZipTask(agentType, defaultAutoRunTasks);
        LOGGER.info("There are {} tasks to auto start", defaultAutoRunTasks.size());
        return defaultAutoRunTasks;
    }

    /**
     * 处理json格式的任务模板文件
     *
     * @param defaultAutoRunTasks 默认任task
     */
    private static void dealWithJsonTask(List<DefaultTask> defaultAutoRunTasks) {
        // 查询任务模板文件是否配置自启动，配置则作为注册消息参数

        File templateFileDir = FileUtils.getFile(CollectorAgentConstants.TASK_TEMPLATE_DIR);
        if (templateFileDir.exists() && templateFileDir.isDirectory()) {
            // A null directory filter means only the top level of the template directory is
            // searched, not subdirectories.
            Collection<File> listFiles = FileUtils.listFiles(
                templateFileDir, FileFilterUtils.suffixFileFilter("json"), null);
            for (File taskTemplateFile : listFiles) {
                // 读取的json转成对象，获取字段属性
                try {
                    // A file that fails to parse is logged and skipped; the remaining templates
                    // are still processed.
                    CollectTask collectTask = MAPPER.readValue(taskTemplateFile, CollectTask.class);
                    if (collectTask == null) {
                        LOGGER.error("collectTask is null, template file:{}", taskTemplateFile.getName());
                        continue;
                    }

                    if (collectTask.getAutorun()) {
                        DefaultTask defaultTask = new DefaultTask();
                        defaultTask.setTaskFile(taskTemplateFile.getName());
                        // Protocol comes from the template's input parameters; both taskFile and
                        // appType are the template file name.
                        defaultTask.setProtocol((String) collectTask.getInputConf().getParams().get("protocol"));
                        defaultTask.setAppType(taskTemplateFile.getName());
                        defaultAutoRunTasks.add(defaultTask);
                    }
                } catch (IOException e) {
                    LOGGER.error("template file:{} cannot trans to CollectTask", taskTemplateFile.getName());
                }
            }
        } else {
            LOGGER.error("templateDir:{} not exits or not a dir");
        }
    }

    /**
     * 处理zip格式的任务配置文件
     *
     * @param agentType agent类型
     * @param defaultAutoRunTasks 默认task
     */
    private static void dealWithZipTask(String agentType, List<DefaultTask> defaultAutoRunTasks) {
        // 任务包所在目录
        String pkgDir = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "taskcommon"
                + File.separator + "pkgs";
        // Normalized the same way as other configured paths before use.
        pkgDir = Normalizer.normalize(pkgDir, Normalizer.Form.NFKC);
        File zipDir = FileUtils.getFile(pkgDir);
        if (zipDir.exists() && zipDir.isDirectory()) {
            Collection<File> listFiles = FileUtils.listFiles(
                zipDir, FileFilterUtils.suffixFileFilter("zip"), null);
            for (File tmpFile : listFiles) {
                dealSingleZipFileTask(agentType, defaultAutoRunTasks, tmpFile);
            }
        } else {
            LOGGER.error("pkgsDir:{} not exits or not a dir");
        }
    }

    /**
     * 处理单个zip文件任务
     *
     * @param agentType agent类型
     * @param defaultAutoRunTasks 默认task
     * @param tmpFile tmpFile
     */
    private static void dealSingleZipFileTask(String agentType, List<DefaultTask> defaultAutoRunTasks, File tmpFile) {
        int totalFilesNum = 0;
        // One output buffer is shared by all entries of the zip and reset for each one.
        try (ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
             ZipArchiveInputStream zipIn = new ZipArchiveInputStream(
                 new BufferedInputStream(FileUtils.openInputStream(tmpFile),
                     BUFFER_SIZE));) {
            while (true) {
                ZipArchiveEntry entry = zipIn.getNextZipEntry();
                if (entry == null) {
                    break;
                }
                // Without this reset the bytes of a later entry would be appended to those of an
                // earlier one.
                swapStream.reset();
                // Every entry counts, including ones skipped by the name check; once the 1025th
                // entry is reached the rest of the zip is ignored, but tasks already added stay in
                // the list.
                if (++totalFilesNum > MAX_FILENUM_INZIP) {
                    // 最多读取任务文件到指定数量，防止解压攻击
                    LOGGER.warn("Files in zip are too much. Break!");
                    break;
                }
                String name = entry.getName();
                // 只处理conf目录下的json文件，比如 conf/mss_task_template.json
                if (!name.matches("^(conf/)+[a-zA-Z0-9_-]+(.json)$")) {
                    continue;
                }
                byte[] data = new byte[BUFFER_SIZE];
                int singleFileSize;
                int rc;
                // Reads in chunks of up to 4096 bytes while size plus 4096 stays at most 1048576,
                // so an entry is read through its end only if it is at most 1044480 bytes; e.g. at
                // 1044480 the loop continues and a further read returning -1 ends it normally,
                // while 1044481 bytes stops the loop.
                for (singleFileSize = 0;
                     !(singleFileSize + BUFFER_SIZE > MAX_SINGLE_FILESIZE); singleFileSize += rc) {
                    rc = zipIn.read(data, 0, BUFFER_SIZE);
                    if (rc <= 0) {
                        break;
                    }
                    swapStream.write(data, 0, rc);
                }
                // True exactly when more than 1044480 bytes were accumulated; such an entry is
                // logged and not parsed.
                if (singleFileSize + BUFFER_SIZE > MAX_SINGLE_FILESIZE) {
                    // 防止单个文件过大，采用多次读+累计长度的方式
                    LOGGER.warn("Task define file {} in zip {} is too large.", name, tmpFile.getName());
                } else {
                    // 正常范围内的文件，进行自启动状态判断
                    byte[] in2b = swapStream.toByteArray();
                    // A JSONException here, or an IOException while reading, is caught outside the
                    // loop, so it ends processing of this whole zip.
                    CollectTask collectTask = JSONObject.parseObject(in2b, CollectTask.class);
                    if (collectTask == null) {
                        LOGGER.error("collectTask is null, zip file:{}", tmpFile.getName());
                        // A null parse result skips only this entry; the loop moves on to the next
                        // one.
                        continue;
                    }
                    addAutoRunZipTasks(agentType, tmpFile, collectTask, name, defaultAutoRunTasks);
                }
            }
        } catch (IOException | JSONException e) {
            LOGGER.error("conf/task_define.json in zip file:{} cannot trans to CollectTask", tmpFile.getName());
        }
    }

    /**
     * 处理单个zip文件中的autoRunTask
     *
     * @param agentType agent类型
     * @param tmpFile tmpFile
     * @param collectTask collectTask
     * @param name zip内的文件名
     * @param defaultAutoRunTasks 默认task
     */
    private static void addAutoRunZipTasks(String agentType, File tmpFile,
        CollectTask collectTask, String name, List<DefaultTask> defaultAutoRunTasks) {
        boolean isAutoRun = collectTask.getAutorun();
        // Only auto-run tasks whose task type equals the given agent type are reported.
        if (isAutoRun && agentType.equals(collectTask.getTasktype())) {
            // 截取出来的就是任务文件本身，例如 mss_task_template.json
            String taskDefineName = name.split("conf/")[1];
            DefaultTask defaultTask = new DefaultTask();
            if (!"task_define.json".equals(taskDefineName)) {
                // task_define.json 为默认任务配置文件，其他文件记为 zip包名+配置文件名
                defaultTask.setTaskFile(tmpFile.getName() + "+" + taskDefineName);
            } else {
                defaultTask.setTaskFile(tmpFile.getName());
            }
            // 任务配置里的协议字段
            defaultTask.setProtocol((String) collectTask.getInputConf().getParams().get("protocol"));
            // appType取zip包名
            defaultTask.setAppType(tmpFile.getName());
            defaultAutoRunTasks.add(defaultTask);
        }
    }
}
