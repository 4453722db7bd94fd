/*
 * Holds the fixed values of the HFCP file-transfer protocol as static constants: retry counts and
 * timeouts, frame and packet sizes, message type codes, error codes, and the strings used for
 * errors and collection events. HFCPFrameHead depends on HFCP_FRAME_HEAD_LEN, because its fields
 * take 4 + 4×2 + 5×4 = 32 bytes, so the two must change together. Many message codes pair a
 * request with an acknowledgement one higher, such as 64 and 65 or 106 and 107. The error codes
 * add small offsets to HFCP_ERROR_BASE, which is 0x08000 or 32768, so 0x0800B is 32779.
 * HFCP_TRANS_TIMEOUT and HFCP_FILE_TIMEOUT are both 1800000 ms, or 30 minutes.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

/**
 * constant data of hfcp protocol
 *
 */
public final class HFCPConstantData {
    /**
     * 分片重传次数
     */
    public static final long HFCP_SEND_REPEAT_TIMES = 10L;

    /**
     * 分片重传超时 ：单位 毫秒 10s
     */
    public static final long HFCP_RECEIVE_TIMEOUT = 10000L;

    /**
     * 整个传输文件的超时时间：30分钟
     */
    public static final long HFCP_TRANS_TIMEOUT = 1800000L;

    /**
     * 发送帧缓冲的最大数
     */
    public static final int HFCP_MAX_SENDFRAME_NUM = 32;

    /**
     * Max Batch Num to Send Frames
     */
    public static final int HFCP_MAX_CONNECT_NUM = 20;

    /**
     * Max Frame Buffer Size : 800 Bytes
     */
    public static final int HFCP_MAX_FRAME_SIZE = 800;

    /**
     * 帧头长度
     */
    public static final int HFCP_FRAME_HEAD_LEN = 32;

    /**
     * 第一包数据长度
     */
    public static final int HFCP_FIRST_FRAME_BODY_LEN = 510;

    /**
     * 三层帧头的数据长度
     */
    public static final int HFCP_PACKET_HEAD_LEN = 16;

    /**
     * 文件名字节数组长度
     */
    public static final int HFCP_FILE_NAME_LEN = 255;

    /**
     * 下载文件注意包体部分长度
     */
    public static final int HFCP_FILE_NAME_BODY_LEN = 512;

    /**
     * upload file to FTP server
     */
    public static final int BRBASE_UPLOAD_TYPE = 1;

    /**
     * download file from FTP server
     */
    public static final int BRBASE_DOWNLOAD_TYPE = 2;

    /**
     * 上载1阶段带的文件数目
     */
    public static final int HFCP_UPLOAD_USEDSTATES_COUNT = 8;

    /**
     * 包大小
     */
    public static final int HFCP_PACKET_LEN = 800;

    /**
     * 固件下载，打包时间间隔
     */
    public static final int HFCP_INTERVAL_TIME = 5;

    /**
     * 数据包重复次数
     */
    public static final int HFCP_DATA_RETRY = 10;

    /**
     * 固件下载重试时间
     */
    public static final int HFCP_FLASH_RETRY = 24;

    /**
     * 数字三
     */
    public static final int THREE = 3;

    /**
     * 数字四
     */
    public static final int FOUR = 4;

    /**
     * 数字五
     */
    public static final int FIVE = 5;

    /**
     * 数字6
     */
    public static final int SIX = 6;

    /**
     * 数字100
     */
    public static final int HUNDRED = 100;

    /**
     * 文件名称最大长度
     */
    public static final int BRBASE_FILENAME_MAX = 255;

    /**
     * 异常参数
     */
    public static final int HFCP_ERRORNUM_OFFSET = 0x00010;

    /**
     * 数据包成功
     */
    public static final int HFCP_PACK_SUCCESS = 0;

    /**
     * zero of serial number
     */
    public static final int HFCP_SERIAL_NUM_ZERO = 0;

    /**
     * 含有后续的标识
     */
    public static final int HFCP_CONTINUE_TAG = 0xFF00;

    /**
     * 读取NE测试步骤开始100正在读取
     */
    public static final int HFCP_TEST_START = 100;

    /**
     * 每次查询时间间隔为20S
     */
    public static final int HFCP_TEST_INTERVAL = 20;

    /**
     * 连通性测试超时时间为180S
     */
    public static final int HFCP_TEST_TIMEOUT = 180;

