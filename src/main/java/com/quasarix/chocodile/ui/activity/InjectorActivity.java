package com.quasarix.chocodile.ui.activity;

/**
 * An activity that injects the fragments, adapters and views it hosts from its own object graph.
 */
public interface InjectorActivity {

    void inject(Object object);
}
