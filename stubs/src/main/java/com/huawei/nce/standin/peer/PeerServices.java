/*
 * Stand-in for the outside peer services that no part of this program serves and that can't be had here:
 * the fault service (alarms, alarm definitions and reasons, alarm monitoring jobs), the inventory and the
 * communication-parameter services, the router agent, the agents' report endpoint (data subscriptions),
 * the security-config service, the platform's LVS registry (systemaccesspoint / drivermgmtservice), the
 * config adapter and RESTCONF data. One HTTP server on 127.0.0.1 answers them all from its own state; started
 * by main, it also serves the gRPC connector stand-in (GrpcConnector), which registers with the manager.
 */

package com.huawei.nce.standin.peer;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.nce.standin.grpcconnector.GrpcConnector;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * The peers' paths, as this program's callers use them. Alarms are kept by match key (category 2 or a
 * DELETE clears them); a monitoring job keeps its query and pages the kept alarms that fit it (each query
 * entry equals the alarm's field, or holds it when a list). Inventory objects (by class, keyed by resId)
 * and communication parameters are filled by PUT or from the JSON file of the setting peer.data.file:
 * {"FixedNetworkElement": [{...}], "neCommuParams": [{"neId": ..., "commuParamType": ...}]}.
 * Settings: peer.ports (comma separated, default 8100; add 26307 for the router agent), peer.data.file.
 */
public final class PeerServices {
    private static final Logger LOGGER = LoggerFactory.getLogger(PeerServices.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String COMMU_PARAMS = "neCommuParams";

    private static final String RES_ID = "resId";

    private final List<HttpServer> servers = new ArrayList<>();

    private final Map<String, Map<String, Object>> alarms = new LinkedHashMap<>();

    private final Map<String, Map<String, Object>> definitions = new LinkedHashMap<>();

    private final Map<String, Map<String, Object>> reasons = new LinkedHashMap<>();

    private final Map<String, Map<String, Object>> jobs = new HashMap<>();

    private final Map<String, List<Map<String, Object>>> inventory = new HashMap<>();

    private final List<Map<String, Object>> commuParams = new ArrayList<>();

    private final Map<String, Map<String, String>> routes = new LinkedHashMap<>();

    private final Map<String, JsonNode> securityConfigs = new HashMap<>();

    private final Map<String, Map<String, Object>> subscriptions = new LinkedHashMap<>();

    private final Map<String, Map<String, Object>> lvsInfos = new LinkedHashMap<>();

    private final Map<String, Map<String, Object>> backends = new LinkedHashMap<>();

    private final Map<String, JsonNode> restconf = new HashMap<>();

    private record Answer(int status, Object body) {
    }

    /**
     * Starts the server on 127.0.0.1 at each port (0: any free one).
     *
     * @param ports ports
     * @throws IOException when a port can't be bound
     */
    public PeerServices(int... ports) throws IOException {
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this::handle);
            server.start();
            servers.add(server);
        }
    }

    /**
     * Starts the stand-in from the settings and keeps running.
     *
     * @param args unused
     * @throws IOException when a port can't be bound or the data file can't be read
     */
    public static void main(String[] args) throws IOException {
        PeerServices peers = new PeerServices(Pattern.compile(",").splitAsStream(SystemUtil.getenv("peer.ports",
            "8100")).mapToInt(port -> Integer.parseInt(port.trim())).toArray());
        String file = SystemUtil.getenv("peer.data.file");
        if (file != null) {
            peers.load(MAPPER.readValue(Files.readString(Path.of(file)), new TypeReference<>() { }));
        }
        GrpcConnector grpcConnector = new GrpcConnector();
        peers.servers.forEach(server -> server.createContext("/rest/uniconnectorgrpcservice/", grpcConnector));
        grpcConnector.startRegistration();
        System.out.println("peer stand-in listening on " + peers.servers.stream().map(s -> s.getAddress().getPort())
            .collect(Collectors.toList()));
    }

    /**
     * The port of the first server.
     *
     * @return port
     */
    public int getPort() {
        return servers.get(0).getAddress().getPort();
    }

    /**
     * Stops the servers.
     */
    public void stop() {
        servers.forEach(server -> server.stop(0));
    }

    /**
     * Adds inventory objects by class, and communication parameters under "neCommuParams".
     *
     * @param data class name to objects
     */
    public synchronized void load(Map<String, List<Map<String, Object>>> data) {
        data.forEach((name, objs) -> {
            if (COMMU_PARAMS.equals(name)) {
                objs.forEach(p -> {
                    commuParams.removeIf(old -> same(old, p, "neId", "remark", "commuParamType"));
                    commuParams.add(p);
                });
            } else {
                List<Map<String, Object>> kept = inventory.computeIfAbsent(name, k -> new ArrayList<>());
                objs.forEach(obj -> {
                    kept.removeIf(old -> same(old, obj, RES_ID));
                    kept.add(obj);
                });
            }
        });
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Answer answer;
        try {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = route(method, path, query, body.isBlank() ? MissingNode.getInstance() : MAPPER.readTree(body));
        } catch (IOException | RuntimeException e) {
            answer = new Answer(400, obj("error", e.toString()));
        }
        LOGGER.info("{} {} -> {}", method, path, answer.status());
        byte[] out = answer.body() == null ? new byte[0] : MAPPER.writeValueAsBytes(answer.body());
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.status(), out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Answer route(String method, String path, Map<String, String> query, JsonNode body) throws IOException {
        String call = method + " " + path;
        Matcher m;
        if (call.matches("(GET|PUT|DELETE) /rest/fault/v1/alarms")) {
            for (Map<String, Object> alarm : list(body)) {
                String key = String.valueOf(alarm.get("matchKey"));
                if ("DELETE".equals(method) || Objects.equals(alarm.get("category"), 2)) {
                    alarms.remove(key);
                } else {
                    alarms.put(key, alarm);
                }
            }
            return ok(alarms.values());
        }
        if ((m = match(call, "(GET|PUT) /rest/fault/v1/alarm-(definitions|reasons)")).matches()) {
            boolean isReason = "reasons".equals(m.group(2));
            Map<String, Map<String, Object>> store = isReason ? reasons : definitions;
            // the bodies carry no product, so definitions are kept by alarm id, reasons by alarm and reason id
            list(body).forEach(info -> store.put(info.get("alarmId") + (isReason ? "/"
                + info.getOrDefault("reasonId", 1) : ""), info));
            return ok(store.values());
        }
        if ((m = match(call, "DELETE /rest/(fault/v1/alarm-definitions|fmaccess/v1/alarm-static-infos)/[^/]+/([^/]+)"))
            .matches()) {
            return ok(obj("deleted", definitions.remove(m.group(2)) != null));
        }
        if ((m = match(call, "DELETE /rest/fault/v1/alarm-reasons/[^/]+/([^/]+)/([^/]+)")).matches()) {
            return ok(obj("deleted", reasons.remove(m.group(1) + "/" + m.group(2)) != null));
        }
        if ("POST /rest/fault/v1/alarm-monitoring-jobs".equals(call)) {
            String jobId = UUID.randomUUID().toString();
            Map<String, Object> filter = MAPPER.convertValue(body.path("query"), new TypeReference<>() { });
            jobs.put(jobId, filter == null ? Map.of() : filter);
            return ok(obj("jobId", jobId));
        }
        if ((m = match(call, "GET /rest/fmdata/v1/alarm-monitoring-jobs/([^/]+)/result")).matches()) {
            Map<String, Object> filter = jobs.get(m.group(1));
            if (filter == null) {
                return new Answer(404, obj("error", "no job " + m.group(1)));
            }
            List<Map<String, Object>> hits = alarms.values().stream().filter(alarm -> filter.entrySet().stream()
                .allMatch(e -> e.getValue() instanceof Collection<?> values
                    ? values.stream().map(String::valueOf).anyMatch(String.valueOf(alarm.get(e.getKey()))::equals)
                    : String.valueOf(e.getValue()).equals(String.valueOf(alarm.get(e.getKey())))))
                .collect(Collectors.toList());
            int from = Math.min(hits.size(), Integer.parseInt(query.getOrDefault("offset", "0")));
            int to = Math.min(hits.size(), from + Integer.parseInt(query.getOrDefault("limit", "" + hits.size())));
            return ok(obj("total", hits.size(), "data", hits.subList(from, to)));
        }
        if ((m = match(call, "(GET|PUT) /rest/resource/v3/instances/objects/([^/]+)")).matches()) {
            if ("PUT".equals(method)) {
                load(Map.of(m.group(2), list(body)));
            }
            return ok(obj("objList", select(m.group(2), tree(query.get("condition")),
                tree(query.get("content-selector")), query.get("limit"))));
        }
        if ((m = match(call, "POST /rest/resource/v3/instances/objects/([^/]+)/actions/query")).matches()) {
            return ok(obj("objList", select(m.group(1), body.path("condition"), body.path("content-selector"),
                body.path("limit").asText(null))));
        }
        if ("POST /rest/resource/v2/nodes/action/query-by-res-ids".equals(call)) {
            return ok(nodes(body));
        }
        if (path.equals("/rest/commuparamservice/v1/ne-commu-params")) {
            if ("PUT".equals(method)) {
                load(Map.of(COMMU_PARAMS, list(body)));
            }
            return ok(obj(COMMU_PARAMS, commuParams.stream()
                .filter(p -> query.get("neId") == null || query.get("neId").equals(p.get("neId")))
                .filter(p -> fits(query.get("remark"), p.get("remark"))
                    && fits(query.get("type"), p.get("commuParamType")))
                .collect(Collectors.toList())));
        }
        if ("POST /rest/routeragent/v1/svcs/update".equals(call)) {
            if (query.get("action") == null) {
                return new Answer(400, obj("error", "no action"));
            }
            routes.put(query.getOrDefault("service-name", query.get("process-name")) + "@"
                + query.getOrDefault("instance-addrs", query.get("process-insts")), query);
            return ok(query);
        }
        if ("GET /rest/routeragent/v1/svcs".equals(call)) {
            return ok(routes);
        }
        if ((m = match(call, "(GET|POST) /rest/plat/securityconfig/v1/business-baseline-configs/([^/]+)")).matches()) {
            if ("POST".equals(method)) {
                securityConfigs.put(m.group(2), body);
                return ok(obj("name", m.group(2)));
            }
            JsonNode config = securityConfigs.get(m.group(2));
            if (config == null) {
                return new Answer(404, obj("error", "no baseline " + m.group(2)));
            }
            List<Object> items = new ArrayList<>();
            config.path("items").fields().forEachRemaining(e -> items.add(obj("key", e.getKey(), "content",
                e.getValue().path("enable"))));
            return ok(items);
        }
        if ((m = match(path, "/pmnbiservice_reportnbi/v1/data-subscription(?:/([^/]+))?")).matches()) {
            if ("POST".equals(method) && m.group(1) == null) {
                Map<String, Object> subscription = map(body);
                String id = String.valueOf(subscription.computeIfAbsent("subscriptionId",
                    k -> UUID.randomUUID().toString()));
                subscriptions.put(id, subscription);
                return ok(obj("subscriptionId", id));
            }
            if ("DELETE".equals(method) && m.group(1) != null) {
                return subscriptions.remove(m.group(1)) == null ? new Answer(404, obj("error", "no subscription "
                    + m.group(1))) : ok(obj("subscriptionId", m.group(1)));
            }
            return ok(subscriptions.values());
        }
        if ("POST /rest/ies/drivermgmtservice/v1/configuration/lvsinfo".equals(call)) {
            Map<String, Object> info = map(body);
            if (lvsInfos.values().stream().anyMatch(old -> same(old, info, "lvsPort") && !same(old, info, "typeId"))) {
                return ok(obj("retCode", "00101071", "retMsg", "lvs port " + info.get("lvsPort") + " already exists"));
            }
            lvsInfos.put(String.valueOf(info.get("typeId")), info);
            return ok(obj("retCode", "0"));
        }
        if ("DELETE /rest/ies/drivermgmtservice/v1/configuration/lvsinfo".equals(call)) {
            return ok(obj("retCode", "0", "deleted", lvsInfos.remove(query.get("typeId")) != null));
        }
        if ("POST /rest/ies/systemaccesspoint/v1/lvs-config".equals(call)) {
            Map<String, Object> rs = map(body);
            backends.put(rs.get("typeId") + "/" + rs.get("backendIp") + "/" + rs.get("backendPort"), rs);
            Map<String, Object> info = lvsInfos.getOrDefault(String.valueOf(rs.get("typeId")), Map.of());
            return ok(obj("retCode", "0", "data", obj("lvsIp", info.getOrDefault("vipAddress", ""),
                "lvsPort", info.getOrDefault("lvsPort", ""))));
        }
        if ("DELETE /rest/ies/drivermgmtservice/v1/lvs-config".equals(call)) {
            backends.values().removeIf(rs -> Objects.equals(query.get("typeId"), rs.get("typeId"))
                && Objects.equals(query.get("backendIp"), rs.get("backendIp")));
            return ok(obj("retCode", "0"));
        }
        if ("GET /rest/ies/systemaccesspoint/v1/lvs-config".equals(call)) {
            return ok(backends.values());
        }
        if ("POST /rest/uniconfigadapterservice/v1/otn/setnesubhealthstatus".equals(call)) {
            return ok(obj("errorInfo", subHealth(body)));
        }
        // RESTCONF data is kept as one JSON body per exact raw path, with no datastore tree behind
        // it, so a GET on a parent path does not see bodies put under its child paths, unlike a
        // RESTCONF server, where a parent resource holds its children. A PUT answers 200 with the
        // stored body, where RESTCONF answers 201 Created for a new resource and 204 No Content
        // for a replaced one. Every answer is labelled application/json rather than RESTCONF's
        // application/yang-data+json.
        if (path.startsWith("/restconf/")) {
            if ("PUT".equals(method)) {
                restconf.put(path, body);
            } else if ("DELETE".equals(method)) {
                restconf.remove(path);
            }
            return restconf.containsKey(path) ? ok(restconf.get(path))
                : new Answer("DELETE".equals(method) ? 204 : 404, null);
        }
        return new Answer(404, obj("error", "no such path"));
    }

    /**
     * Inventory objects of a class that fit the condition's simple filters ("and" unless logOp is "or"; a
     * list value holds the field), cut to the content selector and the limit.
     */
    private List<Map<String, Object>> select(String className, JsonNode condition, JsonNode selector, String limit) {
        JsonNode filter = condition.path("filter");
        boolean any = "or".equalsIgnoreCase(filter.path("logOp").asText());
        List<JsonNode> simple = StreamSupport.stream(filter.path("simple").spliterator(), false)
            .collect(Collectors.toList());
        return inventory.getOrDefault(className, List.of()).stream().filter(o -> simple.isEmpty() || (any
            ? simple.stream().anyMatch(c -> fits(o, c)) : simple.stream().allMatch(c -> fits(o, c))))
            .limit(limit == null || limit.isEmpty() ? Long.MAX_VALUE : Long.parseLong(limit))
            .map(o -> {
                if (!selector.isArray() || selector.isEmpty()) {
                    return o;
                }
                Map<String, Object> part = new LinkedHashMap<>();
                selector.forEach(field -> part.put(field.asText(), o.get(field.asText())));
                return part;
            }).collect(Collectors.toList());
    }

    private static boolean fits(Map<String, Object> obj, JsonNode condition) {
        String field = String.valueOf(obj.get(condition.path("name").asText()));
        JsonNode value = condition.path("value");
        return value.isArray() ? StreamSupport.stream(value.spliterator(), false).anyMatch(v -> v.asText()
            .equals(field)) : value.asText().equals(field);
    }

    /**
     * The nodes of the resIdList, each with its path of parent subnets (refParentSubnet, nearest first),
     * and those parents' names.
     */
    private Map<String, Object> nodes(JsonNode body) {
        Map<String, Map<String, Object>> byId = new HashMap<>();
        inventory.values().forEach(objs -> objs.forEach(o -> byId.put(String.valueOf(o.get(RES_ID)), o)));
        List<Object> nodes = new ArrayList<>();
        Map<String, Object> pathNodes = new LinkedHashMap<>();
        for (JsonNode id : body.path("resIdList")) {
            Map<String, Object> node = byId.get(id.asText());
            if (node == null) {
                continue;
            }
            List<String> path = new ArrayList<>();
            for (Object parent = node.get("refParentSubnet"); parent != null && byId.containsKey(parent.toString())
                && !path.contains(parent.toString()); parent = byId.get(parent.toString()).get("refParentSubnet")) {
                path.add(parent.toString());
                pathNodes.put(parent.toString(), obj("name", byId.get(parent.toString()).get("name")));
            }
            nodes.add(obj(RES_ID, id.asText(), "name", node.get("name"), "path", path));
        }
        return obj("nodes", nodes, "pathNodes", body.path("isReturnNodePath").asBoolean() ? pathNodes : null);
    }

    /**
     * Sets subHealthStatus on the inventory objects of the uuids; a uuid the inventory lacks is an error.
     */
    private Map<String, Object> subHealth(JsonNode body) {
        List<Object> errors = new ArrayList<>();
        for (JsonNode status : body.path("neUuidSubHealthStatusInfos")) {
            String uuid = status.path("uuid").asText();
            List<Map<String, Object>> found = inventory.values().stream().flatMap(List::stream)
                .filter(o -> uuid.equals(String.valueOf(o.get(RES_ID)))).collect(Collectors.toList());
            found.forEach(o -> o.put("subHealthStatus", status.path("healthStatus").asInt()));
            if (found.isEmpty()) {
                errors.add(obj("objName", uuid, "errorCode", 1, "strOperDesc", "no such network element"));
            }
        }
        return obj("errorCode", errors.isEmpty() ? 0 : 1, "aponSubHealthEnableErrorInfos", errors);
    }

    /**
     * A parameter asked for with no value, or kept without one, fits any.
     */
    private static boolean fits(String asked, Object kept) {
        return asked == null || asked.isEmpty() || kept == null || asked.equals(String.valueOf(kept));
    }

    private static Matcher match(String text, String regex) {
        return Pattern.compile(regex).matcher(text);
    }

    private static boolean same(Map<String, Object> one, Map<String, Object> other, String... keys) {
        for (String key : keys) {
            if (!Objects.equals(String.valueOf(one.get(key)), String.valueOf(other.get(key)))) {
                return false;
            }
        }
        return true;
    }

    private static JsonNode tree(String json) throws IOException {
        return json == null || json.isBlank() ? MissingNode.getInstance() : MAPPER.readTree(json);
    }

    private static List<Map<String, Object>> list(JsonNode body) {
        List<Map<String, Object>> items = MAPPER.convertValue(body, new TypeReference<>() { });
        return items == null ? new ArrayList<>() : items;
    }

    private static Map<String, Object> map(JsonNode body) {
        Map<String, Object> item = MAPPER.convertValue(body, new TypeReference<>() { });
        return item == null ? new LinkedHashMap<>() : item;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            result.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return result;
    }

    private static Answer ok(Object body) {
        return new Answer(200, body);
    }
}
