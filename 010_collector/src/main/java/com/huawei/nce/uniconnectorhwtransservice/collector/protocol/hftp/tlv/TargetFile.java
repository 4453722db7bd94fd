package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils.HFTPIOStreamConvertor;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * 消息结构
 *
 */
public class TargetFile extends AbstractHFTPTLV {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TargetFile.class);

    private static final int NUM_2 = 2;

    private static final int NUM_4 = 4;

    private int serviceType;

    private String filepath = "";

    /**
     * 构造函数
     */
    public TargetFile() {
        super.setType(HFTPTLVType.TARGET_FILE);
    }

    /**
     * 合法性校验
     *
     * @return 校验结果
     */
    @Override
    public int validVerify() {
        return 0;
    }

    /**
     * decode
     *
     * @return 是否带有从Stream解析出的子TLV
     */
    @Override
    public int decode() {
        return 0;
    }


    /**
     * encode
     *
     * @return byte数组
     */
    @Override
    public byte[] encode() {
        // Buffer is 2 type + 2 length + 4 serviceType + UTF-8 byte length of filepath.
        byte[] pathBytes = filepath.getBytes(StandardCharsets.UTF_8);
        byte[] encode = new byte[NUM_2 + NUM_2 + NUM_4 + pathBytes.length];
        // 类型
        int nOffset = 0;

        encode = TlvUtils.encodeShort(encode, nOffset, this.getType().getValue());
        nOffset += NUM_2;
        // 长度
        this.setLength(NUM_4 + pathBytes.length);
        encode = TlvUtils.encodeShort(encode, nOffset, this.getLength());
        nOffset += NUM_2;
        // 值
        byte[] tmpByte = HFTPIOStreamConvertor.long2Bytes(this.getServiceType());
        System.arraycopy(tmpByte, NUM_4, encode, nOffset, NUM_4);
        nOffset += NUM_4;
        try {
            // Copies all bytes of the UTF-8 form of the path.
            System.arraycopy(filepath.getBytes("UTF-8"), 0, encode, nOffset, pathBytes.length);
        } catch (UnsupportedEncodingException e) {
            // On failure the path area stays zero-filled and the array is still returned.
            LOGGER.error("UnsupportedEncodingException", e);
        }
        return encode;
    }

    /**
     * @return the serviceType
     */
    public int getServiceType() {
        return serviceType;
    }

    /**
     * @return the filepath
     */
    public String getFilepath() {
        return filepath;
    }

    /**
     * @param serviceType the serviceType to set
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * @param filepath the filepath to set
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }



}
