package com.huawei.nce.collector.common.util;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads XML files into JAXB-annotated classes.
 */
public final class XmlUtil {
    private XmlUtil() {
    }

    /**
     * Reads an XML file.
     *
     * @param clazz JAXB-annotated class of the root element
     * @param path path of the file
     * @param <T> type of the root element
     * @return the object read
     * @throws IOException the file can not be read or does not fit the class
     */
    public static <T> T readXml(Class<T> clazz, String path) throws IOException {
        try {
            return clazz.cast(JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(new File(path)));
        } catch (JAXBException e) {
            throw new IOException("read xml " + path + " failed: " + e, e);
        }
    }
}
