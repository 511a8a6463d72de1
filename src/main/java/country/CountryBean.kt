/*
 * Countries live in one companion-level list shared process-wide. load fills it, getAll hands out
 * copies and clear empties it. toString and fromString write and read the same six keys, so a
 * country passed as text comes back with the same fields. A key missing from the text comes back
 * as 0 or empty.
 */
package country

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * A country the user can pick for a phone number or a profile: its dial code (phoneCode), name,
 * lowercase ISO 3166 alpha-3 code (iso3Code, which also names its flag drawable), name in pinyin
 * and flag drawable. The list is read from assets/countries.json; a picked country travels as the
 * JSON of [toString] (the keys of the list's entries).
 */
class CountryBean(
    var id: Int,
    var phoneCode: String,
    var name: String,
    var iso3Code: String,
    var pinyin: String,
    var flag: Int,
) {

    override fun toString(): String = JSONObject()
        .put("id", id)
        .put("phoneCode", phoneCode)
        .put("name", name)
        .put("iso3Code", iso3Code)
        .put("pinyin", pinyin)
        .put("flag", flag)
        .toString()

    companion object {
        private const val ASSET = "countries.json"
        private val countries = ArrayList<CountryBean>()

        /** Reads the country list from the assets, replacing any list read before. */
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun load(context: Context) {
            // use closes the asset stream even when reading throws; the whole file is read into
            // memory.
            val text = context.assets.open(ASSET).bufferedReader(Charsets.UTF_8).use { it.readText() }
            val array = JSONArray(text)
            // The array is parsed into a separate list first. A malformed entry then throws before
            // the current list is touched.
            val loaded = ArrayList<CountryBean>(array.length())
            for (i in 0 until array.length()) {
                loaded.add(fromJson(array.getJSONObject(i)))
            }
            // Clearing only after a full parse means a failed load keeps the previous countries.
            countries.clear()
            countries.addAll(loaded)
        }

        /** The countries read by [load]; empty before it. */
        @JvmStatic
        fun getAll(): List<CountryBean> = ArrayList(countries)

        /** Forgets the loaded list. */
        @JvmStatic
        fun clear() {
            countries.clear()
        }

        /** The country written by [toString]. */
        @JvmStatic
        fun fromString(json: String?): CountryBean = fromJson(JSONObject(json ?: ""))

        // The opt getters default a missing key instead of throwing. For example, {"name":"X"}
        // gives id 0, flag 0 and empty strings for the other text fields.
        private fun fromJson(obj: JSONObject): CountryBean = CountryBean(
            obj.optInt("id"),
            obj.optString("phoneCode"),
            obj.optString("name"),
            obj.optString("iso3Code"),
            obj.optString("pinyin"),
            obj.optInt("flag"),
        )
    }
}