    /**
     * 文件收集超时时间30分钟
     */
    public static final int HFCP_FILE_TIMEOUT = 1800000;

    /**
     * 错误信息长度
     */
    public static final int ERROR_SIZE = 256;

    /**
     * 文件上传最大能接收的文件
     */
    public static final int MAX_SIZE = 50 * 1024 * 1024;

    /**
     * MEM文件类型：告警电子标签文件：0x03 DB库
     */
    public static final byte PROT_SFTM_MEMFILE_TYPE_DB = 0x03;

    /**
     * MEM文件类型：一键收集文件
     */
    public static final byte PROT_SFTM_MEMFILE_TYPE_COMMAND = 0x0B;

    /**
     * 带路径标志
     */
    public static final byte PROT_SFTM_MEMFILE_FLAG = 0x01;

    /**
     * 命令文件传送停止 0.
     */
    public static final int PROT_SFTM_MEMFILE_LOAD_STOP = 0;

    /**
     * 文件下载开始 64.
     */
    public static final int PROT_SFTM_MEMFILE_DOWN_LOAD_START = 64;

    /**
     * 文件下载开始响应65.
     */
    public static final int PROT_SFTM_MEMFILE_DOWN_LOAD_START_ACK = 65;

    /**
     * 文件上传开始66.
     */
    public static final int PROT_SFTM_MEMFILE_UP_LOAD_START = 66;

    /**
     * 文件上传开始响应67
     */
    public static final int PROT_SFTM_MEMFILE_UP_LOAD_START_ACK = 67;

    /**
     * 文件下载数据68
     */
    public static final int PROT_SFTM_MEMFILE_DOWN_LOAD_DATA = 68;

    /**
     * 文件下载数据响应69
     */
    public static final int PROT_SFTM_MEMFILE_DOWN_LOAD_DATA_ACK = 69;

    /**
     * 文件上传数据响应71
     */
    public static final int PROT_SFTM_MEMFILE_UP_LOAD_DATA_ACK = 71;

    /**
     * 文件下载结束72
     */
    public static final int PROT_SFTM_MEMFILE_DOWN_LOAD_END = 72;

    /**
     * 文件下载结束响应73
     */
    public static final int PROT_SFTM_MEMFILE_DOWN_LOAD_END_ACK = 73;

    /**
     * 文件上传结束80
     */
    public static final int PROT_SFTM_MEMFILE_UP_LOAD_END = 80;

    /**
     * 文件上传结束响应81
     */
    public static final int PROT_SFTM_MEMFILE_UP_LOAD_END_ACK = 81;

    /**
     * 文件上传请求82.
     */
    public static final int PROT_SFTM_MEMFILE_UP_LOAD_RTRV = 82;

    /**
     * 文件上传请求响应 83
     */
    public static final int PROT_SFTM_MEMFILE_UP_LOAD_RTRV_ACK = 83;

    /**
     * 文件下载请求84
     */
    public static final int PROT_SFTM_MEMFILE_DOWN_LOAD_RTRV = 84;

    /**
     * 文件下载请求响应85
     */
    public static final int PROT_SFTM_MEMFILE_DOWN_LOAD_RTRV_ACK = 85;

    /**
     * 文件批量下载开始96
     */
    public static final int PROT_SFTM_MEMFILE_BATCH_DOWNLOAD_START = 96;

    /**
     * 文件批量下载开始响应 97
     */
    public static final int PROT_SFTM_MEMFILE_BATCH_DOWNLOAD_START_ACK = 97;

    /**
     * 单文件下载开始98
     */
    public static final int PROT_SFTM_MEMFILE_SINGLE_DOWNLOAD_START = 98;

    /**
     * 单文件下载结束99
     */
    public static final int PROT_SFTM_MEMFILE_SINGLE_DOWNLOAD_END = 99;

    /**
     * 文件批量下载结束100
     */
    public static final int PROT_SFTM_MEMFILE_BATCH_DOWNLOAD_END = 100;

    /**
     * 文件批量下载结束响应 101
     */
    public static final int PROT_SFTM_MEMFILE_BATCH_DOWNLOAD_END_ACK = 101;

    /**
     * 文件批量上传开始102
     */
    public static final int PROT_SFTM_MEMFILE_BATCH_UPLOAD_START = 102;

    /**
     * 文件批量上传开始响应 103
     */
    public static final int PROT_SFTM_MEMFILE_BATCH_UPLOAD_START_ACK = 103;

