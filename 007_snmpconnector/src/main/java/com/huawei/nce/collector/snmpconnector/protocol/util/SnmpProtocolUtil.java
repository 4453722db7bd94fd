/*
 * Stateless helpers for the SNMP side of the connector. They screen reply variables, turn a
 * configured protocol name or the auth and priv flags into SNMP4J security values, flatten table
 * walk results into an ordered OID-to-text map, and test a char array for a leading '@'. Each
 * method works only on its arguments, so they can be called in any order.
 */
package com.huawei.nce.collector.snmpconnector.protocol.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.snmp4j.security.AuthHMAC128SHA224;
import org.snmp4j.security.AuthHMAC192SHA256;
import org.snmp4j.security.AuthHMAC256SHA384;
import org.snmp4j.security.AuthHMAC384SHA512;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.TableEvent;

/**********************************************************************
SNMP协议工具类
 **********************************************************************/
public final class SnmpProtocolUtil
{

    private SnmpProtocolUtil()
    {

    }

    /**
     * Snmp工具类
     * 根据ReplyPduVariable判定是否合法
     *
     * @param variable 返回结果
     * @return true 合法 FALSE不合法
     */
    public static boolean isVariableLegal(Variable variable)
    {
        // Both checks go through toString(), so a variable whose text form is empty counts as
        // illegal, just like a missing one.
        if (null == variable || variable.toString().isEmpty())
        {
            return false;
        }
        // The remaining rejections are matched by text and ignore case, so a variable that prints
        // as "noSuchObject" or "null" returns false.
        return !variable.toString().equalsIgnoreCase("noSuchInstance")
                && !variable.toString().equalsIgnoreCase("noSuchObject")
                && !variable.toString().equalsIgnoreCase("NULL");

    }

    /**
     * snmp协议 安全等级
     *
     * @param noAuth 无认证
     * @param noPriv 无私匙
     * @return 1，2，3 安全等级
     */
    public static int getSecurityLevel(boolean noAuth, boolean noPriv)
    {
        // Maps the two flags to 1, 2 or 3. Both true gives 1, and authentication without privacy
        // gives 2. Every other case gives 3, including noAuth true with noPriv false.
        int result;
        if (noAuth && noPriv)
        {
            result = 1;
        }
        else if (!noAuth && noPriv)
        {
            result = 2;
        }
        else
        {
            result = 3;
        }
        return result;
    }

    public static OID getAuthOid(String authProtocol)
    {
        OID oid;
        // A switch on a String throws NullPointerException when authProtocol is null. Any unlisted
        // name returns null, including a name in different case such as "md5".
        switch (authProtocol)
        {
            case "MD5":
                oid = AuthMD5.ID;
                break;
            case "SHA":
                oid = AuthSHA.ID;
                break;
            case "SHA2_HMAC128SHA224":
                oid = AuthHMAC128SHA224.ID;
                break;
            case "SHA2_HMAC192SHA256":
                oid = AuthHMAC192SHA256.ID;
                break;
            case "SHA2_HMAC256SHA384":
                oid = AuthHMAC256SHA384.ID;
                break;
            case "SHA2_HMAC384SHA512":
                oid = AuthHMAC384SHA512.ID;
                break;
            default:
                oid = null;
                break;
        }
        return oid;
    }

    public static OID getPrivacyProtocol(String privacyProtocol)
    {
        OID privProtocol = null;
        // Comparing through equals on the literal lets a null name fall through, and any unmatched
        // name leaves the result null.
        if ("DES56".equals(privacyProtocol))
        {
            privProtocol = PrivDES.ID;
        }
        else if ("AES128".equals(privacyProtocol))
        {
            privProtocol = PrivAES128.ID;
        }
        else if ("TRI_DES".equals(privacyProtocol))
        {
            privProtocol = Priv3DES.ID;
        }
        else if ("AES192".equals(privacyProtocol))
        {
            privProtocol = PrivAES192.ID;
        }
        else if ("AES256".equals(privacyProtocol))
        {
            privProtocol = PrivAES256.ID;
        }
        return privProtocol;
    }

    /**
     * 处理请求返回来的数据
     *
     * @param connectedEvents 返回数据数组
     * @return map键值对
     */
    public static Map<String, String> processConnectedEvents(List<TableEvent> connectedEvents)
    {
        // LinkedHashMap keeps the OIDs in the order the events and their columns arrive. A
        // repeated OID keeps its first position but takes the later value.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (TableEvent evt : connectedEvents)
        {
            VariableBinding[] bindings = evt.getColumns();
            // An event without column bindings is skipped instead of failing the whole result.
            if (bindings == null)
            {
                continue;
            }
            for (VariableBinding binding : bindings)
            {
                String key = binding.getOid().toString();
                String value = binding.getVariable().toString().trim();

                map.put(key, value);
            }
        }
        return map;
    }

    public static boolean checkData(char[] encrypass)
    {
        // True when the array is null or empty, or when its first character is not '@'. False only
        // for a non-empty array that starts with '@'.
        return ArrayUtils.isEmpty(encrypass) || encrypass[0] != '@';
    }
}
