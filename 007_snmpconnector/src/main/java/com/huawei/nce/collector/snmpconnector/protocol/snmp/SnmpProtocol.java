/*
 * Reads values from one SNMP device through SNMP4J. The constructor borrows the shared Snmp
 * instance from SnmpSessionFactory. Each request method builds the UDP address once, then a fresh
 * target for the configured version: a community target for V1/V2C, or a USM user target for V3.
 * It then builds a request PDU, sends it synchronously and turns the response bindings into an
 * OID-to-text map. getOid, getOids and getBulkOids send one request each, while walkOid walks a
 * subtree with TableUtils. connect is a walk of a fixed OID that must return at least one value,
 * and failed or unusable responses are reported as SnmpException with code 30101.
 */
package com.huawei.nce.collector.snmpconnector.protocol.snmp;

import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmpconnector.entity.SnmpProtocolParam;
import com.huawei.nce.collector.snmpconnector.protocol.exception.SnmpException;
import com.huawei.nce.collector.snmpconnector.protocol.util.SnmpProtocolUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

/**
 * SNMP Protocol class. <br>
 */
// CHECKSTYLE:OFF
public class SnmpProtocol {
    // CHECKSTYLE:ON
    /**
     * 日志对象
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpProtocol.class);
    
    /**
     * Error status a response must carry to be accepted by checkPduFromResponseEvent.
     */
    private static final int INTTYPE = 0;
    
    /**
     * Max repetitions set on every single-OID V3 ScopedPDU; getBulkOids overwrites it with the
     * caller's value.
     */
    private static final int DEFAULT_NEXT_OID = 10;
    
    /**
     * Passed to PDU.setType for bulk requests, and chosen by walkOid as the PDU factory type for
     * every version except V1.
     */
    private static final int PDU_BULK_TYPE = -91;
    
    /**
     * Type that a response PDU must have for checkPduFromResponseEvent to accept it.
     */
    private static final int DPU_RESPONSE_TYPE = -94;
    
    /**
     * Passed to PDU.setType for plain get requests, and used as the walk PDU type when the version
     * is V1.
     */
    private static final int PDU_GET_REQUEST_TYPE = -96;
    
    /**
     * OID walked by connect, which its log calls sysName; a device that returns at least one value
     * under it counts as reachable.
     */
    private static final String DEFAULT_OID = "1.3.6.1.2.1.1.5";
    
    /**
     * Together with -1, these are the statuses of the first TableEvent that make walkOid fail.
     */
    private static final int FAILED_EVENT_THREE = -3;
    
    private static final int FAILED_EVENT_FOUR = -4;
    
    private final SnmpParam snmpParam;
    
    /**
     * Shared with every other SnmpProtocol through SnmpSessionFactory, so nothing here closes it;
     * disconnect only removes this address's listener.
     */
    private final Snmp snmp;
    
    /**
     * Built lazily by createAddress and then reused by every target; it is null until connect or
     * the first request.
     */
    private Address address;
    
    public SnmpProtocol(SnmpParam param) {
        this.snmpParam = param;
        // openSession returns the first session ever opened, whatever hostname is passed, so the
        // host takes effect only through the address built later.
        SnmpSession cache = SnmpSessionFactory.openSession(param.getHostname());
        this.snmp = cache.getSnmp();
    }
    
    /**
     * connect. walks the sysName oid to check the connection
     * 
     * @throws SnmpException 操作过程异常
     */
    public void connect()
            throws SnmpException {
        createAddress();
        try {
            // Uses the same configured timeout and retries as the single-request methods; a walk
            // that returns nothing is treated as an unreachable device.
            Map<String, String> sysName = walkOid(DEFAULT_OID, SnmpConfig.getInstance().getConnectTimeout(),
                    SnmpConfig.getInstance().getRetries());
            if (sysName.isEmpty()) {
                LOGGER.error("connect host : {} by SNMP fail because sysName oid walk is empty",
                        new Object[] {snmpParam.getHostname()});
                throw new SnmpException("30101");
            }
        }
        catch (SnmpException e) {
            // Logs the host and rethrows the same exception, so callers still see its error code.
            LOGGER.error("SnmpProtocol:SnmpException[method:connect]open snmp connect failed SnmpException.hostName: {}",
                    new Object[] {snmpParam.getHostname()});
            throw e;
        }
    }
    
