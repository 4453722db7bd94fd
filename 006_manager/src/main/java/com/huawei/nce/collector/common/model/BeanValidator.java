package com.huawei.nce.collector.common.model;

import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.HibernateValidator;
import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;

/**
 * Checks a bean against its javax.validation constraints.
 */
public final class BeanValidator {
    /**
     * ParameterMessageInterpolator fills in constraint parameters without an expression-language
     * implementation. The validator is built once and shared.
     */
    private static final Validator VALIDATOR = Validation.byProvider(HibernateValidator.class).configure()
        .messageInterpolator(new ParameterMessageInterpolator()).buildValidatorFactory().getValidator();

    private BeanValidator() {
    }

    /**
     * Whether a bean meets all its constraints.
     *
     * @param bean bean
     * @return true when valid
     */
    public static boolean isValidate(Object bean) {
        // The bean is valid only when no constraint is violated.
        return VALIDATOR.validate(bean).isEmpty();
    }
}
