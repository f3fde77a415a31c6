package com.quasarix.chocodile.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Any worker-thread-related dependency should be annotated with this class.
 * <p>It should be used only for long-lasting operations that includes IO.</p>
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForLongOperations {}
