/*
 * A lazily built singleton whose methods return fixed relative paths, which PrivatePictureService
 * calls take as their @Url argument.
 */
package account

/** The paths of the private-picture endpoints, relative to the API base URL. */
class AccountHolder private constructor() {

    fun unlockKey(): String = "privatePicture/unlock"

    fun configKey(): String = "privatePicture/config"

    fun privatePictureKey(): String = "privatePicture"

    companion object {
        val instance: AccountHolder by lazy { AccountHolder() }
    }
}
