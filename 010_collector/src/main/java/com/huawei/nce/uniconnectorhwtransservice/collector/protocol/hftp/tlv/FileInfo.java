package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;

/**
 * 消息结构
 *
 */
public class FileInfo extends AbstractHFTPTLV {

    private static final int NUM_12 = 12;

    private static final int NUM_4 = 4;

    private static final int NUM_2 = 2;

    // 文件索引
    private int fileIndex;

    // 文件类型
    private int fileType;

    // 文件大小
    private long fileSize;

    // 已存在的文件大小
    private long existingFileSize;

    /**
     * 构造函数
     */
    public FileInfo() {
        super.setType(HFTPTLVType.FILE_INFO);
        // Fixed value length of 12 bytes: 2 for index, 2 for type, 4 for file size and 4 for
        // existing size.
        super.setLength(NUM_12);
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
        // Output is 16 bytes: the 4-byte type/length header followed by the 12-byte value.
        byte[] encode = new byte[getLength() + NUM_4];
        int nOffset = 0;
        encode = TlvUtils.encodeShort(encode, nOffset, getType().getValue());
        nOffset += NUM_2;
        encode = TlvUtils.encodeShort(encode, nOffset, getLength());
        nOffset += NUM_2;
        encode = TlvUtils.encodeShort(encode, nOffset, fileIndex);
        nOffset += NUM_2;
        encode = TlvUtils.encodeShort(encode, nOffset, fileType);
        nOffset += NUM_2;
        // encodeLong writes in place and returns nothing; only the low 4 bytes of fileSize go out,
        // so larger sizes are truncated.
        TlvUtils.encodeLong(encode, nOffset, fileSize);
        // Advances past the 4-byte size field so existingFileSize lands at bytes 12 to 15.
        nOffset += NUM_4;
        // Last field; like fileSize, only its low 4 bytes are written.
        TlvUtils.encodeLong(encode, nOffset, existingFileSize);
        return encode;
    }

    /**
     * @return the fileIndex
     */
    public int getFileIndex() {
        return fileIndex;
    }

    /**
     * @return the fileType
     */
    public int getFileType() {
        return fileType;
    }

    /**
     * @return the fileSize
     */
    public long getFileSize() {
        return fileSize;
    }
    /**
     * @return the existingFileSize
     */
    public long getExistingFileSize() {
        return existingFileSize;
    }

    /**
     * @param fileIndex the fileIndex to set
     */
    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }


    /**
     * @param fileType the fileType to set
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * @param fileSize the fileSize to set
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * @param existingFileSize the existingFileSize to set
     */
    public void setExistingFileSize(long existingFileSize) {
        this.existingFileSize = existingFileSize;
    }
}
