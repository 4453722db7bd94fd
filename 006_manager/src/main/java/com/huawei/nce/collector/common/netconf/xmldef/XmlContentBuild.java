package com.huawei.nce.collector.common.netconf.xmldef;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;

/**
 * Renders a Velocity template of NETCONF XML with its parameters.
 */
public class XmlContentBuild {
    /**
     * One engine for all instances, configured once when the class loads.
     */
    private static final VelocityEngine ENGINE = new VelocityEngine();

    static {
        // parameter names such as local-source-address hold dashes
        ENGINE.setProperty(RuntimeConstants.PARSER_HYPHEN_ALLOWED, true);
        // init must come after setProperty, as settings made after init are not applied.
        ENGINE.init();
    }

    private final String template;

    private final Map<String, String> params;

    public XmlContentBuild(String template, Map<String, String> params) {
        this.template = template;
        this.params = params;
    }

    /**
     * Renders the template.
     *
     * @return the XML text
     */
    public String buildXmlString() {
        VelocityContext context = new VelocityContext();
        // Only the given params reach the template; a null map throws NullPointerException here.
        params.forEach(context::put);
        StringWriter writer = new StringWriter();
        // The name only labels log and error messages. A reference with no matching param is
        // rendered as its literal text.
        ENGINE.evaluate(context, writer, "XmlContentBuild", template);
        return writer.toString();
    }
}
