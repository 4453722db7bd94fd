/*
 * Stand-in for the maker's command runner: runs a command line (program and arguments split on
 * blanks) and returns its exit code, or -1 when it cannot be run.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RunCommond {
    private static final Logger LOG = LoggerFactory.getLogger(RunCommond.class);

    private RunCommond() {
    }

    public static int excuteCommond(String command) {
        try {
            Process process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return process.waitFor();
        } catch (IOException e) {
            LOG.error("run command failed: {}", e.getMessage());
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
