package com.huawei.nce.collector.common.hfs;

import com.huawei.nce.hfs.api.HFSFile;
import com.huawei.nce.hfs.api.HFSUtil;

import org.apache.commons.io.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * Writes one HFS file; the file and its folders are made when the writer is, each write adds to the
 * end, and closing hands the file to the HFS server.
 */
public class BucketWriter implements Closeable {
    /**
     * Relative path as given by the caller; close() hands this path to the server.
     */
    private final String hfsPath;

    private final OutputStream out;

    /**
     * Opens the file at an HFS path, emptying it if it exists.
     *
     * @param hfsPath path relative to the HFS root
     * @throws IOException when it can't be opened
     */
    public BucketWriter(String hfsPath) throws IOException {
        this.hfsPath = hfsPath;
        // openOutputStream creates missing parent folders and, opening without append, cuts an
        // existing file to zero length.
        out = FileUtils.openOutputStream(new File(new HFSFile(hfsPath).getPath()));
    }

    /**
     * Opens {@code <hfsDir>/<fileName><suffix>} as a new file; when that file exists, the first of
     * {@code <fileName>_1<suffix>}, {@code <fileName>_2<suffix>}, ... that does not.
     *
     * @param hfsDir folder relative to the HFS root
     * @param fileName file name without suffix
     * @param suffix suffix, e.g. ".txt"
     * @throws IOException when it can't be opened
     */
    public BucketWriter(String hfsDir, String fileName, String suffix) throws IOException {
        File dir = new File(new HFSFile(hfsDir).getPath());
        FileUtils.forceMkdir(dir);
        String name = fileName + suffix;
        OutputStream opened = null;
        // CREATE_NEW checks and creates in one step, so two writers never get the same file.
        // Example: with report.txt and report_1.txt present, the third try opens report_2.txt.
        // Other IO errors propagate and end the loop.
        for (int i = 1; opened == null; i++) {
            try {
                opened = Files.newOutputStream(new File(dir, name).toPath(), StandardOpenOption.CREATE_NEW);
            } catch (FileAlreadyExistsException e) {
                name = fileName + "_" + i + suffix;
            }
        }
        // Built from the name actually opened, so close() syncs that file.
        hfsPath = hfsDir + File.separator + name;
        out = opened;
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
    }

    @Override
    public void close() throws IOException {
        // Closed first so every written byte is in the file before the sync; if closing throws, no
        // sync happens.
        out.close();
        HFSUtil.syncToServer(hfsPath, false);
    }
}
