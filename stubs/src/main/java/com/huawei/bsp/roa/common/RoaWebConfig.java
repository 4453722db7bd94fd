/*
 * Stand-in for the maker's ROA framework: the Spring MVC set-up that lets the delegate interfaces,
 * written with Spring MVC mappings, answer HTTP with JSON bodies. A service imports it from its own
 * configuration.
 */
package com.huawei.bsp.roa.common;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
@RestControllerAdvice
public class RoaWebConfig implements WebMvcConfigurer {
    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(new HttpContextArgumentResolver());
    }

    /**
     * A ServiceException thrown by a delegate answers with its HTTP code (500 when it has none) and
     * its error code and message as JSON.
     */
    @ExceptionHandler(ServiceException.class)
    public ResponseEntity<Map<String, Object>> onServiceException(ServiceException e) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", e.getErrorCode());
        body.put("message", e.getMessage());
        HttpStatus status = HttpStatus.resolve(e.getHttpCode());
        return ResponseEntity.status(status == null ? HttpStatus.INTERNAL_SERVER_ERROR : status).body(body);
    }
}
