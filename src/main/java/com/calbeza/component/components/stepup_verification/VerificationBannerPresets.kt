/*
 * Supplies two sample VerificationBannerData values to Compose previews through
 * PreviewParameterProvider; both share one title but differ in message, button text and status id.
 */
package com.calbeza.component.components.stepup_verification

import kotlin.sequences.Sequence
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Preset configurations for different verification scenarios
 */
class VerificationBannerPresets : PreviewParameterProvider<VerificationBannerData> {
    /**
     * Sequence order sets preview order, headerType then membersType; a preview using this
     * provider renders once per element.
     */
    override val values: Sequence<VerificationBannerData> = sequenceOf(headerType, membersType)

    /**
     * Companion vals can be reused elsewhere without creating a provider instance.
     */
    companion object {
        val headerType = VerificationBannerData(
            title = "Action Required",
            message = "To allow continued use of your account, we will send you a code to confirm your mobile number.",
            buttonText = "Get Code",
            statusId = "296",
        )

        val membersType = VerificationBannerData(
            title = "Action Required",
            message = "To allow continued use of your account, we required a document and a photo of yourself (selfie) to confirm your identity.",
            buttonText = "Upload Identity Document",
            statusId = "302",
        )
    }
}
