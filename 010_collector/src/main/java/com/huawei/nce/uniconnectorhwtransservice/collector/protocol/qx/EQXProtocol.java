/*
 * Runs a line-oriented command session with a network element over an SBS transport, plus a side
 * channel of binary HFTP frames. connect tries each host in turn: it opens the transport, logs in
 * at the QX layer and completes an EQX handshake, then starts a receive thread and a keep-alive
 * thread before it learns the device prompt and charset. The receive thread routes each incoming
 * frame by protocol number (5 for EQX text, 6 for HFTP) and by transaction number, acknowledges
 * it, and queues the payload into eqxMsgBuffer or hftpBuffer. sendAndReceive sends a command and
 * drains eqxMsgBuffer until the prompt regex matches or a timeout runs out. The flags mmlConnect,
 * qxLogin and eqxConnect are shared by the caller and both threads, and isConnect needs all three
 * to be set.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx;

import com.huawei.nce.collector.common.ssh.msgfilter.MsgFilter;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.protocol.eqx.ext.optixsbs.utils.QXIOStreamConvertor;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.rulepal.PatternUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolMonitor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.MMLCmdGetMspParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.IFrame;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.SBSEQXFrame;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.frame.EQXFrame;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.frame.QXFrame;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.frame.QXFrameHead;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils.DesCommonUtil;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the state of one session: three sequence counters, two transaction numbers, the prompt
 * regex and the two receive queues, all shared by the caller thread, EQXReveiceThread and
 * KeepAliveThread.
 */
