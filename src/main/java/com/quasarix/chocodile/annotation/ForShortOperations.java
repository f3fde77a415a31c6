package com.quasarix.chocodile.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Any worker-thread-related dependency should be annotated with this class.
 * <p>It should be used only for short-lived operations that are completed without IO.</p>
 *
 * @see com.quasarix.chocodile.annotation.ForLongOperations
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForShortOperations {}
