package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.aes;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt.StrCharArrayUtil;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 明文编码工具类
 */
public final class CipherCommonImpl {

    public static final String UTF_8 = "UTF-8";

    private CipherCommonImpl() {
    }

    /**
     * 将明文结果，以UTF-8编码集解码为byte数组，不补白
     *
     * @param plaintexts 明文
     * @return byte[] 字节数组
     */
    public static byte[] decodePlainTextNoPadding(char[] plaintexts) {
        return decodePlainTextNoPadding(plaintexts, StandardCharsets.UTF_8);
    }

    /**
     * 将明文结果，以指定字符集解码为byte数组，不补白
     *
     * @param plaintexts 明文
     * @param charset    字符集
     * @return byte[] 字节数组
     */
    public static byte[] decodePlainTextNoPadding(char[] plaintexts, Charset charset) {
        if (ArrayUtils.isEmpty(plaintexts)) {
            return new byte[0];
        }

        // 字符转字节
        CharBuffer charbuffer = CharBuffer.wrap(plaintexts);
        // The caller's char array is wiped after encoding, because the CharBuffer wraps it and
        // does not copy it.
        ByteBuffer byteBuffer = charset.encode(charbuffer);
        // 擦除plaintexts
        StrCharArrayUtil.clearCharArray(charbuffer.array());

        // The backing array can be longer than the encoded bytes, so only the bytes up to
        // limit() are returned; the backing array is wiped like the plaintexts.
        byte[] bytes = ArrayUtils.subarray(byteBuffer.array(), 0, byteBuffer.limit());
        StrCharArrayUtil.clearByteArray(byteBuffer.array());
        return bytes;
    }
}
