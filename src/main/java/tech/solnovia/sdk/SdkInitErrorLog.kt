/*
 * Logs the given message wrapped in an Error through the SDK error logger.
 */
package tech.solnovia.sdk

import strings.StringDecryptor

internal object SdkInitErrorLog : (String) -> Unit {

    override fun invoke(msg: String) {
        SdkSettings.logSink.logger.e(Error(msg)) { StringDecryptor.decrypt(6159227532657310614L) }
    }
}
