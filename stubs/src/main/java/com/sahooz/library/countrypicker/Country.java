// Stand-in for the sahooz country picker (com.sahooz.library.countrypicker): a country the picker
// offers, from a small built-in list (ISO code and dialling code; the name comes from the device
// locale). PickActivity returns it as JSON in the "country" extra:
// {"name": ..., "phoneCode": "55", "iso2Code": "br", "iso3Code": "bra", "code": "bra"}.
package com.sahooz.library.countrypicker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Country {

    /** ISO 3166 alpha-2 code and dialling code of each country offered. */
    private static final String[][] DATA = {
            {"BR", "55"}, {"US", "1"}, {"MX", "52"}, {"AR", "54"}, {"CO", "57"}, {"CL", "56"},
            {"PE", "51"}, {"ES", "34"}, {"PT", "351"}, {"IN", "91"}, {"ID", "62"}, {"PH", "63"},
            {"SA", "966"}, {"AE", "971"}, {"EG", "20"}, {"TR", "90"}, {"GB", "44"}, {"FR", "33"},
    };

    public final String name;
    public final String phoneCode;
    public final String iso2Code;
    public final String iso3Code;

    public Country(String name, String phoneCode, String iso2Code, String iso3Code) {
        this.name = name;
        this.phoneCode = phoneCode;
        this.iso2Code = iso2Code;
        this.iso3Code = iso3Code;
    }

    public static List<Country> getAll() {
        List<Country> list = new ArrayList<>();
        for (String[] row : DATA) {
            Locale locale = new Locale("", row[0]);
            list.add(new Country(locale.getDisplayCountry(), row[1], row[0].toLowerCase(Locale.ROOT),
                    locale.getISO3Country().toLowerCase(Locale.ROOT)));
        }
        return list;
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("name", name)
                    .put("phoneCode", phoneCode)
                    .put("iso2Code", iso2Code)
                    .put("iso3Code", iso3Code)
                    .put("code", iso3Code)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
