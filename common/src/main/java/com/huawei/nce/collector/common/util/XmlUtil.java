package com.huawei.nce.collector.common.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads XML files into JAXB-annotated classes.
 */
public final class XmlUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(XmlUtil.class);

    private XmlUtil() {
    }

    /**
     * Reads an XML file.
     *
     * @param clazz JAXB-annotated class of the root element
     * @param path path of the file
     * @param <T> type of the root element
     * @return the object read, or null (logged) when the file can not be read or does not fit the class
     */
    public static <T> T readXml(Class<T> clazz, String path) {
        // A new JAXBContext is built on every call.
        try {
            // A null path throws NullPointerException from new File and is not caught; only JAXB
            // failures give null.
            return clazz.cast(JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(new File(path)));
        } catch (JAXBException e) {
            // Only the message is logged, without the stack trace.
            LOGGER.error("read xml {} failed: {}", path, e.getMessage());
            return null;
        }
    }
}
