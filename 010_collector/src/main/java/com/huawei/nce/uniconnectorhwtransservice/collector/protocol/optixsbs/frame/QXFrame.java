/*
 * Builds and parses one QX command frame: a QXFrameHead, a 4-byte version, 4-byte command serial
 * number, 2-byte command control, 2-byte command code and 4-byte payload length, then the payload
 * and a 1-byte end flag. These 17 fixed bytes plus the payload make up the head's data length.
 * readFromStream fills the fields from a received buffer, while initlogin, initlogout or the data
 * setters prepare an outgoing frame that getBytes serialises in the same order. setDataBytes and
 * setDataString keep paralen and the head's data length in step with the payload, and getBytes
 * sizes its output from paralen.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.frame;

import com.huawei.nce.collector.common.util.StringUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.protocol.eqx.ext.optixsbs.utils.QXIOStreamConvertor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.FrameCommon;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils.ByteUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils.DesCommonUtil;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

/**
 * QXFrame
 *
 */
public class QXFrame {
    /**
     * min size.
     */
    public static final int MIN_QX_FRAME_SIZE = 17;

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(QXFrameHead.class);
    /**
     * Command code that initlogin writes into cmdcode; LOGOUT_CMD is the one initlogout writes.
     */
    private static final int LOGIN_CMD = 24906;
    private static final int LOGOUT_CMD = 24868;
    /**
     * Login payload size: one leading byte plus two 16-byte blocks from DesCommonUtil.encryptByte,
     * 1 + 16 + 16 = 33.
     */
    private static final int NUM_33 = 33;
    private static final int NUM_16 = 16;
    /**
     * Fixed frame bytes after the head: 4+4+2+2+4 field bytes plus the 1-byte end flag.
     */
    private static final int NUM_17 = 17;
    /**
     * Default version, which getBytes writes as the four bytes 05 00 00 00.
     */
    private static final int VERSION_NUM = 0x5000000;
    private static final int CMD_SERIAL_NUM = 0;
    /**
     * Default command control, which getBytes writes as the bytes 80 00.
     */
    private static final int CMD_CTRL = 0x8000;
    /**
     * The default paralen matches the 33-byte login payload. setDataBytes and setDataString
     * overwrite it.
     */
    private static final int PARALEN = 33;
    private static final int NUM_0X02 = 2;

    /**
     * frameHead
     */
    private QXFrameHead frameHead = new QXFrameHead();

    /**
     * 版本号，定长4字节，初始为0x05000000。
     */
    private int versionNum = VERSION_NUM;

    /**
     * 命令序列码，定长4字节，
     */
    private int cmdserialnum = CMD_SERIAL_NUM;

    /**
     * 命令控制，2字节，默认为0x8000
     */
    private int cmdctrl = CMD_CTRL;

    /**
     * 命令字，定长2字节，
     */
    private int cmdcode;

    /**
     * payload length, 定长4字节，
     */
    private int paralen = PARALEN;

    /**
     * 结束符，定长1字节
     */
    private int endflag;

    /**
     * 信息
     */
    private String dataString;

    /**
     * 信息
     */
    private byte[] dataBytes;

    /**
     * QX Frame
     *
     * @param bufvec byte
     * @throws CommException CommException
     */
    public QXFrame(byte[] bufvec) throws CommException {
        // Builds a frame only from received bytes; readFromStream sets the accepted layout and the
        // failure cases.
        this.readFromStream(bufvec);
    }