    /**
     * disconnect
     */
    public void disconnect() {
        LOGGER.info("disconnect snmp.ip: {}", new Object[] {snmpParam.getHostname()});
        if (snmp == null) {
            return;
        }
        // Detaches listeners for this device only; the shared Snmp keeps serving other instances.
        snmp.removeNotificationListener(address);
    }
    
    private void createAddress() {
        // The address is computed once per instance and is not rebuilt from snmpParam afterwards.
        if (address != null) {
            return;
        }
        // UdpAddress parses the host/port form, e.g. hostname switch1 and port 161 give
        // switch1/161.
        String transportAddress = snmpParam.getHostname() + "/" + snmpParam.getPort();
        address = new UdpAddress(transportAddress);
    }
    
    private Map<String, String> getOid(String strOid, int timeout, int retries)
            throws SnmpException {
        Map<String, String> value = new HashMap<String, String>();
        try {
            createAddress();
            // createTarget already sets timeout and retries from SnmpConfig; the setters below run
            // after it, so the caller's values win.
            Target target = createTarget(this.snmpParam.getSnmpversion());
            target.setTimeout(timeout);
            target.setRetries(retries);
            PDU request = createGetPDU(PDU_GET_REQUEST_TYPE, strOid);
            
            // A synchronous send blocks until a response arrives or the timeout and retries are
            // used up, in which case the event carries a null response that the check below
            // rejects.
            ResponseEvent respEvent = this.snmp.send(request, target);
            if (!checkPduFromResponseEvent(respEvent)) {
                throw new SnmpException("30101");
            }
            // Looks the value up by the requested OID rather than by position, and stores it
            // untrimmed, unlike check.
            Variable var = respEvent.getResponse().getVariable(new OID(strOid));
            // check var is null
            if (SnmpProtocolUtil.isVariableLegal(var)) {
                value.put(strOid, var.toString());
            }
            return value;
        }
        catch (IOException e1) {
            // An IOException from send is mapped to the same error code as a rejected response.
            LOGGER.error("error : getOid timeout : {} , retries : {}", new Object[] {timeout, retries});
            throw new SnmpException("30101");
        }
    }
    
    /**
     * get Oid.
     * 
     * @param strOid oid
     * @return result
     * @throws SnmpException exception
     */
    public Map<String, String> getOid(String strOid)
            throws SnmpException {
        // Delegates with timeout and retries read from SnmpConfig on each call.
        return getOid(strOid, SnmpConfig.getInstance().getConnectTimeout(), SnmpConfig.getInstance().getRetries());
    }
    
    /**
     * getOids.
     * 
     * @param strOids oid list
     * @return oid map
     * @throws SnmpException exception
     */
    public Map<String, String> getOids(List<String> strOids)
            throws SnmpException {
        return getOids(strOids, SnmpConfig.getInstance().getConnectTimeout(), SnmpConfig.getInstance().getRetries());
    }
    
    private Map<String, String> getOids(List<String> strOids, int timeout, int retries)
            throws SnmpException {
        Map<String, String> map = new HashMap<String, String>();
        try {
            createAddress();
            Target target = createTarget(this.snmpParam.getSnmpversion());
            target.setTimeout(timeout);
            target.setRetries(retries);
            // Puts all OIDs into one PDU, so they succeed or fail together; an empty list sends a
            // request with no bindings.
            PDU request = createGetPDU(PDU_GET_REQUEST_TYPE, strOids);
            ResponseEvent respEvent = this.snmp.send(request, target);
            check(map, respEvent);
            return map;
        }
        catch (IOException e1) {
            LOGGER.error("getOids error.mib cmd is: {} , timeout : {} , retries : {}", new Object[] {strOids, timeout, retries});
            throw new SnmpException("30101");
        }
    }
    
