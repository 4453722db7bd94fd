package com.huawei.nce.collector.manager.util;

import java.net.URI;

import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;

/**
 * Http Delete Request With Body Outer Class Method.
 */
public class HttpDeleteWithBody extends HttpUriRequestBase {
    private static final long serialVersionUID = 6209057676033218377L;

    public static final String METHOD_NAME = "DELETE";

    /**
     * httpDeleteWithBody constructor with uri.
     *
     * @param uri uri
     */
    public HttpDeleteWithBody(final String uri) {
        // URI.create throws IllegalArgumentException on a malformed uri string instead of
        // returning a checked error.
        super(METHOD_NAME, URI.create(uri));
    }

    /**
     * This always reports DELETE, so the client sends this request as DELETE while still allowing
     * an entity body.
     */
    @Override
    public String getMethod() {
        return METHOD_NAME;
    }
}
