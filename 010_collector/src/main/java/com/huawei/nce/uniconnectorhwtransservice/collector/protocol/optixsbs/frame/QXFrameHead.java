/*
 * Builds and parses the fixed 10-byte frame header for this protocol. readFromStream fills the
 * fields from a received byte array, and getHeadByte writes them back in the same order and
 * widths, so a header that is read and then written keeps its layout. Each instance, whichever
 * constructor is used, draws its data packet sequence number from a static counter that all
 * instances share. The second constructor then overwrites that number with the value passed in.
 * Setters can change any field between construction and getHeadByte.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.frame;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.protocol.eqx.ext.optixsbs.utils.QXIOStreamConvertor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;

/**
 * 操作4W类：<br>
 * 功能详细描述：针对4W的云端MML命令、帧头信息
 */
public class QXFrameHead
{
    /**
     * The field widths add up to this: 1 ack + 1 type + 2 data packet sequence + 1 packet sequence
     * + 1 packet total + 2 data length + 2 reserved = 10 bytes.
     */
    private static final int QX_HEAD_LENGTH = 10;

    private static final int ACK = 0xFF;

    private static final int DATA_LENGTH = 50;

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(QXFrameHead.class);

    /**
     * -2 << 14 is -32768, the lowest short value; indexNumber hands out values upward from here
     * and wraps back to it.
     */
    private static short indexNum = -2 << 14;

    // 确认信息，当发送确认信息时使用这个字段，也就是命令中没带此字段。
    private long ack;

    // 信息类型，当数据包中没有携带数据时，为0x00;为数据包且只带一个命令时为0x02，为数据包且带多个命令时为0x04
    private int packageType;

    // 数据包顺序号，必须为循环复用
    private long datapackageSequence = indexNumber();

    // 数据包序列，当包内无数据时为0，有多个数据包时，按顺序取值
    private int packageSequence;

    // 数据包数字保留字段，必须为1。
    private int packageTotal;

    // 数据长度，双字节未采用BCD码
    private int datalength;

    // 帧头保留字段
    private int headreserved;

    /**
     * Defaults are ack 0xFF, packet type 0 (no data, per the field comment), one packet in total
     * and data length 50; the sequence number comes from the field initializer.
     */
    public QXFrameHead() {
        ack = ACK;
        packageType = 0;
        packageSequence = 0;
        packageTotal = 1;
        datalength = DATA_LENGTH;
        headreserved = 0;
    }

    public QXFrameHead(long ack, int packageType, int datapackageSequence, int packageSequence, int packageTotal, int datalength, int headreserved) {
        this.ack = ack;
        this.packageType = packageType;
        this.datapackageSequence = datapackageSequence;
        this.packageSequence = packageSequence;
        this.packageTotal = packageTotal;
        this.datalength = datalength;
        this.headreserved = headreserved;
    }