    /**
     * 初始化登录数据包
     *
     * @param username 用户名
     * @param pass     密码
     * @throws CommException CommException
     */
    public void initlogin(String username, char[] pass) throws CommException {
        this.setCmdcode(LOGIN_CMD);
        // The username and the password are each encoded as UTF-8 and copied into a zero-filled
        // 16-byte block, cut off at 16 bytes. For example, "admin" fills 5 bytes and leaves 11
        // zeros.
        byte[] usernameByte = new byte[NUM_16];
        byte[] usernameBytes = new byte[0];
        try {
            usernameBytes = username.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("occurs unsupported encoding exception.");
        }

        System.arraycopy(usernameBytes, 0, usernameByte, 0, Math.min(usernameBytes.length, NUM_16));
        // decodePass is the caller's own array, not a copy, so the clear at the end also wipes the
        // caller's password characters.
        char[] decodePass = pass;
        byte[] passByte = new byte[NUM_16];
        try {
            byte[] passBytes = new String(decodePass).getBytes("UTF-8");
            System.arraycopy(passBytes, 0, passByte, 0, Math.min(passBytes.length, NUM_16));
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("occurs unsupported encoding exception.");
        }

        // Payload layout: byte 0 is 2, bytes 1 to 16 hold DesCommonUtil.encryptByte of the
        // username block, and bytes 17 to 32 hold that of the password block. Only the first 16
        // bytes of each result are copied.
        byte[] data = new byte[NUM_33];
        System.arraycopy(EQXFrameConstant.num2bytes(NUM_0X02, 1), 0, data, 0, 1);
        System.arraycopy(DesCommonUtil.encryptByte(usernameByte), 0, data, 1, NUM_16);
        System.arraycopy(DesCommonUtil.encryptByte(passByte), 0, data, NUM_17, NUM_16);
        // Sets paralen to 33 and the head's data length to 17 + 33 = 50.
        this.setDataBytes(data);

        // 变量清空
        StringUtil.clearCharArray(decodePass);
    }

    /**
     * 初始化登出数据包
     */
    public void initlogout() {
        // Logout sends a one-byte payload from FrameCommon.num2bytes(0L, 1), which gives paralen 1
        // and a data length of 18.
        this.setCmdcode(LOGOUT_CMD);
        this.setDataBytes(FrameCommon.num2bytes(0L, 1));
    }

