package com.huawei.u2020.frame.niclass;

import java.io.PrintStream;

/**
 * Implementers write a readable dump to the given stream; the two-argument form takes an
 * indentation level so nested values can print indented under their parent.
 */
public interface Printable {

    /**
     * 打印方法
     * 
     * @param ps 输出流
     */
    public void print(PrintStream ps);

    /**
     * 打印方法
     * 
     * @param ps 输出流
     * @param indentation 缩进
     */
    public void print(PrintStream ps, int indentation);

}
