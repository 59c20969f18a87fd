/*
 * Supplies a client key for license checks: it reuses the stored key while the store says it is
 * valid, and otherwise fetches a new one over the network. A fetched key is saved into the shared
 * store before the caller's callback runs, so the wrapper callback can check validity again
 * against that store. Failures are routed by check reason: background checks report straight to
 * the caller, while others first show an error dialog.
 */
package com.calbeza.location.xpoint.license

import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.check.model.CheckReason
import com.calbeza.location.error.ExpiredExpiryDateLicenseError
import com.calbeza.location.error.LocationErrorInfo
import com.calbeza.location.logger.Log
import com.calbeza.location.logger.Logger
import network.RequestCallback

class ClientKeyProvider {

    val clientKeyStorage = ClientKeyStore()

    /**
     * A new request for each fetch means each fetch starts with a retry count of zero.
     */
    private fun getNewClientKeyRequest(): ClientKeyRequest = ClientKeyRequest()

    private fun requestClientKey(completion: LicenseCallback) {
        getNewClientKeyRequest().execute(object : RequestCallback<String>() {

            override fun onSuccess(response: String) {
                clientKeyStorage.save(response)
                completion.onSuccess(response)
            }

            override fun onFailure(error: LocationErrorInfo) {
                completion.onFailure(error)
            }
        })

    }

    private fun shouldRequestClientKey(): Boolean = clientKeyStorage.isInvalid

    fun getClientKey(reason: CheckReason, completion: LicenseCallback) {
        if (shouldRequestClientKey()) {
            requestClientKey(ReasonAwareClientKeyCallback(this, completion, reason))
        } else {
            clientKeyStorage.clientKey?.let({ completion.onSuccess(it) })
        }
    }

    class ReasonAwareClientKeyCallback(private val provider: ClientKeyProvider,
                                       private val completion: LicenseCallback,
                                       private val reason: CheckReason) : LicenseCallback {

        override fun onFailure(error: LocationErrorInfo?) {
            if (reason == CheckReason.background) {
                completion.onFailure(error)
            } else {
                val errorHandler = LocationServiceImpl.get().errorHandler
                // Report the failure once the user has dismissed the error dialog
                errorHandler.showErrorDialog(error) { completion.onFailure(error) }
            }
        }

        override fun onSuccess(clientKey: String) {
            // The store was already updated with this key in requestClientKey. If the store still
            // rejects it, the key becomes an expired-license failure so it follows the same
            // reason-based path.
            if (provider.clientKeyStorage.isInvalid) {
                Log.log(Logger.LogLevel.ERROR, "Failed to receive Client Key", Throwable(), null)
                onFailure(ExpiredExpiryDateLicenseError())
            } else {
                completion.onSuccess(clientKey)
            }
        }
    }
}
