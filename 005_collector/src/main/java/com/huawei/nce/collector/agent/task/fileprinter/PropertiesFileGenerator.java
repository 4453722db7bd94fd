/*
 * Builds the Flume properties file for one task. The constructor deletes any earlier file for the
 * task id, creates parent directories and an empty file, and only after a fresh file is created
 * does it set up the four section printers. printTaskPropertiesContent then streams every section
 * into that file, each printer reading the same FlumeTaskConf. The constructor must therefore
 * succeed in creating the file before content is printed, and getTaskPropertiesFilePath reports
 * where the result lives.
 */
package com.huawei.nce.collector.agent.task.fileprinter;

import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * 聚合类，将Task打印成Properties文件
 *
 */
public class PropertiesFileGenerator {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PropertiesFileGenerator.class);


    /**
     * The same configuration object is handed to every printer, so all sections describe one task.
     */
    private final FlumeTaskConf taskConf;

    private File taskPropertiesFile;

    // ======================= 以下数据用于完成Task文件内容的打印 =========================
    private CommonPrinter commonPrinter;
    private InterceptorPrinter interceptorPrinter;
    private OutputPrinter outputPrinter;
    private InputPrinter inputPrinter;
    // ======================= 以上数据用于完成Task文件内容的打印 =========================


    public PropertiesFileGenerator(FlumeTaskConf taskConf) {
        this.taskConf = taskConf;
        // Runs during construction, so the file already exists on disk once the generator is
        // built.
        initializeAllPrinters(this.taskConf);
    }

    /**
     * 初始化Task文件所有内容输出类
     *
     * @param newTaskConf 任务配置
     */
    private void initializeAllPrinters(FlumeTaskConf newTaskConf) {
        // The path is derived from the task id alone, so two generators for the same id share one
        // file.
        this.taskPropertiesFile = PrinterHelper.createTaskPropertiesFile(newTaskConf.getTaskid());
        // An old file is removed first because createNewFile returns false when the file already
        // exists. If the delete fails, the early return leaves every printer unassigned.
        if (this.taskPropertiesFile.exists()) {
            if (!this.taskPropertiesFile.delete()) {
                LOGGER.error("Fail to delete the existed task properties file.");
                return;
            }
            LOGGER.info("Delete the existed task properties file.");
        }
        try {
            // createNewFile does not create missing parent directories, so they are created
            // beforehand.
            Files.createDirectories(new File(this.taskPropertiesFile.getParent()).toPath());
            // The printers are assigned only when this call really created the file, so a false
            // result or an IOException leaves them unassigned.
            if (this.taskPropertiesFile.createNewFile()) {
                LOGGER.info("Create the task properties file.");
                this.commonPrinter = new DefaultCommonPrinter();
                this.interceptorPrinter = new DefaultInterceptorPrinter();
                this.outputPrinter = new DefaultOutputPrinter();
                // The input section is produced by the event-driven printer variant.
                this.inputPrinter = new EventDrivenInputPrinter();
            } else {
                LOGGER.error("Fail to create task properties file.");
            }
        } catch (IOException e) {
            LOGGER.error("Fail to create task properties file, io exception.");
        }
    }

    /**
     * 将所有内容输出到文件
     */
    public void printTaskPropertiesContent() {
        OutputStream fileOutputStream = null;
        PrintStream printStream = null;
        try {
            // CREATE reopens the path even if the file was removed after construction, and WRITE
            // starts at offset zero of the file the constructor left empty.
            fileOutputStream = Files.newOutputStream(this.taskPropertiesFile.toPath(),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            // Auto-flush is on and the text is encoded as UTF-8 regardless of the platform default
            // charset.
            printStream = new PrintStream(fileOutputStream, true, "UTF-8");
            // Sections are written in this fixed order: common, input, interceptor, output.
            // Reordering these calls reorders the sections in the file.
            commonPrinter.printCommonProperties(printStream, taskConf);
            inputPrinter.printInputProperties(printStream, taskConf);
            interceptorPrinter.printInterceptorProperties(printStream, taskConf);
            outputPrinter.printOutputProperties(printStream, taskConf);
            fileOutputStream.flush();
        } catch (IOException e) {
            LOGGER.error("Print task properties io exception", e);
        } finally {
            // Closing the PrintStream also closes the wrapped stream, so the second close below
            // has no further effect. It still covers the case where the PrintStream was never
            // built.
            if (null != printStream) {
                printStream.close();
            }
            try {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                LOGGER.error("Close task properties output stream io exception", e);
            }
        }
    }

    /**
     * 外部需要获取Task配置文件的路径
     *
     * @return Task配置文件路径
     */
    public String getTaskPropertiesFilePath() throws IOException {
        // The canonical form resolves "." and ".." segments and symbolic links, and resolving it
        // can throw IOException.
        return this.taskPropertiesFile.getCanonicalPath();
    }

}
