/*
 * Runs one NETCONF 1.0 client session over an SSH "netconf" subsystem channel. The constructor
 * opens the channel, wraps its streams and exchanges hello messages. After that, rpc wraps each
 * operation in an rpc element with a rising message-id, sends it and reads bytes up to the ]]>]]>
 * marker. editConfig builds an edit-config operation from request fields and turns the reply into
 * a code by looking for rpc-error elements. rpc is synchronized, so each request and its reply
 * stay paired on the shared streams; close sends close-session and closes the SSH session in every
 * case.
 */
package com.huawei.nce.collector.common.netconf.service;

import com.huawei.nce.collector.common.netconf.entity.NetConfResp;
import com.huawei.nce.collector.common.netconf.entity.NetconfReqParam;
import com.huawei.nce.collector.common.netconf.exception.NetconfException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.sshd.client.channel.ChannelSubsystem;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.channel.ChannelPipedInputStream;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 一条到网元的NETCONF 1.0会话：SSH上的netconf子系统，消息以]]>]]>结尾
 */
public class NetconfSessionImpl {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetconfSessionImpl.class);

    /**
     * Frame delimiter written after every outgoing message; receive stops reading when the last
     * six bytes match it.
     */
    private static final byte[] EOM = "]]>]]>".getBytes(StandardCharsets.US_ASCII);

    private static final String BASE_NS = "urn:ietf:params:xml:ns:netconf:base:1.0";

    private static final String HELLO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><hello xmlns=\"" + BASE_NS
        + "\"><capabilities><capability>urn:ietf:params:netconf:base:1.0</capability></capabilities></hello>";

    private final String neDn;

    private final ClientSession sshSession;

    private final ChannelSubsystem channel;

    private final OutputStream out;

    private final InputStream in;

    /**
     * Starts at 0 and incrementAndGet runs before use, so the first rpc carries message-id 1; the
     * hello has no id.
     */
    private final AtomicInteger messageId = new AtomicInteger();

    /**
     * 在已认证的SSH会话上打开netconf子系统并交换hello
     *
     * @param neDn 网元DN
     * @param sshSession 已认证的SSH会话
     * @param timeoutMillis 打开与每次应答的超时时间
     * @throws IOException 打开或hello交换失败
     */
    public NetconfSessionImpl(String neDn, ClientSession sshSession, long timeoutMillis) throws IOException {
        this.neDn = neDn;
        this.sshSession = sshSession;
        this.channel = sshSession.createSubsystemChannel("netconf");
        // Waits at most timeoutMillis for the subsystem channel to open before the streams are
        // used.
        channel.open().verify(timeoutMillis);
        ChannelPipedInputStream pipe = (ChannelPipedInputStream) channel.getInvertedOut();
        // Bounds every blocking read in receive, so a silent device cannot hold the caller for
        // longer than timeoutMillis per read.
        pipe.setTimeout(timeoutMillis);
        this.in = new BufferedInputStream(pipe);
        this.out = channel.getInvertedIn();
        send(HELLO);
        // A plain substring test on the reply text; capabilities are not parsed or compared.
        if (!receive().contains("hello")) {
            throw new IOException("no netconf hello from " + neDn);
        }
    }

    public String getNeDn() {
        return neDn;
    }

    public boolean isOpen() {
        return channel.isOpen();
    }

    /**
     * 下发一个rpc并等待应答
     *
     * @param operation rpc内的操作，如&lt;get/&gt;
     * @return rpc-reply报文
     * @throws IOException 收发失败，此时会话已关闭（迟到的应答不会被下一个rpc读到）
     */
    public synchronized String rpc(String operation) throws IOException {
        send("<rpc message-id=\"" + messageId.incrementAndGet() + "\" xmlns=\"" + BASE_NS + "\">" + operation
            + "</rpc>");
        try {
            return receive();
        } catch (IOException e) {
            sshSession.close(true);
            throw e;
        }
    }

    /**
     * 按请求参数下发edit-config，xmlContent为config下的配置数据
     *
     * @param param 请求参数
     * @return 应答，无rpc-error时返回码为0
     * @throws NetconfException 收发失败
     */
    public NetConfResp editConfig(NetconfReqParam param) throws NetconfException {
        // The target element name is the enum value, so a value of running yields
        // <target><running/></target>.
        StringBuilder op = new StringBuilder("<edit-config><target><").append(param.getTargetSetType().getValue())
            .append("/></target>");
        // Optional elements are added only when set, ahead of config, so a null type leaves the
        // device default in force.
        if (param.getOperationType() != null) {
            op.append("<default-operation>").append(param.getOperationType().getValue()).append("</default-operation>");
        }
        if (param.getErrorOperationType() != null) {
            op.append("<error-option>").append(param.getErrorOperationType().getValue()).append("</error-option>");
        }
        // xmlContent is inserted without escaping and must already be a well-formed XML fragment.
        op.append("<config>").append(param.getXmlContent()).append("</config></edit-config>");
        try {
            return toResp(rpc(op.toString()));
        } catch (IOException e) {
            throw new NetconfException(NetconfException.SEND_FAILED, "edit-config to " + neDn + " failed", e);
        }
    }

    /**
     * 发送close-session并关闭SSH会话
     */
    public void close() {
        try {
            if (channel.isOpen()) {
                // Skipped when the channel is already closed, because rpc would then fail while
                // writing or waiting for a reply.
                rpc("<close-session/>");
            }
        } catch (IOException e) {
            LOGGER.warn("close-session to {} failed: {}", neDn, e.getMessage());
        } finally {
            sshSession.close(true);
        }
    }

    private static NetConfResp toResp(String reply) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // A reply that contains a DOCTYPE fails to parse and is reported as an invalid
            // rpc-reply.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            doc = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException("invalid rpc-reply", e);
        }
        // The wildcard namespace matches rpc-error under any prefix, and any one such element
        // gives code 1.
        if (doc.getElementsByTagNameNS("*", "rpc-error").getLength() == 0) {
            return new NetConfResp(0, null);
        }
        StringJoiner messages = new StringJoiner("; ");
        NodeList errorMessages = doc.getElementsByTagNameNS("*", "error-message");
        for (int i = 0; i < errorMessages.getLength(); i++) {
            messages.add(errorMessages.item(i).getTextContent().trim());
        }
        // Two error-message texts, a and b, become "a; b"; when there are none, the raw reply is
        // used as the message.
        return new NetConfResp(1, messages.length() > 0 ? messages.toString() : reply);
    }

    private void send(String message) throws IOException {
        out.write(message.getBytes(StandardCharsets.UTF_8));
        out.write(EOM);
        // Flushing is needed so the whole message leaves the buffer before receive starts waiting
        // for the answer.
        out.flush();
    }

    private String receive() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] tail = new byte[EOM.length];
        // tail is a sliding window that is shifted left by one byte per read; after reading
        // <ok/>]]>]]> it holds exactly the marker.
        while (!Arrays.equals(tail, EOM)) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException("netconf session to " + neDn + " closed");
            }
            buf.write(b);
            System.arraycopy(tail, 1, tail, 0, tail.length - 1);
            tail[tail.length - 1] = (byte) b;
        }
        byte[] msg = buf.toByteArray();
        // The string is decoded only after the whole message arrives, so multibyte UTF-8
        // characters are never split, and the marker is cut off.
        return new String(msg, 0, msg.length - EOM.length, StandardCharsets.UTF_8);
    }
}