    private void check(Map<String, String> map, ResponseEvent respEvent)
            throws SnmpException {
        // A null, non-response or error-status response aborts the whole batch before anything is
        // added to the map.
        if (!checkPduFromResponseEvent(respEvent)) {
            throw new SnmpException("30101");
        }
        // Keys are the OIDs as the device returned them, so a bulk request yields the following
        // OIDs rather than the requested one; values are trimmed.
        Enumeration<? extends VariableBinding> v = Collections.enumeration(respEvent.getResponse().getVariableBindings());
        while (v.hasMoreElements()) {
            VariableBinding e = v.nextElement();
            Variable var = e.getVariable();
            // check var is null
            if (SnmpProtocolUtil.isVariableLegal(var)) {
                map.put(e.getOid().toString(), var.toString().trim());
            }
        }
    }
    
    /**
     * getBulkOids.
     * 
     * @param strOid oid
     * @param nonrepeaters non repeaters before get next happen
     * @param maxRepetitions max repetitions after get next happen
     * @return map
     * @throws SnmpException exception
     */
    public Map<String, String> getBulkOids(String strOid, int nonrepeaters, int maxRepetitions)
            throws SnmpException {
        return getBulkOids(strOid,
            nonrepeaters,
            maxRepetitions,
            SnmpConfig.getInstance().getConnectTimeout(),
            SnmpConfig.getInstance().getRetries());
    }
    
    private Map<String, String> getBulkOids(String strOid, int nonrepeaters, int maxRepetitions, int timeout, int retries)
            throws SnmpException {
        Map<String, String> map = new HashMap<String, String>();
        try {
            createAddress();
            Target target = createTarget(this.snmpParam.getSnmpversion());
            target.setTimeout(timeout);
            target.setRetries(retries);
            // For V3 this sets max repetitions to 10; the two setters below overwrite it with the
            // caller's values.
            PDU request = createGetPDU(PDU_BULK_TYPE, strOid);
            request.setNonRepeaters(nonrepeaters);
            request.setMaxRepetitions(maxRepetitions);
            ResponseEvent respEvent = this.snmp.send(request, target);
            check(map, respEvent);
            return map;
        }
        catch (IOException e1) {
            LOGGER.error("error: getOids timeout : {} , retries : {}", new Object[] {timeout, retries});
            throw new SnmpException("30101");
        }
    }
    
    /**
     * walkOid.
     * 
     * @param baseOid base oid
     * @param timeout connect timeout
     * @param retries retry count
     * @return map
     * @throws SnmpException exception
     */
    public Map<String, String> walkOid(String baseOid, int timeout, int retries)
            throws SnmpException {
        createAddress();
        Target target = createTarget(this.snmpParam.getSnmpversion());
        // Widens to long for Target.setTimeout without changing the value, e.g. 3000 becomes
        // 3000L.
        long connectTimeout = (long)1 * timeout;
        target.setTimeout(connectTimeout);
        target.setRetries(retries);
        
        // V1 has no bulk request, so V1 walks use the get type for the factory's PDUs and all
        // other versions use bulk.
        TableUtils tableUtil = new TableUtils(snmp, new DefaultPDUFactory(
            SnmpProtocolParam.VersionEnum.V1.name().equals(this.snmpParam.getSnmpversion()) ? PDU_GET_REQUEST_TYPE
                    : PDU_BULK_TYPE));
        
        // Walks the single OID with no lower or upper index bound, so every row under baseOid is
        // fetched.
        List<TableEvent> connectedEvents = tableUtil.getTable(target, new OID[] {new OID(baseOid)}, null, null);
        
        // An empty event list returns an empty map without error; connect turns that into a
        // failure.
        if (CollectionUtils.isEmpty(connectedEvents)) {
            return new LinkedHashMap<String, String>();
        }
        
        // Only the status of the first event decides success; later events are passed on as they
        // are.
        if (!isSuccessedConnected2(connectedEvents)) {
            LOGGER.error("walkOid connectTimeout : {} , retries : {}", new Object[] {connectTimeout, retries});
            throw new SnmpException("30101");
        }
        
        Map<String, String> eventMap = SnmpProtocolUtil.processConnectedEvents(connectedEvents);
        connectedEvents.clear();
        return eventMap;
    }
    