    /**
     * read byte
     *
     * @param bufvec byte
     * @throws CommException CommException
     */
    public void readFromStream(byte[] bufvec) throws CommException {
        // 读取QxFrame头信息
        this.frameHead.readFromStream(bufvec);
        // The data length must exceed 17, so a frame without any payload byte is rejected, and the
        // whole buffer is logged as comma-separated signed bytes.
        if (this.frameHead.getDatalength() - NUM_17 <= 0) {
            dataBytes = new byte[0];
            StringBuilder sb = new StringBuilder();
            for (byte b : bufvec) {
                sb.append(b).append(',');
            }
            LOGGER.error(MessageFormat.format("QXFrame prase error, qx byte:{0}", sb.toString()));
            throw new CommException(ECommErrorCode.QX_PRASE_FAILUER, "QX_PRASE_FAILUER");
        }

        // Fields start right after the head and are read in wire order. Version and serial number
        // are read as signed ints, control and code as unsigned shorts.
        int indexLength = this.frameHead.getTypeSize();
        setVersionNum(QXIOStreamConvertor.readInt(bufvec, indexLength));
        indexLength += 4;
        setCmdserialnum(QXIOStreamConvertor.readInt(bufvec, indexLength));
        indexLength += 4;
        setCmdctrl(QXIOStreamConvertor.readUnsignedShort(bufvec, indexLength));
        indexLength += 2;
        setCmdcode(QXIOStreamConvertor.readUnsignedShort(bufvec, indexLength));
        indexLength += 2;
        // paralen comes from the frame's own field, not from the head's data length, and decides
        // how many payload bytes follow.
        setParalen(QXIOStreamConvertor.readInt(bufvec, indexLength));
        indexLength += 4;
        if (this.getParalen() > 0) {
            // Rejects a paralen larger than the bytes left after the 16 field bytes. For a 10-byte
            // head the index here is 26, so a 30-byte buffer allows paralen up to 4.
            if (this.getParalen() > bufvec.length - indexLength) {
                StringBuilder sb = new StringBuilder();
                for (byte b : bufvec) {
                    sb.append(b).append(',');
                }
                LOGGER.error(MessageFormat.format(
                        "QXFrame prase error, qx byte:{0}", sb.toString()));
                throw new CommException(ECommErrorCode.QX_PRASE_FAILUER, "QX_PRASE_FAILUER");
            }
            byte[] tempByte = new byte[this.getParalen()];
            try {
                System.arraycopy(bufvec, indexLength, tempByte, 0, this.getParalen());
            } catch (ArrayIndexOutOfBoundsException e) {
                StringBuilder sb = new StringBuilder();
                for (byte b : bufvec) {
                    sb.append(b).append(',');
                }
                LOGGER.error(MessageFormat.format(
                        "QXFrame prase error, qx byte:{0}", sb.toString()), e);
                throw new CommException(ECommErrorCode.QX_PRASE_FAILUER, "QX_PRASE_FAILUER");
            }
            // setDataBytes copies the payload and resets paralen and the head's data length to 17
            // + paralen, replacing the data length read from the head.
            this.setDataBytes(tempByte);
            indexLength += this.getParalen();
        }
        // The end flag is the byte right after the payload, or right after the paralen field when
        // paralen is 0 or negative.
        setEndflag(QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]));
    }

    /**
     * setDataString String
     *
     * @param dataString String
     */
    public void setDataString(String dataString) {
        // The payload is the ByteUtil.getBytes encoding of the string, and paralen and the data
        // length (17 + byte count) follow from it. For example, 4 bytes give paralen 4 and a data
        // length of 21.
        this.dataString = dataString;
        this.dataBytes = ByteUtil.getBytes(dataString);
        this.setParalen(ByteUtil.getBytes(dataString).length);
        this.frameHead.setDatalength(NUM_17 + this.dataBytes.length);
    }

    /**
     * getDataBytes byte
     *
     * @return byte
     */
    public byte[] getDataBytes() {
        // Returns a copy, or an empty array when unset, so callers cannot alter the stored
        // payload.
        return dataBytes == null ? new byte[0] : dataBytes.clone();
    }

    /**
     * setDataBytes byte
     *
     * @param dataBytes byte
     */
    public void setDataBytes(byte[] dataBytes) {
        // Clears dataString because it no longer matches the bytes. A 33-byte array gives paralen
        // 33 and a data length of 50.
        this.dataBytes = dataBytes.clone();
        this.dataString = null;
        this.setParalen(dataBytes.length);
        this.frameHead.setDatalength(NUM_17 + dataBytes.length);
    }

    /**
     * getBytes byte
     *
     * @return byte byte
     * @throws CommException CommException
     */
    public byte[] getBytes() throws CommException {
        // The output size is head size + 17 + paralen, so paralen, not dataBytes.length, fixes the
        // layout. Each field is written big-endian at its width by EQXFrameConstant.num2bytes, in
        // the order readFromStream reads them.
        byte[] bytes = new byte[this.frameHead.getTypeSize() + NUM_17 + this.getParalen()];
        try {
            int indexLength = 0;
            // The head bytes come from frameHead.getHeadByte(), so its data length must already be
            // set, as the data setters do.
            System.arraycopy(this.frameHead.getHeadByte(), 0, bytes, indexLength, this.frameHead.getTypeSize());
            indexLength += this.frameHead.getTypeSize();

            System.arraycopy(EQXFrameConstant.num2bytes(versionNum, 4), 0, bytes, indexLength, 4);
            indexLength += 4;

            System.arraycopy(EQXFrameConstant.num2bytes(cmdserialnum, 4), 0, bytes, indexLength, 4);
            indexLength += 4;

            System.arraycopy(EQXFrameConstant.num2bytes(cmdctrl, 2), 0, bytes, indexLength, 2);
            indexLength += 2;

            System.arraycopy(EQXFrameConstant.num2bytes(cmdcode, 2), 0, bytes, indexLength, 2);
            indexLength += 2;

            System.arraycopy(EQXFrameConstant.num2bytes(paralen, 4), 0, bytes, indexLength, 4);
            indexLength += 4;

            // For paralen above 1 the stored payload is copied. For paralen 1, as after
            // initlogout, a single zero byte is written whatever dataBytes holds.
            if (paralen > 1) {
                System.arraycopy(dataBytes, 0, bytes, indexLength, paralen);
                indexLength += paralen;
            } else {
                System.arraycopy(EQXFrameConstant.num2bytes(0L, 1), 0, bytes, indexLength, paralen);
                indexLength += 1;
            }

            // The end flag is the last byte of the frame. It is 0 unless it was set or parsed.
            System.arraycopy(EQXFrameConstant.num2bytes(endflag, 1), 0, bytes, indexLength, 1);

        } catch (ArrayIndexOutOfBoundsException e) {
            // Out-of-range copies, such as a dataBytes shorter than paralen after setParalen, are
            // reported as a QX_PRASE_FAILUER CommException.
            LOGGER.error("QXFrame prase error", e);
            throw new CommException(ECommErrorCode.QX_PRASE_FAILUER, "QX_PRASE_FAILUER");
        }
        return bytes;
    }

    /**
     * QXFrame construction
     */
    public QXFrame() {
    }

    /**
     * getFrameHead QXFrameHead
     *
     * @return QXFrameHead QXFrameHead
     */
    public QXFrameHead getFrameHead() {
        // Returns the live head object, so changes to it go straight into getBytes.
        return frameHead;
    }

    /**
     * set QXFrameHead
     *
     * @param frameHead QXFrameHead
     */
    public void setFrameHead(QXFrameHead frameHead) {
        // Replaces the head object. Its data length is not recomputed until a data setter runs.
        this.frameHead = frameHead;
    }

    /**
     * getVersionNum int
     *
     * @return int
     */
    public int getVersionNum() {
        return versionNum;
    }

    /**
     * setVersionNum int
     *
     * @param versionNum int
     */
    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    /**
     * getCmdserialnum int
     *
     * @return int
     */
    public int getCmdserialnum() {
        return cmdserialnum;
    }

    /**
     * setCmdserialnum int
     *
     * @param cmdserialnum int
     */
    public void setCmdserialnum(int cmdserialnum) {
        this.cmdserialnum = cmdserialnum;
    }

    /**
     * getCmdctrl int
     *
     * @return int
     */
    public int getCmdctrl() {
        return cmdctrl;
    }

    /**
     * setCmdctrl int
     *
     * @param cmdctrl int
     */
    public void setCmdctrl(int cmdctrl) {
        this.cmdctrl = cmdctrl;
    }

    /**
     * getCmdcode int
     *
     * @return int
     */
    public int getCmdcode() {
        return cmdcode;
    }

    /**
     * setCmdcode int
     *
     * @param cmdcode int
     */
    public void setCmdcode(int cmdcode) {
        this.cmdcode = cmdcode;
    }

    /**
     * getParalen int
     *
     * @return int
     */
    public int getParalen() {
        return paralen;
    }

    /**
     * setParalen int
     *
     * @param paralen int
     */
    public void setParalen(int paralen) {
        // Changing paralen alone changes the output size of getBytes and how many payload bytes it
        // copies, without touching dataBytes or the head's data length.
        this.paralen = paralen;
    }

    /**
     * getEndflag int
     *
     * @return int
     */
    public int getEndflag() {
        return endflag;
    }

    /**
     * setEndflag int
     *
     * @param endflag int
     */
    public void setEndflag(int endflag) {
        this.endflag = endflag;
    }

    /**
     * getDataString String
     *
     * @return String
     */
    public String getDataString() {
        // Null after parsing or after setDataBytes; only setDataString fills it.
        return dataString;
    }
}
