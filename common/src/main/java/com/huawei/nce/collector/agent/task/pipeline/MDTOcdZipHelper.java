/*
 * Syncs an OCD zip from the HFS server to local disk and unzips it into a sibling directory named
 * after the zip. If the result holds exactly pipelines, plugins and pkg.json, that directory is
 * returned. Otherwise the outer zip is treated as a wrapper: the first-level directory with a
 * "unicollector" entry is located, and the first file listed there is unzipped as the inner
 * package. The paths recorded during the sync are the ones the delete methods remove, so cleanup
 * must follow the sync on the same instance. Before a sync records them, the deletes do nothing.
 */
package com.huawei.nce.collector.agent.task.pipeline;

import com.huawei.baize.base.io.ZipUtils;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.hfs.api.HFSFile;
import com.huawei.nce.hfs.api.HFSUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * mdt插件Ocd压缩包辅助类
 */
public final class MDTOcdZipHelper {
    private static final String UNICOLLETOR_OCD_DIRECTORY = "unicollector";

    /**
     * The exact top-level names that mark an unzipped directory as an OCD package itself rather
     * than a wrapper.
     */
    private static final Set<String> OCD_ZIP_CHILD_FILE_NAME =
            new HashSet<>(
                    Arrays.asList(
                            "pipelines", "plugins", "pkg.json"));

    private String unzipPkgLocalPath;

    private String zipPkgFilePath;

    private String ocdZipPkgFilePath;

    /**
     * 从HOFS服务器同步安装包然后解压返回文件路径
     *
     * @param ocdPkgHofsPath 安装包的HOFS路径
     * @return 解压后的文件路径
     * @throws IOException io异常
     * @throws ServiceException 业务异常
     */
    public String synPkgFromHofsServer(String ocdPkgHofsPath) throws IOException, ServiceException {
        // Any non-zero return code from the sync counts as failure, so nothing is unzipped.
        int ret = HFSUtil.syncFromServer(ocdPkgHofsPath, true);
        if (ret != 0) {
            throw new ServiceException("sync from hfs server failed ret: " + ret);
        }
        this.zipPkgFilePath = new HFSFile(ocdPkgHofsPath).getCanonicalPath();
        // Starts as the local copy of the zip. It is replaced by the local inner zip path when the
        // package is a wrapper.
        this.ocdZipPkgFilePath = this.zipPkgFilePath;
        // The unzip target lies next to the local zip. For example, .../pkg.zip unpacks into
        // .../pkg/.
        this.unzipPkgLocalPath = unZipPkg(new File(this.zipPkgFilePath));
        if (isUnicolletorOcdPkg()) {
            return this.unzipPkgLocalPath;
        } else {
            String ocdZipPath = getOcdZipPath();
            File ocdZip = new File(ocdZipPath);
            // Takes the first name listed. File.list gives no guaranteed order, so with several
            // entries the one chosen depends on the listing.
            String[] ocdZipChildFiles = ocdZip.list();
            if (ocdZipChildFiles == null || ocdZipChildFiles.length == 0) {
                throw new ServiceException("ocdPkg not found");
            }
            this.ocdZipPkgFilePath = ocdZipPath + File.separator + ocdZipChildFiles[0];
            // The inner zip sits inside the outer unzip directory, and so does its unzip
            // directory. Deleting the outer directory later removes both.
            return unZipPkg(new File(this.ocdZipPkgFilePath));
        }
    }

    /**
     * 删除同步到本地的压缩包和解压后的文件
     */
    public void deleteLocalSynPkgAndUnzipFile() throws IOException {
        deleteLocalUnzipFile();
        // The unzip directory is removed first, then the synced zip. deleteQuietly does not throw
        // if the zip is already gone.
        if (this.zipPkgFilePath != null) {
            FileUtils.deleteQuietly(new File(this.zipPkgFilePath));
        }
    }

    /**
     * 删除解压后的文件
     *
     * @throws IOException IO异常
     */
    public void deleteLocalUnzipFile() throws IOException {
        if (this.unzipPkgLocalPath != null) {
            // Unlike the quiet zip deletion, a directory that cannot be deleted raises
            // IOException.
            FileUtils.deleteDirectory(new File(this.unzipPkgLocalPath));
        }
    }

    private boolean isUnicolletorOcdPkg() throws ServiceException {
        File unzipFile = new File(this.unzipPkgLocalPath);
        String[] subListFileName = unzipFile.list();
        if (subListFileName == null) {
            throw new ServiceException("ocdPkg is empty");
        }
        // Directory entry names are unique, so equal counts plus containment mean exactly these
        // three names. For example, an extra README makes four entries and classifies the package
        // as a wrapper.
        return subListFileName.length == OCD_ZIP_CHILD_FILE_NAME.size()
                && OCD_ZIP_CHILD_FILE_NAME.containsAll(Arrays.asList(subListFileName));
    }

    private String unZipPkg(File zipFile) throws IOException {
        String fileName = zipFile.getName();
        // Drops the last extension. For example, "pkg.zip" becomes "pkg".
        String ocdPkgFileName = fileName.substring(0, fileName.lastIndexOf('.'));
        // The path ends with a separator, which buildOcdZipParentPath relies on when appending
        // child names.
        String unZipFilePath = zipFile.getParent() + File.separator + ocdPkgFileName + File.separator;
        ZipUtils.unzip(zipFile.getCanonicalPath(), unZipFilePath, false);
        return unZipFilePath;
    }

    private String getOcdZipPath() throws ServiceException {
        File unzipPkgFile = new File(this.unzipPkgLocalPath);
        String[] zipFileList = unzipPkgFile.list();
        if (zipFileList == null) {
            throw new ServiceException("ocdPkg is empty");
        } else {
            // Only first-level directories are searched, and the first one containing a
            // "unicollector" entry wins.
            for (String unzipPkgFileChildPath : zipFileList) {
                File unzipPkgFileChildFile =
                        new File(this.unzipPkgLocalPath + File.separator + unzipPkgFileChildPath);
                if (unzipPkgFileChildFile.isDirectory()) {
                    String[] unzipPkgChildFiles = unzipPkgFileChildFile.list();
                    if (unzipPkgChildFiles == null) {
                        throw new ServiceException("ocdPkg unicolletor is empty");
                    }
                    for (String unicollectorFileName : unzipPkgChildFiles) {
                        if (UNICOLLETOR_OCD_DIRECTORY.equals(unicollectorFileName)) {
                            return buildOcdZipParentPath(unzipPkgFileChildPath);
                        }
                    }
                }
            }
        }
        // Reached when no first-level directory has a "unicollector" entry.
        throw new ServiceException("unicolletor directory not found");
    }

    private String buildOcdZipParentPath(String unzipPkgFileChildPath) {
        // unzipPkgLocalPath already ends with a separator, so none is inserted before the child
        // name. For example, "/x/pkg/" plus "a" gives "/x/pkg/a/unicollector/".
        return this.unzipPkgLocalPath
                + unzipPkgFileChildPath
                + File.separator
                + UNICOLLETOR_OCD_DIRECTORY
                + File.separator;
    }

    /**
     * After a sync, this is the inner zip path for a wrapper package, otherwise the outer zip
     * path. Before any sync it is null.
     */
    public String getOcdZipPkgFilePath() {
        return ocdZipPkgFilePath;
    }
}