    /**
     * 单文件上传开始104
     */
    public static final int PROT_SFTM_MEMFILE_SINGLE_UPLOAD_START = 104;

    /**
     * 单文件上传结束105
     */
    public static final int PROT_SFTM_MEMFILE_SINGLE_UPLOAD_END = 105;

    /**
     * 文件批量上传结束106
     */
    public static final int PROT_SFTM_MEMFILE_BATCH_UPLOAD_END = 106;

    /**
     * 文件批量上传结束响应 107
     */
    public static final int PROT_SFTM_MEMFILE_BATCH_UPLOAD_END_ACK = 107;

    /**
     * 批量下载指令终止标志109
     */
    public static final int PROC_SFTM_MEMFILE_BATCH_ABORTCMD = 109;

    /**
     * SFTM进程停止标志1
     */
    public static final int PROC_SFTM_MEMFILE_BATCH_HALTED = 1;

    /**
     * HFCP错误码基数：32768
     */
    public static final int HFCP_ERROR_BASE = 0x08000;

    /**
     * 帧头校验错误y
     */
    public static final int HFCP_ERROR_HEAD_CHECKERR = 0x08001;

    /**
     * 包体校验错误
     */
    public static final int HFCP_ERROR_BODY_CHECKERR = 0x08002;

    /**
     * 包序号错误
     */
    public static final int HFCP_ERROR_PACKNO = 0x0800B;

    /**
     * NE path is error!
     */
    public static final String NE_PATHE_RROR = "NE path is error!";

    /**
     * Transport fileDate frame error!
     */
    public static final String FILEDATE_RROR = "Transport fileDate frame error!";

    /**
     * Last frame error!
     */
    public static final String LAST_FRAME_RROR = "Last frame error!";

    /**
     * CommException error!
     */
    public static final String COMM_RROR = "CommException error!";

    /**
     * file is too large
     */
    public static final String FILEERRORINFO = " file is too large";

    /**
     * EVENT_ERRPICK_PICK_PROGRESS
     */
    public static final String COMMAND_COLLECT_PROCESS = "EVENT_ERRPICK_PICK_PROGRESS";

    /**
     * EVENT_ERRPICK_PICK_END
     */
    public static final String COMMAND_COLLECT_END = "EVENT_ERRPICK_PICK_END";

    /**
     * EVENT_ERRPICK_UPLOAD_FILE
     */
    public static final String COMMAND_COLLECT_UPLOAD_FILE = "EVENT_ERRPICK_UPLOAD_FILE";

    /**
     * getcommandfile
     */
    public static final String COMMAND_COLLECT_FLAG = "getcommandfile";

    /**
     * failed
     */
    public static final String COLLECT_FAILED_MML = "failed";

    /**
     * STATE
     */
    public static final String COLLECT_STATE_MML = "STATE";

    /**
     * fail
     */
    public static final String COLLECT_FAILED = "fail";

    /**
     * success
     */
    public static final String COLLECT_SUCCESS = "success";

    /**
     * NSERR_ERRPICK_PARA_ERR
     */
    public static final String DEVICE_STATE_PARA_ERR = "NSERR_ERRPICK_PARA_ERR";

    /**
     * NSERR_ERRPICK_STATUS_ERR
     */
    public static final String DEVICE_STATE_STATUS_ERR = "NSERR_ERRPICK_STATUS_ERR";

    /**
     * NSERR_ERRPICK_REGMOD_NULL
     */
    public static final String DEVICE_STATE_REGMOD_NULL = "NSERR_ERRPICK_REGMOD_NULL";

    /**
     * NSERR_ERRPICK_TYPE_ERR
     */
    public static final String DEVICE_STATE_TYPE_ERR = "NSERR_ERRPICK_TYPE_ERR";

    /**
     * NSERR_ERRPICK_SFTM_BUSY
     */
    public static final String DEVICE_STATE_SFTM_BUSY = "NSERR_ERRPICK_SFTM_BUSY";

    /**
     * NSERR_ERRPICK_SEND_FAILD
     */
    public static final String DEVICE_STATE_SEND_FAILD = "NSERR_ERRPICK_SEND_FAILD";

    /**
     * The constructor is private so the class is never instantiated, and every member is a static
     * constant read through the class name. The int, long, byte and String constants here are
     * compile-time constants, so Java copies their values into the classes that use them, and
     * those classes must be recompiled after a value here changes.
     */
    private HFCPConstantData() {
    }
}