public class EQXProtocol implements IProtocol
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(EQXProtocol.class);
    
    /**
     * Upper bound for the random EQX transaction number; nextDouble is below 1 and the cast
     * truncates, so the value lies in 0..65534 and fits the unsigned 16-bit field that
     * receiveEQXFrame compares it with.
     */
    private static final int NUM_65535 = 65535;
    
    private static final int NUM_20 = 20;
    
    private static final int NUM_1000 = 1000;
    
    private static final int NUM_60 = 60;
    
    private static final int NUM_0X0C = 0x0C;
    
    private static final int NUM_0X06 = 0x06;
    
    private static final int NUM_0X05 = 0x05;
    
    private static final long NUM_100 = 100;
    
    private static final long NUM_10000 = 10000;
    
    private static final int NUM_3 = 3;
    
    private static final int NUM_5 = 5;
    
    /**
     * Has the same value as Pattern.MULTILINE, so ^ and $ in the compiled prompt patterns match at
     * each line break of a multi-line echo, not only at its ends.
     */
    private static final int MULTILINE_MASK = 8;
    
    private static final long NUM_0X80 = 0x80;
    
    private static final int NUM_0X30 = 48;
    
    private static final int NUM_0X04 = 4;
    
    private static final int NUM_0X02 = 2;
    
    /**
     * 设备提示符匹配规则
     */
    public static final Pattern CMD_PROMPT_PATTERN = PatternUtil.compileDotall("[\\s]*[<\\[]*(.+)[>\\]#$%%:] *(\\x07)?$");
    
    /**
     * 正则表达式中的特殊字符
     */
    private static final String MEANING_CHAR = "^$*+?{}.()|[]\\";
    
    /**
     * HFTP序列号、EQX发送序列号等，均初始化为0
     */
    private int eqxSendSequenceNum;
    
    /**
     * Highest HFTP sequence number already moved into hftpBuffer in order; zero means nothing has
     * been received yet, and the first data frame then sets it to one below its own number.
     */
    private long eqxHftpReceiveSequencNum;
    
    /**
     * Counter handed out by incrementAndGetEqxSendNum; callers can reset it with
     * setEqxHftpSendSequenceNum.
     */
    private int eqxHftpSendSequenceNum;
    
    /**
     * Counter handed out by incrementAndGetHftpSendNum; callers can reset it with
     * setHftpSendSequenceNum.
     */
    private int hftpSendSequenceNum;
    
    /**
     * eqx的交易号
     */
    private final int eqxTransactionNum;
    
    /**
     * hftp的交易号
     */
    private int hftpTransactionNum;
    
    /**
     * 网络层协议-sbs
     */
    private final OptixSBSProtocol netProtocol;
    
    /**
     * EQX协议参数
     */
    private EQXParam param;
    
    /**
     * mml是否连接
     */
    private boolean mmlConnect;
    
    /**
     * qx是否连接
     */
    private boolean qxLogin;
    
    /**
     * eqx是否连接
     */
    private boolean eqxConnect;
    
    /**
     * hftp是否连接
     */
    private boolean hftpConnect;
    
    /**
     * 建链后收到的设备提示符回显
     */
    private StringBuilder cmdPrompt = new StringBuilder("");
    
    /**
     * 当前设备命令符正则表达式,包含了对串口回显的处理
     */
    private StringBuilder cmdPromptRegex = new StringBuilder("");
    
    /**
     * CLI配置参数
     */
    private final ConfigParam cliCfgParam = ConfigParamMgr.getInstance().readConfig();
    
    /**
     * 已经接收到的EQX消息存放的缓冲区
     */
    private final ConcurrentLinkedQueue<StringBuilder> eqxMsgBuffer = new ConcurrentLinkedQueue<StringBuilder>();
    
    /**
     * 已经接收到的EQX的相应报文的最大序列号
     */
    private long eqxReceiveSequencNum;
    
    /**
     * EQX消息解码使用的字符集
     */
    private final Charset charset = Charset.forName("gbk");
    
    /**
     * 标志位，是否接收到乱序的HFTP帧
     */
    private boolean hasHFTPOutOfOrderFrame;
    
    /**
     * hftp序列化和对应帧的map
     */
    private final Map<Long, SBSEQXFrame> hftpFrameMap = new HashMap<Long, SBSEQXFrame>();
    
    /**
     * 接收到乱序的HFTP帧的起始时间
     */
    private Long startTime;
    
    /**
     * MsgFilter
     */
    private final MsgFilter msgFilter = new MsgFilter();
    
    /**
     * hftp消息存放的缓冲区
     */
    private final ConcurrentLinkedQueue<byte[]> hftpBuffer = new ConcurrentLinkedQueue<byte[]>();
    
    /**
     *注册点初始化
     *
     *@paramprotocolParam
     *@paramprotocol
     *@throwsCommException
     */
    public EQXProtocol(final IProtocolParam protocolParam, final IProtocol protocol) throws CommException
    {
        LOGGER.debug("start build EQXProtocol");
        // The transport must be an OptixSBSProtocol because connect, loginQX and the receive
        // thread use its SBS calls (setGateWayValue, sendEQXData, receiveFrame); any other type
        // fails construction with PROTOCOL_PARAM_ERROR.
        if (protocol instanceof OptixSBSProtocol)
        {
            this.netProtocol = (OptixSBSProtocol)protocol;
        }
        else
        {
            LOGGER.error("ClassCastException : protocol to OptixSBSProtocol");
            throw new CommException(ECommErrorCode.PROTOCOL_PARAM_ERROR, "PROTOCOL_PARAM_ERROR");
        }
        if (protocolParam instanceof EQXParam)
        {
            this.param = (EQXParam)protocolParam;
        }
        else
        {
            LOGGER.error("start build EQXProtocol");
            throw new CommException(ECommErrorCode.PROTOCOL_PARAM_ERROR, "PROTOCOL_PARAM_ERROR");
        }
        
        // The transaction number is drawn once per instance and never changes; connectEQX, every
        // outgoing EQX frame and both receive paths use it to keep this session's frames apart
        // from frames with other transaction numbers.
        final SecureRandom random = new SecureRandom();
        this.eqxTransactionNum = (int)(random.nextDouble() * NUM_65535);
        LOGGER.error("end build EQXProtocol");
    }
    
    /**
     * 依次尝试各地址，建立MML、QX和EQX连接
     * 
     *@throwsCommException
     */
    @Override
    public void connect() throws CommException
    {
        // The default host from param goes first, then the hosts from param.getHosts(); duplicates
        // are not removed, so a host listed in both places is tried twice.
        final List<String> hosts = new ArrayList<String>(10);
        
        // 默认host非空时先加入地址列表
        checkHostIsNull(hosts);
        
        // 从cmd-object里面取host地址
        hosts.addAll(this.param.getHosts());
        
        // hosts 地址为空，则抛出异常
        if (hosts.isEmpty())
        {
            // With no host at all, nothing is attempted and the call fails at once with
            // FAILED_TO_CONNECT.
            throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
        }
        
        // 循环从地址集合中取地址，对每一个地址进行尝试建链
        int gateWayCount = 0;
        // Each host gets the full sequence (transport, QX login, EQX handshake, threads, prompt,
        // charset); the first host that completes it ends the loop through break.
        for (String host : hosts)
        {
            try
            {
                if (null == this.netProtocol)
                {
                    throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
                }
                IProtocolParam tempProtocolParam = this.netProtocol.getProtocolParam();
                if (!(tempProtocolParam instanceof OptixSBSParam))
                {
                    throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
                }
                // The same OptixSBSParam object is changed in place for each attempt: its host is
                // replaced, and the gateway value set next is the 1-based position of the attempt,
                // so the second host gets 2.
                final OptixSBSParam sbsParam = (OptixSBSParam)tempProtocolParam;
                // 设置ip地址
                sbsParam.setHost(host);
                
                // 设置网关端口号
                this.netProtocol.setGateWayValue(++gateWayCount);
                
                LOGGER.error("start connect mml");
                this.netProtocol.connect();
                // mmlConnect is set only after the transport connect returns, so a failing connect
                // leaves the flag false and isConnect stays false.
                this.mmlConnect = true;
                
                // 进行QX注册
                LOGGER.error("mml connect success, start login qx");
                loginQX();
                this.qxLogin = true;
                
                // 进行eqx建链
                LOGGER.error("login qx success, start connect eqx");
                // connectEQX reads reply frames straight from netProtocol, so it must run before
                // the receive thread starts. eqxConnect is then set before both threads start
                // because each loops only while isConnect holds. receiveAfterConnect needs the
                // receive thread to fill eqxMsgBuffer, and mmiModeEnable and setNeCharset need the
                // prompt regex it builds.
                connectEQX();
                
                // 成功建链
                this.eqxConnect = true;
                
                // 开启eqx的消息接收线程
                final EQXReveiceThread eqxReveiceThread = new EQXReveiceThread();
                // 启动一个线程，用于接收EQX消息
                CommonMethod.startRunnable(eqxReveiceThread);
                
                // 成功建链后的设备回显接收
                receiveAfterConnect();
                
                // mmi连接模式适配
                mmiModeEnable();
                
                // 开启保活定时器, 每60秒发一包保活消息
                final KeepAliveThread keepAliveThread = new KeepAliveThread();
                // 启动一个线程，用于保活
                CommonMethod.startRunnable(keepAliveThread);
                
                // 设置字符集
                setNeCharset();
                
                LOGGER.error("eqx connect success");
                break;
            }
            catch (CommException e)
            { // 业务交互失败
                // processFailure rethrows error codes 19, 17 and 79, which ends the host loop at
                // once. For other codes the next host is tried while attempts remain. For example,
                // with 3 hosts a failure on the third leaves gateWayCount at 3, which is not below
                // 3, so the exception is rethrown.
                processFailure(e);
                if (gateWayCount < hosts.size())
                {
                    continue;
                }
                throw e;
            }
        }
    }
    
    /**
     * 处理连接EQX失败后的情况
     * 
     *@paramcommExcept
     *@throwsCommException
     */
    private void processFailure(final CommException commExcept) throws CommException
    {
        // MSG_IS_EMPTY failures are logged with the full exception; all others log only the error
        // message.
        if (null != commExcept.getErrorMsg() && commExcept.getErrorMsg().equals("MSG_IS_EMPTY"))
        {
            LOGGER.error("MMLProtocol.connect: login failed.", commExcept);
        }
        else
        {
            LOGGER.error("MMLProtocol.connect: login failed.", commExcept.getErrorMsg());
        }
        // 如果是网络方式，则判断登陆方式，并反注册失败的QX资源
        if (commExcept.getErrorCode() == ECommErrorCode.FAILED_NOT_OPTIX_NE
            || commExcept.getErrorCode() == ECommErrorCode.FAILED_TO_CONNECT
            || commExcept.getErrorCode() == ECommErrorCode.EQX_CONNECT_ERROR)
        {
            // qx连接方式，要注销
            if (null != this.netProtocol)
            {
                // disconnect sends the EQX close and the QX logout only for the layers whose flags
                // are set, and it always closes the transport, so the next host starts from a
                // closed link.
                disconnect();
            }
        }
        // 精确处理各种异常
        if (commExcept.getErrorCode() == 19 || commExcept.getErrorCode() == 17
            || commExcept.getErrorCode() == 79)
        {
            // Code 79 is the one loginQX uses for an empty login reply, so an empty reply stops
            // the host loop here instead of moving on to the next address.
            throw commExcept;
        }
    }
    
    /**
     * 默认host非空时，将其加入地址列表
     */
    private void checkHostIsNull(final List<String> hosts)
    {
        if (this.param.getHost() != null && !this.param.getHost().isEmpty())
        {
            hosts.add(this.param.getHost());
        }
    }
    
    /**
     * 成功建链后的设备回显接收,timeout=20000
     */
    private void receiveAfterConnect() throws CommException
    {
        // Polls eqxMsgBuffer in a tight loop with no sleep for up to 20 seconds; messages that do
        // not look like a prompt are taken off the queue and dropped.
        final long time = System.currentTimeMillis();
        while (true)
        {
            if ((System.currentTimeMillis() - time) > 20000)
            {
                throw new CommException(ECommErrorCode.EQX_CONNECT_ERROR, "EQX_CONNECT_ERROR");
            }
            final StringBuilder msg = this.eqxMsgBuffer.poll();
            if (msg == null)
            {
                continue;
            }
            final Matcher match = CMD_PROMPT_PATTERN.matcher(msg);
            if (match.find())
            {
                // The first message that matches CMD_PROMPT_PATTERN becomes the stored prompt; the
                // method returns after building the regex from it.
                this.cmdPrompt = msg;
                if (null != EQXConsts.QX_PATTERN)
                {
                    // When QX_PATTERN finds a system name in group 1, that name is escaped and
                    // wrapped by getCmdPrompt. Otherwise the raw echo text itself is later
                    // compiled as the regex, without escaping.
                    final Matcher matcher = EQXConsts.QX_PATTERN.matcher(String.valueOf(msg));
                    if (!matcher.find())
                    {
                        // cmdPromptRegex and cmdPrompt now refer to the same StringBuilder object.
                        cmdPromptRegex = cmdPrompt;
                    }
                    else
                    {
                        final MatchResult mResult = matcher.toMatchResult();
                        // Escaping comes first, so characters such as '.' or '(' in the system
                        // name match themselves and do not act as regex syntax.
                        final String sysname = eliminateMeaningChar(mResult.group(1));
                        cmdPromptRegex = getCmdPrompt(sysname);
                    }
                }
                else
                {
                    cmdPromptRegex = cmdPrompt;
                }
                return;
            }
        }
    }
    
    /**
     *得到替换后的WDL类型的物理提示符
     *
     *@paramdevname
     *@return提示符正则表达式
     */
    public StringBuilder getCmdPrompt(final String devname)
    {
        // Builds: optional runs of CR, LF or '|', spaces, an optional HRP_ prefix group, any of
        // '<', '(' or '[', spaces, the escaped name, then the configured suffix. For a name NE1
        // the result starts with "[\r|\n]* *(HRP_.*)?[<\(\[]* *NE1".
        final StringBuilder strBuilder = new StringBuilder();
        
        // 网元WDL类型设备提示符头匹配正则
        strBuilder.append("[\r|\n]* *(HRP_.*)?[<\\(\\[]* *").append(devname).append(this.cliCfgParam.getReCmdPrompt());
        return strBuilder;
    }
    
    /**
     * <p>
     * 去除系统名中的一些特殊符号，生成新的系统名。因为有些设备的sysname中包含一些特殊符号，这些符号有可能被认为是正则表达式。
     * </p>
     * 
     *@paramrowpattern行模式
     *@return新系统名
     */
    private String eliminateMeaningChar(final String rowpattern)
    {
        // Null input gives an empty string, which leaves getCmdPrompt with only its fixed head and
        // the configured suffix.
        if (rowpattern == null)
        {
            return "";
        }
        
        final StringBuilder strBuilder = new StringBuilder();
        final int len = rowpattern.length();
        for (int i = 0; i < len; i++)
        {
            final char tempChar = rowpattern.charAt(i);
            // Each character found in MEANING_CHAR, backslash included, gets a backslash in front
            // of it; for example A.B(1) becomes A\.B\(1\).
            if (MEANING_CHAR.indexOf(tempChar) != -1)
            {
                strBuilder.append('\\');
                strBuilder.append(tempChar);
            }
            else
            {
                strBuilder.append(tempChar);
            }
        }
        return strBuilder.toString();
    }
    
    /**
     * 设置设备输出行数为无限
     */
    private void mmiModeEnable() throws CommException
    {
        // Waits up to 20 seconds for the first output and up to 20 seconds between outputs, for
        // one prompt match. The returned echo is discarded: the call only consumes output up to
        // the prompt so it cannot leak into the next command's reply.
        this.sendAndReceive("screen-length 0 temporary\r", null, NUM_20, 1, NUM_20, null, null);
    }
    
    /**
     * send and await
     * 
     *@paramcommand 命令
     *@paramregexRules 正则表达式规则
     *@paramtimeoutINF 等待时间
     *@parammatchTimes 正则表达式匹配次数
     *@paramintervalTimeINF 超时时间
     *@paramreplacePattern 过滤规则
     *@paramreplaceString 替换值
     *@return返回值
     *@throwsCommException 业务异常
     */
    private StringBuilder sendAndReceive(final String command, final List<Pattern> regexRules, final double timeoutINF,
        final int matchTimes, final double intervalTimeINF, final List<Pattern> replacePattern,
            final String replaceString) throws CommException
    {
        // 判断命令行是否为空
        checkCmdIsNull(command);
        
        // 添加回车并发送数据
        sendEQXFrame(command);
        
        // 初始化返回结果
        final StringBuilder buf = new StringBuilder();
        
        // 记录超时点界
        long time = System.currentTimeMillis();
        
        // 正则表达式规则列表
        final List<Pattern> cmdPromptPpatternList = new ArrayList<Pattern>();
        
        // 合成正则表达式规则列表
        createRegexRulesByInputPattrenList(regexRules, cmdPromptPpatternList);
        
        // 是否第一次接收数据
        boolean firstReceive = true;
        
        // 当前匹配次数
        int currentMatchTimes = 0;
        
        // 循环接收数据
        while (true)
        {
            // Messages are put on the queue by EQXReveiceThread; this loop only consumes them, so
            // output from an earlier command still queued here is taken as part of this reply.
            StringBuilder msg = this.eqxMsgBuffer.poll();
            
            // 没有接收到数据
            if (msg == null || msg.length() == 0)
            {
                // 判断超时,并决定结束还是装待
                if (isTimeOut(timeoutINF, intervalTimeINF, time, firstReceive))
                {
                    // Before the first message the wait is timeoutINF seconds from the send; after
                    // that it is intervalTimeINF seconds from the last counted message, so a
                    // steady trickle of output keeps the loop alive.
                    break;
                }
                
                // 重入
                sleep();
                continue;
            }
            
            // 过滤信息
            msg = filterMessage(msg);
            
            // The first non-empty message after the send is dropped without being added to buf and
            // without resetting the timer, so the next timeout check already uses intervalTimeINF
            // counted from the send.
            if (firstReceive)
            {
                firstReceive = false;
                continue;
            }
            
            // 收到下一回显更新时间
            time = System.currentTimeMillis();
            
            // 根据非空的预定义的替换规则，替换命令回显
            msg = replaceMsgByReplacePattren(replacePattern, replaceString, msg);
            
            // Patterns are tried in list order on the current text; after a match the text shrinks
            // to what follows the match. Text that the last pattern fails to match is appended to
            // buf, so unmatched output is kept once per message.
            for (Pattern tmpPattern : cmdPromptPpatternList)
            {
                // 命令回显是否结束
                final Matcher matcher = tmpPattern.matcher(String.valueOf(msg));
                if (!matcher.find())
                {
                    // 命令回显未结束
                    if (tmpPattern == cmdPromptPpatternList.get(cmdPromptPpatternList.size() - 1))
                    {
                        // Identity with the last list element decides the append; with a single
                        // pattern, every non-matching message is appended whole.
                        buf.append(msg);
                    }
                    continue;
                }
                
                // 匹配次数加1
                currentMatchTimes = currentMatchTimes + 1;
                
                // 组装回显，并处理QX的回话符
                final StringBuilder matchMsg = getMatchResult(buf, msg, matcher);
                // A null result means the match ended at offset 0; the whole message is already in
                // buf, and no later pattern is tried on it.
                if (matchMsg == null)
                {
                    break;
                }
                msg = matchMsg;
                // Stops as soon as the required number of matches is reached, even if more
                // patterns remain in the list.
                if (currentMatchTimes == matchTimes)
                {
                    break;
                }
            }
            
            // Any text after the last match is dropped when more matches are still needed. For
            // example, with matchTimes 2 and a prompt in each of two messages, the first sets the
            // count to 1 and its tail is cleared, and the second ends the loop. With matchTimes 0
            // the loop ends after the first counted message whether or not it matched.
            if (currentMatchTimes != matchTimes)
            {
                msg.delete(0, msg.length());
            }
            else
            {
                break;
            }
            
        }
        
        // 继续接收100毫秒数据
        receiveAgain(buf);
        
        // buf holds every message from the second one on, cut at the final prompt match, plus
        // whatever receiveAgain drained.
        return buf;
    }
    
    /**
     * getMatchResult
     * 
     *@parambuf 数据buffer
     *@parammsg 信息
     *@parammatcher 匹配器
     *@return最终信息
     */
    private StringBuilder getMatchResult(final StringBuilder buf, final StringBuilder msg, final Matcher matcher)
    {
        // Everything up to the end of the match goes into buf, and the rest is returned so the
        // next pattern or the next match count sees only the unread tail.
        int endOffset = 0;
        final MatchResult mResult = matcher.toMatchResult();
        endOffset = checkMatchResultIsNull(endOffset, mResult);
        // An end offset of 0 comes only from an empty match at the very start of the message.
        if (endOffset == 0)
        { // 未找到匹配的内容
            buf.append(msg);
            return null;
        }
        // 组装回显
        final String appender = msg.substring(0, endOffset);
        buf.append(appender);
        return new StringBuilder(msg.substring(endOffset, msg.length()));
    }
    
    /**
     * 判断是否超时
     * 
     *@paramtimeoutINF 等待时间
     *@paramintervalTimeINF 截止时间
     *@paramtime 当前时间
     *@paramfirstReceive 是否第一次收
     *@return是否超时
     */
    private boolean isTimeOut(final double timeoutINF, final double intervalTimeINF, final long time,
        final boolean firstReceive)
    {
        // Both limits are given in seconds and compared in milliseconds; for example 20 means
        // 20000 ms.
        if (firstReceive)
        { // 第一次接收信息
            return (System.currentTimeMillis() - time) > (timeoutINF * NUM_1000);
        }
        else
        {
            // 再次接收
            return (System.currentTimeMillis() - time) > (intervalTimeINF * NUM_1000);
        }
    }
    
    /**
     * 暂时休眠
     */
    private void sleep()
    {
        try
        {
            // Pauses 100 ms between empty polls; an interrupt is logged and the caller's loop
            // carries on.
            CommonMethod.delay(NUM_100);
        }
        catch (InterruptedException e)
        {
            LOGGER.error(e.getMessage(), e);
        }
    }
    
    /**
     * 继续接收数据100毫秒
     * 
     *@parambuf 命令回显
     */
    private void receiveAgain(final StringBuilder buf)
    {
        // Takes only what is already queued: the first empty poll ends the loop, so it never waits
        // the full 100 ms for new data.
        final long tmpTime = System.currentTimeMillis();
        while ((System.currentTimeMillis() - tmpTime) < NUM_100)
        {
            final StringBuilder msg = this.eqxMsgBuffer.poll();
            // Each drained message is cleared after being appended; buf keeps its own copy of the
            // characters.
            if (msg == null || msg.length() == 0)
            {
                break;
            }
            buf.append(msg);
            msg.delete(0, msg.length());
        }
    }
    
    /**
     * msgfilter
     * 
     *@parammessage
     *@return过滤后的信息
     */
    private StringBuilder filterMessage(final StringBuilder message)
    {
        // 消息为空
        if (message == null)
        {
            // Null is logged and passed back as null; callers only pass messages they have already
            // checked for null.
            LOGGER.error("eqx message is null.");
            return null;
        }
        LOGGER.debug("message before MsgFilter: {}", message);
        // MsgFilter works on a String, so the result is always a fresh StringBuilder.
        final String filterString = this.msgFilter.filterMsg(message.toString());
        LOGGER.debug("message after MsgFilter: {}", filterString);
        return new StringBuilder(filterString);
    }
    
    /**
     * checkCmdIsNull
     * 
     *@paramcmd
     *@throwsCommException
     */
    private void checkCmdIsNull(final String cmd) throws CommException
    {
        if (cmd == null)
        {
            throw new CommException(ECommErrorCode.EQX_CONNECT_ERROR, "EQX_CONNECT_ERROR");
        }
    }
    
    /**
     * checkMatchResultIsNull
     * 
     *@paramendOffset
     *@parammResult
     *@return匹配结束位置
     */
    private int checkMatchResultIsNull(final int endOffset, final MatchResult mResult)
    {
        // Returns the end of the whole match (group 0) and falls back to the passed-in offset only
        // when no result exists.
        if (mResult != null)
        {
            return mResult.end(0);
        }
        return endOffset;
    }
    
    /**
     *按模式过滤信息
     *
     *@paramreplacePattren 替换模式
     *@paramreplaceString 替换字符串
     *@parammsg 要替换的内容
     *@return替换后的msg
     */
    private StringBuilder replaceMsgByReplacePattren(final List<Pattern> replacePattern, final String replaceString,
        final StringBuilder msg)
    {
        // 如果规则为空，不替换
        if (null == replacePattern || replacePattern.isEmpty())
        {
            // Without replacement patterns the same builder is returned, not a copy.
            return msg;
        }
        return new StringBuilder(getEncryptMsg(msg, replacePattern, replaceString));
    }
    
    /**
     * addEnterAtEndOfCmd
     * 
     *@paramcommand QX 命令
     *@return命令
     */
    private String addEnterAtEndOfCmd(final String command)
    {
        // Brings the command to one trailing carriage return. A \r\n ending is kept as it is; a
        // single trailing \r or \n is removed first. For example "display version\n" becomes
        // "display version\r", and "screen-length 0 temporary\r" comes out unchanged.
        String result = command;
        if (result.endsWith("\r\n"))
        {
            return result;
        }
        // 修改命令为qx可以接受的\r\n格式
        if (result.endsWith("\r"))
        {
            result = result.substring(0, command.length() - 1);
        }
        
        if (result.endsWith("\n"))
        { // \n
            result = result.substring(0, command.length() - 1);
        }
        
        // Commands ending in ? or a tab get no carriage return, so the device answers with help or
        // completion instead of running a half-typed line.
        if (!result.endsWith("?") && !command.endsWith("\t"))
        { // 命令不以问号结束,并且不以Tab(\t)结束,则添加回车符
            result = result + "\r";
        }
        return result;
    }
    
    /**
     *通过输入的用户正则表达式和提示符结合构造出必要的正则表达式
     *
     *@paramregexRules 正则表达式规则
     *@paramcmdPromptPatternList 匹配模式
     *@throwsCommException
     */
    private void createRegexRulesByInputPattrenList(final List<Pattern> regexRules,
        final List<Pattern> cmdPromptPatternList) throws CommException
    {
        // Without caller rules, the session prompt regex built by receiveAfterConnect is the only
        // end marker; if that regex does not compile, EQX_CONNECT_ERROR is thrown before anything
        // is read.
        if (regexRules == null || regexRules.isEmpty())
        {
            Pattern pattern;
            try
            {
                pattern = Pattern.compile(String.valueOf(this.cmdPromptRegex), MULTILINE_MASK);
            }
            catch (Exception e)
            {
                throw new CommException(ECommErrorCode.EQX_CONNECT_ERROR, "EQX_CONNECT_ERROR");
            }
            cmdPromptPatternList.add(pattern);
        }
        else
        {
            
            for (Pattern tmp : regexRules)
            {
                Pattern pattern;
                try
                {
                    // Caller patterns are recompiled from their source text with MULTILINE only,
                    // so any flags they were built with are not kept.
                    pattern = Pattern.compile(tmp.pattern(), MULTILINE_MASK);
                }
                catch (Exception e)
                {
                    throw new CommException(ECommErrorCode.EQX_CONNECT_ERROR, "EQX_CONNECT_ERROR");
                }
                cmdPromptPatternList.add(pattern);
            }
        }
    }
    
    /**
     * QX注册登录
     * 
     *@throwsCommException
     */
    private void loginQX() throws CommException
    {
        LOGGER.info("start qx login");
        
        // 构造登陆报文
        final QXFrame qxFrame = new QXFrame();
        // Username and psKey come from the EQX parameters and are placed into the QX login frame
        // by QXFrame.
        qxFrame.initlogin(this.param.getUsername(), this.param.getPsKey());
        
        // 发送登陆报文
        try
        {
            // Login uses the plain frame send and receive of the transport, not EQX framing, and
            // waits for one reply only.
            this.netProtocol.sendFrameData(qxFrame.getBytes());
            final byte[] frame = this.netProtocol.receiveFrameData();
            // A null reply is given code 79 with message MSG_IS_EMPTY, which processFailure treats
            // as a reason to stop trying further hosts.
            if (frame == null)
            {
                LOGGER.info("end qx login, failure");
                throw new CommException(79, "MSG_IS_EMPTY");
            }
            
            // 读取回复消息
            qxFrame.readFromStream(frame);
            final String receiveData = DesCommonUtil.hexChangToString(qxFrame.getDataBytes());
            // The reply's data bytes, turned into a hex string, must read 0000; any other value
            // counts as a refused login.
            if (!"0000".equalsIgnoreCase(receiveData))
            {// 判断登陆是否成功
                LOGGER.info(MessageFormat.format("end qx login, failure code {0}", receiveData));
                throw new CommException(ECommErrorCode.LOGIN_QX_ERROR, "LOGIN_QX_ERROR");
            }
            LOGGER.info("end qx login, success");
        }
        catch (CommException e)
        {
            // 发送、接收登录报文失败
            LOGGER.info("end qx login, failure", e);
            // MSG_IS_EMPTY is rethrown unchanged so its code 79 reaches processFailure; every
            // other failure, including the refusal thrown above, is rethrown as LOGIN_QX_ERROR.
            if ("MSG_IS_EMPTY".equals(e.getErrorMsg()))
            {
                throw e;
            }
            throw new CommException(ECommErrorCode.LOGIN_QX_ERROR, "LOGIN_QX_ERROR");
        }
    }
    
    /**
     * QX退出登录
     * 
     *@throwsCommException
     */
    private void logoutQX() throws CommException
    {
        LOGGER.info("start qx logout");
        // Logout only sends its frame and does not wait for a reply.
        final QXFrame logoutQXFrame = new QXFrame();
        // 构造LogoutQX报文
        logoutQXFrame.initlogout();
        // 发送LogoutQX报文
        this.netProtocol.sendFrameData(logoutQXFrame.getBytes());
    }
    
    /**
     * 往设备发起EQX连接
     * 
     *@throwsCommException
     */
    private void connectEQX() throws CommException
    {
        // EQX frame 初始化
        final EQXFrame eqxFrame = new EQXFrame();
        // Message type 1 with protocol type 5 opens the session; the sequence number is the
        // current send counter, which is then advanced, so the first connect sends 0 and leaves
        // the counter at 1.
        eqxFrame.setFrameHead(new QXFrameHead(NUM_0X80, NUM_0X30, 1, 0, 1, NUM_0X0C, 0));
        eqxFrame.setEqxVersionNum(1);
        final int protoolNum = 5;
        eqxFrame.setEqxProtocolType(protoolNum);
        eqxFrame.setEqxMessageType(1);
        eqxFrame.setEqxParameter(0);
        eqxFrame.setEqxSynNum(this.eqxSendSequenceNum++);
        eqxFrame.setEqxReserved(0);
        eqxFrame.setEqxTransactionNum(this.eqxTransactionNum);
        
        // 发送EQX Frame
        this.netProtocol.sendEQXData(eqxFrame.getBytes(), 0);
        // 接收frame
        SBSEQXFrame receiveframe = receiveEQXFrame();
        final int packetTypeSuccess = 6;
        // The handshake needs two replies with this transaction number: first packet type 6
        // echoing the sequence number just sent, then packet type 1. Any other first reply, or a
        // second reply that is not type 1, fails with EQX_CONNECT_ERROR.
        if (packetTypeSuccess == receiveframe.getPacketType() && receiveframe.getSequenceNumber() == eqxFrame.getEqxSynNum())
        {
            // 验证可达回复PacketType=6，并且SequenceNumber相同；
            // 成功收到final包，回复final包,若不成功则抛出异常,receiveEqxFrame(timeout=20000)
            receiveframe = receiveEQXFrame();
            if (1 != receiveframe.getPacketType())
            {
                throw new CommException(ECommErrorCode.EQX_CONNECT_ERROR, "EQX_CONNECT_ERROR");
            }
            // 成功收到final包，回复final包
            eqxFrame.setEqxMessageType(6);
            // The closing acknowledgement reuses the same frame, with message type 6 and the
            // peer's sequence number, and advances no local counter.
            eqxFrame.setEqxSynNum(receiveframe.getSequenceNumber());
            this.netProtocol.sendEQXData(eqxFrame.getBytes(), 0);
        }
        else
        {
            throw new CommException(ECommErrorCode.EQX_CONNECT_ERROR, "EQX_CONNECT_ERROR");
        }
    }
    
    /**
     * 向设备下发EQX去连接
     * 
     *@throwsCommException
     */
    private void disconnectEQX() throws CommException
    {
        // EQX frame 初始化
        final EQXFrame eqxFrame = new EQXFrame();
        eqxFrame.setFrameHead(new QXFrameHead(NUM_0X80, NUM_0X30, 1, 0, 1, NUM_0X0C, 0));
        eqxFrame.setEqxVersionNum(1);
        final int protoolNum = 5;
        eqxFrame.setEqxProtocolType(protoolNum);
        // Message type 5 closes the session; like logout it sends and does not wait for the peer's
        // type-6 answer.
        eqxFrame.setEqxMessageType(5);
        eqxFrame.setEqxParameter(0);
        eqxFrame.setEqxTransactionNum(this.eqxTransactionNum);
        eqxFrame.setEqxReserved(0);
        eqxFrame.setEqxSynNum(this.eqxSendSequenceNum++);
        // 发送eqxFrame连接报文
        this.netProtocol.sendEQXData(eqxFrame.getBytes(), 0);
    }
    
    /**
     * 断开与设备的连接，一般不处理超时问题和异常的处理应该在执行完此方法以后进行。
     */
    @Override
    public void disconnect()
    {
        // Each layer is closed only if its flag is set, and errors are logged and not thrown, so
        // disconnect can also be called after a partial connect.
        if (this.eqxConnect)
        {
            try
            {
                disconnectEQX();
            }
            catch (CommException e)
            {
                LOGGER.error("disconnectEQX error");
            }
        }
        // Clearing the flags makes isConnect false, so EQXReveiceThread and KeepAliveThread leave
        // their loops the next time they check.
        this.eqxConnect = false;
        if (this.qxLogin)
        {
            try
            {
                logoutQX();
            }
            catch (CommException e)
            {
                LOGGER.error("logoutQX error");
            }
        }
        this.qxLogin = false;
        // The transport is closed on every call, whatever the flags say.
        this.netProtocol.disconnect();
        this.mmlConnect = false;
        LOGGER.info("disconnect suecess");
    }
    
    /**
     * 执行命令，等待回显结束
     * 
     *@parammmlCmdGetMspParam MML命令参数
     *@return返回信息
     */
    @Override
    public StringBuilder[] sendCmdNGetMsg(final MMLCmdGetMspParam mmlCmdGetMspParam) throws CommException
    {
        // 接收命令返回信息
        final StringBuilder[] result = new StringBuilder[NUM_5];
        // Only index 0 (the echo) and index 3 are filled in the five-slot result; the other slots
        // stay null.
        result[0] = sendAndReceive(mmlCmdGetMspParam.getCmdINF(), mmlCmdGetMspParam.getRegexRules(),
            mmlCmdGetMspParam.getTimeoutINF(), mmlCmdGetMspParam.getMatchTimes(), mmlCmdGetMspParam.getIntervalTimeINF(),
            mmlCmdGetMspParam.getList(), mmlCmdGetMspParam.getReplaceString());
        // Index 3 always carries the fixed text small.
        result[NUM_3] = new StringBuilder("small");
        // Messages that arrived after the reply was collected are dropped so they cannot be read
        // as the start of the next command's output.
        this.eqxMsgBuffer.clear();
        return result;
    }
    
    @Override
    public StringBuilder sendCmdNGetMsg(final List<Object> list) throws CommException
    {
        return null;
    }
    
    /**
     * 接收本EQX交易号的数据帧,timeout=20000
     * 
     *@return接收到的EQX帧
     *@throwsCommException 超时
     */
    private SBSEQXFrame receiveEQXFrame() throws CommException
    {
        // Reads frames straight from the transport, so it is only used while the receive thread is
        // not running, as in connectEQX.
        final long time = System.currentTimeMillis();
        while (true)
        {
            final IFrame receiveFrame = this.netProtocol.receiveFrame();
            // The 20-second limit is checked only after receiveFrame returns, so a frame that
            // arrives at the limit is dropped and the call times out.
            if ((System.currentTimeMillis() - time) > 20000)
            {
                throw new CommException(ECommErrorCode.EQX_CONNECT_ERROR, "EQX_CONNECT_ERROR");
            }
            if (null == receiveFrame || !(receiveFrame instanceof SBSEQXFrame))
            {
                continue;
            }
            // The transaction number is read as an unsigned 16-bit value from offset 0 of the
            // frame field; frames of other types or with other numbers are skipped, not queued.
            final int currentTransactionNum = QXIOStreamConvertor.readUnsignedShort(
                ((SBSEQXFrame)receiveFrame).getTransactionNumber(), 0);
            if (currentTransactionNum == this.eqxTransactionNum)
            {
                return (SBSEQXFrame)receiveFrame;
            }
        }
    }

    @Override
    public void stop()
    {
        //不需要实现
    }
    
    @Override
    public void registerMonitor(final IProtocolMonitor protocolMonitor)
    {
    }
    
    @Override
    public IProtocolMonitor getRegisterMonitor()
    {
        return null;
    }
    
    @Override
    public void setOption(final Map<String, Object> options)
    {
    }
    
    @Override
    public StringBuilder getLastPrompt()
    {
        return null;
    }
    
    @Override
    public void setCharset(final Charset charset)
    {
    }
    
    @Override
    public Charset getCharset()
    {
        return null;
    }
    
    @Override
    public IProtocolParam getProtocolParam()
    {
        return null;
    }
    
    @Override
    public boolean isComplete()
    {
        return false;
    }
    
    @Override
    public void setComplete(final boolean isComplete)
    {
    }
    
    @Override
    public ICallback getCallback()
    {
        return null;
    }
    
    @Override
    public void setConnectID(final String connectId)
    {
    }
    
    @Override
    public void setInspectSwitch(final boolean inspectSwitch)
    {
    }
    
    @Override
    public ProtocolType getProtocolType()
    {
        return null;
    }
    
    @Override
    public StringBuilder receive(final List<Pattern> pattern, final String replaceString, final boolean disabledFilter)
        throws CommException
    {
        return null;
    }
    
    @Override
    public StringBuilder[] receive(final String cmd, final String msgMode, final String path, final List<Pattern> pattern,
        final String replaceString) throws CommException
    {
        return new StringBuilder[0];
    }
    
    @Override
    public Object receiveObject()
    {
        return null;
    }
    
    @Override
    public StringBuilder[] expect(final List<Pattern> regexRules, final long timeout, final long intervalTime,
        final List<Pattern> pattern, final String replaceString) throws CommException
    {
        return new StringBuilder[0];
    }
    
    @Override
    public StringBuilder receiveMsg(final List<Pattern> regexRules, final double timeout, final int matchTimes,
        final double sleepTime, final double continualTime, final double intervalTime, final double waitTime,
        final List<Pattern> pattern, final String replaceString) throws CommException
    {
        return null;
    }
    
    @Override
    public void send(final Object... cmds) throws CommException
    {
    }
    
    @Override
    public void send(final String cmd, final char[] psKey) throws CommException
    {
    }
    
    @Override
    public void send(final char[] cmds) throws CommException
    {
    }
    
    /**
     * sendEQXFrame
     * 
     *@paramcommand QX 命令
     */
    private void sendEQXFrame(final String command) throws CommException
    {
        // Commands are sent as message type 0 and take the next EQX send sequence number, the same
        // counter that the keep-alive thread advances.
        final String addedEnterCmd = addEnterAtEndOfCmd(command);
        sendEQXFrame(0, this.eqxSendSequenceNum++, addedEnterCmd);
    }
    
    /**
     * EQX 发送EQX请求包
     * 
     *@parammessageType 消息类型
     *@paramsequenceNum 序列号
     *@paramdata 数据
     *@throwsCommException
     */
    public void sendEQXFrame(final int messageType, final long sequenceNum, final String data) throws CommException
    {
        // Needs all three connection flags, so it throws EQX_DISCONNECT during connectEQX and
        // after any layer drops; for that reason connectEQX builds its frames itself and calls
        // sendEQXData directly.
        if (!isConnect())
        {
            throw new CommException(ECommErrorCode.EQX_DISCONNECT, "EQX_DISCONNECT");
        }
        // EQX frame 初始化
        final EQXFrame eqxFrame = new EQXFrame();
        eqxFrame.setFrameHead(new QXFrameHead(NUM_0X80, NUM_0X30, 1, 0, 1, NUM_0X0C, 0));
        eqxFrame.setEqxVersionNum(1);
        eqxFrame.setEqxProtocolType(5);
        eqxFrame.setEqxMessageType(messageType);
        eqxFrame.setEqxParameter(0);
        eqxFrame.setEqxTransactionNum(this.eqxTransactionNum);
        eqxFrame.setEqxReserved(0);
        eqxFrame.setEqxSynNum(sequenceNum);
        // A null or empty payload is not attached, which is how the acknowledgements and
        // keep-alives sent with null data stay header-only.
        if (!(data == null || data.isEmpty()))
        {
            eqxFrame.setData(data);
        }
        // 发送EQXFrame
        this.netProtocol.sendEQXData(eqxFrame.getBytes(), 0);
    }
    
    /**
     *EQX 发送HFTP请求包
     *
     *@parammessageType 消息类型
     *@paramsequenceNum 序列号
     *@paramdata 数据
     *@throwsCommException 传输异常
     */
    public void sendHFTPFrame(final int messageType, final long sequenceNum, final byte[] data) throws CommException
    {
        // HFTP sends check the EQX-level flags, not hftpConnect, so they are allowed before an
        // HFTP type-1 frame has arrived.
        if (!isConnect())
        {
            throw new CommException(ECommErrorCode.HFTP_DISCONNECT, "HFTP_DISCONNECT");
        }
        // EQX frame 初始化
        final EQXFrame eqxFrame = new EQXFrame();
        eqxFrame.setFrameHead(new QXFrameHead(NUM_0X80, NUM_0X30, 1, 0, 1, NUM_0X0C, 0));
        eqxFrame.setEqxVersionNum(1);
        eqxFrame.setEqxProtocolType(6);
        eqxFrame.setEqxMessageType(messageType);
        eqxFrame.setEqxParameter(0);
        // Uses the HFTP transaction number set through setHftpTransactionNum, which stays 0 until
        // that setter is called.
        eqxFrame.setEqxTransactionNum(this.hftpTransactionNum);
        eqxFrame.setEqxReserved(0);
        eqxFrame.setEqxSynNum(sequenceNum);
        
        if (!(data == null || data.length == 0))
        {
            eqxFrame.setData(data);
        }
        // 发送EQXFrame
        this.netProtocol.sendEQXData(eqxFrame.getBytes(), 0);
    }
    

    
    /**
     * 判断EQX、QX和mml是否都是连接状态
     * 
     *@return如果eqx、qx和mml都是连接状态，则返回true，否则返回false
     */
    private boolean isConnect()
    {
        // All three flags must hold; the background threads read this on each pass, and clearing
        // any one flag stops them.
        return this.mmlConnect && this.qxLogin && this.eqxConnect;
    }
    
    /**
     * EQX接收数据线程
     */
    class EQXReveiceThread implements Runnable
    {
        /**
         *重写run方法
         */
        @Override
        public void run()
        {
            try
            {
                // Runs until isConnect turns false; frames that are null or not SBSEQXFrame are
                // skipped without the 1 ms delay.
                while (isConnect())
                {
                    final IFrame receiveFrame = EQXProtocol.this.netProtocol.receiveFrame();
                    // 如果接收到的为空或者不为EQX类型的帧的话，则不做处理
                    if (null == receiveFrame || !(receiveFrame instanceof SBSEQXFrame))
                    {
                        continue;
                    }
                    // 如果有EQX数据来临，则判断是否是这个线程的数据
                    final SBSEQXFrame frame = (SBSEQXFrame)receiveFrame;
                    
                    // Protocol 5 carries command text for eqxTransactionNum, protocol 6 carries
                    // HFTP data for hftpTransactionNum; frames with any other protocol number are
                    // ignored but still reach the reorder check below.
                    if (frame.getProtocolNumber() == 5)
                    {
                        // transaction number判断,不一致，则直接不处理
                        if (frame.getTransactionNumberInt() != EQXProtocol.this.eqxTransactionNum)
                        {
                            LOGGER.info("frame.getTransactionNumberInt() = {} \t eqxTransactionNum = {}",
                                frame.getTransactionNumberInt(), EQXProtocol.this.eqxTransactionNum);
                            continue;
                        }
                        checkPacketTypeAndSendEQXFrame(frame);
                    }
                    else if (frame.getProtocolNumber() == 6)
                    {
                        if (frame.getTransactionNumberInt() != EQXProtocol.this.hftpTransactionNum)
                        {
                            LOGGER.info("frame.getTransactionNumberInt() = {} \t eqxTransactionNum = {}",
                                frame.getTransactionNumberInt(), EQXProtocol.this.hftpTransactionNum);
                            continue;
                        }
                        checkPacketTypeAndSendHFTPFrame(frame);
                    }
                    
                    // A flush happens here once frames have been out of order for more than 11
                    // seconds and some are still held. This check runs after every frame, so it
                    // also fires when no further HFTP frame arrives to trigger the 10-second check
                    // in readHFTPFrame. startTime is set whenever the out-of-order flag is raised.
                    if (EQXProtocol.this.hasHFTPOutOfOrderFrame
                        && System.currentTimeMillis() - EQXProtocol.this.startTime > 11000L && !EQXProtocol.this.hftpFrameMap.isEmpty())
                    {
                        // 接收到乱序的HFTP帧
                        sortSequence();
                    }
                    
                    // The 1 ms pause after each handled frame gives other threads a turn; an
                    // interrupt is logged and the loop goes on.
                    try
                    {
                        // 延时一毫秒
                        CommonMethod.delay(1);
                    }
                    catch (InterruptedException e)
                    {
                        LOGGER.error("InterruptedException", e.getMessage());
                    }
                }
            }
            catch (CommException e)
            {
                // Any send failure in the handlers ends the thread and marks both EQX and HFTP as
                // down, which also stops KeepAliveThread on its next check.
                EQXProtocol.this.eqxConnect = false;
                setHftpConnect(false);
            }
        }
        
        /**
         * 检查HFTP消息包类型，并进行处理
         * 
         *@paramframe EQX数据包
         *@throwsCommException 传输异常
         */
        private void checkPacketTypeAndSendHFTPFrame(final SBSEQXFrame frame) throws CommException
        {
            final int packageType = frame.getPacketType();
            final long frameSequenceNumber = frame.getSequenceNumber();
            
            // The peer's close (type 5) is answered with type 6 and marks HFTP down; the EQX
            // session stays up.
            if (packageType == 5)
            {
                // 连接退出PacketType=5，则需要设置close，并且回复close包
                sendHFTPFrame(NUM_0X06, frameSequenceNumber, null);
                setHftpConnect(false);
            }
            else if (packageType == NUM_0X06)
            {
                LOGGER.debug("frame.getPacketType() == NUM_0X06");
            }
            else if (packageType == NUM_0X02)
            {
                LOGGER.debug("frame.getPacketType() == NUM_0X02");
            }
            else if (packageType == NUM_0X04)
            {
                // 需要回复ok包
                sendHFTPFrame(NUM_0X06, frameSequenceNumber, null);
            }
            else if (packageType == 1)
            {
                // 需要回复final包，并且将hftp的连接状态设置为true
                sendHFTPFrame(NUM_0X06, frameSequenceNumber, null);
                // A type-1 frame is acknowledged and marks the HFTP channel as up; this is the
                // only place hftpConnect is set to true.
                setHftpConnect(true);
            }
            else if (packageType == 0)
            {
                // Data frames are acknowledged before the duplicate check, so repeated frames are
                // acknowledged again but not queued twice.
                sendHFTPFrame(NUM_0X06, frameSequenceNumber, null);
                // 打印调试信息
                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug(
                        "sequenceNumber()={},\t HFTP_MsgType= {},\t frame.Len={},\t DataBytes.length={}",
                        frameSequenceNumber,
                            frame.getDataBytes().length > 1 ? frame.getDataBytes()[1] : "NA",
                            frame.getLen(), frame.getDataBytes().length);
                }
                // 首次接收时以当前帧的前一个序号为起点
                if (EQXProtocol.this.eqxHftpReceiveSequencNum == 0)
                {
                    // Basing the counter on the first frame makes that frame count as in order;
                    // for example, a first frame numbered 100 sets the counter to 99.
                    EQXProtocol.this.eqxHftpReceiveSequencNum = frameSequenceNumber - 1;
                }
                
                // 已经处理过的序号，则直接不处理
                if (frameSequenceNumber <= EQXProtocol.this.eqxHftpReceiveSequencNum)
                {
                    return;
                }
                // 判断序消息是否乱序
                if (!EQXProtocol.this.hasHFTPOutOfOrderFrame
                    && frameSequenceNumber > (EQXProtocol.this.eqxHftpReceiveSequencNum + 1))
                {
                    // false 正常情况  true 乱序情况
                    EQXProtocol.this.hasHFTPOutOfOrderFrame = true;
                    // A gap opens the out-of-order state and starts its timer; for example, with
                    // the counter at 10, frame 12 raises the flag and is then held in hftpFrameMap
                    // by readHFTPFrame.
                    EQXProtocol.this.startTime = System.currentTimeMillis();
                }
                // 接收HFTP数据帧
                readHFTPFrame(frame);
            }
        }
        
        /**
         * 检查EQX消息包类型，并进行处理
         * 
         *@paramframe EQX数据包
         *@throwsCommException 传输异常
         */
        private void checkPacketTypeAndSendEQXFrame(final SBSEQXFrame frame) throws CommException
        {
            final int packageType = frame.getPacketType();
            // 校验消息包类型
            if (packageType == 5)
            {
                // 连接退出PacketType=5，则需要设置close，并且回复close包
                sendEQXFrame(NUM_0X06, frame.getSequenceNumber(), null);
                // The peer's close is answered with type 6 before eqxConnect is cleared, because
                // sendEQXFrame refuses to send once the flag is false.
                EQXProtocol.this.eqxConnect = false;
            }
            else if (packageType == NUM_0X06)
            {
                LOGGER.debug("frame.getPacketType() == NUM_0X06");
            }
            else if (packageType == NUM_0X02)
            {
                LOGGER.debug("frame.getPacketType() == NUM_0X02");
            }
            else if (packageType == NUM_0X04)
            {
                // 需要回复ok包
                sendEQXFrame(NUM_0X06, frame.getSequenceNumber(), null);
            }
            else if (packageType == 1)
            {
                // 需要回复final包
                sendEQXFrame(NUM_0X06, frame.getSequenceNumber(), null);
            }
            else if (packageType == 0)
            { // 以上条件都不满足，则判断数据
                // EQX text is not reordered: a frame numbered at or below the highest one seen
                // returns before being queued or acknowledged.
                final long frameSequenceNumber = frame.getSequenceNumber();
                
                // 如果已经接收到了消息序号最大的消息，则直接不处理
                if (frameSequenceNumber <= EQXProtocol.this.eqxReceiveSequencNum)
                {
                    return;
                }
                // 设置收到最新EQX消息的序号
                EQXProtocol.this.eqxReceiveSequencNum = frameSequenceNumber;
                // Text is decoded with the fixed GBK charset in the charset field; setNeCharset
                // changes only the transport's charset.
                EQXProtocol.this.eqxMsgBuffer.add(frame.getDataStringWithCharset(EQXProtocol.this.charset));
                // The payload is queued before the acknowledgement, so a failed acknowledgement
                // still leaves the text readable by sendAndReceive.
                sendEQXFrame(NUM_0X06, frame.getSequenceNumber(), null);
            }
        }
    }
    
    /**
     * KeepAliveThread
    *保活定时器，定时60秒执行
     */
    class KeepAliveThread implements Runnable
    {
        /**
         * 保活定时器，定时60秒执行
         */
        @Override
        public void run()
        {
            // Runs until isConnect turns false; after a disconnect the thread may still be
            // sleeping for up to 60 seconds before it notices.
            while (isConnect())
            {
                try
                {
                    // An interrupt cuts the 60-second wait short but still leads to a keep-alive
                    // send in the same pass.
                    CommonMethod.delay(NUM_1000 * NUM_60);
                }
                catch (InterruptedException ex)
                {// 不影响业务，不处理
                    LOGGER.debug("CommonMethod.delay(NUM_1000 * NUM_60) erroe");
                }
                try
                {
                    // Keep-alives are message type 4 with no payload and take the next value of
                    // the shared EQX send counter.
                    sendEQXFrame(NUM_0X04, EQXProtocol.this.eqxSendSequenceNum++, null);
                }
                catch (CommException e)
                {
                    // A failed keep-alive clears eqxConnect, which stops this loop and the receive
                    // thread.
                    EQXProtocol.this.eqxConnect = false;
                }
            }
        }
    }
    
    @Override
    public void sendData(byte[] data) throws CommException
    {
        // Raw bytes go to the QX-level frame send, with no EQX framing and no isConnect check.
        this.netProtocol.sendFrameData(data);
    }
    
    @Override
    public byte[] receiveData() throws CommException
    {
        return new byte[0];
    }
    
    public int incrementAndGetHftpSendNum()
    {
        // Returns the current value and then increments it, so the first call yields 0 unless
        // setHftpSendSequenceNum changed the counter.
        return hftpSendSequenceNum++;
    }
    
    public int incrementAndGetEqxSendNum()
    {
        // Same post-increment rule as the HFTP counter: returns the value before the increment.
        return eqxHftpSendSequenceNum++;
    }
    
    public void clearHftpBuffer()
    {
        this.hftpBuffer.clear();
    }
    
    /**
     * 将消息体中加密内容替换为指定字符
     * 
     *@parammsg 原始消息
     *@parampattern
     *@paramreplaceStr 替换字符
     *@return加密替换字符：xxxx
     */
    private String getEncryptMsg(final StringBuilder msg, final List<Pattern> pattern, final String replaceStr)
    {
        // Each capture group of each match is replaced by replaceStr, while the whole match text
        // outside the groups is kept.
        String newMsg = String.valueOf(msg);
        
        for (Pattern p : pattern)
        {
            // The matcher keeps scanning the string it was created on, while newMsg is rebuilt;
            // locIndex holds the total length change so far and maps the old offsets onto the new
            // string.
            int locIndex = 0;
            final Matcher m = p.matcher(newMsg);
            
            while (m.find())
            {
                final int count = m.groupCount();
                for (int i = 1; i <= count; i++)
                {
                    // Example: in pwd=abc;key=de with pattern =(\w+) and ***, group abc at 4..7
                    // becomes *** with no length change; group de at 12..14 is then replaced at
                    // the same offsets, giving pwd=***;key=***, and locIndex ends at -1.
                    final int index = (m.start(i) - locIndex);
                    final int end = (m.end(i) - locIndex);
                    
                    newMsg = newMsg.substring(0, index) + replaceStr + newMsg.substring(end);
                    locIndex += (m.group(i).length() - replaceStr.length());
                }
            }
        }
        return newMsg;
    }
    
    /**
     *设置网元的字符集如果UTF-8 GBK ISO8859-1 均不匹配则使用GBK
     *
     *@throwsCommException 异常
     */
    private void setNeCharset() throws CommException
    {
        // The second command is sent only if the first reply names none of the charsets. In each
        // reply the marks are checked in list order, so a reply containing both UTF-8 and GBK
        // selects UTF-8.
        final String[] cmdCharsetList = new String[] { "display language character-set", "display system encoding" };
        final String[] charsetList = new String[] { "UTF-8", "GBK", "ISO 8859-1" };
        Charset resultCharset = null;
        
        for (String cmd : cmdCharsetList)
        {
            // Each probe waits up to 20 seconds for the first output and up to 20 seconds between
            // outputs, for one prompt match.
            final StringBuilder expectResult = this.sendAndReceive(cmd + "\r", null, NUM_20, 1, NUM_20, null, null);
            for (String charsetMark : charsetList)
            {
                final String msg = String.valueOf(expectResult);
                
                if (msg.indexOf(charsetMark) == -1)
                {
                    continue;
                }
                // ISO 8859-1处理
                if ("ISO8859-1".equals(charsetMark) || "ISO 8859-1".equals(charsetMark))
                {
                    // The spaced form seen in device output is changed to the canonical name
                    // ISO-8859-1 before the charset lookup.
                    charsetMark = "ISO-8859-1";
                }
                // 从Charset列表里，转换得到需要使用的Charset
                resultCharset = Charset.availableCharsets().get(charsetMark);
                break;
            }
            
            if (resultCharset != null)
            {
                break;
            }
        }
        if (null == resultCharset)
        {
            // GBK is used when no reply names a known charset, or when the lookup finds no match.
            resultCharset = Charset.forName("gbk");
        }
        // Only the transport's charset changes; EQX text queued by the receive thread is still
        // decoded as GBK.
        this.netProtocol.setCharset(resultCharset);
        // 修改回原字符集需要刷一下
        sendEQXFrame(0, this.eqxSendSequenceNum++, "\r");
        // A bare carriage return makes the device print its prompt again, and receiveAfterConnect
        // replaces cmdPrompt and cmdPromptRegex with that new prompt.
        receiveAfterConnect();
    }
    
    /**
     * 将乱序的HFTP消息进行重排序
     */
    private void sortSequence()
    {
        // 乱序超时后，将接收到的HFTP乱序帧进行排序
        final List<Long> sequenceNumberList = new ArrayList<Long>(EQXProtocol.this.hftpFrameMap.keySet().size());
        // All held frames are released in ascending order, whether or not gaps remain between
        // them.
        sequenceNumberList.addAll(hftpFrameMap.keySet());
        // 进行序号排序
        Collections.sort(sequenceNumberList);
        
        for (Long sequenceNumber : sequenceNumberList)
        {
            // The counter ends at the highest released number. For example, with the counter at 10
            // and frames 12, 13 and 15 held, all three are queued and the counter becomes 15, so
            // frames 11 and 14 arriving later are dropped as late.
            EQXProtocol.this.eqxHftpReceiveSequencNum = sequenceNumber;
            EQXProtocol.this.hftpBuffer.add(EQXProtocol.this.hftpFrameMap.get(sequenceNumber).getDataBytes());
        }
        // 排序完成，进行初始化
        EQXProtocol.this.hasHFTPOutOfOrderFrame = false;
        EQXProtocol.this.hftpFrameMap.clear();
    }
    
    /**
     * 接收HFTP数据帧
     * 
     *@paramframe 帧数据
     */
    private void readHFTPFrame(final SBSEQXFrame frame)
    {
        // Called only for frames above the counter, since the caller drops the rest first.
        final long frameSequenceNumber = frame.getSequenceNumber();
        // 判断是否正常，并更新最大seq
        if (!EQXProtocol.this.hasHFTPOutOfOrderFrame && frameSequenceNumber > EQXProtocol.this.eqxHftpReceiveSequencNum)
        {
            // 之前未发生过乱序的情况并，当前帧序号大于最大序号，说明是正常消息
            EQXProtocol.this.eqxHftpReceiveSequencNum = frameSequenceNumber;
            // In-order path: with no gap pending, the frame is queued at once and becomes the new
            // counter.
            EQXProtocol.this.hftpBuffer.add(frame.getDataBytes());
        }
        else
        {
            // 保存之前的消息
            EQXProtocol.this.hftpFrameMap.put(frameSequenceNumber, frame);
            // 将已连续的消息依次取出
            while (null != EQXProtocol.this.hftpFrameMap.get(EQXProtocol.this.eqxHftpReceiveSequencNum + 1))
            {
                // 最大序号增1
                EQXProtocol.this.eqxHftpReceiveSequencNum++;
                // 将不乱序的消息保存
                EQXProtocol.this.hftpBuffer.add(hftpFrameMap.get(EQXProtocol.this.eqxHftpReceiveSequencNum).getDataBytes());
                // 除去已发送的消息
                EQXProtocol.this.hftpFrameMap.remove(EQXProtocol.this.eqxHftpReceiveSequencNum);
            }
            
            // Once every held frame has been released in sequence, the out-of-order state ends.
            // For example, with the counter at 10 and 12 held, frame 11 releases 11 and 12 and
            // sets the counter to 12.
            if (EQXProtocol.this.hftpFrameMap.isEmpty())
            {
                // 如果map为空，说明是正常消息
                EQXProtocol.this.hasHFTPOutOfOrderFrame = false;
            }
            
            // Frames held for more than 10 seconds are released in sorted order even though gaps
            // remain.
            if (EQXProtocol.this.startTime != 0 && System.currentTimeMillis() - EQXProtocol.this.startTime > 10000) {
                // 乱序超过10秒，将接收到的HFTP乱序帧进行排序
                sortSequence();
            }
            LOGGER.debug(
                "This has HFTP out of order Frame, frame.getSequenceNumber()={},\t eqxHftpReceiveSequencNum={}",
                frameSequenceNumber, EQXProtocol.this.eqxHftpReceiveSequencNum);
        }
    }
    
    /**
     * @param eqxHftpReceiveSequencNum
     *            the eqxHftpReceiveSequencNum to set
     */
    public void setEqxHftpReceiveSequencNum(long eqxHftpReceiveSequencNum)
    {
        // Setting 0 makes the next HFTP data frame set a new base for the counter, as on the first
        // receive.
        this.eqxHftpReceiveSequencNum = eqxHftpReceiveSequencNum;
    }
    
    /**
     * @param eqxHftpSendSequenceNum
     *            the eqxHftpSendSequenceNum to set
     */
    public void setEqxHftpSendSequenceNum(int eqxHftpSendSequenceNum)
    {
        this.eqxHftpSendSequenceNum = eqxHftpSendSequenceNum;
    }
    
    /**
     * @param hftpSendSequenceNum
     *            the hftpSendSequenceNum to set
     */
    public void setHftpSendSequenceNum(int hftpSendSequenceNum)
    {
        this.hftpSendSequenceNum = hftpSendSequenceNum;
    }
    
    /**
     * @return the eqxTransactionNum
     */
    public int getEqxTransactionNum()
    {
        return eqxTransactionNum;
    }
    
    /**
     * @return the hftpTransactionNum
     */
    public int getHftpTransactionNum()
    {
        return hftpTransactionNum;
    }
    
    /**
     * @param hftpTransactionNum
     *            the hftpTransactionNum to set
     */
    public void setHftpTransactionNum(final int hftpTransactionNum)
    {
        // Must be set before HFTP traffic is expected; until then the receive thread drops every
        // protocol-6 frame whose transaction number is not 0.
        this.hftpTransactionNum = hftpTransactionNum;
    }
    
    /**
     * @return the param
     */
    public EQXParam getParam()
    {
        return param;
    }
    
    /**
     * @param param
     *            the param to set
     */
    public void setParam(final EQXParam param)
    {
        this.param = param;
    }
    
    /**
     * @return the hftpConnect
     */
    public boolean isHftpConnect()
    {
        return hftpConnect;
    }
    
    /**
     * @param hftpConnect
     *            the hftpConnect to set
     */
    public void setHftpConnect(final boolean hftpConnect)
    {
        // Also called by the receive thread: true on an HFTP type-1 frame, false on an HFTP close
        // or when the thread ends on a send failure.
        this.hftpConnect = hftpConnect;
    }
    
    /**
     * @return the hftpBuffer
     */
    public ConcurrentLinkedQueue<byte[]> getHftpBuffer()
    {
        // Returns the live queue that the receive thread fills in sequence order; callers poll
        // payloads from it directly.
        return hftpBuffer;
    }
}