    private boolean isSuccessedConnected2(List<TableEvent> events) {
        TableEvent event = events.get(0);
        // The list must be non-empty, which walkOid ensures before calling; statuses -1, -4 and -3
        // mean failure.
        return event.getStatus() != -1 && event.getStatus() != FAILED_EVENT_FOUR
                && event.getStatus() != FAILED_EVENT_THREE;
    }
    
    private OctetString createOctetString(char[] octetString) {
        // Converts the char array to bytes through CipherManagerProxy so it can serve as an SNMP
        // passphrase.
        return new OctetString(CipherManagerProxy.charArrayToBytesSafely(octetString));
    }
    
    // for v1,v2,v3
    private Target createTarget(String snmpVersion) {
        // valueOf needs the exact constant name V1, V2C or V3 and throws IllegalArgumentException
        // for anything else, including lower case.
        SnmpType version = SnmpType.valueOf(snmpVersion);
        Target targetion = null;
        if (version == SnmpType.V3) {
            targetion = createUserTarget();
        }
        else {
            targetion = createCommuntiyTarget(version);
        }
        return targetion;
    }
    
    /**
     * for v1 v2c
     * 
     * @param version snmp type
     * @return community target
     */
    private Target createCommuntiyTarget(SnmpType version) {
        CommunityTarget communityTarget = new CommunityTarget();
        communityTarget.setAddress(this.address);
        communityTarget.setCommunity(
            new OctetString(CipherManagerProxy.charArrayToBytesSafely(this.snmpParam.getReadcommunity())));
        // When a write community is present it replaces the read community as the community sent,
        // while the security name below stays the read community.
        if (this.snmpParam.getWritecommunity() != null) {
            communityTarget.setCommunity(
                new OctetString(CipherManagerProxy.charArrayToBytesSafely(this.snmpParam.getWritecommunity())));
        }
        if (version == SnmpType.V1) {
            communityTarget.setVersion(SnmpConstants.version1);
        }
        else {
            communityTarget.setVersion(SnmpConstants.version2c);
        }
        communityTarget.setSecurityName(
            new OctetString(CipherManagerProxy.charArrayToBytesSafely(this.snmpParam.getReadcommunity())));
        // These defaults are overwritten by the callers' own setTimeout and setRetries.
        communityTarget.setRetries(SnmpConfig.getInstance().getRetries());
        communityTarget.setTimeout(SnmpConfig.getInstance().getConnectTimeout());
        return communityTarget;
    }
    
    private Target createUserTarget() {
        UserTarget userTarget = new UserTarget();
        userTarget.setAddress(address);
        // Built straight from the username string, unlike the passphrases, which go through
        // CipherManagerProxy.
        OctetString securetyName = new OctetString(this.snmpParam.getUserNameV3());
        userTarget.setRetries(SnmpConfig.getInstance().getRetries());
        // V3 has its own configured timeout; it is also the discovery timeout below, since callers
        // only change it after createTarget returns.
        long timeOut = (long)1 * SnmpConfig.getInstance().getConnectV3Timeout();
        userTarget.setTimeout(timeOut);
        userTarget.setSecurityModel(SecurityModel.SECURITY_MODEL_USM);
        userTarget.setVersion(SnmpConstants.version3);
        // Each flag is true when the protocol is configured as None, ignoring case; they are
        // passed on as noAuth and noPriv.
        boolean isAuth = this.snmpParam.getAuthenProtocol().equalsIgnoreCase("None");
        boolean isPriv = this.snmpParam.getPrivacyProtocol().equalsIgnoreCase("None");
        userTarget.setSecurityLevel(SnmpProtocolUtil.getSecurityLevel(isAuth, isPriv));
        userTarget.setSecurityName(securetyName);
        UsmUser usmUser = getUsmUser(securetyName, isAuth, isPriv);
        USM snmpUsm = this.snmp.getUSM();
        // Engine ID discovery is a network round trip made on every V3 request, because a new
        // target is built for each call.
        byte[] engineID = this.snmp.discoverAuthoritativeEngineID(userTarget.getAddress(), userTarget.getTimeout());
        if (null != engineID) {
            userTarget.setAuthoritativeEngineID(engineID);
        }
        // Failures here are only logged; the target is still returned and used without registering
        // the user for this call.
        if (null == snmpUsm) {
            LOGGER.error("snmp.getUSM() is null.");
        }
        else if (null == engineID) {
            LOGGER.error("authoritative engine ID discovery failed.");
        }
        else {
            // Registers the user under the discovered engine ID so the USM can authenticate and
            // encrypt for this device.
            snmpUsm.addUser(securetyName, new OctetString(engineID), usmUser);
        }
        return userTarget;
    }
    
