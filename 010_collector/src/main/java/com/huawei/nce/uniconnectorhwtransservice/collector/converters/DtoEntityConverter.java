/*
 * Wraps a conversion function supplied by each subclass. convertFromDto is final and only applies
 * it, so null handling belongs to each function.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.converters;

import java.util.function.Function;

public class DtoEntityConverter<D, E> {
    private final Function<D, E> dtoToEntityConverter;

    public DtoEntityConverter(Function<D, E> dtoToEntityConverter) {
        this.dtoToEntityConverter = dtoToEntityConverter;
    }

    public final E convertFromDto(D d) {
        return dtoToEntityConverter.apply(d);
    }
}
