/*
 * Stores command output for network connections as text files under
 * COLLECT_PATH/<connectID>/<command>.txt, reads them back in line batches, and streams them to
 * HFS. Results come back as StringBuilder arrays: slot 0 holds SUCCESS or FAILURE, slot 1 a file
 * path or read content, and slot 2 an extra value such as the last line number read. saveMsg
 * appends to or overwrites a file, and saveMsgToBegin rewrites it with new text in front through a
 * temporary _tmp file. saveLocaleFile2HfsFile counts lines with getFileRows, copies them batch by
 * batch with readMsgFileByRow, then deletes the local file and its directory. All members are
 * static.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common;

import com.huawei.nce.collector.common.hfs.BucketWriter;
import com.huawei.nce.collector.common.hfs.UniCollectHFSUtil;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.SafeFileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;

/**
 * 封装文件操作接口
 */
public final class MsgOperation {
    // 命令行状态码
    public static final String SUCCESS = "success";
    /**
     * Compared against slot 0 of the status arrays; saveLocaleFile2HfsFile matches it by content
     * with StringUtils.equals.
     */
    public static final String FAILURE = "failure";

    // 信息类型，大消息还是小消息，大小消息的判断是根据消息大小，超过一定阈值，则为大消息
    public static final String MESSAGE_TYPE_SMALL = "small";
    /**
     * Inserted before .txt to name the scratch file used by saveMsgToBegin, e.g. command abc gives
     * abc_tmp.txt beside abc.txt.
     */
    public static final String TMP_FILE_POSTFIX = "_tmp";
    public static final String MESSAGE_TYPE_BIG = "big";

    // 小消息到大消息的判断阈值
    public static final int BIG_MESSAGE_SIZE = MsgConfig.INSTANCE.getMaxMsgSize();

    // 读取文件数据时，一次读取的行数
    public static final int READ_FILE_ROW_NUM = MsgConfig.INSTANCE.getReadFileRowNumOneBatch();

