/*
 * Keeps a flag file at <app root>/etc/cipher/root.key.flag, a copy of
 * CipherManagerProxy.keyFile(); checkSecretKey compares its bytes with
 * CipherManagerProxy.currentKey(). resetCipherText decrypts with the flag's bytes, so every stored
 * cipher text must be converted while the flag still holds the old key, and only then is the flag
 * updated. updateCertKey follows that order for the *.pwd files in the certificate folder.
 */
package com.huawei.nce.collector.common.cert;

import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * 根密钥变更处理：本服务的标记文件记着存储的密文所用的根密钥，与当前根密钥不同即为变更，
 * 密文须由旧密钥解密后用新密钥重新加密，再更新标记
 */
public final class SecretKeyMgrService {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SecretKeyMgrService.class);

    private static final SecretKeyMgrService INSTANCE = new SecretKeyMgrService();

    private SecretKeyMgrService() {
    }

    public static SecretKeyMgrService getInstance() {
        return INSTANCE;
    }

    /**
     * 根密钥是否已变更；首次检查时记下当前根密钥
     *
     * @return 变更时为true
     */
    public boolean checkSecretKey() {
        try {
            // On the first check there is no flag yet: the current key is recorded and no change
            // is reported.
            if (Files.notExists(flagFile())) {
                updatePropertiesFlagKey();
                return false;
            }
            // An exact byte comparison; a read failure below is reported as no change.
            return !Arrays.equals(Files.readAllBytes(flagFile()), CipherManagerProxy.currentKey());
        } catch (IOException e) {
            LOGGER.error("check secret key failed", e);
            return false;
        }
    }

    /**
     * 旧根密钥的密文改用当前根密钥加密
     *
     * @param originalCiphertext 旧密文
     * @return 新密文，无法转换时为原密文
     */
    public String resetCipherText(String originalCiphertext) {
        // Null and empty input are returned as they are, with nothing to decrypt.
        if (originalCiphertext == null || originalCiphertext.isEmpty()) {
            return originalCiphertext;
        }
        // The plaintext is kept in a char array so the finally block can overwrite it.
        char[] plain = null;
        try {
            // The old key comes from the flag file, so this only works before
            // updatePropertiesFlagKey replaces it.
            plain = CipherManagerProxy.decrypt(originalCiphertext.toCharArray(), Files.readAllBytes(flagFile()));
            return String.valueOf(CipherManagerProxy.encrypt(plain, CipherManagerProxy.currentKey()));
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            LOGGER.error("reset cipher text failed", e);
            // On failure the caller gets the input back and can store it unchanged.
            return originalCiphertext;
        } finally {
            if (plain != null) {
                Arrays.fill(plain, '\0');
            }
        }
    }

    /**
     * 记下当前根密钥为存储密文所用的密钥
     */
    public void updatePropertiesFlagKey() {
        try {
            CipherManagerProxy.currentKey();
            Path flag = flagFile();
            Files.createDirectories(flag.getParent());
            // Replaces any old flag and copies the key file's attributes along with its content.
            Files.copy(CipherManagerProxy.keyFile(), flag, StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.COPY_ATTRIBUTES);
        } catch (IOException e) {
            LOGGER.error("update secret key flag failed", e);
        }
    }

    /**
     * 证书目录中的证书密码文件（*.pwd，存密文）改用当前根密钥加密，再更新标记
     */
    public void updateCertKey() {
        Path certDir = CertificateMgr.getInstance().getCertDir();
        if (Files.isDirectory(certDir)) {
            try (DirectoryStream<Path> pwdFiles = Files.newDirectoryStream(certDir, "*.pwd")) {
                for (Path pwdFile : pwdFiles) {
                    // Each *.pwd file is read as ASCII and trimmed, so a trailing newline is not
                    // part of the cipher text.
                    String cipherText = new String(Files.readAllBytes(pwdFile), StandardCharsets.US_ASCII).trim();
                    Files.write(pwdFile, resetCipherText(cipherText).getBytes(StandardCharsets.US_ASCII));
                }
            } catch (IOException e) {
                LOGGER.error("update cert key failed", e);
                // On error the flag is not updated, so it still holds the old key for a later run
                // on files not yet converted.
                return;
            }
        }
        // Also reached when the certificate folder is absent, so the new key is recorded even with
        // no *.pwd files.
        updatePropertiesFlagKey();
    }

    private static Path flagFile() {
        return Paths.get(EnvsUtil.getInstance().getServiceAppRoot(), "etc", "cipher", "root.key.flag");
    }
}
