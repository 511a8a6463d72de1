package callback

/** The outcome of sending an IM message. */
interface SendCallback : com.netease.nimlib.sdk.RequestCallback<Void?>