    // 文件保存路径
    public static final String COLLECT_PATH = FileOperation.pathStringNormalize(EnvsUtil.getInstance()
            .getServiceAppRoot()) + File.separator + "temp" + File.separator + "mml"
            + File.separator + "userdata" + File.separator + "bigMsg";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MsgOperation.class);
    private static final int TWO = 2;
    private static final int THREE = 3;
    /**
     * Used as the file name stem when the command string is empty, so an empty command still maps
     * to EmptyCmd.txt.
     */
    private static final String EMPTY_CMD = "EmptyCmd";
    private static final String TXT_POSTFIX = ".txt";

    // 为保证跨平台问题，替换掉命令和重定向符号中包含的一些转义字符、特殊符号等
    private static final String[] INVALID_CHARS =
            new String[] {"\\\\", "/", "*", ":", ">", "<", "?", "|", "\"", "\r", "\n"};
    /**
     * Paired by index with INVALID_CHARS: the first array is matched literally with contains,
     * while this one is passed to replaceAll as a regex, so characters such as *, ? and | are
     * escaped here.
     */
    private static final String[] INVALID_CHARS_REPLACE =
            new String[] {"\\\\", "/", "\\*", ":", ">", "<", "\\?", "\\|", "\"", "\r", "\n"};

    /**
     * Private so this holder of static members is never instantiated.
     */
    private MsgOperation() {
    }

    /**
     * 命令名转换，避免非法字符的存在
     * 将: / * ? : | \" < >; 替换为 @
     *
     * @param cmdName cmdName
     * @return cmdName
     */
    private static String renameCmdName(String cmdName) {
        String name = cmdName;
        for (int i = 0; i < INVALID_CHARS.length; i++) {
            if (name.contains(INVALID_CHARS[i])) {
                name = name.replaceAll(INVALID_CHARS_REPLACE[i], "@");
            }
        }
        return name;
    }

    /**
     * 保存消息到大消息文件;保存后清空stringBuilder内容。
     *
     * @param msg 消息
     * @param connectID 连接ID
     * @param cmd 命令
     * @param append true为追加
     * @return 状态和大消息文件路径
     */
    public static StringBuilder[] saveMsg(StringBuilder msg, String connectID, String cmd, boolean append) {
        // Slot 0 starts as FAILURE and slot 1 stays null unless the write completes, so every
        // early return reports failure without a path.
        StringBuilder[] status = new StringBuilder[2];
        status[0] = new StringBuilder(FAILURE);
        if (Objects.isNull(cmd)) {
            LOGGER.error("cmd is null...");
            return status;
        }
        if (Objects.isNull(connectID) || connectID.isEmpty()) {
            LOGGER.error("connectID is null or empty...");
            return status;
        }
        // Each connection gets its own directory, e.g. connectID n1 and command DSP BRD give
        // COLLECT_PATH/n1/DSP BRD.txt.
        String path = COLLECT_PATH + File.separator + connectID + File.separator;
        String cmdStr = checkCmdIsEmpty(cmd);
        String name = cmdStr + TXT_POSTFIX;
        name = renameCmdName(name);

        File file = SafeFileUtil.newFile(path);
        try {
            // 需要本地创建目录
            if (!file.exists() && !file.mkdirs()) {
                return status;
            }
            // 文件路径存在时，不会重复创建
            file = SafeFileUtil.newFile(path + name);
            // An existing file is reused, so repeated calls for the same command on one connection
            // write to the same file.
            if (!file.exists() && file.createNewFile()) {
                LOGGER.info("create New file success");
            } else {
                LOGGER.info("file exists");
            }
        } catch (IOException e) {
            // A creation error is only logged; the write below is still attempted and reports its
            // own outcome.
            LOGGER.error("IOException happened in method saveMsg : ", e);
        }

        // With append false, the FileOutputStream truncates any earlier content; with true, the
        // new text is added at the end.
        try (BufferedWriter output = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(FileUtils.getFile(file), append), StandardCharsets.UTF_8))) {
            output.write(msg.toString());
            // The caller's builder is cleared once write returns, so a write error leaves its
            // content in place.
            msg.delete(0, msg.length());
            status[0] = new StringBuilder(SUCCESS);
            status[1] = new StringBuilder(file.getCanonicalPath());
        } catch (IOException e) {
            LOGGER.error("saveMsg() IOException: ", e);
        }
        return status;
    }

    /**
     * 保存重定向文件
     *
     * @param msg 信息
     * @param connectID 消息所在连接的节点ID
     * @param cmd 执行命令
     * @return 状态、路径和错误码
     */
    public static StringBuilder[] saveMsgToBegin(StringBuilder msg, String connectID, String cmd) {
        // Slot 1 gets the path only on success; slot 2 is filled only in the error branches.
        StringBuilder[] status = new StringBuilder[THREE];
        status[0] = new StringBuilder(FAILURE);
        if (Objects.isNull(connectID) || connectID.isEmpty()) {
            return status;
        }
        String path = COLLECT_PATH + File.separator + connectID + File.separator;
        String cmdStr = checkCmdIsEmpty(cmd);
        String name = cmdStr + TXT_POSTFIX;
        name = renameCmdName(name);
        String deleteName = cmdStr + TMP_FILE_POSTFIX + TXT_POSTFIX;
        deleteName = renameCmdName(deleteName);
        File file = SafeFileUtil.newFile(path + name);
        // This first points at the connection directory only to check that it exists; it is
        // reassigned to the temp file below.
        File deleteFile = SafeFileUtil.newFile(path);
        try {
            // Prepending needs an existing file, so a missing target or directory ends the call
            // with FAILURE.
            if (!file.exists()) {
                status[TWO] = new StringBuilder(67);
                return status;
            }
            if (!deleteFile.exists()) {
                status[TWO] = new StringBuilder(68);
                return status;
            }
            deleteFile = SafeFileUtil.newFile(path + deleteName);
            // A leftover temp file is reused; writeFile opens it without append, so its old
            // content is replaced.
            if (!deleteFile.exists() && deleteFile.createNewFile()) {
                LOGGER.info("tmpFile create success");
            } else {
                LOGGER.info("tmpFile exist");
            }
        } catch (IOException e) {
            LOGGER.error("IOException happend in method saveMsgToBegin");
        }
        // writeFile fills status in place; its return value does not change what is returned here.
        if (writeFile(msg, status, path, name, file, deleteFile)) {
            return status;
        }
        return status;
    }

    /**
     * Builds the new content in deleteFile as msg followed by every existing line of file, then
     * deletes file and renames the temp file to the original name. Returns true only when the
     * rename fails.
     */
    private static boolean writeFile(StringBuilder msg, StringBuilder[] status, String path,
                                     String name, File file, File deleteFile) {
        try (BufferedWriter bu = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(FileUtils.getFile(deleteFile)), StandardCharsets.UTF_8))) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(FileUtils.getFile(file)), StandardCharsets.UTF_8))) {
                try (LineIterator iterator = new LineIterator(reader)) {
                    // msg is written without an added line break, so its last line joins the first
                    // existing line unless msg ends with one.
                    bu.write(msg.toString());
                    msg.delete(0, msg.length());
                    boolean hasNext = iterator.hasNext();
                    while (hasNext) {
                        String next = iterator.next();
                        bu.write(next);
                        // Every copied line ends with CRLF, whatever separator the original file
                        // used.
                        bu.write("\r\n");
                        hasNext = iterator.hasNext();
                    }
                    // Streams are closed explicitly before the delete and rename, since open
                    // handles can block deleting or renaming a file on some platforms;
                    // try-with-resources closes them again afterwards.
                    FileOperation.closeStream(reader);
                    FileOperation.closeStream(bu);
                    FileOperation.closeStream(iterator);
                    Path originalFile = Paths.get(file.getCanonicalPath());
                    Files.delete(originalFile);
                    // 临时文件名称更改
                    boolean reName = deleteFile.renameTo(SafeFileUtil.newFile(path + name));
                    if (reName) {
                        status[0] = new StringBuilder(SUCCESS);
                        // The path points at the original name, which now holds the rewritten
                        // content.
                        status[1] = new StringBuilder(file.getCanonicalPath());
                    } else {
                        status[TWO] = new StringBuilder(66);
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("saveMsgToBegin() IOException");
            // 写入数据发生异常
            status[TWO] = new StringBuilder(65);
        }
        return false;
    }

    /**
     * Maps an empty command to EmptyCmd so the file name never consists of the .txt suffix alone.
     */
    private static String checkCmdIsEmpty(String command) {
        String cmdStr;
        if (command.isEmpty()) {
            cmdStr = EMPTY_CMD;
        } else {
            cmdStr = command;
        }
        return cmdStr;
    }

    /**
     * 按行读取文件
     *
     * @param filePath   文件路径
     * @param index      起始行数
     * @param readRowNum 读取行数
     * @return 采集数据详情
     */
    public static StringBuilder[] readMsgFileByRow(String filePath, int index, int readRowNum) {
        StringBuilder[] status = new StringBuilder[THREE];
        status[0] = new StringBuilder(FAILURE);
        File file = SafeFileUtil.newFile(filePath);
        if (!file.exists()) {
            return status;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            // 已读取的行数
            int rowAtLastSearch = 0;
            // 结束位置
            int endIndex = index + readRowNum;
            try (LineIterator iterator = new LineIterator(reader)) {
                boolean hasNext = iterator.hasNext();
                StringBuilder builder = new StringBuilder();
                // Lines before index are read and skipped, so each call rescans the file from its
                // start.
                while (hasNext && rowAtLastSearch < endIndex) {
                    String value = iterator.next();
                    hasNext = iterator.hasNext();
                    rowAtLastSearch++;
                    // Because the count is already at least 1 here, an index of 0 or 1 both start
                    // at the first line.
                    if (rowAtLastSearch >= index) {
                        builder.append(value).append("\r\n");
                    }
                    // 读取的内容超过大消息阈值，不再读取
                    if (builder.length() > BIG_MESSAGE_SIZE) {
                        break;
                    }
                }
                status[0] = new StringBuilder(SUCCESS);
                status[1] = builder;
                // Slot 2 holds the number of the last line consumed, which the caller uses as its
                // next starting point; an empty file yields an empty builder and 0.
                status[TWO] = new StringBuilder(String.valueOf(rowAtLastSearch));
            }
        } catch (IOException e) {
            LOGGER.error("readMsgFileByRow() IOException: ", e.getMessage());
        }
        return status;
    }

    /**
     * 读取文件行数
     *
     * @param filePath 文件路径
     * @return 返回-1表示出错
     */
    public static int getFileRows(String filePath) {
        // Counts lines with LineIterator, so a final line without a terminator still counts and an
        // empty file gives 0; -1 means the file is missing or could not be read.
        File file = SafeFileUtil.newFile(filePath);
        if (!file.exists()) {
            return -1;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Files
                .newInputStream(Paths.get(filePath)), StandardCharsets.UTF_8))) {
            try (LineIterator lineIterator = new LineIterator(reader)) {
                int i = 0;
                boolean hasNext = lineIterator.hasNext();
                while (hasNext) {
                    lineIterator.next();
                    hasNext = lineIterator.hasNext();
                    i++;
                }
                return i;
            }
        } catch (IOException e) {
            LOGGER.error("getFileRows() IOException", e);
        }
        return -1;
    }

    /**
     * 删除文件
     *
     * @param fileName 文件路径
     * @return true表示成功
     */
    public static boolean deleteFile(String fileName) {
        // Any IOException, including a missing file or a non-empty directory, maps to false.
        try {
            Files.delete(Paths.get(fileName));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 文件更名
     *
     * @param oldFileName 原文件路径
     * @param newFileName 新文件路径
     * @return 返回false表示不成功
     */
    public static boolean reNameFile(String oldFileName, String newFileName) {
        // Relies on File.renameTo, which returns false instead of throwing; whether it can
        // overwrite or move across file systems depends on the platform.
        File oFile = SafeFileUtil.newFile(oldFileName);
        return oFile.renameTo(SafeFileUtil.newFile(newFileName));
    }

    /**
     * 将本地结果文件转换为hfs文件，回传该hfs文件；
     *
     * @param neUuid        网元UUID
     * @param localFilePath 本地文件交互路径
     * @return hfs 文件路径
     * @throws ConnectorException 连接器异常
     */
    public static String saveLocaleFile2HfsFile(String neUuid, String localFilePath)
            throws ConnectorException {
        // Rows are counted up front so the loop knows when the whole file is consumed; -1 aborts
        // before anything is opened on HFS.
        int fileRowsNumber = getFileRows(localFilePath);
        String localFileName = getFileName(localFilePath);
        if (fileRowsNumber == -1) {
            LOGGER.error("failed to get local file {} size.", localFileName);
            throw new ConnectorException("failed to get locale file size");
        }
        LOGGER.info("local file name:{},size:{}", localFileName, fileRowsNumber);

        BucketWriter hfsWriter = null;
        String hfsFilePath;
        try {
            hfsFilePath = UniCollectHFSUtil.getCliHfsUploadPath(neUuid, EnumProtocol.MML);
            hfsWriter = new BucketWriter(hfsFilePath);
            // Each batch starts at the line after the last one consumed, because readMsgFileByRow
            // treats a start index of k as 1-based line k.
            for (int currentRow = 0; currentRow < fileRowsNumber; ) {
                // Asking for READ_FILE_ROW_NUM - 1 makes each batch READ_FILE_ROW_NUM lines; e.g.
                // with a batch size of 100 and 250 lines, the batches are 1-100, 101-200 and
                // 201-250.
                StringBuilder[] readResult = readMsgFileByRow(localFilePath, currentRow + 1,
                        READ_FILE_ROW_NUM - 1);
                // StringUtils.equals compares the StringBuilder by content, so this matches the
                // FAILURE text rather than object identity.
                if (StringUtils.equals(readResult[0], MsgOperation.FAILURE)) {
                    throw new IOException("failed to read msg by row");
                }

                hfsWriter.write(readResult[1].toString().getBytes(StandardCharsets.UTF_8));
                // Advancing to the reported last line keeps batches contiguous even when a read
                // stopped early on the size limit.
                currentRow = Integer.parseInt(readResult[TWO].toString());
            }
        } catch (IOException e) {
            LOGGER.error("failed to save locale file {} to hfs", localFileName, e);
            throw new ConnectorException("failed to save locale file to hfs", e);
        } finally {
            // The writer is closed and the local file and its parent directory are removed whether
            // or not the upload succeeded.
            closeBucketWriterQuietly(hfsWriter);

            deleteFileQuietly(localFilePath);
        }
        return hfsFilePath;
    }

    /**
     * Both deletions only log on failure; deleting the parent directory fails while other files
     * remain in it, such as another command's output for the same connection.
     */
    private static void deleteFileQuietly(String localFilePath) {
        boolean deleteResult = deleteFile(localFilePath);
        if (!deleteResult) {
            LOGGER.error("failed to delete local file {}", getFileName(localFilePath));
        }

        // delete the parent directory
        final File parentDir = new File(localFilePath).getParentFile();
        try {
            Files.delete(parentDir.toPath());
        } catch (IOException e) {
            LOGGER.error("failed to delete the parent directory {}", parentDir.getName());
        }
    }

    /**
     * Checks for null so the finally block works even when getting the upload path or opening the
     * writer threw.
     */
    private static void closeBucketWriterQuietly(BucketWriter hfsWriter) {
        if (hfsWriter != null) {
            try {
                hfsWriter.close();
            } catch (IOException e) {
                LOGGER.error("failed to close hfs handle.", e);
            }
        }
    }

    private static String getFileName(String localFilePath) {
        return new File(localFilePath).getName();
    }
}
