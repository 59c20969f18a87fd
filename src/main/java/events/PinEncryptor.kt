/*
 * Generates, checks, encrypts and decrypts eight-digit PINs with an AES-GCM key held in the
 * Android Keystore under one fixed alias. encryptPin creates the key, encrypts the PIN and stores
 * the cipher's IV in the iv property. decryptPin needs that IV together with the ciphertext, so
 * callers must keep both from the same encryptPin call. Both crypto methods print the stack trace
 * for the listed checked exceptions and return null instead of throwing.
 */
package events

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec

internal class PinEncryptor : PinCipher {

    /**
     * Because this is lateinit, reading it before encryptPin has reached its assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var iv: ByteArray

    override fun generatePin(): StringBuffer {
        var pinString = StringBuffer()
        val random = SecureRandom()
        // nextInt(90000000) gives 0 to 89999999, and adding 10000000 maps that to 10000000 through
        // 99999999, so the PIN always has exactly eight digits with no leading zero and passes
        // isPinValid.
        val digit = (random.nextInt(PIN_DIGIT_MAX - PIN_DIGIT_MIN) + PIN_DIGIT_MIN)
        pinString.append(digit)
        return pinString
    }

    /**
     * Requires exactly PIN_DIGIT_LENGTH characters, all of them digits; an empty buffer fails the
     * length check.
     */
    override fun isPinValid(pin: StringBuffer): Boolean {
        return pin.length == PIN_DIGIT_LENGTH && TextUtils.isDigitsOnly(pin)
    }

    override fun encryptPin(pin: StringBuffer): ByteArray? {
        var encryptedByte : ByteArray? = null
        try {
            // A new key is generated on every call under ALIAS_PIN_HELPER, the alias that
            // decryptPin looks up.
            val keyGenerator: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
            val keyGenParameterSpec: KeyGenParameterSpec =
                KeyGenParameterSpec.Builder(ALIAS_PIN_HELPER, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            keyGenerator.init(keyGenParameterSpec)

            var cipher: Cipher

            cipher = Cipher.getInstance(TRANSFORMATION)
            val secretKey = keyGenerator.generateKey()
            // No IV is supplied, so the keystore cipher chooses one at init; it is captured right
            // after init and before doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)

            this.iv = cipher.iv
            // If any caught exception occurs, encryptedByte stays null and that null is returned.
            encryptedByte = cipher.doFinal(pin.toString().toByteArray(Charsets.UTF_8))
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: NoSuchProviderException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        }
        return encryptedByte
    }

    override fun decryptPin(encryptedPin: ByteArray, iv: ByteArray): StringBuffer? {
        var pin: StringBuffer? = null
        try {
            val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
            // load(null) is required before the Android Keystore can be queried; it takes no
            // stream or password.
            keyStore.load(null)
            // A missing alias, or an entry that is not a secret key, returns null before any
            // cipher work.
            val secretKeyEntry: KeyStore.SecretKeyEntry = keyStore.getEntry(ALIAS_PIN_HELPER, null) as? KeyStore.SecretKeyEntry ?: return null
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // 128-bit authentication tag
            val spec: GCMParameterSpec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, secretKeyEntry.secretKey, spec)
            // doFinal verifies the GCM tag, so a wrong IV or altered ciphertext raises
            // AEADBadTagException, a BadPaddingException caught below, and the method returns
            // null.
            pin =  StringBuffer(cipher.doFinal(encryptedPin).toString(Charset.forName("UTF-8")))
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        }
        return pin
    }

    companion object {
        private const val PIN_DIGIT_LENGTH = 8
        private val PIN_DIGIT_MAX = Math.pow(10.0, PIN_DIGIT_LENGTH.toDouble()).toInt()
        private val PIN_DIGIT_MIN = Math.pow(10.0, (PIN_DIGIT_LENGTH - 1).toDouble()).toInt()
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val ALIAS_PIN_HELPER = "AliasPinHelper"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
