package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

/**
 * 描述：设备上传的数据包：报文头和文件数据等 TLV。
 */
public class TEHFTPPacketUploadData extends AbstractHFTPPacket {
}
