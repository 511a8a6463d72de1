/*
 * Skin ids compared by SkinHelper; only DARK_SKIN selects night mode.
 */
package skin

/** The saved skin: a preference key and the skin used while none is saved. */
object SkinConfig {
    const val KEY_SKIN = "key_skin"
    const val DEFAULT_SKIN = 0
    const val DARK_SKIN = 1
}
