/*
 * Builds the HFCP request frames for single-file and batch uploads, and writes received data to a
 * local file. Each builder fills an HFCPFrameHead with a packet type, serial number, result and
 * end tag. It then passes the head to fillHFCPFrame, which stores the body checksum and then a
 * header checksum that calcCheckSum takes over the first 32 header bytes. A single upload runs as
 * a start request, then data requests, then an end request. Each data request's serial number
 * comes from getNextFrameSerialNum, and its buffer offset and length follow 800-byte packets.
 * writeData joins the received frame bodies in list order.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.SafeFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * HFCPUtil
 *
 */
public final class HFCPUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HFCPUtil.class);

    /**
     * End tag used by the single-upload start and data requests; the other builders set the same
     * value as a literal.
     */
    private static final int HFCP_END_TAG = 0xFF01;

    /**
     * Packet type stamped on every data request header.
     */
    private static final int PROT_SFTM_MEMFILE_UP_LOAD_DATA = 0x46;

    private static final int STEPS = 2;

    private static final int FLAG_INDEX = 511;
    private HFCPUtil() {
    }

    /**
     * do single upload start req
     *
     * @param neFileInfo neFileInfo
     * @return HFCPFrame
     */
    public static HFCPFrame doSingleUploadStartReq(HFCPNeFileInfo neFileInfo) {
        LOGGER.info("<HFCP> HFCP Util ---- doSingleUploadStartReq begin: {}", neFileInfo.getNePath());
        HFCPFrameHead frameHead = buildHFCPFrameHead();
        // The 510-byte body holds two 255-byte fields: the NE path at offset 0 and the host path
        // at offset 255, each padded with the zeros of the new array. An NE path longer than 255
        // bytes runs into the host field, and a host path longer than 255 bytes makes arraycopy
        // throw IndexOutOfBoundsException.
        byte[] frameBodyData = new byte[510];
        String neFileName = neFileInfo.getNePath();
        String localFileName = neFileInfo.getHostPath();
        byte[] neFileNameArray = neFileName.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(neFileNameArray, 0, frameBodyData, 0, neFileNameArray.length);
        byte[] localFileNameArray = localFileName.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(localFileNameArray, 0, frameBodyData, 255, localFileNameArray.length);
        return fillHFCPFrame(frameHead,frameBodyData,calcCheckSum(frameBodyData, 510));
    }

    /**
     * do single upload data req
     * @param retIndex retIndex
     * @param neFileInfo neFileInfo
     * @return HFCPFrame
     */
    public static HFCPFrame doSingleUploadDataReq(int retIndex, HFCPNeFileInfo neFileInfo) {
        int frameBfuLen = getFrameBufLen(retIndex,neFileInfo.getFileSize(),neFileInfo.getPacketSum());
        HFCPFrameHead frameHead = new HFCPFrameHead();
        frameHead.init();
        frameHead.setUsPackType(PROT_SFTM_MEMFILE_UP_LOAD_DATA);
        // The serial number is narrowed to short, so packet indexes above 32767 wrap to negative
        // values.
        frameHead.setUsSerialNum((short) retIndex);
        frameHead.setUsResult(0);
        frameHead.setUsEndTag(HFCP_END_TAG);
        // Offset and length describe one 800-byte window of the file: for retIndex 3 the address
        // is (3 - 1) * 800 = 1600, and the length is 800 unless this is the last packet.
        frameHead.setUBufAddr((retIndex - 1) * 800);
        frameHead.setUBufLen(frameBfuLen);
        // The request carries no body, so the body checksum passed on is 0 and only the header
        // fields ask for data.
        return fillHFCPFrame(frameHead,new byte[0],0);
    }

    /**
     * do batch upload start frame
     * @param path path
     * @param type type
     * @return HFCPFrame
     */
    public static HFCPFrame doBatchUploadStartFrame(String path, int type) {
        LOGGER.info("<HFCP> HFCP Util ---- doBatchUploadStartFrame end!");
        HFCPFrameHead frameHead = new HFCPFrameHead();
        frameHead.init();
        frameHead.setUsPackType(102);
        frameHead.setUsSerialNum(0);
        frameHead.setUsResult(0);
        // Type 1 selects end tag 0xFF00 and first body byte 11; any other type uses 0xFF01, first
        // byte 3 and a 1 in the last body byte.
        if (1 == type) {
            frameHead.setUsEndTag(0xFF00);
        }else {
            frameHead.setUsEndTag(0xFF01);
        }
        frameHead.setUDataLen(512);
        byte[] frameBodyData = new byte[512];
        String neFileName = "none";
        String localFileName = path;
        byte[] neFileNameArray = neFileName.getBytes(StandardCharsets.UTF_8);
        if(type == 1) {
            frameBodyData[0] = 11;
        } else {
            frameBodyData[0] = 3;
            frameBodyData[511] = 1;
        }
        // The literal NE name goes at offset 1 and the local path at offset 256, so the path must
        // encode to at most 256 bytes or arraycopy throws.
        System.arraycopy(neFileNameArray, 0, frameBodyData, 1, neFileNameArray.length);
        byte[] localFileNameArray = localFileName.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(localFileNameArray, 0, frameBodyData, 256, localFileNameArray.length);
        return fillHFCPFrame(frameHead,frameBodyData,calcCheckSum(frameBodyData, 512));
    }

    /**
     * do batch upload start file frame
     * @return HFCPFrame
     */
    public static HFCPFrame doBatchUploadStartFileFrame() {
        LOGGER.info("<HFCP> HFCP Util ---- doBatchUploadStartFileFrame start!");
        HFCPFrameHead frameHead = new HFCPFrameHead();
        frameHead.init();
        // Body-less frame of type 82; its body checksum is therefore 0.
        frameHead.setUsPackType(82);
        frameHead.setUsSerialNum(0);
        frameHead.setUsResult(0);
        frameHead.setUsEndTag(0xFF01);
        return fillHFCPFrame(frameHead,new byte[0],0);
    }

    /**
     * do single upload end req
     * @return HFCPFrame
     */
    public static HFCPFrame doSingleUploadEndReq() {
        LOGGER.info("<HFCP> HFCP Util ---- doSingleDownloadEndReq end!");
        HFCPFrameHead frameHead = new HFCPFrameHead();
        frameHead.init();
        // Same empty-body shape as the batch start-file frame, differing only in packet type 80.
        frameHead.setUsPackType(80);
        frameHead.setUsSerialNum(0);
        frameHead.setUsResult(0);
        frameHead.setUsEndTag(0xFF01);
        return fillHFCPFrame(frameHead,new byte[0],0);
    }

    /**
     * 填充传入的HFCPFrame头和body的数据信息，并完成校验计算
     *
     * @param frameHead 指定的HFCPFrame头
     * @param frameBodyData 指定的HFCPFrame body数据
     * @param uBodyCheckSum body中的校验和
     * @return 填充完毕的HFCP数据
     */
    private static HFCPFrame fillHFCPFrame(HFCPFrameHead frameHead, byte[] frameBodyData, int uBodyCheckSum) {
        // The header sum is taken only after every header field, the body checksum included, has
        // been set; the header checksum itself is stored last.
        frameHead.setUBodyCheckSum(uBodyCheckSum);
        frameHead.setUHeaderCheckSum(calcCheckSum(frameHead.getFrameHead(), 32));
        HFCPFrame tmpFrame = new HFCPFrame();
        tmpFrame.setFrameHead(frameHead);
        tmpFrame.setBufVec(frameBodyData);
        return tmpFrame;
    }

    /**
     * 构造空的HFCP头数据
     *
     * @return 空的HFCP头数据
     */
    private static HFCPFrameHead buildHFCPFrameHead() {
        // Header for the single-upload start request: packet type 66 and a data length matching
        // the 510-byte body built by doSingleUploadStartReq.
        int dataLen = 510;
        HFCPFrameHead frameHead = new HFCPFrameHead();
        frameHead.init();
        frameHead.setUsPackType(66);
        frameHead.setUsSerialNum(0);
        frameHead.setUsResult(0);
        frameHead.setUsEndTag(HFCP_END_TAG);
        frameHead.setUDataLen(dataLen);
        return frameHead;
    }

    /**
     * 获取下一次请求的包顺序号
     *
     * @param frame 上一帧返回的数据
     * @param neFileInfo ne文件信息
     * @return 下一次请求的包顺序号，-1表示没有下一个请求
     */
    public static int getNextFrameSerialNum(HFCPFrame frame, HFCPNeFileInfo neFileInfo) {
        //若当前包号小于总包数，则请求下一包
        int ret = -1;
        // Serials are 1-based, with the last packet equal to packetSum: for packetSum 3, a reply
        // carrying serial 2 yields 3, while serial 3 or higher yields -1 and ends the data
        // requests.
        int curPacketSum = frame.getFrameHead().getUsSerialNum();
        if (curPacketSum < neFileInfo.getPacketSum()) {
            ret = curPacketSum + 1;
        }
        return ret;
    }

    /**
     * 将接收的数据写入文件
     *
     * @param hfcpFrames 文件HFCPFrames
     * @param filePath 写入数据文件全路径
     * @return 写入是否成功
     */
    public static boolean writeData(List<HFCPFrame> hfcpFrames, String filePath) {
        // Returns false without writing when FileOperation.newFile reports failure or the resolved
        // path is not a regular file.
        String pathString = FileOperation.pathStringNormalize(filePath);
        if (!FileOperation.newFile(pathString,true)) {
            return false;
        }
        String newFilePath = FileOperation.fileSeparatorReplace(pathString);
        File file = SafeFileUtil.newFile(newFilePath);
        if (!file.isFile()) {
            return false;
        }
        // Opening the stream truncates any existing content, and frames are written back to back
        // with no separators, so the file order is exactly the list order.
        try (OutputStream fos = Files.newOutputStream(FileUtils.getFile(file).toPath())) {
            for (HFCPFrame frame : hfcpFrames) {
                fos.write(frame.getBufVec());
            }
        } catch (IOException e) {
            // An IOException is logged, and the method returns false.
            LOGGER.error("writeData() IOException");
            return false;
        }
        return true;
    }

    /**
     * 计算字节校验和
     *
     * @param data 需要计算校验和的byte数组
     * @param len 需要计算校验和的数组长度
     * @return 校验和
     */
    private static int calcCheckSum(byte[] data, int len) {
        int sum = 0;
        int dataLength = len;
        // Each byte is added as unsigned over min(len, data.length) bytes, with no wrap to 16
        // bits: bytes 0x01 and 0xFF give 1 + 255 = 256. A shorter array sums fewer bytes rather
        // than failing.
        if (data.length < len) {
            dataLength = data.length;
        }
        for (int i = 0; i < dataLength; i++) {
            int dataNum = IOStreamConvertor.readUnsignedByte(data[i]);
            sum += dataNum;
        }
        return sum;
    }

    /**
     * 计算包长度
     *
     * @param frameSerialNum serialNum
     * @param fileSize fileSize
     * @param packetSum packetSum
     * @return package buf len
     */
    private static int getFrameBufLen(int frameSerialNum,int fileSize, int packetSum) {
        // Only the last packet can be short. With fileSize 2000 and packetSum 3, packet 3 gets
        // 2000 % 800 = 400 and packets 1 and 2 get 800. With fileSize 1600 the remainder is 0, so
        // the last packet is a full 800.
        if (frameSerialNum == packetSum) {
            int tmpDataLen = fileSize % 800;
            if (0 != tmpDataLen) {
                return tmpDataLen;
            }
        }
        return 800;
    }

}
