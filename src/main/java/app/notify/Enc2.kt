/*
 * Seals a text with AES-GCM under a key read from a system property, and returns one Base64 string
 * that carries the nonce and the sealed bytes together.
 */
package app.notify

import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The device-login body as the server reads it: AES-GCM under the key the server shares with the app (the setting
 * `alsavik.api.payloadKey`, Base64), sent as Base64 of the 12-byte nonce followed by the sealed text.
 */
fun enc2(text: String): String {
    // After decoding, the key must be 16, 24 or 32 bytes, or init throws InvalidKeyException.
    val key = Base64.getDecoder().decode(System.getProperty("alsavik.api.payloadKey"))
    // A fresh random nonce on every call, since GCM must never reuse a nonce under the same key.
    val nonce = ByteArray(12).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
    // doFinal appends the 16-byte tag: a 5-byte text gives 12 + 5 + 16 = 33 bytes, or 44 Base64
    // characters.
    return Base64.getEncoder().encodeToString(nonce + cipher.doFinal(text.toByteArray(StandardCharsets.UTF_8)))
}
