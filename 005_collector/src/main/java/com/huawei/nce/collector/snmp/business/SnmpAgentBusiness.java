/*
 * Runs SNMP GET or walk requests through the shared Snmp session of SnmpSvcImpl and assembles the
 * answers into rows keyed by index. submitSnmpOperTask builds one target per operation with
 * createTarget. runItem then calls get or walk for each name of each item, and both fill a shared
 * index-to-row map through row. Version 3 targets register their user in one process-wide USM,
 * created lazily and added to the global security models. A failure stops the item's remaining
 * names but keeps the rows read so far and records the message.
 */
package com.huawei.nce.collector.snmp.business;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmp.core.impl.SnmpSvcImpl;
import com.huawei.nce.collector.snmp.model.SnmpCommonItemParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonItemResp;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperResponseItem;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperRestResponse;
import com.huawei.nce.collector.snmp.model.SnmpCommonParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonTaskOperParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthHMAC192SHA256;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

/**
 * Runs SNMP read operations on NEs. An item names values (nameList, OIDs in name2oid). GET reads
 * each name at each index of indexList (or the OID itself without indexes) and gives one row per
 * index; the other read types walk each name's subtree and give one row per index found. A row
 * maps the names to their values and "index" to the index.
 */
public class SnmpAgentBusiness {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpAgentBusiness.class);

    private static final String INDEX = "index";

    /**
     * Created lazily by usm() under the class lock, then reused by every instance of this class.
     */
    private static USM usmModel;

    /**
     * Runs the operations one after another.
     *
     * @param param operations
     * @return one result item per operation
     */
    public SnmpCommonOperRestResponse submitSnmpOperTask(SnmpCommonTaskOperParam param) {
        List<SnmpCommonOperResponseItem> items = new ArrayList<>();
        for (SnmpCommonOperParam oper : param.getOperParam()) {
            SnmpCommonOperResponseItem item = new SnmpCommonOperResponseItem();
            item.setFeature(oper.getFeature());
            item.setNeParams(oper.getNeParams());
            List<SnmpCommonItemResp> resps = new ArrayList<>();
            // One target per operation, shared by all of its items.
            Target<UdpAddress> target = createTarget(oper.getNeParams().getIp(), oper.getNeParams().getSnmpParams());
            // Precondition: the operation's item params are non-null.
            for (SnmpCommonItemParam itemParam : oper.getItemParams()) {
                resps.add(runItem(target, itemParam));
            }
            item.setSnmpCommonItemResps(resps);
            items.add(item);
        }
        SnmpCommonOperRestResponse response = new SnmpCommonOperRestResponse();
        response.setResultItems(items);
        return response;
    }

    private SnmpCommonItemResp runItem(Target<UdpAddress> target, SnmpCommonItemParam itemParam) {
        SnmpCommonItemResp resp = new SnmpCommonItemResp();
        resp.setItemName(itemParam.getItemName());
        // For each name, a walk records the last OID it returned.
        resp.setName2nextoid(new HashMap<>());
        // Rows are shared across names, so a name read second adds its value to rows the first
        // name made; rows keep the order in which their indexes first appeared.
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        Snmp snmp = SnmpSvcImpl.getInstance().getSnmp();
        try {
            for (String name : itemParam.getNameList()) {
                String oid = itemParam.getName2oid().get(name);
                if (itemParam.getOperType() == SnmpCommonItemParam.OperTypeEnum.GET) {
                    get(snmp, target, name, oid, itemParam.getIndexList(), rows);
                } else {
                    walk(snmp, target, name, oid, rows, resp.getName2nextoid());
                }
            }
        } catch (IOException | IllegalStateException e) {
            LOGGER.error("snmp {} of {} failed: {}", itemParam.getOperType(), target.getAddress(), e.getMessage());
            resp.setErrorInfo(e.getMessage());
        }
        // Rows built before a failure are still returned along with the error.
        resp.setRespData(new ArrayList<>(rows.values()));
        return resp;
    }

    private void get(Snmp snmp, Target<UdpAddress> target, String name, String oid, List<String> indexes,
        Map<String, Map<String, String>> rows) throws IOException {
        // Without indexes, one pass reads the plain OID and gives one row whose index is empty.
        List<String> keys = indexes == null || indexes.isEmpty() ? List.of("") : indexes;
        for (String index : keys) {
            // Version 3 needs a scoped PDU; v1 and v2c use a plain PDU.
            PDU pdu = target.getVersion() == SnmpConstants.version3 ? new ScopedPDU() : new PDU();
            pdu.setType(PDU.GET);
            // The index is appended to the OID, e.g. OID 1.3.6.1.4 with index 2 reads 1.3.6.1.4.2.
            pdu.add(new VariableBinding(new OID(index.isEmpty() ? oid : oid + "." + index)));
            ResponseEvent<UdpAddress> event = snmp.send(pdu, target);
            // A null response means the request got no answer within its timeout and retries.
            if (event.getResponse() == null) {
                throw new IllegalStateException("no answer from " + target.getAddress());
            }
            if (event.getResponse().getErrorStatus() != PDU.noError) {
                throw new IllegalStateException(event.getResponse().getErrorStatusText());
            }
            // Only the first binding of the response is read, matching the single binding that was
            // sent.
            row(rows, index).put(name, event.getResponse().get(0).toValueString());
        }
    }

    private void walk(Snmp snmp, Target<UdpAddress> target, String name, String oid,
        Map<String, Map<String, String>> rows, Map<String, String> name2nextoid) {
        OID root = new OID(oid);
        // The whole subtree is gathered before the loop iterates over its events.
        for (TreeEvent event : new TreeUtils(snmp, new DefaultPDUFactory()).getSubtree(target, root)) {
            if (event.isError()) {
                throw new IllegalStateException(event.getErrorMessage());
            }
            for (VariableBinding binding : event.getVariableBindings() == null
                ? new VariableBinding[0] : event.getVariableBindings()) {
                // The index is the OID suffix past the root: root 1.3.6.1.4 and binding
                // 1.3.6.1.4.5.1 give ".5.1", which becomes "5.1" once the leading dot is dropped.
                String index = binding.getOid().toDottedString().substring(root.toDottedString().length());
                row(rows, index.startsWith(".") ? index.substring(1) : index).put(name, binding.toValueString());
                // Overwritten for each binding, so the last OID of the subtree remains.
                name2nextoid.put(name, binding.getOid().toDottedString());
            }
        }
    }

    private static Map<String, String> row(Map<String, Map<String, String>> rows, String index) {
        // Creates the row on first use with its index already set, so every row has an "index"
        // entry even when some name has no value there.
        return rows.computeIfAbsent(index, key -> {
            Map<String, String> row = new LinkedHashMap<>();
            row.put(INDEX, key);
            return row;
        });
    }

    private static Target<UdpAddress> createTarget(String ip, SnmpCommonParam param) {
        // The port defaults to 161 when unset.
        UdpAddress address = new UdpAddress(ip + "/" + (param.getPort() == null ? "161" : param.getPort()));
        Target<UdpAddress> target;
        // Only the exact string "3" selects v3; "1" selects v1, and anything else, null included,
        // selects v2c.
        if ("3".equals(param.getVersion())) {
            OctetString user = new OctetString(param.getNeUser());
            USM usm = usm();
            OID auth = authProtocol(param.getAuthProt());
            // Privacy is considered only together with authentication, since USM has no level with
            // privacy but no authentication.
            OID priv = auth == null ? null : privProtocol(param.getEncryptProt());
            // The char-array passwords become strings for the USM user and are read only when
            // their protocol is set.
            usm.addUser(user, new UsmUser(user, auth, auth == null ? null : new OctetString(new String(param.getAuthProtPwd())),
                priv, priv == null ? null : new OctetString(new String(param.getEncryptProtPwd()))));
            UserTarget<UdpAddress> userTarget = new UserTarget<>();
            userTarget.setSecurityName(user);
            // The security level follows what was configured: no auth, auth only, or auth with
            // privacy.
            userTarget.setSecurityLevel(auth == null ? SecurityLevel.NOAUTH_NOPRIV
                : priv == null ? SecurityLevel.AUTH_NOPRIV : SecurityLevel.AUTH_PRIV);
            target = userTarget;
            target.setVersion(SnmpConstants.version3);
        } else {
            CommunityTarget<UdpAddress> communityTarget = new CommunityTarget<>();
            communityTarget.setCommunity(new OctetString(new String(param.getReadCommunity())));
            target = communityTarget;
            target.setVersion("1".equals(param.getVersion()) ? SnmpConstants.version1 : SnmpConstants.version2c);
        }
        target.setAddress(address);
        // The timeout (ms) and the retry count are parsed from text; a value that is not a number
        // throws NumberFormatException.
        target.setTimeout(param.getTimeout() == null ? 3000L : Long.parseLong(param.getTimeout()));
        target.setRetries(param.getRetries() == null ? 1 : Integer.parseInt(param.getRetries()));
        return target;
    }

    private static synchronized USM usm() {
        // The first call builds the USM with the default protocols and a fresh local engine ID and
        // registers it globally; later calls reuse it.
        if (usmModel == null) {
            usmModel = new USM(SecurityProtocols.getInstance().addDefaultProtocols(),
                new OctetString(MPv3.createLocalEngineID()), 0);
            SecurityModels.getInstance().addSecurityModel(usmModel);
        }
        return usmModel;
    }

    private static OID authProtocol(String name) {
        if (name == null || name.isEmpty() || "NONE".equalsIgnoreCase(name)) {
            return null;
        }
        String upper = name.toUpperCase(Locale.ENGLISH);
        // Matching is by substring: a name with MD5 gives MD5, one with 256 gives HMAC192SHA256,
        // and anything else gives SHA; e.g. "SHA256" gives HMAC192SHA256.
        return upper.contains("MD5") ? AuthMD5.ID : upper.contains("256") ? AuthHMAC192SHA256.ID : AuthSHA.ID;
    }

    private static OID privProtocol(String name) {
        if (name == null || name.isEmpty() || "NO_PRIV".equalsIgnoreCase(name) || "NONE".equalsIgnoreCase(name)) {
            return null;
        }
        String upper = name.toUpperCase(Locale.ENGLISH);
        // Checked in the order 256, 192, AES, else DES: "AES256" gives AES-256, plain "AES" gives
        // AES-128, and "DES" gives DES.
        return upper.contains("256") ? PrivAES256.ID : upper.contains("192") ? PrivAES192.ID
            : upper.contains("AES") ? PrivAES128.ID : PrivDES.ID;
    }
}
