/*
 * Wraps a commons-net TelnetClient to send text commands and passwords to a device and to read
 * whatever output is already waiting. connect() must run first: it sets the input stream, the
 * charset-encoding writer and the client field, and checkConnection() tests that field before the
 * String and password sends. Received bytes are decoded with the same charset and passed through a
 * special-character filter. receive() never blocks waiting for data, since it takes only what
 * available() reports, so callers poll it in a loop.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.telnet;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.ssh.model.CommunicateArg;
import com.huawei.nce.collector.common.util.StringUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.CommonConstants;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.ProtocolProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.SpecalCharFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.net.telnet.EchoOptionHandler;
import org.apache.commons.net.telnet.InvalidTelnetOptionException;
import org.apache.commons.net.telnet.TelnetClient;

/**
 * telnet协议实现类
 */
public class TelnetProtocol {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TelnetProtocol.class);
    private static final String DISCONNECT_MSG = "disconnect error:{}";

    private InputStream instr;

    private OutputStreamWriter outstr;

    /**
     * receive() reads this field on every call, so changing it after connect() alters decoding but
     * not the writer's encoding.
     */
    private Charset charset = Charset.forName("gbk"); // gbk字符,默认gbk

    /**
     * Assigned only after both streams are set up, so a non-null client means connect() got
     * through its whole try block; checkConnection() and disconnect() rely on this.
     */
    private TelnetClient client;

    private final CommunicateArg arg;

    public TelnetProtocol(CommunicateArg arg) {
        this.arg = arg;
    }

    public void connect() throws CommException {
        try {
            TelnetClient telnetClient = new TelnetClient();
            // The four true flags ask the handler to initiate and accept echo on both the local
            // and the remote side.
            EchoOptionHandler echo = new EchoOptionHandler(true, true, true, true);

            telnetClient.addOptionHandler(echo);
            telnetClient.setConnectTimeout(ProtocolProperties.getInstance().getTelnetConnectTimeout());
            telnetClient.connect(arg.getIp(), arg.getPort());

            instr = telnetClient.getInputStream();

            // Without an output stream no writer can be built, so the client field stays null and
            // the failure is reported as unreachable.
            if (telnetClient.getOutputStream() == null) {
                LOGGER.error("connect error, outputStream null {}", arg.getIp());
                throw new CommException(EnumConnectorErrorCode.CONNECT_FAIL.getCode(), "PROTOCOL_CONNECT_UNREACHABLE");
            }
            outstr = new OutputStreamWriter(telnetClient.getOutputStream(), charset);
            client = telnetClient;
        } catch (IOException | InvalidTelnetOptionException e) {
            LOGGER.error("connect {} error, errMsg is {}", arg.getIp(), e.getMessage());
            throw new CommException(e, EnumConnectorErrorCode.CONNECT_FAIL.getCode(), "PROTOCOL_CONNECT_UNREACHABLE");
        }
    }

    public void sendCmd(String cmd) throws CommException {
        checkConnection();
        // The command is copied into a char array so the copy can be zeroed in the finally block;
        // a null command ends up sending only the newline added by addEnterToCmd.
        char[] tmpCmd = (cmd == null) ? new char[0] : cmd.toCharArray();
        try {
            outstr.write(addEnterToCmd(String.valueOf(tmpCmd)));
            outstr.flush();
        } catch (IOException e) {
            LOGGER.error("sendCmd error {},ip: {}", e.getMessage(), arg.getIp());
            throw new CommException(e, 400105, "PROTOCOL_SENDCMD_ERROR");
        } finally {
            StringUtil.clearCharArray(tmpCmd);
        }
    }

    /**
     * 发送整型命令
     *
     * @param cmd 命令
     * @throws CommException 通信异常
     */
    public void sendCmd(int cmd) throws CommException {
        // Writes the single character whose code is cmd, encoded with the writer's charset, with
        // no newline added.
        try {
            outstr.write(cmd);
            outstr.flush();
        } catch (IOException e) {
            LOGGER.error("sendCmd error {},ip: {}, cmd:{}", e.getMessage(), arg.getIp(), cmd);
            throw new CommException(e, 400105, "PROTOCOL_SENDCMD_ERROR");
        }
    }

    public void sendCmd(String cmd, boolean needEnter) throws CommException {
        checkConnection();
        // Unlike sendCmd(String), the text is neither copied to a char array nor cleared, and with
        // needEnter false it goes out exactly as given, for example a lone space.
        String tmpCmd = (cmd == null) ? "" : cmd;
        try {
            tmpCmd = (needEnter) ? addEnterToCmd(tmpCmd) : tmpCmd;
            outstr.write(tmpCmd);
            outstr.flush();
        } catch (IOException e) {
            LOGGER.error("sendCmd error {},ip: {}", e.getMessage(), arg.getIp());
            throw new CommException(e, 400105, "PROTOCOL_SENDCMD_ERROR");
        }
    }

    public void sendPassword(char[] password, boolean needEnter) throws CommException {
        checkConnection();
        char[] cmdChar = null;
        try
        {
            // A null or empty password becomes just a newline when needEnter is true, or an empty
            // write when it is false.
            cmdChar = (ArrayUtils.isEmpty(password)) ? getChars("".toCharArray(), needEnter) : getChars(password,
                    needEnter);
            outstr.write(cmdChar);
            outstr.flush();
        }
        catch (IOException e)
        {
            LOGGER.error("sendPassword error: {},ip: {}", e.getMessage(), arg.getIp());
            throw new CommException(e, 400105, "PROTOCOL_SENDCMD_ERROR");
        }
        finally
        {
            // The caller's password array is zeroed as well, so it holds no usable content after
            // this call; with needEnter true cmdChar is a separate copy made by ArrayUtils.add and
            // is zeroed separately.
            StringUtil.clearCharArray(cmdChar);
            StringUtil.clearCharArray(password);
        }
    }

    public String receive() throws CommException {
        try {
            String msg = null;
            // available() counts only bytes already buffered, so this call does not wait; when it
            // is 0, msg stays null and null is handed to the filter.
            int len = instr.available();
            if (len != 0) {
                byte[] byteBuff = new byte[len];
                // read may return fewer bytes than available() reported, so only the first len
                // bytes are decoded.
                len = instr.read(byteBuff);
                if (len > 0) {
                    msg = new String(byteBuff, 0, len, charset);
                }
            }

            return SpecalCharFilter.filterSpecalChar(msg);
        } catch (IOException e) {
            LOGGER.error("receiveMsg error: {},ip: {}", e.getMessage(), arg.getIp());
            throw new CommException(e, 400104, "PROTOCOL_RECEIVEMSG_ERROR");
        }
    }

    public void disconnect() {
        try {
            if (client != null) {
                client.disconnect();
            }
        } catch (IOException e) {
            // Only the IP is logged; the exception details are not.
            LOGGER.error(DISCONNECT_MSG, arg.getIp());
        }
    }

    private String addEnterToCmd(String cmd) {
        // Example: "show\n" and "show ?" are sent unchanged, while "show" gets
        // CommonConstants.ONE_N appended.
        if (cmd.endsWith(CommonConstants.ONE_N) || cmd.endsWith("?") || cmd.endsWith("\t")) {
            return cmd;
        }
        return cmd + CommonConstants.ONE_N;
    }

    private void checkConnection() throws CommException {
        // All three conditions must hold; a client that connected and later dropped fails the
        // isConnected() check.
        if (client == null || !client.isAvailable() || !client.isConnected()) {
            LOGGER.error("check connection fail");
            throw new CommException(400105, "PROTOCOL_SENDCMD_ERROR");
        }
    }

    private char[] getChars(char[] arrayA, boolean isLn)
    {
        // ArrayUtils.add returns a new array one element longer, so with isLn true the result is a
        // copy separate from arrayA.
        return (isLn) ? ArrayUtils.add(arrayA, '\n') : arrayA;
    }

    /**
     * The charset used to encode commands and decode received messages.
     * The writer created in {@code connect()} uses the charset set at that time.
     *
     * @param charset
     *            to use.
     */
    public void setCharset(Charset charset) {
        this.charset = charset;
    }
}
