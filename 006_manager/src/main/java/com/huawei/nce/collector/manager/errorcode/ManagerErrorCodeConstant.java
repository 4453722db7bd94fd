/*
 * Collects the unicollectmgr result codes the manager uses for its own operations: whitelist setup
 * and its validation failures, certificate upload and storage, matched-NE queries, generic REST
 * success, NAT configuration save, update and delete, global configuration query and modify, APON
 * sub-health enabling, plugin and pipeline saving, inventory queries and parsing, and system
 * configuration checks. Each entry is a dotted key; its middle segment names the feature and its
 * last segment names the outcome. The class holds no logic, and callers reference the fields
 * directly.
 */
package com.huawei.nce.collector.manager.errorcode;

/**
 * Every field is a public static final String set from a literal, so each is a compile-time
 * constant that is inlined into callers and interned. Comparing two of these fields with == works,
 * but a code read from a response or built at runtime must be compared with equals. Java callers
 * depend on the field name, while receivers of a code see only the key string, so renaming a key
 * changes what they get.
 */
public final class ManagerErrorCodeConstant {

    /*
     * Manager
     * 设置白名单成功
     */
    public static final String WHITELIST_SUCCESS = "unicollectmgr.whitelist.success";

    /*
     * Manager
     * 设置白名单失败
     */
    public static final String WHITELIST_FAILED = "unicollectmgr.whitelist.failed";

    /*
     * Manager
     * agentGroupId不合法
     */
    public static final String AGENT_GROUP_ID_INVALIDATE = "unicollectmgr.whitelist.invalidateAgentGroupId";

    /*
     * Manager
     * 输入参数不合法
     */
    public static final String WHITELIST_INVALID = "unicollectmgr.whitelist.invalidParam";

    /*
     * Manager
     * 设置白名单失败 数据库操作失败
     */
    public static final String WHITELIST_DB_FAILED = "unicollectmgr.whitelist.DBOperationFailed";

    /*
     * Manager
     * 白名单没有对应任务
     */
    public static final String WHITELIST_NO_TASK = "unicollectmgr.whitelist.noTask";

    /*
     * Manager
     * 白名单为null或为空
     */
    public static final String WHITELIST_BLANK = "unicollectmgr.whitelist.blank";

    /*
     * Manager
     * 白名单类型列表为null或为空
     */
    public static final String WHITELIST_TASKTYPE_EMPTY = "unicollectmgr.whitelist.tasktype.empty";
    /*
     * Manager
     * 上传证书接口输入参数不合法
     */
    public static final String CERTIFICATE_INVALID = "unicollectmgr.certificate.invalidParam";

    /*
     * Manager
     * 证书文件保存失败
     */
    public static final String CERTIFICATE_SAVE_FAILED = "unicollectmgr.certificate.saveFailed";

    /*
     * Manager
     * 证书文件保存成功
     */
    public static final String CERTIFICATE_FILE_SUCCESS = "unicollectmgr.certificate.success";

    /*
     * Manager
     * 证书文件已存在
     */
    public static final String CERTIFICATE_IS_EXIST = "unicollectmgr.certificate.exist";

    /*
     * Manager
     * 证书文件不存在
     */
    public static final String CERTIFICATE_IS_NOT_EXIST = "unicollectmgr.certificate.not.exist";

    /*
     * Manager
     * 指定网元码查询网元信息失败
     */
    public static final String MATCHED_NE_QUERY_FAILED = "unicollectmgr.matched.ne.query.failed";

    /*
     * Manager
     * 压缩包中的文件不合法
     */
    public static final String ZIP_FILE_UNSAFE = "unicollectmgr.certificate.zip.unsafe";

    /*
     * Manager
     * 访问Rest接口成功
     */
    public static final String REST_SUCCEED = "unicollectmgr.rest.succeed";

    /*
     * Manager
     * 端口号不合法
     */
    public static final String PORT_IS_ILLEGAL = "unicollectmgr.certificate.port.illegal";

