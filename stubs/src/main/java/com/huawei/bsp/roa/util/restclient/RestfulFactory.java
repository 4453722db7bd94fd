/*
 * Stand-in for the maker's REST client: real HTTP (java.net.http) to the service that a path names.
 * The service is the path's first segment after "/rest/" (and "ies/"), for example
 * unicollectmanagerservice in "/rest/unicollectmanagerservice/v1/agents/register". Its base URL is
 * the setting rest.<service>.url (system property, or environment variable REST_<SERVICE>_URL), by
 * default http://127.0.0.1 and the service's local port; services outside this program use the
 * setting rest.default.url (default http://127.0.0.1:8100). A host or port set in the RestfulOptions
 * replaces the base URL's. Query parameters go into the URL, the raw data is the body (JSON unless a
 * Content-Type header says otherwise).
 */
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RestfulFactory {
    private static final Map<String, Integer> PORTS = Map.of("unirclvsservice", 8103, "collectoragent", 8105,
        "unicollectagentservice", 8105, "unicollectmanagerservice", 8106, "uniconnectorsnmpservice", 8107,
        "snmpconnectorservice", 8107, "unicollectdataservice", 8108, "unicollectopsmaintservice", 8109,
        "uniconnectorhwtransservice", 8110);

    private static final Pattern SERVICE = Pattern.compile("^/(?:rest/)?(?:ies/)?([^/?]+)");

    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    private static final Restful INSTANCE = new Restful() {
        @Override
        public RestfulResponse get(String url, RestfulParametes parametes, RestfulOptions options)
            throws ServiceException {
            return send("GET", url, parametes, options);
        }

        @Override
        public RestfulResponse post(String url, RestfulParametes parametes, RestfulOptions options)
            throws ServiceException {
            return send("POST", url, parametes, options);
        }

        @Override
        public RestfulResponse put(String url, RestfulParametes parametes, RestfulOptions options)
            throws ServiceException {
            return send("PUT", url, parametes, options);
        }

        @Override
        public RestfulResponse delete(String url, RestfulParametes parametes, RestfulOptions options)
            throws ServiceException {
            return send("DELETE", url, parametes, options);
        }
    };

    private RestfulFactory() {
    }

    public static Restful getRestInstance() {
        return INSTANCE;
    }

    private static RestfulResponse send(String method, String url, RestfulParametes parametes,
        RestfulOptions options) throws ServiceException {
        RestfulParametes params = parametes == null ? new RestfulParametes() : parametes;
        RestfulOptions opts = options == null ? new RestfulOptions() : options;
        HttpRequest.Builder request = HttpRequest.newBuilder(toUri(url, params, opts)).method(method,
            params.getRawData() == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(params.getRawData()));
        if (params.getHeaderMap() != null) {
            params.getHeaderMap().forEach(request::header);
        }
        if (params.getRawData() != null && (params.getHeaderMap() == null
            || params.getHeaderMap().keySet().stream().noneMatch("Content-Type"::equalsIgnoreCase))) {
            request.header("Content-Type", "application/json");
        }
        if (opts.getRestTimeout() > 0) {
            request.timeout(Duration.ofMillis(opts.getRestTimeout()));
        }
        try {
            HttpResponse<String> answer = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
            RestfulResponse response = new RestfulResponse();
            response.setStatus(answer.statusCode());
            response.setResponseContent(answer.body());
            return response;
        } catch (IOException e) {
            throw new ServiceException(method + " " + url + " failed: " + e, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException(method + " " + url + " interrupted", e);
        }
    }

    private static URI toUri(String url, RestfulParametes params, RestfulOptions opts) {
        Matcher matcher = SERVICE.matcher(url);
        String service = matcher.find() ? matcher.group(1) : "";
        Integer port = PORTS.get(service);
        URI base = URI.create(SystemUtil.getenv("rest." + service + ".url", port == null
            ? SystemUtil.getenv("rest.default.url", "http://127.0.0.1:8100") : "http://127.0.0.1:" + port));
        String host = opts.getHost() == null ? base.getHost() : opts.getHost();
        StringBuilder uri = new StringBuilder(base.getScheme()).append("://")
            .append(host.contains(":") && !host.startsWith("[") ? "[" + host + "]" : host).append(':')
            .append(opts.getPort() > 0 ? opts.getPort() : base.getPort()).append(url);
        if (params.getParamMap() != null) {
            params.getParamMap().forEach((name, value) -> uri.append(uri.indexOf("?") < 0 ? '?' : '&')
                .append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8)));
        }
        return URI.create(uri.toString());
    }
}
