/*
 * Carries the selected CountryCodeHelper.Country as a mutable public field for subscribers.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.hepler.CountryCodeHelper;

public class CountrySelectedEvent {
    public CountryCodeHelper.Country country;

    public CountrySelectedEvent(CountryCodeHelper.Country country) {
        this.country = country;
    }
}
