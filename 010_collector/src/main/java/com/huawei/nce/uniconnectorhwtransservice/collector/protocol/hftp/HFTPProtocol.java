/*
 * Downloads one file from a device over the HFTP protocol, which is tunnelled through an already
 * open EQX session. The constructor resets the EQX object's sequence counters, picks a transaction
 * number and registers the packet factories that decode() later looks up. A caller runs
 * connectHFTP, then getFile, then disConnectHFTP. getFile drives a state machine in
 * handleReceivedMsg that moves from INIT through INIT_SENT, ESTABLISHED, START_SENT, UPLOAD,
 * ENDUPLOAD_RECEIVED and END_SENT to CLOSED. Each step sends a frame or polls the EQX object's
 * shared HFTP buffer. Received bytes are rebuilt into whole packets by decode(), and FILE_DATA
 * payloads are streamed into the local sink file.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPFSMState;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.AbstractHFTPPacket;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.HFTPInitPacketFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.HFTPUploadDataPacketFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.PacketFactoryManager;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.TEHFTPPacketEnd;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.TEHFTPPacketEndUploadACK;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.TEHFTPPacketHead;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.TEHFTPPacketInit;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets.TEHFTPPacketStart;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.AbstractHFTPTLV;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils.HFTPUtils;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolMonitor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.MMLCmdGetMspParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx.EQXProtocol;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Only the HFTP-specific methods do work here: the constructor, connectHFTP, disConnectHFTP,
 * getFile, decode and their private helpers. Sequence counters, the connect flag and the inbound
 * frame queue all live on the wrapped EQXProtocol, so this object must not be shared between
 * concurrent downloads on the same EQX session.
 */
