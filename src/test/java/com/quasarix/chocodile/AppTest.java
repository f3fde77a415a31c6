package com.quasarix.chocodile;

import org.junit.BeforeClass;

/**
 * What every test class extends: the backend replacement listens before Robolectric creates App,
 * whose start sends the device creation request.
 */
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        TestSupport.BACKEND.url();
    }
}
