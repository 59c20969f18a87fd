/*
 * Logs one info entry whose text StringDecryptor builds only when logged.
 */
package tech.solnovia.sdk

import strings.StringDecryptor

internal object SdkInitInfoLog : (() -> Unit) {

    override fun invoke() {
        SdkSettings.logSink.logger.i { StringDecryptor.decrypt(6159235027375242134L) }
    }
}