public class HFTPProtocol implements IProtocol {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HFTPProtocol.class);
    /**
     * Upper bound for the random transaction number; nextDouble() * 65535 truncated to int gives
     * 0..65534.
     */
    private static final int NUM_65535 = 65535;
    private static final int NUM_0X05 = 5;
    private static final int NUM_0X0003 = 3;
    private static final short NUM_0X04 = 4;
    private static final int NUM_0X0002 = 2;
    /**
     * Resolves to <user dir>/temp/hftp/ after normalisation; the constructor only makes sure this
     * directory exists, and the download target itself comes from the caller's localFilePath.
     */
    private static final String LOCAL_PATH_STRING = FileOperation
        .pathStringNormalize(new StringBuffer().append(new StringBuffer().append(FileOperation.getUserDir())
            .append(File.separator)
            .append("temp")
            .append(File.separator)
            .toString()).append("hftp").append(File.separator).toString());

    /**
     * Poll interval in milliseconds while connectHFTP waits for the connect flag.
     */
    private static final int HFTP_CONNECT_SLEEPTIME = 100;
    /**
     * Passed as the timeout, continual and interval values of the :ver keep-alive command.
     */
    private static final int MAX_OUT_TIME = 30;
    /**
     * Milliseconds without progress before a state is treated as timed out; connectHFTP also uses
     * it as its whole connect deadline.
     */
    private static final int DEFAULT_TIMEOUT = 120000;
    private final EQXProtocol eqxProtocol;

    /**
     * Current state of the download state machine; it starts at INIT and is advanced only inside
     * handleReceivedMsg and its helpers.
     */
    private HFTPFSMState hftptate = HFTPFSMState.INIT;

    /**
     * Open stream to the sink file; it is opened in the ESTABLISHED step and must be non-null
     * before any UPLOAD_DATA packet is written.
     */
    private BufferedOutputStream bufOut;

    /**
     * Keeps the handleReceivedMsg loop running; getFile sets it and caseClosed clears it.
     */
    private boolean fileUploading;

    private final String connectId;

    /**
     * Bytes received but not yet consumed as a complete packet; decode() appends to it and trims
     * from its front, so partial packets survive across calls.
     */
    private byte[] receiveBuffer = new byte[0];

    /**
     * Prepares the shared EQX object for a fresh HFTP exchange; it throws CommException if the
     * local temp directory cannot be created.
     */
    public HFTPProtocol(EQXProtocol eqxProtocol, String connectId) throws CommException {
        LOGGER.info("start build HFTPProtocol");

        this.eqxProtocol = eqxProtocol;

        this.connectId = connectId;
        // All three counters restart at zero, so the first incrementAndGet call on each yields 1.
        eqxProtocol.setEqxHftpSendSequenceNum(0);
        eqxProtocol.setEqxHftpReceiveSequencNum(0);
        eqxProtocol.setHftpSendSequenceNum(0);

        SecureRandom random = new SecureRandom();
        // The result lies in 0..65534; for example, a draw of 0.5 gives (int) 32767.5 = 32767.
        eqxProtocol.setHftpTransactionNum((int) (random.nextDouble() * NUM_65535));
        // Keeps the HFTP transaction number distinct from the EQX one by bumping a collision by
        // one, so 65534 can become 65535.
        if (eqxProtocol.getHftpTransactionNum() == eqxProtocol.getEqxTransactionNum()) {
            eqxProtocol.setHftpTransactionNum(eqxProtocol.getHftpTransactionNum() + 1);
        }
        File file = new File(LOCAL_PATH_STRING);
        // Short-circuit means mkdirs runs only when the directory is missing; a false result there
        // means creation failed.
        if (!(file.exists() || file.mkdirs())) {
            throw new CommException(ECommErrorCode.HFTP_CREATE_FILR_ERROR, "HFTP_CREATE_FILR_ERROR");
        }
        // Registration makes the init and upload-data message types resolvable through
        // PacketFactoryManager, which decode() relies on.
        HFTPInitPacketFactory initPacketFactory = new HFTPInitPacketFactory();
        initPacketFactory.register();

        HFTPUploadDataPacketFactory uploadDataPacketFactory = new HFTPUploadDataPacketFactory();
        uploadDataPacketFactory.register();

        LOGGER.info("end build HFTPProtocol");
    }

    /**
     * First sends the EQX command :ver and logs its first result element to keep the EQX link
     * alive. It then sends frame type 1 and polls the shared connect flag every 100 ms. The flag
     * is set outside this class. It returns as soon as the flag is true and throws
     * HFTP_CONNECT_ERROR after more than 120000 ms.
     */
    public void connectHFTP() throws CommException {
        // 保持EQX连接
        StringBuilder[] result = eqxProtocol.sendCmdNGetMsg(MMLCmdGetMspParam.builder()
            .cmdINF(":ver")
            .timeoutINF(MAX_OUT_TIME)
            .matchTimes(1)
            .sleepTimeINF(0)
            .continualTimeINF(MAX_OUT_TIME)
            .intervalTimeINF(MAX_OUT_TIME)
            .waitTimeINF(0)
            .replaceString("*")
            .build());
        LOGGER.debug(MessageFormat.format("Keep EQX alive, cmd is :ver;, msg is :{0}", result[0]));
        LOGGER.info("start connectHFTP");
        // Each HFTP frame consumes the next EQX send number, so connect, data and disconnect
        // frames share one increasing sequence.
        eqxProtocol.sendHFTPFrame(1, eqxProtocol.incrementAndGetEqxSendNum(), null);
        long time = System.currentTimeMillis();
        // An interrupt during the delay is only logged; polling continues until the flag is set or
        // the deadline passes.
        while (!isPacketTimeOut(time)) {
            if (eqxProtocol.isHftpConnect()) {
                LOGGER.info("end connectHFTP, success");
                return;
            }
            try {
                CommonMethod.delay(HFTP_CONNECT_SLEEPTIME);
            } catch (InterruptedException e) {
                LOGGER.error("connectHFTP sleep error");
            }
        }
        LOGGER.info("connectHFTP error");
        throw new CommException(ECommErrorCode.HFTP_CONNECT_ERROR, "HFTP_CONNECT_ERROR");
    }

    /**
     * Sends frame type 5 and always clears the shared connect flag, even when sending fails, so
     * the session is treated as closed either way; send errors are swallowed.
     */
    public void disConnectHFTP() {
        LOGGER.info("start disConnectHFTP");
        try {
            eqxProtocol.sendHFTPFrame(
                5,
                eqxProtocol.incrementAndGetEqxSendNum(),
                null);
            eqxProtocol.setHftpConnect(false);
        } catch (CommException e) {
            eqxProtocol.setHftpConnect(false);
        }
        LOGGER.info("end disConnectHFTP, success");
    }

    /**
     * 通过HFTP下载文件到本地。
     *
     * @param path
     *            下载文件的path
     * @param localFilePath
     *            本地存储路径
     * @return 本地存储路径
     */
    public String getFile(String path, String localFilePath) throws CommException {
        if (StringUtils.isEmpty(path)) {
            LOGGER.info("download file error, path is null");
            throw new CommException(ECommErrorCode.HFTP_PATH_NULL, "HFTP_PATH_NULL");
        }
        LOGGER.info(MessageFormat.format("start download file, path:{0}", new File(path).getName()));

        // Drops any queued frames from earlier traffic so the state machine sees only replies to
        // this download.
        eqxProtocol.clearHftpBuffer();
        FTU ftu = new FTU();
        ftu.setServiceType(HFTPUtils.getHFTPServiceType(path));
        ftu.setSourceFile(HFTPUtils.getHFTPFileName(path));
        ftu.setSinkFile(localFilePath);
        ftu.setFileIndex((short) 1);
        // Must be set before handleReceivedMsg, whose loop runs only while this flag and the
        // connect flag are both true; connectHFTP must therefore have succeeded first.
        fileUploading = true;
        // Blocks until the state machine reaches CLOSED or fails; on success the file has been
        // fully written and closed, and the sink path is returned.
        handleReceivedMsg(ftu);
        LOGGER.error("end download hftp file, success");
        return ftu.getSinkFile();
    }

    /**
     * Runs one state step per iteration with a 1 ms pause. The variable time is the reference for
     * the 120000 ms timeout, and each step returns it refreshed when progress is made or unchanged
     * when it only polled. END_SENT and CLOSED steps return nothing, so during END_SENT the
     * timeout counts from when the End packet was sent.
     */
    private void handleReceivedMsg(FTU ftu) throws CommException {
        long time = System.currentTimeMillis();
        // CLOSED ends the loop by clearing fileUploading and the connect flag; an outside reset of
        // the connect flag also ends it.
        while (eqxProtocol.isHftpConnect() && fileUploading) {
            try {
                switch (hftptate) {
                    case INIT:
                        // INIT never waits: it sends the Init header and moves to INIT_SENT in the
                        // same iteration.
                        time = initGetFileState();
                        break;
                    case INIT_SENT:
                        time = caseInitSent(time);
                        break;
                    case ESTABLISHED:
                        // Creates and opens the sink file, then sends Start; the file therefore
                        // exists even if the device later rejects the request.
                        time = establishedGetFileState(ftu);
                        break;
                    case START_SENT:
                        time = caseStartSent(time);
                        break;
                    case UPLOAD:
                        time = caseUpload(time);
                        break;
                    case ENDUPLOAD_RECEIVED:
                        time = endUploadReceivedGetFileState();
                        break;
                    case END_SENT:
                        // A timeout here moves to CLOSED instead of throwing, so a missing End ACK
                        // does not fail a download whose data is already written.
                        caseEndSend(time);
                        break;
                    case CLOSED:
                        caseClosed();
                        break;
                    default:
                        // Any state not listed falls back to CLOSED, which ends the loop on the
                        // next iteration.
                        hftptate = HFTPFSMState.CLOSED;
                        break;
                }
            } catch (CommException e) {
                LOGGER.error("download hftp file error", e);
                // Every CommException from a step closes the stream, stops the loop and clears the
                // connect flag before it is rethrown to getFile's caller.
                caseClosed();
                throw e;
            }
            trySleep();
        }
        // Reached when the loop ended while still uploading, which happens only if the connect
        // flag was cleared from outside. This counts as success only when the End packet was
        // already sent, as in END_SENT; any earlier state throws HFTP_CONNECT_ERROR.
        if (fileUploading && hftptate != HFTPFSMState.END_SENT) {
            caseClosed();
            throw new CommException(ECommErrorCode.HFTP_CONNECT_ERROR, "HFTP_CONNECT_ERROR");
        }
    }

    /**
     * One-millisecond pause between state steps; an interrupt is logged and ignored.
     */
    private void trySleep() {
        try {
            CommonMethod.delay(1);
        } catch (InterruptedException e) {
            LOGGER.error("sleep error");
        }
    }

    /**
     * Terminal cleanup shared by the CLOSED state and the error paths: it closes the stream
     * quietly, stops the loop and marks HFTP as disconnected.
     */
    private void caseClosed() {
        closeOutputStream();
        fileUploading = false;
        eqxProtocol.setHftpConnect(false);
    }

    /**
     * Waits for END_ACK after the End packet was sent; other decoded packets are consumed and
     * ignored, and the state stays END_SENT.
     */
    private void caseEndSend(long time) throws CommException {
        byte[] tmpEndSendByte = (byte[]) eqxProtocol.getHftpBuffer().poll();
        if (tmpEndSendByte == null) {
            // 没有数据包则检查是否超时
            if (isPacketTimeOut(time)) {
                LOGGER.info("end END_SENT failure");
                hftptate = HFTPFSMState.CLOSED;
            }
            return;
        }
        AbstractHFTPPacket hftpEndSendPacket = decode(tmpEndSendByte);
        if (hftpEndSendPacket == null) {
            // 没有数据包则检查是否超时
            if (isPacketTimeOut(time)) {
                LOGGER.info("end END_SENT failure");
                hftptate = HFTPFSMState.CLOSED;
            }
            return;
        }
        checkGetFileStateClosed(hftpEndSendPacket);
    }

    /**
     * Unlike the other waiting states, a null poll is still passed to decode, so a second packet
     * left in receiveBuffer from an earlier frame is parsed without waiting for new bytes.
     */
    private long caseUpload(long time) throws CommException {
        byte[] tmpUploadByte = (byte[]) eqxProtocol.getHftpBuffer().poll();
        AbstractHFTPPacket hftpUploadPacket = decode(tmpUploadByte);
        if (hftpUploadPacket == null) {
            // 没有数据包则检查是否超时
            if (isPacketTimeOut(time)) {
                // More than 120000 ms with no complete packet during the transfer aborts it with
                // HFTP_TIMEOUT.
                throw new CommException(ECommErrorCode.HFTP_TIMEOUT, "HFTP_TIMEOUT");
            }
            return time;
        }
        // Any complete packet restarts the timeout, so a long transfer never times out while data
        // keeps arriving.
        time = System.currentTimeMillis();
        checkEndLoadGetFileState(hftpUploadPacket);
        return time;
    }

    /**
     * Waits for the START_ACK; any complete packet that is not a successful START_ACK makes
     * checkACKGetFileState throw.
     */
    private long caseStartSent(long time) throws CommException {
        byte[] tmpSendByte = (byte[]) eqxProtocol.getHftpBuffer().poll();
        if (tmpSendByte == null) {
            // 没有数据包则检查是否超时
            if (isPacketTimeOut(time)) {
                throw new CommException(ECommErrorCode.HFTP_TIMEOUT, "HFTP_TIMEOUT");
            }
            return time;
        }
        AbstractHFTPPacket hftpSendPacket = decode(tmpSendByte);
        // True means no complete packet yet, and time is kept unchanged; if the wait has exceeded
        // 120000 ms, checkTime throws first.
        if (checkTime(time, hftpSendPacket)) {
            return time;
        }
        // On success this returns the time the UPLOAD state was entered.
        long captureTime = checkACKGetFileState(time, hftpSendPacket);
        if (captureTime != time) {
            time = captureTime;
        }
        return time;
    }

    /**
     * Waits for the Init reply; any complete packet restarts the timeout, but only a successful
     * INIT_ACK moves the state on.
     */
    private long caseInitSent(long time) throws CommException {
        byte[] tmpByte = (byte[]) eqxProtocol.getHftpBuffer().poll();
        if (tmpByte == null) {
            // 没有数据包则检查是否超时
            if (isPacketTimeOut(time)) {
                throw new CommException(ECommErrorCode.HFTP_TIMEOUT, "HFTP_TIMEOUT");
            }
            return time;
        }
        AbstractHFTPPacket hftpPacket = decode(tmpByte);
        if (hftpPacket == null) {
            // 没有数据包则检查是否超时
            if (isPacketTimeOut(time)) {
                throw new CommException(ECommErrorCode.HFTP_TIMEOUT, "HFTP_TIMEOUT");
            }
            return time;
        }
        // A packet that is not the expected ACK is dropped and the state stays INIT_SENT, so
        // another reply may still arrive.
        checkInitACKGetFileState(hftpPacket);
        return System.currentTimeMillis();
    }

    /**
     * Returns true when the caller should keep waiting because there is no packet; it throws
     * HFTP_TIMEOUT once more than 120000 ms have passed since time.
     */
    private boolean checkTime(long time, AbstractHFTPPacket hftpSendPacket) throws CommException {
        if (hftpSendPacket == null) {
            // 没有数据包则检查是否超时
            if (isPacketTimeOut(time)) {
                throw new CommException(ECommErrorCode.HFTP_TIMEOUT, "HFTP_TIMEOUT");
            }
            return true;
        }
        return false;
    }

    /**
     * Moves to ESTABLISHED only when all three fields match: message type INIT_ACK, flag 3 and
     * return code 0; anything else leaves the state unchanged.
     */
    private void checkInitACKGetFileState(AbstractHFTPPacket hftpPacket) {
        if ((hftpPacket.getHftpPacketHead().getMsgType() == HFTPMsgType.INIT_ACK.getValue()) && (hftpPacket
            .getHftpPacketHead()
            .getFlag() == NUM_0X0003) && (hftpPacket.getHftpPacketHead().getRetCode() == 0)) {
            hftptate = HFTPFSMState.ESTABLISHED;
        }
    }

    /**
     * During UPLOAD, a successful END_UPLOAD (flag 2, return code 0) is acknowledged and moves the
     * state on. UPLOAD_DATA with flag 2 is written to the file. Any other packet is ignored.
     */
    private void checkEndLoadGetFileState(AbstractHFTPPacket hftpUploadPacket) throws CommException {
        if (hftpUploadPacket.getHftpPacketHead().getMsgType() == HFTPMsgType.END_UPLOAD.getValue() && hftpUploadPacket
            .getHftpPacketHead()
            .getFlag() == NUM_0X0002 && hftpUploadPacket.getHftpPacketHead().getRetCode() == 0) {
            // 接收到服务器发过来的上传结束消息，上传结束ACK
            TEHFTPPacketEndUploadACK tehftpPacketEndUploadACK = new TEHFTPPacketEndUploadACK();
            // The End-Upload ACK echoes the device's sequence number instead of taking one from
            // the HFTP send counter.
            tehftpPacketEndUploadACK.setSeqNO(hftpUploadPacket.getHftpPacketHead().getSeqNO());
            eqxProtocol.sendHFTPFrame(
                0,
                eqxProtocol.incrementAndGetEqxSendNum(),
                tehftpPacketEndUploadACK.encode());
            hftptate = HFTPFSMState.ENDUPLOAD_RECEIVED;
        } else if (hftpUploadPacket.getHftpPacketHead().getMsgType() == HFTPMsgType.UPLOAD_DATA.getValue()
            && hftpUploadPacket.getHftpPacketHead().getFlag() == NUM_0X0002) {
            // Needs bufOut, which was opened in the ESTABLISHED step before Start was sent.
            writeHFTPData(hftpUploadPacket);
        }
    }

    /**
     * A successful START_ACK (flag 3, return code 0) moves to UPLOAD and returns the current time.
     * Any other packet aborts: return code 4 raises HFTP_FILE_NOT_EXIST and every other code
     * raises HFTP_WRITE_ERROR. For example, a START_ACK with return code 4 is reported as a
     * missing remote file.
     */
    private long checkACKGetFileState(long time, AbstractHFTPPacket hftpSendPacket) throws CommException {
        if ((hftpSendPacket.getHftpPacketHead().getMsgType() == HFTPMsgType.START_ACK.getValue()) && (hftpSendPacket
            .getHftpPacketHead()
            .getFlag() == NUM_0X0003) && (hftpSendPacket.getHftpPacketHead().getRetCode() == 0)) {
            hftptate = HFTPFSMState.UPLOAD;
            long newTime = System.currentTimeMillis();
            if (newTime != 0) {
                time = newTime;
            }
        } else {
            if (hftpSendPacket.getHftpPacketHead().getRetCode() == NUM_0X04) {
                throw new CommException(ECommErrorCode.HFTP_FILE_NOT_EXIST, "HFTP_FILE_NOT_EXIST");
            } else {
                throw new CommException(ECommErrorCode.HFTP_WRITE_ERROR, "HFTP_WRITE_ERROR");
            }
        }
        return time;
    }

    /**
     * Moves to CLOSED only on an END_ACK with flag 3 and return code 0; a non-matching packet
     * leaves END_SENT waiting.
     */
    private void checkGetFileStateClosed(AbstractHFTPPacket hftpEndSendPacket) {
        if ((hftpEndSendPacket.getHftpPacketHead().getMsgType() == HFTPMsgType.END_ACK.getValue()) && (hftpEndSendPacket
            .getHftpPacketHead()
            .getFlag() == NUM_0X0003) && (hftpEndSendPacket.getHftpPacketHead().getRetCode() == 0)) {
            hftptate = HFTPFSMState.CLOSED;
        }
    }

    /**
     * Flushes and closes the sink file before sending the End packet, so all received data is on
     * disk when the exchange is finished. A close failure raises HFTP_WRITE_ERROR, and
     * handleReceivedMsg then runs the close-down.
     */
    private long endUploadReceivedGetFileState() throws CommException {
        try {
            if (bufOut != null) {
                bufOut.flush();
                bufOut.close();
            }
            bufOut = null;
        } catch (IOException e1) {
            LOGGER.error("bufOut close error", e1);
            throw new CommException(ECommErrorCode.HFTP_WRITE_ERROR, "HFTP_WRITE_ERROR");
        }

        TEHFTPPacketEnd tehftpPacketEnd = new TEHFTPPacketEnd();
        // End uses the next HFTP send number, continuing the sequence started by Init and Start.
        tehftpPacketEnd.setSeqNO(eqxProtocol.incrementAndGetHftpSendNum());
        eqxProtocol.sendHFTPFrame(
            0,
            eqxProtocol.incrementAndGetEqxSendNum(),
            tehftpPacketEnd.encode());
        hftptate = HFTPFSMState.END_SENT;
        return System.currentTimeMillis();
    }

    /**
     * The Start packet is built from the FTU, so it carries the service type and source file name
     * derived from the remote path; it takes the next HFTP sequence number and file index 1.
     */
    private long establishedGetFileState(FTU ftu) throws CommException {
        TEHFTPPacketStart hftpPacketStart = new TEHFTPPacketStart(ftu);
        hftpPacketStart.setSeqNO(eqxProtocol.incrementAndGetHftpSendNum());
        hftpPacketStart.setFileIndex((short) 1);
        File file = new File(ftu.getSinkFile());
        // Creates the parent directories and an empty sink file if needed; it throws
        // HFTP_CREATE_FILR_ERROR when the directories or file cannot be made.
        isHFTPFileExist(file);
        // FileOutputStream without append mode truncates an existing file, so an earlier download
        // to the same path is overwritten.
        openOutputStream(ftu);
        eqxProtocol.sendHFTPFrame(
            0,
            eqxProtocol.incrementAndGetEqxSendNum(),
            hftpPacketStart.encode());
        hftptate = HFTPFSMState.START_SENT;
        return System.currentTimeMillis();
    }

    /**
     * Sends only the Init packet's header bytes, stamped with the next HFTP send number, and
     * records the send time as the start of the INIT_SENT timeout.
     */
    private long initGetFileState() throws CommException {
        TEHFTPPacketInit hftpPacketInit = new TEHFTPPacketInit();
        hftpPacketInit.setSeqNO(eqxProtocol.incrementAndGetHftpSendNum());
        eqxProtocol.sendHFTPFrame(
            0,
            eqxProtocol.incrementAndGetEqxSendNum(),
            hftpPacketInit.getHFTPPacketHead());
        hftptate = HFTPFSMState.INIT_SENT;

        return System.currentTimeMillis();
    }

    /**
     * Strictly greater than: exactly 120000 ms elapsed is not yet a timeout.
     */
    private boolean isPacketTimeOut(long time) {
        return System.currentTimeMillis() - time > DEFAULT_TIMEOUT;
    }

    /**
     * Quiet close used on abort paths; a close error is only logged, and the field is always
     * nulled so a later close does nothing.
     */
    private void closeOutputStream() {
        if (bufOut != null) {
            try {
                bufOut.close();
            } catch (IOException e1) {
                LOGGER.error("bufOut close error", e1);
            }
            bufOut = null;
        }
    }

    /**
     * Writes the value of every FILE_DATA TLV in list order and skips other TLV types; an
     * IOException becomes HFTP_WRITE_ERROR, which aborts the download.
     */
    private void writeHFTPData(AbstractHFTPPacket hftpUploadPacket) throws CommException {
        for (AbstractHFTPTLV tlv : hftpUploadPacket.getTlvList()) {
            if (tlv.getType().equals(HFTPTLVType.FILE_DATA)) {
                try {
                    bufOut.write(tlv.getValue(), 0, tlv.getValue().length);
                } catch (IOException e) {
                    throw new CommException(ECommErrorCode.HFTP_WRITE_ERROR, "HFTP_WRITE_ERROR");
                }
            }
        }
    }

    /**
     * Closes any stream left open before opening a new one on the sink file, so only one stream is
     * held at a time; an open failure raises HFTP_CREATE_FILR_ERROR.
     */
    private void openOutputStream(FTU ftu) throws CommException {
        try {
            if (bufOut != null) {
                bufOut.close();
                bufOut = null;
            }
            bufOut = new BufferedOutputStream(new FileOutputStream(FileUtils.getFile(ftu.getSinkFile())));
        } catch (IOException e) {
            throw new CommException(ECommErrorCode.HFTP_CREATE_FILR_ERROR, "HFTP_CREATE_FILR_ERROR");
        }
    }

    /**
     * A false result from createNewFile, for example when the file appeared in between, is only
     * logged; openOutputStream later opens the path either way.
     */
    private void isHFTPFileExist(File file) throws CommException {
        if (!(file.getParentFile().exists() || file.getParentFile().mkdirs())) {
            throw new CommException(ECommErrorCode.HFTP_CREATE_FILR_ERROR, "HFTP_CREATE_FILR_ERROR");
        }
        if (!file.exists()) {
            try {
                boolean newFile = file.createNewFile();
                if (!newFile) {
                    LOGGER.warn("isHFTPFileExist create newFile failed");
                }
            } catch (IOException e) {
                throw new CommException(ECommErrorCode.HFTP_CREATE_FILR_ERROR, "HFTP_CREATE_FILR_ERROR");
            }
        }
    }

    /**
     * Appends the new bytes to receiveBuffer and returns one complete packet, or null while the
     * bytes fall short of a header or of the header plus the option length it declares. Incomplete
     * bytes are kept for the next call. Consumed bytes are cut from the front. For example, with
     * 30 bytes buffered and a packet of 24, one packet is returned and 6 bytes remain.
     */
    public AbstractHFTPPacket decode(byte[] packet) throws CommException {
        try {
            // A null or empty packet adds nothing but still lets any bytes already buffered be
            // parsed.
            if (null != packet) {
                if (receiveBuffer.length != 0 && packet.length != 0) {
                    byte[] buffer = new byte[receiveBuffer.length + packet.length];
                    System.arraycopy(receiveBuffer, 0, buffer, 0, receiveBuffer.length);
                    System.arraycopy(packet, 0, buffer, receiveBuffer.length, packet.length);
                    receiveBuffer = buffer;
                } else if (receiveBuffer.length == 0 && packet.length != 0) {
                    receiveBuffer = packet.clone();
                }
            }
            // Too few bytes for even the fixed header means no header fields can be read yet.
            if (receiveBuffer.length < TEHFTPPacketHead.getTypeSize()) {
                return null;
            }

            TEHFTPPacketHead hftpPacketHead = new TEHFTPPacketHead();
            hftpPacketHead.readFromStream(receiveBuffer);

            // Total length is the fixed header size plus the variable option length read from that
            // header.
            int packetLen = TEHFTPPacketHead.getTypeSize() + hftpPacketHead.getOptionLen();
            if (receiveBuffer.length < packetLen) {
                return null;
            }
            // The message type in the header chooses the registered factory, which builds the
            // concrete packet from the buffer.
            AbstractHFTPPacket hftpPacket = PacketFactoryManager
                .getInstance()
                .getPacketFactory(hftpPacketHead.getMsgType())
                .unwrapMessage(receiveBuffer, hftpPacketHead);

            // Only the first packetLen bytes are consumed; the remainder starts the next packet.
            if (receiveBuffer.length > packetLen) {
                byte[] buffer = new byte[receiveBuffer.length - packetLen];
                System.arraycopy(receiveBuffer, packetLen, buffer, 0, buffer.length);
                receiveBuffer = buffer;
            } else {
                receiveBuffer = new byte[0];
            }
            return hftpPacket;
        } catch (IndexOutOfBoundsException e) {
            LOGGER.error(e.getMessage(), e);
            throw new CommException(ECommErrorCode.HFTP_PRASE_FAILUER, "HFTP_PRASE_FAILUER");
        }
    }

    /**
     * Get protocol type.
     *
     * @return protocol type
     */
    @Override
    public ProtocolType getProtocolType() {
        return null;
    }

    /**
     * Protocol connect.
     *
     * @throws CommException
     *             Communication exception
     */
    @Override
    public void connect() throws CommException {
    }

    /**
     * Protocol disconnect.
     *
     * @throws CommException
     *             Communication exception
     */
    @Override
    public void disconnect() throws CommException {
    }

    /**
     * Receive.
     *
     * @param pattern
     *            pattern list
     * @param replaceString
     *            Character string to be replaced
     * @param disabledFilter
     *            Prompt character filtered
     * @return the StringBuilder
     * @throws CommException
     *             communication exception
     */
    @Override
    public StringBuilder receive(List<Pattern> pattern, String replaceString, boolean disabledFilter)
            throws CommException {
        return new StringBuilder();
    }

    /**
     * Receive.
     *
     * @param cmd
     *            cmd
     * @param msgMode
     *            msgMode
     * @param path
     *            path
     * @param pattern
     *            pattern list
     * @param replaceString
     *            Character string to be replaced
     * @return the StringBuilder list
     */
    @Override
    public StringBuilder[] receive(String cmd, String msgMode, String path, List<Pattern> pattern,
            String replaceString) throws CommException {
        return new StringBuilder[0];
    }

    /**
     * Receive object.
     *
     * @return Object
     */
    @Override
    public Object receiveObject() {
        return null;
    }

    /**
     * Protocol interface expect method.
     *
     * @param regexRules
     *            Regular matching rule
     * @param timeout
     *            Matching timeout
     * @param intervalTime
     *            Interval matching time
     * @param pattern
     *            pattern list
     * @param replaceString
     *            Character string to be replaced
     * @return StringBuilder array
     * @throws CommException
     *             Communication exception
     */
    @Override
    public StringBuilder[] expect(List<Pattern> regexRules, long timeout, long intervalTime, List<Pattern> pattern,
            String replaceString) throws CommException {
        return new StringBuilder[0];
    }

    /**
     * Receive message method.
     *
     * @param regexRules
     *            Regular matching rule
     * @param timeout
     *            output time :unit
     * @param matchTimes
     *            Match times
     * @param sleepTime
     *            sleep time :unit
     * @param continualTime
     *            persistent matching time :unit
     * @param intervalTime
     *            Matching interval time :unit
     * @param waitTime
     *            wait time :unit
     * @param pattern
     *            pattern list
     * @param replaceString
     *            Character string to be replaced
     * @return StringBuilder
     * @throws CommException
     *             Communication exception
     */
    @Override
    public StringBuilder receiveMsg(List<Pattern> regexRules, double timeout, int matchTimes, double sleepTime,
            double continualTime, double intervalTime, double waitTime, List<Pattern> pattern, String replaceString)
            throws CommException {
        return new StringBuilder();
    }

    /**
     * Send cmd.
     *
     * @param cmds
     *            command
     * @throws CommException
     *             Communication exception
     */
    @Override
    public void send(Object... cmds) throws CommException {
    }

    /**
     * Send cmd password.
     *
     * @param cmd
     *            command
     * @param psKey
     *            password
     * @throws CommException
     *             Communication exception
     */
    @Override
    public void send(String cmd, char[] psKey) throws CommException {
    }

    /**
     * Send cmd.
     *
     * @param cmds
     *            command
     * @throws CommException
     *             Communication exception
     */
    @Override
    public void send(char[] cmds) throws CommException {
    }

    /**
     * Send data.
     *
     * @param data
     *            data
     * @throws CommException
     *             communication exception
     */
    @Override
    public void sendData(byte[] data) throws CommException {
    }

    /**
     * Receive data.
     *
     * @return the byte array
     * @throws CommException
     *             communication exception
     */
    @Override
    public byte[] receiveData() throws CommException {
        return new byte[0];
    }

    /**
     * Send cmd And Get MSG.
     *
     * @param mmlCmdGetMspParam
     *            cmd
     * @return StringBuilder[] Output message
     * @throws CommException
     *             Communication exception
     */
    @Override
    public StringBuilder[] sendCmdNGetMsg(MMLCmdGetMspParam mmlCmdGetMspParam) throws CommException {
        return new StringBuilder[0];
    }

    /**
     * Send cmd And Get MSG.
     *
     * @param list
     *            cmd list
     * @return StringBuilder Output message
     * @throws CommException
     *             communication exception
     */
    @Override
    public StringBuilder sendCmdNGetMsg(List<Object> list) throws CommException {
        return null;
    }

    /**
     * Stop.
     */
    @Override
    public void stop() {
    }

    /**
     * Register listener.
     *
     * @param protocolMonitor
     *            listener
     */
    @Override
    public void registerMonitor(IProtocolMonitor protocolMonitor) {
    }

    /**
     * Get registered listener.
     *
     * @return IProtocolMonitor listener
     */
    @Override
    public IProtocolMonitor getRegisterMonitor() {
        return null;
    }

    /**
     * Set option.
     *
     * @param options
     *            options Map<String, Object>
     */
    @Override
    public void setOption(Map<String, Object> options) {
    }

    /**
     * Get the last prompt.
     *
     * @return the StringBuilder.
     */
    @Override
    public StringBuilder getLastPrompt() {
        return null;
    }

    /**
     * Set charset.
     *
     * @param charset
     *            Charset
     */
    @Override
    public void setCharset(Charset charset) {
    }

    /**
     * Get Charset.
     *
     * @return the Charset
     */
    @Override
    public Charset getCharset() {
        return null;
    }

    /**
     * Get parameter Object.
     *
     * @return parameter Object
     */
    @Override
    public IProtocolParam getProtocolParam() {
        return null;
    }

    /**
     * Protocol interface whether complete method.
     *
     * @return boolean
     */
    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public void setComplete(boolean complete) {
    }

    /**
     * get callback.
     *
     * @return ICallback
     */
    @Override
    public ICallback getCallback() {
        return null;
    }

    /**
     * Set protocol session ID.
     *
     * @param connectID
     *            connectID
     */
    @Override
    public void setConnectID(String connectID) {
    }

    /**
     * Set inspect switch.
     *
     * @param inspectSwitch
     *            the inspect switch.
     */
    @Override
    public void setInspectSwitch(boolean inspectSwitch) {
    }
}
