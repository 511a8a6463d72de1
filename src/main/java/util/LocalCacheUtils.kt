package util

/** The local cache the view models use is the app's one preference store. */
typealias LocalCacheUtils = Prefs
