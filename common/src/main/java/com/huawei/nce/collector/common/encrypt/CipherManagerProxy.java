/*
 * Encrypts and decrypts stored secrets with AES-256-GCM under a 32-byte root key read from a file,
 * creating that file with a random key the first time it is missing. encrypt seals the UTF-8 bytes
 * of a char array behind a random 12-byte IV and returns Base64 of IV, ciphertext and 16-byte tag;
 * decrypt takes the IV back from the first 12 bytes and verifies the tag. The one-argument forms
 * fetch the key through currentKey on every call and turn failures into an empty array or null
 * instead of exceptions. keyFile picks the path from CIPHER_KEY_FILE or the temporary folder, and
 * currentKey refuses a key under the temporary folder whose file or folder belongs to another
 * user.
 */
package com.huawei.nce.collector.common.encrypt;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 存储密文的加解密：AES-256-GCM，密文为Base64(IV + 密文 + 认证标签)。
 * 根密钥放在设置CIPHER_KEY_FILE所指文件中（相对路径在应用根目录下；未设置时为本机各服务共用的临时目录下
 * collector-cipher/root.key，该目录与文件须属于本用户），首次使用时随机生成。
 */
public final class CipherManagerProxy {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CipherManagerProxy.class);

    private static final String KEY_FILE_SETTING = "CIPHER_KEY_FILE";

    /**
     * Default, under the temporary folder: one root key for all services on this machine, which
     * hand each other the secrets they store.
     */
    private static final String DEFAULT_KEY_FILE = "collector-cipher/root.key";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * 32 bytes give AES-256.
     */
    private static final int KEY_LENGTH = 32;

    /**
     * 12 bytes is the IV length GCM handles directly; decrypt reads exactly this many bytes back
     * from the front.
     */
    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private static final SecureRandom RANDOM = new SecureRandom();

    private CipherManagerProxy() {
    }

    /**
     * 用当前根密钥加密
     *
     * @param plain 明文
     * @return 密文，明文为null时为null，失败时为空数组
     */
    public static char[] encrypt(char[] plain) {
        // A null input gives null, whereas a failure gives an empty array, so callers can tell the
        // two apart.
        if (plain == null) {
            return null;
        }
        try {
            return encrypt(plain, currentKey());
        } catch (GeneralSecurityException | IOException e) {
            LOGGER.error("encrypt failed", e);
            return new char[0];
        }
    }

    /**
     * 用当前根密钥解密
     *
     * @param cipherText 密文
     * @return 明文，密文为null或无法解密时为null
     */
    public static char[] decrypt(char[] cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            return decrypt(cipherText, currentKey());
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            LOGGER.error("decrypt failed", e);
            return null;
        }
    }

    /**
     * 解密字符串形式的密文
     *
     * @param cipherText 密文
     * @return 明文
     */
    public static char[] decryptFromStr(String cipherText) {
        return cipherText == null ? null : decrypt(cipherText.toCharArray());
    }

    /**
     * 加密为字符串形式的密文
     *
     * @param plain 明文
     * @return 密文
     */
    public static String encryptToString(char[] plain) {
        // A failed encryption becomes an empty string here, since encrypt returns an empty array
        // then.
        return plain == null ? null : String.valueOf(encrypt(plain));
    }

    /**
     * 用指定密钥加密
     *
     * @param plain 明文
     * @param key AES密钥
     * @return 密文
     * @throws GeneralSecurityException 加密失败
     */
    public static char[] encrypt(char[] plain, byte[] key) throws GeneralSecurityException {
        byte[] data = charArrayToBytesSafely(plain);
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        // Copying the IV into an array already sized for the whole output puts it at the front, so
        // doFinal can write ciphertext and tag from offset 12 without another copy. For 5 plain
        // bytes that is 12 + 5 + 16 = 33 bytes, which Base64 turns into 44 characters.
        byte[] sealed = Arrays.copyOf(iv, IV_LENGTH + cipher.getOutputSize(data.length));
        cipher.doFinal(data, 0, data.length, sealed, IV_LENGTH);
        // The plaintext bytes are wiped as soon as they are sealed.
        Arrays.fill(data, (byte) 0);
        return new String(Base64.getEncoder().encode(sealed), StandardCharsets.US_ASCII).toCharArray();
    }

    /**
     * 用指定密钥解密
     *
     * @param cipherText 密文
     * @param key AES密钥
     * @return 明文
     * @throws GeneralSecurityException 密钥不符或密文被改
     */
    public static char[] decrypt(char[] cipherText, byte[] key) throws GeneralSecurityException {
        byte[] sealed = Base64.getDecoder().decode(charArrayToBytesSafely(cipherText));
        // Text too short to hold the IV is rejected here; any other damage, a wrong key or altered
        // bytes fails the tag check in doFinal with AEADBadTagException.
        if (sealed.length < IV_LENGTH) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
            new GCMParameterSpec(TAG_BITS, sealed, 0, IV_LENGTH));
        byte[] data = cipher.doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH);
        CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(data));
        // The decoded buffer can be larger than its content, so only the first limit characters
        // are copied before the buffer is wiped.
        char[] plain = Arrays.copyOf(chars.array(), chars.limit());
        Arrays.fill(data, (byte) 0);
        Arrays.fill(chars.array(), '\0');
        return plain;
    }

    /**
     * 字符数组按UTF-8转字节，不经过String
     *
     * @param chars 字符数组
     * @return 字节数组，null时为空数组
     */
    public static byte[] charArrayToBytesSafely(char[] chars) {
        if (chars == null) {
            return new byte[0];
        }
        // Encodes straight from the char array, without making a String; the buffer's array can
        // hold more than limit bytes, so only those are copied and the whole array is then zeroed.
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = Arrays.copyOf(buffer.array(), buffer.limit());
        Arrays.fill(buffer.array(), (byte) 0);
        return bytes;
    }

    /**
     * 擦除String的内容；JVM不放开java.lang时只记录日志
     *
     * @param value 要擦除的字符串
     */
    public static void forceClearString(String value) {
        if (value == null) {
            return;
        }
        try {
            Field field = String.class.getDeclaredField("value");
            field.setAccessible(true);
            Arrays.fill((byte[]) field.get(value), (byte) 0);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.debug("string can not be cleared: {}", e.getMessage());
        }
    }

    /**
     * 根密钥文件：设置CIPHER_KEY_FILE，相对路径在应用根目录下；未设置时为临时目录下collector-cipher/root.key
     *
     * @return 根密钥文件
     */
    public static Path keyFile() {
        // An absolute setting is used as is and a relative one is resolved under the app root, for
        // example conf/root.key under /opt/app gives /opt/app/conf/root.key; an unset or empty
        // setting gives collector-cipher/root.key under java.io.tmpdir.
        String setting = EnvsUtil.getInstance().getEnv(KEY_FILE_SETTING);
        if (setting == null || setting.isEmpty()) {
            return Paths.get(System.getProperty("java.io.tmpdir"), DEFAULT_KEY_FILE);
        }
        Path file = Paths.get(setting);
        return file.isAbsolute() ? file : Paths.get(EnvsUtil.getInstance().getAppRoot()).resolve(file);
    }

    /**
     * 读取当前根密钥，文件不存在时随机生成
     *
     * @return AES密钥
     * @throws IOException 读写密钥文件失败，或临时目录下的密钥文件或其目录不属于本用户
     */
    public static synchronized byte[] currentKey() throws IOException {
        Path file = keyFile();
        // The new key is written to a temporary file with owner-only permissions and then moved
        // into place, so a reader never sees a half-written key file.
        if (Files.notExists(file)) {
            byte[] key = new byte[KEY_LENGTH];
            RANDOM.nextBytes(key);
            Files.createDirectories(file.getParent());
            Path tmp = Files.createTempFile(file.getParent(), "key", ".tmp",
                PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")));
            Files.write(tmp, key);
            try {
                Files.move(tmp, file);
                LOGGER.info("root key created: {}", file);
            } catch (FileAlreadyExistsException e) {
                Files.delete(tmp);
            }
        }
        // 本机用户共用的临时目录下，他人建的目录或放的密钥文件不用
        String user = System.getProperty("user.name");
        // Only applies to key files under the temporary folder, where both the folder and the file
        // must belong to the current user; a key file placed by another account, even one of the
        // right size, is refused.
        if (file.startsWith(System.getProperty("java.io.tmpdir")) && !(user.equals(
            Files.getOwner(file.getParent()).getName()) && user.equals(Files.getOwner(file).getName()))) {
            throw new IOException("root key file " + file + " or its folder is not owned by " + user);
        }
        byte[] key = Files.readAllBytes(file);
        // A file of any length other than 32 bytes is refused rather than used as a shorter or
        // longer AES key.
        if (key.length != KEY_LENGTH) {
            throw new IOException("root key file " + file + " is not a " + KEY_LENGTH + "-byte key");
        }
        return key;
    }
}