    private UsmUser getUsmUser(OctetString securetyName, boolean noAuth, boolean noPriv) {
        OID authProtocol = SnmpProtocolUtil.getAuthOid(this.snmpParam.getAuthenProtocol());
        char[] authenPwd = this.snmpParam.getAuthenPwd();
        // When checkData rejects the array, it is replaced by a copy made through a String, and
        // that String is then cleared through CipherManagerProxy.
        if (!SnmpProtocolUtil.checkData(authenPwd)) {
            String pwdStr = String.valueOf(authenPwd);
            authenPwd = pwdStr.toCharArray();
            CipherManagerProxy.forceClearString(pwdStr);
        }
        OctetString authPassphrase = null;
        // A passphrase stays null when its level is None; a missing password becomes an empty
        // passphrase instead.
        if (!noAuth) {
            authPassphrase = authenPwd == null ? new OctetString("") : createOctetString(authenPwd);
        }
        OID privProtocol = SnmpProtocolUtil.getPrivacyProtocol(this.snmpParam.getPrivacyProtocol());
        OctetString privPassphrase = null;
        if (!noPriv) {
            char[] privacyPwd = this.snmpParam.getPrivacyPwd();
            privPassphrase = privacyPwd == null ? new OctetString("") : createOctetString(privacyPwd);
        }
        UsmUser usmUser = new UsmUser(securetyName, authProtocol, authPassphrase, privProtocol, privPassphrase);
        return usmUser;
    }
    
    private PDU createGetPDU(int pduType, String strOid) {
        PDU request = new PDU();
        // V3 requires a ScopedPDU; the version is compared ignoring case here, though createTarget
        // needs the exact name.
        if (this.snmpParam.getSnmpversion().equalsIgnoreCase(SnmpType.V3.toString())) {
            request = new ScopedPDU();
            ((ScopedPDU)request).setMaxRepetitions(DEFAULT_NEXT_OID);
        }
        request.setType(pduType);
        OID oid = new OID(strOid);
        request.add(new VariableBinding(oid));
        return request;
    }
    
    private PDU createGetPDU(int pduType, List<String> strOids) {
        PDU request = new PDU();
        // Unlike the single-OID overload, this leaves max repetitions unset.
        if (this.snmpParam.getSnmpversion().equalsIgnoreCase(SnmpType.V3.toString())) {
            request = new ScopedPDU();
        }
        request.setType(pduType);
        for (String strOid : strOids) {
            OID oid = new OID(strOid);
            request.add(new VariableBinding(oid));
        }
        return request;
    }
    
    private boolean checkPduFromResponseEvent(ResponseEvent responseEvent)
            throws SnmpException {
        // A null response is what a synchronous send yields on timeout.
        if (null == responseEvent || null == responseEvent.getResponse()) {
            LOGGER.error("response event data is null.");
            return false;
        }
        PDU devicePdu = responseEvent.getResponse();
        // Accepts only the response type with error status 0, so any SNMP error status rejects the
        // whole response.
        if (DPU_RESPONSE_TYPE != devicePdu.getType() || INTTYPE != devicePdu.getErrorStatus()) {
            LOGGER.error("PDU type is not RESPONSE type.");
            return false;
        }
        return true;
    }
}