    /**
     * 从数据流中读取
     *
     * @param bufvec
     *            读取的字节流
     * @throws CommException
     *             解析字节流出错时，抛出此异常
     */
    public void readFromStream(byte[] bufvec) throws CommException {
        // Offsets advance 0, 1, 2, 4, 5, 6, 8. An index past the end of the array raises
        // ArrayIndexOutOfBoundsException, which is rethrown as CommException without the cause; a
        // null array is not caught and throws NullPointerException.
        try {
            int indexLength = 0;
            ack = QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]);
            indexLength++;
            packageType = QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]);
            indexLength++;
            datapackageSequence = QXIOStreamConvertor.readUnsignedShort(bufvec, indexLength);
            indexLength += 2;
            packageSequence = QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]);
            indexLength++;
            packageTotal = QXIOStreamConvertor.readUnsignedByte(bufvec[indexLength]);
            indexLength++;
            datalength = QXIOStreamConvertor.readUnsignedShort(bufvec, indexLength);
            indexLength += 2;
            // The reserved field goes through its setter rather than a direct assignment, which
            // has the same effect because setHeadreserved only assigns.
            this.setHeadreserved(QXIOStreamConvertor.readUnsignedShort(bufvec, indexLength));
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new CommException(ECommErrorCode.QX_PRASE_FAILUER, "QX_PRASE_FAILUER");
        }
    }

    /**
     * 组装帧头信息
     *
     * @return 组装好的帧头
     * @throws CommException
     *             组装错误时，抛出此异常
     */
    public byte[] getHeadByte() throws CommException {
        // num2bytes converts each field to exactly its slot width, and the result is copied at the
        // running offset, mirroring readFromStream: bytes[0] is ack and bytes[8..9] hold the
        // reserved field.
        byte[] bytes = new byte[QX_HEAD_LENGTH];
        int indexLength = 0;
        try {
            System.arraycopy(EQXFrameConstant.num2bytes(ack, 1), 0, bytes, indexLength, 1);
            indexLength++;
            System.arraycopy(EQXFrameConstant.num2bytes(packageType, 1), 0, bytes, indexLength, 1);
            indexLength++;
            System.arraycopy(EQXFrameConstant.num2bytes(datapackageSequence, 2), 0, bytes, indexLength, 2);
            indexLength += 2;
            System.arraycopy(EQXFrameConstant.num2bytes(packageSequence, 1), 0, bytes, indexLength, 1);
            indexLength++;
            System.arraycopy(EQXFrameConstant.num2bytes(packageTotal, 1), 0, bytes, indexLength, 1);
            indexLength++;
            System.arraycopy(EQXFrameConstant.num2bytes(datalength, 2), 0, bytes, indexLength, 2);
            indexLength += 2;
            System.arraycopy(EQXFrameConstant.num2bytes(headreserved, 2), 0, bytes, indexLength, 2);
            return bytes;
        } catch (ArrayIndexOutOfBoundsException e) {
            LOGGER.error("QXFrameHead prase error", e);
            throw new CommException(ECommErrorCode.QX_PRASE_FAILUER, "QX_PRASE_FAILUER");
        }
    }

    /**
     * 获取帧头的长度
     *
     * @return 帧头的长度，字节为单位
     */
    public int getTypeSize() {
        return QX_HEAD_LENGTH;
    }

    /*
     * 获得序列号，范围 -32768~32767，每次达到最大数时，再重新循环一次计算生成序列号。
     */
    private static long indexNumber() {
        // (0x1 << 15) - 1 is 32767. The value is returned before the increment, so 32766 is
        // returned and the counter then sits at 32767. The next call resets it to -32768 and
        // returns that, so 32767 itself is never handed out.
        if (indexNum >= (0x1 << 15) - 1) {
            indexNum = -2 << 14;
        }
        return indexNum++;
    }

    public long getAck() {
        return ack;
    }

    public int getPackageType() {
        return packageType;
    }

    public long getDatapackageSequence() {
        return datapackageSequence;
    }

    public int getPackageSequence() {
        return packageSequence;
    }

    public int getPackageTotal() {
        return packageTotal;
    }

    public int getDatalength() {
        return datalength;
    }

    public int getHeadreserved() {
        return headreserved;
    }

    public void setAck(long ack) {
        this.ack = ack;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setDatapackageSequence(long datapackageSequence) {
        this.datapackageSequence = datapackageSequence;
    }

    public void setPackageSequence(int packageSequence) {
        this.packageSequence = packageSequence;
    }

    public void setPackageTotal(int packageTotal) {
        this.packageTotal = packageTotal;
    }

    public void setDatalength(int datalength) {
        this.datalength = datalength;
    }

    public void setHeadreserved(int headreserved) {
        this.headreserved = headreserved;
    }

    public static short getIndexNum() {
        return indexNum;
    }

    /**
     * The next frame header constructed receives the value set here, unless it is 32767 or more,
     * in which case it resets to -32768 first.
     */
    public static void setIndexNum(short indexNumber) {
        indexNum = indexNumber;
    }
}
