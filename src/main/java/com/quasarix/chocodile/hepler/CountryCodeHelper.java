/*
 * Parses a list of countries, each with a name, dial code and code, from a raw JSON resource with
 * Gson at construction, then looks entries up by code. detectCountry tries the SIM's country ISO,
 * then the default locale's country, then the US locale, always matching codes case-insensitively.
 * Country is Parcelable so entries can travel through Android parcels.
 */
package com.quasarix.chocodile.hepler;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.quasarix.chocodile.R;
import com.quasarix.chocodile.annotation.ForApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class CountryCodeHelper {

    public static class Country implements Parcelable {
        @SerializedName("name") public String name;
        @SerializedName("dial_code") public String dialCode;
        @SerializedName("code") public String code;

        public static final Creator<Country> CREATOR
                = new Creator<Country>() {
            public Country readCountry(Parcel parcel) {
                return new Country(parcel);
            }

            public Country[] createArray(int size) {
                return new Country[size];
            }

            @Override
            public Country createFromParcel(Parcel source) {
                return readCountry(source);
            }

            @Override
            public Country[] newArray(int size) {
                return createArray(size);
            }
        };

        public Country() {
        }

        /**
         * Reads in the order name, code, dialCode, matching writeToParcel; the two must change
         * together or fields will be swapped.
         */
        private Country(Parcel in) {
            name = in.readString();
            code = in.readString();
            dialCode = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(code);
            dest.writeString(dialCode);
        }

    }

    private Context context;
    private Logger logger = Logger.getLogger("CountryCodeUtils");
    private final List<Country> countries;

    @Inject
    public CountryCodeHelper(
            @ForApplication Context context,
            Gson gson
    ) {
        this.context = context;

        //Parse codes json here
        InputStream inputStream = context.getResources().openRawResource(R.raw.country_codes);
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error("exception during codes json parsing", e);
        }
        // bufferedReader is null only if the catch ran, which Java's guaranteed UTF-8 support
        // rules out. In that case countries would be null and every lookup would throw
        // NullPointerException.
        if (bufferedReader != null) {
            Type listType = new TypeToken<List<Country>>() {}.getType();
            // Gson maps each object's name, dial_code and code keys onto Country through
            // @SerializedName.
            countries = gson.fromJson(bufferedReader, listType);
        } else {
            countries = null;
        }
    }

    /**
     * Returns the same list instance, not a copy, so a caller's changes show up in later lookups.
     */
    public List<Country> getCountries() {
        return countries;
    }

    /**
     * Linear, case-insensitive match against locale.getCountry(), returning the first hit or null.
     */
    public Country getCountryByLocale(Locale locale) {
        for (Country country : countries) {
            if (country.code.equalsIgnoreCase(locale.getCountry())) {
                return country;
            }
        }
        return null;
    }

    public Country detectCountry() {
        Country country;

        //first try to detect by SIM card
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When no entry matches the SIM's ISO code, for example with no SIM present, detection
        // falls through to the locale.
        String countryCode = telephonyManager.getSimCountryIso();
        for (Country entry : countries) {
            if (entry.code.equalsIgnoreCase(countryCode)) {
                return entry;
            }
        }

        //else try to detect by system locale
        country = getCountryByLocale(Locale.getDefault());
        // Last fallback is the US entry; the result is null only if no entry has code US.
        if (country != null) {
            return country;
        }

        //else use USA code to fall back
        return getCountryByLocale(Locale.US);
    }

}
