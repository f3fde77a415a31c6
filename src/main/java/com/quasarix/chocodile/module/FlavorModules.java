package com.quasarix.chocodile.module;

public class FlavorModules {
    // This build adds no flavor-specific module.
    public static Object empty(){return null;}
}
