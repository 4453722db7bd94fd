package com.huawei.nce.collector.common.authen;

import com.huawei.nce.collector.common.cert.CertificateMgr;
import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL contexts for connections to network elements: the certificates (PEM or DER files) in the
 * service's certificate directory are trusted; with none there, the JDK's trusted authorities are.
 */
public final class SslContextBuilderFactory {
    private SslContextBuilderFactory() {
    }

    /**
     * Builds a TLS context.
     *
     * @param scene scene of the communication parameters
     * @return context
     * @throws GeneralSecurityException a certificate or the context could not be had
     */
    public static SSLContext createJdkSSLContext(EnumCommuParamScene scene) throws GeneralSecurityException {
        // listFiles gives null for a missing or unreadable directory. Only regular files are
        // taken.
        File[] files = CertificateMgr.getInstance().getCertDir().toFile().listFiles(File::isFile);
        // Left null when there are no files. A null store makes the factory fall back to the JDK's
        // trusted authorities.
        KeyStore trustStore = null;
        if (files != null && files.length > 0) {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                // A KeyStore must be loaded before use. Loading null creates it empty.
                trustStore.load(null, null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (File file : files) {
                    try (InputStream in = Files.newInputStream(file.toPath())) {
                        // The file name is the alias. One certificate is read per file. A file
                        // that is not a certificate throws and fails the whole context.
                        trustStore.setCertificateEntry(file.getName(), factory.generateCertificate(in));
                    }
                }
            } catch (IOException e) {
                throw new GeneralSecurityException("read certs failed", e);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        SSLContext context = SSLContext.getInstance("TLS");
        // With no key managers, no client certificate is presented. The null random source takes
        // the default.
        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }
}
