/*
 * Stand-in for the maker's audit log service: appends each entry as one JSON line to the file named
 * by the setting audit.log.file (system property, or environment variable AUDIT_LOG_FILE), by
 * default APP_ROOT/log/audit.log.
 */
package com.huawei.bsp.biz.audit.gapi;

import com.huawei.bsp.biz.audit.model.OperationLog;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.deploy.util.SystemUtil;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public final class AuditLoggerSupport {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private AuditLoggerSupport() {
    }

    public static synchronized void addAuditLog(OperationLog log) {
        Path file = Paths.get(SystemUtil.getenv("audit.log.file", DefaultEnvUtil.getAppRoot() + "/log/audit.log"));
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, MAPPER.writeValueAsString(log) + System.lineSeparator(), StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot write audit log " + file, e);
        }
    }
}
