package events

/**
 * Makes, checks and encrypts/decrypts the passcode PIN kept for fingerprint login; iv is the
 * initialisation vector of the last encryption, stored beside the encrypted PIN.
 */
interface PinCipher {
    var iv: ByteArray

    fun generatePin(): StringBuffer

    fun isPinValid(pin: StringBuffer): Boolean

    fun encryptPin(pin: StringBuffer): ByteArray?

    fun decryptPin(encryptedPin: ByteArray, iv: ByteArray): StringBuffer?
}
