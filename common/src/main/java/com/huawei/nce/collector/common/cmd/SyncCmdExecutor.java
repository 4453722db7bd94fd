package com.huawei.nce.collector.common.cmd;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Runs a local command and waits for it to end.
 */
public final class SyncCmdExecutor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SyncCmdExecutor.class);

    private static final String FAILED_CODE = "-1";

    private SyncCmdExecutor() {
    }

    /**
     * Runs a command, the program first and then its arguments, without a shell.
     *
     * @param cmdArr program and arguments
     * @return exit code and the output of the command (standard error merged in); code "-1" when
     *     the command could not be run
     */
    public static CmdResult executeCommand(List<String> cmdArr) {
        CmdResult result = new CmdResult();
        try {
            // Standard error is merged into standard output, so only one stream has to be drained.
            Process process = new ProcessBuilder(cmdArr).redirectErrorStream(true).start();
            try (InputStream output = process.getInputStream()) {
                // Output is read to the end before waiting. Otherwise a process that fills the
                // pipe would block and waitFor would never return.
                result.setRetMessage(new String(output.readAllBytes(), StandardCharsets.UTF_8));
            }
            result.setRetCode(String.valueOf(process.waitFor()));
        } catch (IOException e) {
            LOGGER.error("execute command {} failed.", cmdArr.get(0), e);
            result.setRetCode(FAILED_CODE);
            result.setRetMessage(e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller. The code is "-1", the same as a failed
            // start.
            Thread.currentThread().interrupt();
            result.setRetCode(FAILED_CODE);
            result.setRetMessage("interrupted");
        }
        return result;
    }
}
