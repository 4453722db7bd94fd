package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;

/**
 * 消息结构
 *
 */
public final class FileStatus extends AbstractHFTPTLV {

    // 文件索引
    private int fileIndex;

    // 文件状态
    private int fileStatus;

    /**
     * 构造函数
     */
    private FileStatus() {
        super.setType(HFTPTLVType.FILE_STATUS);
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
        // Always returns an empty array, so this TLV produces no bytes when encoded.
        return new byte[0];
    }

    /**
     * @return the fileIndex
     */
    public int getFileIndex() {
        return fileIndex;
    }

    /**
     * @return the fileStatus
     */
    public int getFileStatus() {
        return fileStatus;
    }

    /**
     * @param fileIndex the fileIndex to set
     */
    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    /**
     * @param fileStatus the fileStatus to set
     */
    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

}
