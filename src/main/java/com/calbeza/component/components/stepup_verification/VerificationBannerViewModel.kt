/*
 * Holds the banner's required flag and its content as MutableStateFlows and exposes them
 * read-only. VerificationBanner shows content only when the flag is true and the data is set.
 */
package com.calbeza.component.components.stepup_verification

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class VerificationBannerViewModel : ViewModel() {
    private val _isVerificationRequired = MutableStateFlow(false)
    val isVerificationRequired: StateFlow<Boolean> = _isVerificationRequired

    /**
     * Starts as null, so the banner stays hidden until data arrives. StateFlow skips a value equal
     * to the current one, so setting equal data causes no recomposition.
     */
    private val _verificationBannerData = MutableStateFlow<VerificationBannerData?>(null)
    val verificationBannerData: StateFlow<VerificationBannerData?> = _verificationBannerData

    fun updateVerificationBannerDataState(verificationData: VerificationBannerData) {
        _verificationBannerData.value = verificationData
    }

    fun updateVerificationRequiredState(verificationRequired: Boolean) {
        _isVerificationRequired.value = verificationRequired
    }
}
