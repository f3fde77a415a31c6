/*
 * Wraps libphonenumber to parse and re-format phone numbers, either for display or as E.164
 * strings. formatForDisplay parses with no default region, so only numbers written with a leading
 * + country code can succeed. toE164 instead uses the country reported by CountryCodeHelper as the
 * region for numbers without a prefix. These two, and toE164List, return the input unchanged when
 * parsing fails, while formatIfValid returns null for anything unparsable or invalid.
 */
package com.quasarix.chocodile.hepler;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.quasarix.chocodile.annotation.ForApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class PhoneHelper {
    private Logger logger = Logger.getLogger("PhoneHelper");

    private Context context;
    private PhoneNumberUtil phoneNumberUtil;
    private CountryCodeHelper countryCodeHelper;

    @Inject
    public PhoneHelper(@ForApplication Context context, CountryCodeHelper countryCodeHelper, PhoneNumberUtil phoneNumberUtil) {
        this.context = context;
        this.countryCodeHelper = countryCodeHelper;
        this.phoneNumberUtil = phoneNumberUtil;
    }

    public String formatForDisplay(String phoneNumber) {
        String formattedPhone = phoneNumber;

        Phonenumber.PhoneNumber phoneNumberObj;
        try {
            // With a null region, any number lacking a + country prefix throws
            // NumberParseException, and the raw input is then returned as is.
            phoneNumberObj = phoneNumberUtil.parse(phoneNumber, null);
            formattedPhone = phoneNumberUtil.format(phoneNumberObj, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            logger.warn(e);
        }

        return formattedPhone;
    }

    public String toE164(String phoneNumber) {
        try {
            // Find out the default country code
            String countryCode = null;
            CountryCodeHelper.Country country = countryCodeHelper.detectCountry();
            // When no country is detected, the region stays null and parsing behaves as in
            // formatForDisplay.
            if(country != null) {
                countryCode = country.code;
            }

            Phonenumber.PhoneNumber phoneNumberObj;
            phoneNumberObj = phoneNumberUtil.parse(phoneNumber, countryCode);
            return phoneNumberUtil.format(phoneNumberObj, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            logger.warn(e);
        }

        // Reached only after a parse failure: the caller gets back the same string it passed in,
        // not an E.164 value.
        return phoneNumber;
    }

    public List<String> toE164List(List<String> phoneNumbers) {
        // The output keeps the input's size and order, and an entry that can't be parsed is copied
        // through unchanged.
        List<String> e164Numbers = new ArrayList<>(phoneNumbers.size());
        for (String phoneNumber : phoneNumbers) {
            e164Numbers.add(toE164(phoneNumber));
        }
        return e164Numbers;
    }

    public String formatIfValid(final String phoneNumber, final String defaultCountryCode) {
        try {
            Phonenumber.PhoneNumber phoneNumberObj = phoneNumberUtil.parse(phoneNumber, defaultCountryCode);

            // A number can parse but still be invalid for its region; both that case and a parse
            // failure end in null.
            if (phoneNumberUtil.isValidNumber(phoneNumberObj)) {
                return phoneNumberUtil.format(phoneNumberObj, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            }
        } catch (NumberParseException e) {
            logger.error("PhoneUtils failed", e);
        }

        return null;
    }

    public static boolean isPlausibleLength(final String phoneNumber) {
        // Counts raw characters, including any + or spaces, so only lengths from 8 through 16
        // pass: a 12-character string is plausible, while one of 7 or 17 is not.
        return phoneNumber != null && phoneNumber.length() > 7 && phoneNumber.length() < 17;
    }
}
