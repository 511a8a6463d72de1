/*
 * spName gives Java callers a static getter for that name.
 */
package config

/** Names the one SharedPreferences file that every preference wrapper reads and writes. */
object SpConfig {

    private const val SP_NAME = "app_prefs"

    @JvmStatic
    fun spName(): String = SP_NAME
}