    /*
     * Manager
     * 证书消息不合法
     */
    public static final String CERT_IS_ILLEGAL = "unicollectmgr.certificate.message.illegal";

    /*
     * Manager
     * nat配置保存成功
     */
    public static final String NAT_CONFIG_SAVE_SUCCEED = "unicollectmgr.natconfig.save.succeed";

    /*
     * Manager
     * nat配置更新成功
     */
    public static final String NAT_CONFIG_UPDATE_SUCCEED = "unicollectmgr.natconfig.update.succeed";
    /*
     * Manager
     * nat配置更新失败
     */
    public static final String NAT_CONFIG_UPDATE_FAIL = "unicollectmgr.natconfig.update.fail";

    /*
     * Manager
     * nat配置删除成功
     */
    public static final String NAT_CONFIG_DELETE_SUCCEED = "unicollectmgr.natconfig.delete.succeed";
    /*
     * Manager
     * nat配置删除失败
     */
    public static final String NAT_CONFIG_DELETE_FAIL = "unicollectmgr.natconfig.delete.fail";

    /*
     * Manager
     * Agent
     * 查询全局配置错误
     */
    public static final String QUERY_GLOBAL_CONFIG_FAILED = "unicollectmgr.queryGlobalConfig.fail";

    /*
     * Manager
     * 查询全局配置成功
     */
    public static final String QUERY_GLOBAL_CONFIG_SUCCEED = "unicollectmgr.queryGlobalConfig.succeed";

    /*
     * Manager
     * 更新全局配置错误
     */
    public static final String MODIFY_GLOBAL_CONFIG_FAILED = "unicollectmgr.modifyGlobalConfig.fail";

    /*
     *
     * 启用APON亚健康检测错误
     */
    public static final String ENABLE_APON_SUB_HEALTH_FAILED = "unicollectmgr.enableAponSubHealth.fail";

    /*
     *
     * 启用APON亚健康检测成功
     */
    public static final String ENABLE_APON_SUB_HEALTH_SUCCEED = "unicollectmgr.enableAponSubHealth.success";

    /*
     * Manager
     * 更新全局配置成功
     */
    public static final String MODIFY_GLOBAL_CONFIG_SUCCEED = "unicollectmgr.modifyGlobalConfig.succeed";

    /*
     * Manager
     * 插件保存失败
     */
    public static final String PLUGIN_SAVE_FAILED = "unicollectmgr.plugin.saveFailed";

    /*
     * Manager
     * 流水线保存失败
     */
    public static final String PIPELINE_SAVE_FAILED = "unicollectmgr.pipeline.saveFailed";

    /*
     * Manager
     * 流水线id被使用
     */
    public static final String PIPELINE_ID_EXISTED = "unicollectmgr.pipeline.idExisted";


    /*
     * Manager
     * 插件id被使用
     */
    public static final String PLUGIN_ID_EXISTED = "unicollectmgr.pipeline.idExisted";

    /*
     * Manager
     * 查询资源库失败
     */
    public static final String QUERY_IVN_FAILED = "unicollectmgr.queryInv.fail";

    /*
     * Manager
     * 解析资源库nativeId异常
     */
    public static final String PARSE_NATIVEID_FAILED = "unicollectmgr.parse.nativeId.fail";

    /*
     * Manager
     * 解析资源库网元基础数据异常
     */
    public static final String PARSE_NE_BASE_INFO_FAILED = "unicollectmgr.parse.nebaseinfo.fail";

    /**
     * 系统配置
     * 传递的参数不合法
     */
    public static final String SYSTEM_CONFIG_PARAM_INVALID = "unicollectmgr.systemConfig.param.invalid";


    /**
     * 系统配置
     * 查出来的内容为空
     */
    public static final String SYSTEM_CONFIG_RESULT_EMPTY = "unicollectmgr.systemConfig.result.empty";

    /**
     * The private, empty constructor keeps the class from being instantiated. Because the class is
     * also final, it cannot be subclassed to gain a public constructor, which leaves static access
     * as its only use.
     */
    private ManagerErrorCodeConstant() {
    }
}
