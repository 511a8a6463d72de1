package sound

/** The call-sound manager is imported under this package too; it is the one j9.CallSoundManager. */
typealias CallSoundManager = j9.CallSoundManager
