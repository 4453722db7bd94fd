package com.huawei.u2020.frame.niclass;

/**
 * Unchecked failure of this package's reflection and type handling; the codec's own failures are
 * FStruException.
 */
public class NCException extends RuntimeException {

    private static final long serialVersionUID = -3279446172465170384L;

    public NCException(String message) {
        super(message);
    }

    /**
     * Wraps a lower-level failure; the message becomes the cause's toString(), so callers still
     * see it.
     */
    public NCException(Throwable cause) {
        super(cause);
    }
}
