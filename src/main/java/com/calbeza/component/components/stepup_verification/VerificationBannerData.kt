/*
 * Carries optional banner text and a status id, all null by default; @Parcelize generates its
 * Parcelable code.
 */
package com.calbeza.component.components.stepup_verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationBannerData(
    val title: String? = null,
    val message: String? = null,
    val buttonText: String? = null,
    val statusId: String? = null,
) : Parcelable
