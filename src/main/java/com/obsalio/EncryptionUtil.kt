package com.obsalio

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts what the SDK keeps in its database with AES, using keys made once per installation and
 * kept in the app's private preferences. The IV is derived from the text (HMAC-SHA256), so the same
 * text always gives the same result and stored values can be looked up by their encrypted form.
 */
internal object EncryptionUtil {

    private const val PREFERENCES = "obsalio_keys"
    private const val KEY_AES = "k1"
    private const val KEY_MAC = "k2"
    private const val IV_SIZE = 16

    private val keys: Pair<ByteArray, ByteArray> by lazy { loadKeys(NMMainModule.getContext()) }

    @JvmStatic
    fun encrypt(text: String): String {
        val plain = text.toByteArray(Charsets.UTF_8)
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(keys.second, "HmacSHA256")) }
        val iv = mac.doFinal(plain).copyOf(IV_SIZE)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keys.first, "AES"), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(text: String): String {
        val data = Base64.decode(text, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keys.first, "AES"), IvParameterSpec(data, 0, IV_SIZE))
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE), Charsets.UTF_8)
    }

    private fun loadKeys(context: Context): Pair<ByteArray, ByteArray> {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        fun key(name: String): ByteArray {
            preferences.getString(name, null)?.let { return Base64.decode(it, Base64.NO_WRAP) }
            val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
            preferences.edit().putString(name, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit()
            return bytes
        }
        return key(KEY_AES) to key(KEY_MAC)
    }
}
