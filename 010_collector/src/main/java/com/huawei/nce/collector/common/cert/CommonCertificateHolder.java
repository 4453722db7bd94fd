package com.huawei.nce.collector.common.cert;

import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;

/**
 * Certificates of SSL connections to network elements, kept in the service's certificate directory
 * (filled by {@link CertificateMgr}).
 */
public final class CommonCertificateHolder {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CommonCertificateHolder.class);

    private static final CommonCertificateHolder INSTANCE = new CommonCertificateHolder();

    private CommonCertificateHolder() {
    }

    public static CommonCertificateHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Makes sure the certificates of a scene are at hand: syncing is started and the directory
     * holds certificates.
     *
     * @param scene scene of the communication parameters
     * @param certServiceId certificate service of the network element
     * @return whether certificates are at hand
     */
    public boolean syncCert(EnumCommuParamScene scene, String certServiceId) {
        // Sync is started on every call. The result shows the directory as it is when startSync
        // returns.
        CertificateMgr.getInstance().startSync();
        File[] certs = CertificateMgr.getInstance().getCertDir().toFile().listFiles(File::isFile);
        // A missing, unreadable or empty directory counts as not at hand.
        boolean synced = certs != null && certs.length > 0;
        LOGGER.info("certs of scene {} service {} at hand: {}", scene, certServiceId, synced);
        return synced;
    }
}
