/*
 * Downloads files from a network element using HFCP frames carried over an OptixSBSProtocol
 * connection, and it does so in two modes. getFile runs synchronously: it sends a single-upload
 * start request and sizes the file from the reply. It then pulls 800-byte data frames through a
 * sliding window of requests, writes them to a UUID-named file under the hfcp temp folder and
 * waits for the end frame. dbCollect instead sends a batch-upload start frame and hands a Runnable
 * to the executor, which loops on receiveFrameData while doRespond picks the next request from
 * each reply's pack type. Both modes share neFileInfo, hfcpFrames and sendFrameList, so two
 * transfers running at once on one instance would mix their state; dbCollect also needs setEventId
 * and the executor constructor first. receiveData drops text events from the stream, publishing
 * progress under eventId, and returns only packets that start with the @SBS head.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.ProtocolProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ExceptionOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolMonitor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.MMLCmdGetMspParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSProtocol;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * hfcp协议类
 */
public class HFCPProtocol implements IProtocol {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HFCPProtocol.class);

    /**
     * Retry limit: tranFile gives up after more than this many bad frames in a row, and
     * isEndFrameConfirm reads up to this number plus one frames.
     */
    private static final int READ_TIMES = 5;

    /**
     * 接收数据超时时间（毫秒）
     */
    private static final int DELYTIME = 230000;

    private static final int FLAG_INDEX = 2;

    private static final int BYTE_NUM = 2;

    private static final int BYTE_NUMBER = 4;

    /**
     * 错误码长度
     */
    private static final int ERROR_CODE_LENGTH = 4;

    /**
     * 偏移0x20
     */
    private static final int SUB_CODE = 32;

    /**
     * Four-byte marker that receiveData compares with the start of each packet to tell HFCP frames
     * apart from text events.
     */
    private static final String FRANE_HEAD = "@SBS";

    private static final String INFO_PROCESS = "process";

    private static final String INFO_TRANS_FILE = "file";

    /**
     * Charset used to decode those first four bytes; naming it by string is why receiveData must
     * handle IOException.
     */
    private static final String CHAR = "UTF-8";

    /**
     * Built once at class load from the application root; the hfcp, dbcollect and commandcollect
     * folders below all sit under it.
     */
    private static final String TEMP_BASE_PATH =
            new StringBuffer().append(DefaultEnvUtil.getAppRoot()).append(File.separator).append("temp")
                    .append(File.separator).toString();

    private static final String LOCALPATH =
            new StringBuffer().append(TEMP_BASE_PATH).append("hfcp").append(File.separator).toString();

    /**
     * Batch targets: dbCollect adds the third dot-separated part of eventId as a subfolder under
     * this path or under COMMAND_COLLECT_PATH.
     */
    private static final String DB_COLLECT_PATH =
            new StringBuffer().append(TEMP_BASE_PATH).append("dbcollect").append(File.separator).toString();

    private static final String COMMAND_COLLECT_PATH =
            new StringBuffer().append(TEMP_BASE_PATH).append("commandcollect").append(File.separator).toString();

    private static final String WHITESPACE = " ";

    /**
     * Runs of spaces collapse into one comma before progress text is split into fields.
     */
    private static final String WHITE_REGEX = " +";

    private static final String ENTRY_STRING = "\r\n";

    private static final String COMMA = ",";

    /**
     * getHfcpDbCollectInfo skips this key's five characters, and the six of the total key below,
     * to reach the numbers.
     */
    private static final String DONE_STRING = "done=";

    private static final String TOTAL_STRING = "total=";

    /**
     * 批量传输请求条数
     */
    private static final int BATCH_SEND_UPLOAD_REQUEST_SIZE = ProtocolProperties.getInstance().getHfcpTransFileBatchSize();

    /**
     * Left null when the wrapped protocol is not an OptixSBSProtocol; every network call goes
     * through it, so such an instance fails on first use.
     */
    private final OptixSBSProtocol netProtocol;

    /**
     * Set by initFileInfo when the reported size exceeds the limit; getFile compares it to choose
     * its error text, and the progress parsers use it as a replacement string.
     */
    private String fileLargeError = "";

    /**
     * Output folder of the current batch collection; every outcome written to resultInfo records
     * it as the temp dir.
     */
    private String tempDirString;

    /**
     * Only the two-argument constructor sets this; dbCollect submits its worker here.
     */
    private ExecutorService executor;

    /**
     * Created fresh by dbCollect and filled with the final outcome by the worker and the doRespond
     * helpers; a null temp dir in it means no outcome has been recorded yet.
     */
    private HFCPDbCollectInfo resultInfo;

    /**
     * Set from outside or by a failed file write; the collect loop checks it only between frames.
     */
    private boolean isStopFlag = false;

    private String eventId;

    /**
     * True for database collection, where a batch-end frame finishes the run; command collection
     * clears it so a batch end starts another round.
     */
    private boolean isAutoStop = true;

    /**
     * Stamped whenever a collection progress event, an upload-file event, a batch end or a file
     * write is seen.
     */
    private long lastHfcpEventTime = System.currentTimeMillis();

    /**
     * Cleared by a pick-end event or by a retrieve reply whose count is zero; this ends the
     * collect loop and marks the run successful.
     */
    private boolean isCommondNotEnd = true;

    /**
     * Data frames waiting for writeData: tranFile fills it in serial order, upLoadDataACK appends
     * in arrival order, and it is cleared after each write.
     */
    private final List<HFCPFrame> hfcpFrames = new ArrayList<>();

    /**
     * The file being transferred: NE path, local host path, size and packet count; the request
     * builders in HFCPUtil read it.
     */
    private final HFCPNeFileInfo neFileInfo = new HFCPNeFileInfo();

    /**
     * Frames sent through sendFrameFirst that still await a reply, each with its send count and
     * last send time, for reSendHFCPFrame to scan.
     */
    private final List<HFCPFrameTimer> sendFrameList = new ArrayList<HFCPFrameTimer>(32);

    /**
     * Result markers; getFile puts one of them in slot 0 of its array.
     */
    private final String fail = "fail";

    private final String success = "success";

    public HFCPProtocol(IProtocol lProtocol) {
        // Any other protocol type leaves netProtocol null.
        netProtocol = lProtocol instanceof OptixSBSProtocol ? (OptixSBSProtocol) lProtocol : null;
    }

    /**
     * Needed for dbCollect, which runs its worker on the given executor.
     */
    public HFCPProtocol(IProtocol lProtocol, ExecutorService executor) {
        netProtocol = lProtocol instanceof OptixSBSProtocol ? (OptixSBSProtocol) lProtocol : null;
        this.executor = executor;
    }

    /**
     * 从网元下载文件
     *
     * @param nePath 网元路径
     * @return 下载结果，[0]为结果，[1]为本地路径或错误信息
     */
    public String[] getFile(String nePath) {
        // A null path is rejected before any frame is sent.
        if (null == nePath) {
            LOGGER.error("NE path is error!");
            return createFailedMessageArray("NE path is error!");
        }
        LOGGER.info(MessageFormat.format("getfilebyhfcp:{0}", nePath));
        // begin is the index of the last dot, or -1 when there is none; it only decides which
        // extension the local file keeps.
        int begin = nePath.lastIndexOf('.');
        if (begin == nePath.length()) {
            LOGGER.error("NE path is error!");
            return createFailedMessageArray("NE path is error!");
        }
        // Must come before building the request, because doSingleUploadStartReq reads the NE path
        // from neFileInfo.
        setNeFileInfo(nePath, begin);
        HFCPFrame firstFrame = HFCPUtil.doSingleUploadStartReq(neFileInfo);
        String[] infoString = new String[2];
        try {
            // The request and its reply run synchronously on this thread; initFileInfo accepts
            // only a pack type 67 reply.
            sendFrame(firstFrame);
            HFCPFrame frame = receiveFrameData();
            // On failure initFileInfo returns either fail or an NE error code or text; the
            // too-large case is checked first so the message names the path.
            if (!initFileInfo(frame).equalsIgnoreCase(success)) {
                infoString[0] = fail;
                if (" file is too large".equals(fileLargeError)) {
                    infoString[1] = nePath + fileLargeError;
                    LOGGER.error(MessageFormat.format("Get File By HFCP error! file is too large:{0}", new File(nePath).getName()));
                    return infoString;
                }
                // initFileInfo is called again to obtain the error text; it evaluates the same
                // frame again.
                infoString[1] = initFileInfo(frame);
                LOGGER.error(MessageFormat.format("Get File By HFCP error! Errorinfo:{0}", infoString[1]));
                return infoString;
            }
            // tranFile moves frames into hfcpFrames only when every packet has arrived.
            if (!tranFile()) {
                LOGGER.error("Get File By HFCP error! Errorinfo: {}", "Transport fileDate frame error!");
                return createFailedMessageArray("Transport fileDate frame error!");
            }
            // 将传输的数据流写入到文件里
            boolean isWritten = HFCPUtil.writeData(hfcpFrames, neFileInfo.getHostPath());
            // Frames are cleared whether or not the write worked, so the next transfer starts
            // empty.
            hfcpFrames.clear();
            if (!isWritten) {
                return createFailedMessageArray("Write file error!");
            }
            // The end request goes out only after the file is on disk; the NE must answer with
            // pack type 81 within six frames.
            HFCPFrame endFrame = HFCPUtil.doSingleUploadEndReq();
            sendFrame(endFrame);
            if (!isEndFrameConfirm()) {
                LOGGER.error("Receive the end frame and close the connect!");
                return createFailedMessageArray("Last frame error!");
            }
            LOGGER.info(MessageFormat.format("get file end:{0}", new File(nePath).getName()));
        } catch (CommException e) {
            LOGGER.error("Disconnect error", e);
            return createFailedMessageArray("CommException error!");
        }
        infoString[0] = success;
        // On success slot 1 holds the local file path instead of an error.
        infoString[1] = neFileInfo.getHostPath();
        return infoString;
    }

    private String[] createFailedMessageArray(String failMessage) {
        return new String[]{fail, failMessage};
    }

    /**
     * Example: "/ofs1/log.txt" keeps ".txt" after a 32-character UUID name; a path with no dot, or
     * whose only dot is at index 0, gives a name with no extension.
     */
    private void setNeFileInfo(String nePath, int begin) {
        String fileType = "";
        if (0 < begin) {
            fileType = nePath.substring(begin, nePath.length());
        }
        String fileName = UUID.randomUUID().toString().replaceAll("-", "") + fileType;
        neFileInfo.setNePath(nePath);
        // 规范化本地文件路径
        String localPathString = FileOperation.pathStringNormalize(LOCALPATH);
        String localFile = localPathString + File.separator + fileName;
        neFileInfo.setHostPath(localFile);
    }

    /**
     * i runs from 1 to 6, so at most six frames are read; frames of other types are dropped, and a
     * receive error propagates as CommException.
     */
    private boolean isEndFrameConfirm() throws CommException {
        int i = 0;
        while (i <= READ_TIMES) {
            i++;
            HFCPFrame frame = receiveFrameData();
            if (81 == frame.getFrameHead().getUsPackType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化获取需要下载文件的载荷长度（文件长度）
     */
    public String initFileInfo(HFCPFrame frame) {
        // Returns success, fail or an NE error string; on success it also stores the file size and
        // packet count in neFileInfo.
        if (null == frame) {
            LOGGER.info("The HFCPframe is null!");
            return fail;
        }
        if (!isFirstFrameConfirm(frame).equalsIgnoreCase(success)) {
            return isFirstFrameConfirm(frame);
        }
        // The size is an unsigned 32-bit value at body offset 0 of the confirmed reply.
        int fileSize = IOStreamConvertor.readUnsignedInt(frame.getBufVec(), 0);
        // The limit is 50 * 1024 * 1024 = 52428800 bytes.
        if (50 * 1024 * 1024 < fileSize) {
            fileLargeError = " file is too large";
            return fail;
        }
        // 每个数据帧800个字节，最后一个帧的数据可能不足800个字节
        int cacPacketSum = fileSize / 800;
        // Rounds up: 2000 bytes gives two full packets plus 400 bytes, so 3 packets; 0 bytes gives
        // 0 packets, which checkPacketSumAndSendUploadEndReq answers by ending at once.
        if (0 < fileSize % 800) {
            cacPacketSum++;
        }
        int packetSum = cacPacketSum;
        neFileInfo.setFileSize(fileSize);
        neFileInfo.setPacketSum(packetSum);
        return success;
    }

    /**
     * A reply of the wrong type yields the first four body bytes as a decimal code; a nonzero
     * result yields the text after those four bytes; otherwise success.
     */
    public String isFirstFrameConfirm(HFCPFrame frame) {
        if (67 != frame.getFrameHead().getUsPackType()) {

            String error = String.valueOf(IOStreamConvertor.readUnsignedInt(frame.getBufVec(), 0));
            LOGGER.info("The HFCPFrame response frame error!");
            return error;
        } else if (frame.getFrameHead().getUsResult() != 0) {
            String error = String.valueOf(IOStreamConvertor.readUnsignedInt(frame.getBufVec(), 0));
            String errorInfo = new String(frame.getBufVec(), StandardCharsets.UTF_8).substring(4);
            LOGGER.info(MessageFormat.format("The HFCPFrame response frame is error!{0}", error));
            return errorInfo;
        }
        return success;
    }

    /**
     * 传输文件
     */
    public boolean tranFile() {
        // curPacketSum counts accepted frames, not serial numbers, so it advances by one per
        // accepted frame whatever order frames arrive in.
        int curPacketSum = 1;
        // 批量发送消息请求
        sendBatchUploadDataReq();
        int num = 0;
        HFCPFrame frame = null;
        // Frames are placed by serial minus one, so out-of-order arrivals land in place and a
        // duplicate is refused because its slot is filled.
        HFCPFrame[] hfcpFrameArray = new HFCPFrame[neFileInfo.getPacketSum()];
        try {
            while (curPacketSum <= neFileInfo.getPacketSum()) {
                // Sliding window: with a batch of 10 and 25 packets, requests 1 to 10 go out
                // first, then each pass requests curPacketSum + 10 up to 25; a pass that gets a
                // bad frame sends that same request again.
                if (curPacketSum + BATCH_SEND_UPLOAD_REQUEST_SIZE <= neFileInfo.getPacketSum()) {
                    frame = HFCPUtil.doSingleUploadDataReq(curPacketSum + BATCH_SEND_UPLOAD_REQUEST_SIZE, neFileInfo);
                    sendFrame(frame);
                }
                HFCPFrame reqFrame = receiveFrameData();
                if (71 == reqFrame.getFrameHead().getUsPackType()) {
                    // Accepted only if it is a data frame (type 71) whose serial is no greater
                    // than packetSum and whose slot is still empty.
                    if (reqFrame.getFrameHead().getUsSerialNum() <= hfcpFrameArray.length && hfcpFrameArray[reqFrame.getFrameHead().getUsSerialNum() - 1]
                            == null) {
                        hfcpFrameArray[reqFrame.getFrameHead().getUsSerialNum() - 1] = reqFrame;
                        // Reset on each good frame, so the limit counts consecutive failures only.
                        num = 0;
                        curPacketSum++;
                    } else {
                        LOGGER.info("receive frame {} error!", reqFrame.getFrameHead().getUsSerialNum());
                        // num is checked before it grows: six bad frames in a row are tolerated
                        // and the seventh returns false.
                        if (num > READ_TIMES) {
                            LOGGER.error("receive frame curPacketSum error!");
                            return false;
                        }
                        num++;
                    }
                } else {
                    if (num > READ_TIMES) {
                        LOGGER.info("receive frame error!");
                        return false;
                    } else {
                        num++;
                        LOGGER.info(MessageFormat.format("receive frame error TIMES:{0}", num));
                    }
                }
                LOGGER.info(MessageFormat.format("receive frame data curPacketSum:{0} PacketSum:{1}", reqFrame.getFrameHead().getUsSerialNum(),
                        neFileInfo.getPacketSum()));
            }
        } catch (CommException e) {
            LOGGER.error("DoSingleUploadDataReq error:", e);
            return false;
        }
        // Every slot is filled here, since each of the packetSum accepted frames took a different
        // empty slot.
        hfcpFrames.addAll(Arrays.asList(hfcpFrameArray));
        return true;
    }

    /**
     * 批量发送数据请求
     */
    private void sendBatchUploadDataReq() {
        // Requests serials 1 to min(batch size, packetSum); a zero-packet file sends nothing.
        for (int i = 1; i <= Math.min(BATCH_SEND_UPLOAD_REQUEST_SIZE, neFileInfo.getPacketSum()); i++) {
            sendFrame(HFCPUtil.doSingleUploadDataReq(i, neFileInfo));
        }
    }

    /**
     * 发送帧
     *
     * @param frame 帧
     */
    private void sendFrame(HFCPFrame frame) {
        // Header bytes then body bytes are joined into one buffer and sent in one call.
        byte[] headBytes = frame.getFrameHead().getFrameHead();
        byte[] bodyBytes = frame.getBufVec();
        byte[] frameBytes = new byte[headBytes.length + bodyBytes.length];
        System.arraycopy(headBytes, 0, frameBytes, 0, headBytes.length);
        System.arraycopy(bodyBytes, 0, frameBytes, headBytes.length, bodyBytes.length);
        try {
            sendData(frameBytes);
        } catch (CommException e) {
            LOGGER.error(MessageFormat.format("sendData error: {0}", e.getMessage()));
        }
    }

    @Override
    public ProtocolType getProtocolType() {
        return null;
    }

    @Override
    public void connect() throws CommException {
        // The network link is opened first, then a monitor, if one is set, is told with an empty
        // map.
        netProtocol.connect();
        if (null != monitorProtocol) {
            HashMap<String, Object> map = new HashMap<>();
            monitorProtocol.connect(map);
        }
    }

    @Override
    public void disconnect() throws CommException {
        netProtocol.disconnect();
        if (null != monitorProtocol) {
            HashMap<String, Object> map = new HashMap<>();
            monitorProtocol.disconnect(map);
        }
    }

    /**
     * The text-oriented IProtocol methods from here on are not used for HFCP and return null,
     * empty results or do nothing.
     */
    @Override
    public StringBuilder receive(List<Pattern> pattern, String replaceString, boolean disabledFilter) throws CommException {
        return null;
    }

    @Override
    public StringBuilder[] receive(String cmd, String msgMode, String path, List<Pattern> pattern, String replaceString) throws CommException {
        return new StringBuilder[]{new StringBuilder()};
    }

    @Override
    public Object receiveObject() {
        return null;
    }

    @Override
    public StringBuilder[] expect(List<Pattern> regexRules, long timeout, long intervalTime, List<Pattern> pattern, String replaceString) throws CommException {
        return new StringBuilder[0];
    }

    @Override
    public StringBuilder receiveMsg(List<Pattern> regexRules, double timeout, int matchTimes, double sleepTime, double continualTime,
            double intervalTime, double waitTimeHFCP, List<Pattern> pattern, String replaceString) throws CommException {
        return null;
    }

    @Override
    public void send(Object... cmds) throws CommException {
    }

    @Override
    public void send(String cmd, char[] psKey) throws CommException {
    }

    @Override
    public void send(char[] cmds) throws CommException {
    }

    /**
     * Raw bytes pass straight to the wrapped connection.
     */
    @Override
    public void sendData(byte[] data) throws CommException {
        netProtocol.sendData(data);
    }

    /**
     * 接收帧数据
     *
     * @return 帧数据
     */
    public HFCPFrame receiveFrameData() throws CommException {
        // @SBS 报文头
        HFCPFrameHead frameHead = new HFCPFrameHead();
        // Yields the next @SBS packet, or an empty array after a timeout or pick end.
        byte[] frameBytes = receiveData();
        frameHead.readFromStream(frameBytes);
        HFCPFrame frame = new HFCPFrame();
        frame.setFrameHead(frameHead);
        byte[] frameBody;
        // Body length depends on type: 67 carries a 4-byte error code beyond dataLen, 83 carries
        // only a 4-byte count, and others carry dataLen bytes.
        if (frame.getFrameHead().getUsPackType() == 67 && frame.getFrameHead().getUsPackType() != 0) {
            frameBody = new byte[frameHead.getUDataLen() + ERROR_CODE_LENGTH];

        } else if (frame.getFrameHead().getUsPackType() == 83) {
            frameBody = new byte[ERROR_CODE_LENGTH];
        } else {
            frameBody = new byte[frameHead.getUDataLen()];
        }
        try {
            // The body starts after the 32-byte header; a packet too short for the computed length
            // raises CommException code 34.
            System.arraycopy(frameBytes, SUB_CODE, frameBody, 0, frameBody.length);
        } catch (Exception e) {
            throw new CommException(e, 34, "");
        }
        frame.setBufVec(frameBody);
        return frame;
    }

    @Override
    public StringBuilder[] sendCmdNGetMsg(MMLCmdGetMspParam mmlCmdGetMspParam) throws CommException {
        return new StringBuilder[]{new StringBuilder()};
    }

    @Override
    public StringBuilder sendCmdNGetMsg(List<Object> list) throws CommException {
        return null;
    }

    @Override
    public void stop() {

    }

    private IProtocolMonitor monitorProtocol;

    @Override
    public void registerMonitor(IProtocolMonitor protocolMonitor) {

    }

    @Override
    public IProtocolMonitor getRegisterMonitor() {
        return null;
    }

    @Override
    public void setOption(Map<String, Object> options) {

    }

    @Override
    public StringBuilder getLastPrompt() {
        return null;
    }

    @Override
    public void setCharset(Charset charset) {

    }

    @Override
    public Charset getCharset() {
        return null;
    }

    @Override
    public IProtocolParam getProtocolParam() {
        return null;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public void setComplete(boolean complete) {

    }

    @Override
    public ICallback getCallback() {
        return null;
    }

    @Override
    public void setConnectID(String connectID) {

    }

    @Override
    public void setInspectSwitch(boolean inspectSwitch) {

    }

    @Override
    public byte[] receiveData() throws CommException {
        // Keeps polling until 230000 ms after the call started.
        try {
            long beginTime = System.currentTimeMillis();
            long readDelayTime = DELYTIME;
            while (beginTime + readDelayTime >= System.currentTimeMillis()) {
                byte[] result = netProtocol.receiveHfcpData();
                // 未读到数据时继续等待，防止空指针异常
                if (null == result) {
                    // Null means nothing has arrived yet; the loop polls again at once, without
                    // sleeping, until the deadline.
                    continue;
                }
                String data = new String(result, StandardCharsets.UTF_8);
                // Upload progress text holding done= and total= is turned into a percentage and
                // published under eventId.
                if (-1 != data.indexOf(DONE_STRING) && -1 != data.indexOf(TOTAL_STRING)) {
                    // 上传进度
                    HFCPDbCollectInfo collectInfo = getHfcpDbCollectInfo(data);
                    HFCPPublishEvent.getInstance().publishEvent(eventId, collectInfo);
                } else if (-1 != data.indexOf("EVENT_ERRPICK_PICK_PROGRESS")) {
                    // 采集进度
                    HFCPDbCollectInfo collectInfo = createHfcpDbCollectInfo(data);
                    // Collection progress is published with the fourth field of its text as the
                    // result, and the event time is refreshed.
                    HFCPPublishEvent.getInstance().publishEvent(eventId, collectInfo);
                    lastHfcpEventTime = System.currentTimeMillis();
                } else if (-1 != data.indexOf("EVENT_ERRPICK_PICK_END")) {
                    // Pick end clears the flag and leaves the loop, returning an empty array; run
                    // then records success once it sees the cleared flag.
                    isCommondNotEnd = false;
                    break;
                } else {
                    // Only a packet whose first four bytes decode to the @SBS marker is returned
                    // as a frame.
                    byte[] flag = new byte[4];
                    System.arraycopy(result, 0, flag, 0, 4);
                    String frameFlag = new String(flag, CHAR);
                    if (frameFlag.equals(FRANE_HEAD)) {
                        return result;
                    } else if (-1 != data.indexOf("EVENT_ERRPICK_UPLOAD_FILE")) {
                        lastHfcpEventTime = System.currentTimeMillis();
                    }
                }
            }
            return new byte[0];
        } catch (IOException e) {
            // The only checked error here comes from decoding with a charset named by string, and
            // it is rethrown as CommException code -1.
            throw new CommException(-1, e.getMessage());
        }
    }

    /**
     * Whitespace runs become commas and the text is split; the field at index 3 becomes the
     * progress result.
     */
    private HFCPDbCollectInfo createHfcpDbCollectInfo(String data) {
        String result = data;
        result = result.trim();
        result = result.replace(ENTRY_STRING, fileLargeError);
        result = result.replaceAll(WHITE_REGEX, COMMA);
        String[] progressinfo = result.split(COMMA);
        HFCPDbCollectInfo collectInfo = new HFCPDbCollectInfo();
        collectInfo.setInfoType(INFO_PROCESS);
        collectInfo.setResult(progressinfo[3]);
        return collectInfo;
    }

    /**
     * Fields 3 and 4 of the comma-split text hold done=N and total=M; for example done=30 and
     * total=120 give 30 * 100 / 120 = 25, truncated by integer division.
     */
    private HFCPDbCollectInfo getHfcpDbCollectInfo(String data) {
        String result = data;
        result = result.replaceAll(WHITESPACE, fileLargeError).trim();
        String[] progressinfo = result.split(COMMA);
        int donenumIndexStart = progressinfo[3].indexOf(DONE_STRING) + 5;
        String donenum = progressinfo[3].substring(donenumIndexStart);
        int totalnumStartIndex = progressinfo[4].indexOf(TOTAL_STRING) + 6;
        String totalnum = progressinfo[4].substring(totalnumStartIndex);
        int done = Integer.parseInt(donenum);
        int total = Integer.parseInt(totalnum);
        int process = done * 100 / total;
        HFCPDbCollectInfo collectInfo = new HFCPDbCollectInfo();
        collectInfo.setInfoType(INFO_PROCESS);
        collectInfo.setResult(Integer.toString(process));
        return collectInfo;
    }

    public void dbCollect() {
        // The event id must have at least three dot-separated parts; the third names the output
        // subfolder.
        String temDir = eventId.split("\\.")[2];
        isStopFlag = false;
        HFCPFrame frame;
        // Event ids without getcommandfile mean database collection: batch mode 0, with auto stop
        // left on.
        if (-1 == eventId.indexOf("getcommandfile")) {
            tempDirString = DB_COLLECT_PATH + temDir + File.separator;
            tempDirString = FileOperation.pathStringNormalize(tempDirString);
            frame = HFCPUtil.doBatchUploadStartFrame(tempDirString, 0);
        } else {
            tempDirString = COMMAND_COLLECT_PATH + temDir + File.separator;
            tempDirString = FileOperation.pathStringNormalize(tempDirString);
            frame = HFCPUtil.doBatchUploadStartFrame(tempDirString, 1);
            // Command collection uses batch mode 1 and does not stop at batch end.
            isAutoStop = false;
        }
        // A fresh result has a null temp dir, which is how run later tells that no outcome was
        // recorded.
        resultInfo = new HFCPDbCollectInfo();
        // The start frame is tracked in sendFrameList so it can be resent.
        sendFrameFirst(frame);
        HPCPRspProcessThread newProcessThread = new HPCPRspProcessThread();
        // dbCollect returns at once; the worker fills resultInfo, which callers read through
        // getResultInfo.
        executor.execute(newProcessThread);
    }

    /**
     * Returns -1 on an NE error result or a "." or ".." name, and 0 otherwise, including when
     * nothing was parsed and neFileInfo is unchanged.
     */
    public int getFileInfoFromFrame(HFCPFrame hfcpFrame, int frameType) {
        if (1 == hfcpFrame.getFrameHead().getUsResult()) {
            return -1;
        }
        // A body shorter than 255 bytes returns 0 and leaves neFileInfo as it was.
        if (255 > hfcpFrame.getBufVec().length) {
            return 0;
        }
        // Fixed 255-byte fields: the NE path at offset 0 and the file name at offset 255.
        byte[] nePath = new byte[255];
        System.arraycopy(hfcpFrame.getBufVec(), 0, nePath, 0, nePath.length);
        byte[] neFileName = new byte[255];
        System.arraycopy(hfcpFrame.getBufVec(), 255, neFileName, 0, neFileName.length);
        // Each field is decoded, trimmed and cut at the first space or NUL, so "/ofs1/a b" becomes
        // "/ofs1/a".
        String pathString = getSubstringGarbled(new String(nePath, StandardCharsets.UTF_8).trim());
        String fileName = getSubstringGarbled(new String(neFileName, StandardCharsets.UTF_8).trim());
        fileName = fileName.replace("\\", "/");
        pathString = pathString.replace("\\", "/");
        // After backslashes become slashes, only the last segment of the name is kept, so the name
        // carries no folder part.
        int index = fileName.lastIndexOf('/');
        if (0 <= index) {
            fileName = fileName.substring(index + 1);
        }
        if (StringUtils.isBlank(pathString)) {
            return 0;
        }
        if (".".equals(fileName) || "..".equals(fileName)) {
            LOGGER.error("NE file name is error!");
            return -1;
        }
        // Retrieve replies (frame type 1) drop the first four characters of the path.
        if (1 == frameType) {
            pathString = pathString.substring(4);
        }
        LOGGER.info(MessageFormat.format("file path{0}", new File(pathString).getName()));
        String localPath = tempDirString + File.separator + fileName;
        neFileInfo.setNePath(pathString);
        neFileInfo.setFileName(fileName);
        neFileInfo.setHostPath(localPath);
        return 0;
    }

    /**
     * Keeps characters up to the first space or NUL and drops the rest.
     */
    private String getSubstringGarbled(String tempString) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tempString.length(); i++) {
            if (tempString.charAt(i) != ' ' && tempString.charAt(i) != '\0') {
                sb.append(tempString.charAt(i));
            } else {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Matches are collected first and removed afterwards, so sendFrameList is not changed while it
     * is being iterated; timers without a frame are skipped.
     */
    public void removeFrameFromSendList(HFCPFrame hfcpFrame) {
        int num = hfcpFrame.getFrameHead().getUsSerialNum();
        List<HFCPFrameTimer> removeList = new ArrayList<>();
        for (HFCPFrameTimer frameTimer : sendFrameList) {
            HFCPFrame frame = frameTimer.getFrame();
            if (null == frame) {
                continue;
            }
            if (num == frame.getFrameHead().getUsSerialNum()) {
                removeList.add(frameTimer);
            }
        }
        sendFrameList.removeAll(removeList);
    }

    /**
     * Worker that dbCollect submits to the executor: it runs the receive-and-respond loop, then
     * records the final outcome in resultInfo, where a pick end counts as success even after a
     * stop, and a run with no recorded outcome counts as failure.
     */
    class HPCPRspProcessThread implements Runnable {
        @Override
        public void run() {
            doCollectData();
            if (isStopFlag) {
                resultInfo.setInfoType(INFO_TRANS_FILE);
                resultInfo.setResult(fail);
                resultInfo.setTempDir(tempDirString);
            }
            if (!isCommondNotEnd) {
                resultInfo.setInfoType(INFO_TRANS_FILE);
                resultInfo.setResult(success);
                resultInfo.setTempDir(tempDirString);
            }
            if (null == resultInfo.getTempDir()) {
                resultInfo.setInfoType(INFO_TRANS_FILE);
                resultInfo.setResult(fail);
                resultInfo.setTempDir(tempDirString);
            }
        }

        /**
         * Exits when a stop is requested, doRespond returns nonzero or the command ends.
         */
        private void doCollectData() {
            long lastReceiceTime = System.currentTimeMillis();
            int ret = 0;
            while ((!isStopFlag) && (0 == ret) && isCommondNotEnd) {
                HFCPFrame hfcpFrame;
                try {
                    hfcpFrame = receiveFrameData();
                } catch (CommException e) {
                    resultInfo.setInfoType(INFO_TRANS_FILE);
                    resultInfo.setResult(fail);
                    resultInfo.setTempDir(tempDirString);
                    resultInfo.setErrorInfo(ExceptionOperation.sensitiveInfoHandle(e.getMessage()));
                    return;
                }
                LOGGER.info(MessageFormat.format("eventId:{0}", eventId));
                // doRespond returns -1 on error, 1 when an auto-stop batch has finished, and 0 to
                // keep going.
                ret = doRespond(hfcpFrame);
                lastReceiceTime = System.currentTimeMillis();
            }
            LOGGER.info(MessageFormat
                            .format("eventId:{0}; isStopFlag:{1}; ret:{2}; isCommondNotEnd:{3}; lastReceiceTime:\'{}\'", eventId, isStopFlag, ret,
                                    isCommondNotEnd), lastReceiceTime);
        }
    }

    /**
     * Picks the next request from the reply's pack type; each request goes through sendFrameFirst,
     * so it is tracked for resending.
     */
    public int doRespond(HFCPFrame hfcpFrame) {
        int ret = 0;
        if (null == hfcpFrame) {
            return ret;
        }
        int sendType = hfcpFrame.getFrameHead().getUsPackType();
        switch (sendType) {
            // Reply to the batch start: a result of 1 fails the run, otherwise the first file info
            // is requested.
            case 103:
                LOGGER.info(MessageFormat.format("hfcpFrame.getFrameHead().getUsResult():{0}", hfcpFrame.getFrameHead().getUsResult()));
                ret = getUploadStartRet(hfcpFrame);
                break;
            // Reply to a single-upload start: the file is sized and packet 1 is requested, or the
            // end request is sent at once for an empty file.
            case 67:
                LOGGER.info("<HFCP> Mapping Data ---- doSingleUploadStartReq resend ---- upload start");
                ret = getLoadStartRet(hfcpFrame);
                break;
            // File info reply: unless parsing returned -1, the pending list is cleared and the
            // upload of that file is started.
            case 104:
                LOGGER.info("<HFCP> Mapping Data ---- doSingleUploadStartReq resend ---- single upload start");
                ret = getFileInfoFromFrame(hfcpFrame, 0);
                checkFrameAndSendFrameFirst(checkRetAndDoSingleUploadStartReq(ret, null));
                break;
            // Batch end: auto-stop runs finish with success; command runs start a new batch round.
            case 106:
                LOGGER.info("<HFCP> Mapping Data ---- doSingleUploadStartReq resend ---- batch upload end");
                sendFrameList.clear();
                ret = checkIsAutoStop(ret);
                lastHfcpEventTime = System.currentTimeMillis();
                checkFrameAndSendFrameFirst(checkNotIsAutoStop(null));
                break;
            // Retrieve reply: a count of zero ends the command, otherwise the next file is parsed
            // and requested.
            case 83:
                LOGGER.info("<HFCP> Mapping Data ---- doSingleUploadStartReq resend ---- upload rtrv");
                ret = getLoadRTRVRet(hfcpFrame);
                break;
            // A data frame is stored and the next serial, or the end, is requested.
            case 71:
                checkFrameAndSendFrameFirst(upLoadDataACK(hfcpFrame));
                break;
            // End confirmation: the collected frames are written to the file's local path.
            case 81:
                LOGGER.info("<HFCP> Mapping Data ---- doSingleUploadEndReq resend");
                writeFile();

                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Clears pending frames first, since this reply answers them.
     */
    private int getLoadRTRVRet(HFCPFrame hfcpFrame) {
        int ret = 0;
        HFCPFrame frame = null;
        sendFrameList.clear();
        byte[] info = hfcpFrame.getBufVec();
        int convResult = IOStreamConvertor.readUnsignedInt(info, 0);
        // The first four body bytes hold a count; zero means nothing is left to retrieve.
        if (0 == convResult) {
            isCommondNotEnd = false;
        } else {
            // A new file is parsed only when no NE path is pending.
            if (checkneFileInfoPathNull()) {
                ret = getFileInfoFromFrame(hfcpFrame, 1);
                frame = doBatchUploadStartFileFrame(ret);
            }
        }
        checkFrameAndSendFrameFirst(frame);
        return ret;
    }

    /**
     * Result 1 fails the run using the body text; any other result requests the first file info.
     */
    private int getUploadStartRet(HFCPFrame hfcpFrame) {
        int ret = 0;
        HFCPFrame frame = null;
        if (1 == hfcpFrame.getFrameHead().getUsResult()) {
            ret = -1;
            initResultInfo(hfcpFrame);
        } else {
            frame = HFCPUtil.doBatchUploadStartFileFrame();
        }
        checkFrameAndSendFrameFirst(frame);
        return ret;
    }

    /**
     * Clears pending frames so the answered start request is not resent, then sizes the file with
     * initFileInfo.
     */
    private int getLoadStartRet(HFCPFrame hfcpFrame) {
        sendFrameList.clear();
        String result = initFileInfo(hfcpFrame);
        HFCPFrame frame = checkResultSuccess(null, result);
        int ret = checkResultFailure(result);
        checkFrameAndSendFrameFirst(frame);
        return ret;
    }

    /**
     * Records failure with the whole reply body decoded as the error text.
     */
    private void initResultInfo(HFCPFrame hfcpFrame) {
        resultInfo.setInfoType(INFO_TRANS_FILE);
        resultInfo.setResult(fail);
        resultInfo.setTempDir(tempDirString);
        resultInfo.setErrorInfo(new String(hfcpFrame.getBufVec(), StandardCharsets.UTF_8));
    }

    /**
     * A write failure sets the stop flag, which ends the collect loop and makes run record
     * failure.
     */
    private void writeFile() {
        if (!HFCPUtil.writeData(hfcpFrames, neFileInfo.getHostPath())) {
            isStopFlag = true;
        }
        hfcpFrames.clear();
        sendFrameList.clear();
        lastHfcpEventTime = System.currentTimeMillis();
    }

    /**
     * Any result other than success becomes -1 and a failed outcome carrying that result as error
     * text.
     */
    private int checkResultFailure(String result) {
        int newRet = 0;
        if (!success.equals(result)) {
            newRet = -1;
            resultInfo.setInfoType(INFO_TRANS_FILE);
            resultInfo.setResult(fail);
            resultInfo.setTempDir(tempDirString);
            resultInfo.setErrorInfo(result);
        }
        return newRet;
    }

    /**
     * Only a successful initFileInfo result produces a follow-up frame; otherwise the given frame,
     * here null, is returned.
     */
    private HFCPFrame checkResultSuccess(HFCPFrame frame, String result) {
        HFCPFrame sucessFrame = frame;
        if (success.equals(result)) {
            sucessFrame = checkPacketSumAndSendUploadEndReq();
        }
        return sucessFrame;
    }

    private boolean checkneFileInfoPathNull() {
        return null == neFileInfo.getNePath() || neFileInfo.getNePath().isEmpty();
    }

    /**
     * Only command collection, where auto stop is off, asks for another batch round.
     */
    private HFCPFrame checkNotIsAutoStop(HFCPFrame frame) {
        HFCPFrame hfcpFrame = frame;
        if (!isAutoStop) {
            hfcpFrame = checkIsBeginAndDoBatckUploadStartFrame();
        }
        return hfcpFrame;
    }

    /**
     * Auto-stop runs end here with ret 1 and a successful outcome.
     */
    private int checkIsAutoStop(int ret) {
        int newRet = ret;
        if (isAutoStop) {
            newRet = 1;
            resultInfo.setInfoType(INFO_TRANS_FILE);
            resultInfo.setResult(success);
            resultInfo.setTempDir(tempDirString);
        }
        return newRet;
    }

    /**
     * Unless parsing failed, pending frames are cleared and the single upload of neFileInfo is
     * requested.
     */
    private HFCPFrame checkRetAndDoSingleUploadStartReq(int ret, HFCPFrame frame) {
        HFCPFrame hfcpFrame = frame;
        if (-1 != ret) {
            sendFrameList.clear();
            hfcpFrame = HFCPUtil.doSingleUploadStartReq(neFileInfo);
        }
        return hfcpFrame;
    }

    /**
     * Clearing the NE path lets the next retrieve reply parse a new file.
     */
    private HFCPFrame checkIsBeginAndDoBatckUploadStartFrame() {
        HFCPFrame hfcpFrame;
        hfcpFrame = HFCPUtil.doBatchUploadStartFrame(tempDirString, 1);
        neFileInfo.setNePath(null);
        return hfcpFrame;
    }

    private void checkFrameAndSendFrameFirst(HFCPFrame frame) {
        if (null != frame) {
            sendFrameFirst(frame);
        }
    }

    /**
     * A zero-packet file goes straight to the end request; otherwise packet 1 is requested.
     */
    private HFCPFrame checkPacketSumAndSendUploadEndReq() {
        HFCPFrame frame;
        if (neFileInfo.getPacketSum() == 0) {
            frame = HFCPUtil.doSingleUploadEndReq();
            sendFrameList.clear();
        } else {
            frame = HFCPUtil.doSingleUploadDataReq(1, neFileInfo);
        }
        return frame;
    }

    /**
     * No frame after a failed parse; if parsing left the path empty, the next file info is
     * requested instead of an upload.
     */
    private HFCPFrame doBatchUploadStartFileFrame(int ret) {
        HFCPFrame frame = null;
        if (-1 != ret) {
            if (checkneFileInfoPathNull()) {
                frame = HFCPUtil.doBatchUploadStartFileFrame();
            } else {
                frame = HFCPUtil.doSingleUploadStartReq(neFileInfo);
            }
        }
        return frame;
    }

    /**
     * HFCPUtil gives the next serial, or -1 when the file is complete; the received frame is
     * appended before either request goes out.
     */
    private HFCPFrame upLoadDataACK(HFCPFrame hfcpFrame) {
        int serNum = HFCPUtil.getNextFrameSerialNum(hfcpFrame, neFileInfo);
        hfcpFrames.add(hfcpFrame);
        HFCPFrame frame;
        if (-1 == serNum) {
            frame = HFCPUtil.doSingleUploadEndReq();
            sendFrameList.clear();
        } else {
            frame = HFCPUtil.doSingleUploadDataReq(serNum, neFileInfo);
            // Removes the acknowledged serial from the pending list.
            removeFrameFromSendList(hfcpFrame);
        }
        LOGGER.info(MessageFormat.format("<HFCP> Mapping Data ---- doSingleUploadDataReq resend frameNO{0}", serNum));
        return frame;
    }

    /**
     * The timer is registered before sending, so the frame stays tracked even when the send fails.
     */
    public void sendFrameFirst(HFCPFrame frame) {
        HFCPFrameTimer frameTimer = new HFCPFrameTimer();
        frameTimer.setCount(1);
        frameTimer.setTime(System.currentTimeMillis());
        frameTimer.setFrame(frame);
        sendFrameList.add(frameTimer);
        sendFrame(frame);
    }

    /**
     * Count starts at 1 and a frame is resent while its count is at most 10 and it is over 10000
     * ms old, so it goes out 11 times; the next scan then fails the run with "time out" and
     * returns -1.
     */
    public int reSendHFCPFrame() {
        int ret = 0;
        long currentTime = System.currentTimeMillis();
        for (HFCPFrameTimer frameTimer : sendFrameList) {
            if (frameTimer.getCount() <= 10) {
                if (currentTime - frameTimer.getTime() > 10000) {
                    sendFrame(frameTimer.getFrame());
                    frameTimer.setTime(currentTime);
                    frameTimer.setCount(frameTimer.getCount() + 1);
                }
            } else {
                resultInfo.setInfoType(INFO_TRANS_FILE);
                resultInfo.setResult(fail);
                resultInfo.setTempDir(tempDirString);
                resultInfo.setErrorInfo("time out");
                ret = -1;
                break;
            }
        }
        return ret;
    }

    public boolean isStopFlag() {
        return isStopFlag;
    }

    /**
     * Takes effect only between frames, because the collect loop checks it after each receive.
     */
    public void setStopFlag(boolean stopFlag) {
        isStopFlag = stopFlag;
    }

    public HFCPDbCollectInfo getResultInfo() {
        return resultInfo;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
