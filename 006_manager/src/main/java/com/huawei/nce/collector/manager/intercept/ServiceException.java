/*
 * A checked exception that carries an EnumServiceErrorType alongside its message.
 */
package com.huawei.nce.collector.manager.intercept;

import com.huawei.nce.collector.common.constant.EnumServiceErrorType;

import java.util.Locale;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 889453379440011883L;

    private final EnumServiceErrorType errorType;

    public ServiceException(EnumServiceErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    @Override
    public String getMessage() {
        // Prefixes the type's name in brackets: a type whose name() is NAME and message "detail"
        // give "[NAME] detail". Locale.ROOT keeps the formatting independent of the default
        // locale.
        return String.format(Locale.ROOT, "[%s] %s", errorType.name(), super.getMessage());
    }

    public EnumServiceErrorType getErrorType() {
        return errorType;
    }
}
