/*
 * Draws the step-up verification banner from two StateFlows in VerificationBannerViewModel: a
 * title, a message and an action button, with an optional divider along the bottom. Nothing is
 * drawn unless the banner data is non-null and the required flag is true, so callers must set
 * both. Colors and the button shape come from a StepUpVerificationStyle. The preview gets that
 * style from getVerificationBannerStyling for a VerificationBannerType. Button clicks go straight
 * to onButtonClicked, which does nothing by default.
 */
package com.calbeza.component.components.stepup_verification

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calbeza.component.ColorResourceIds

@Composable
fun VerificationBanner(
    viewModel: VerificationBannerViewModel,
    styling: StepUpVerificationStyle,
    onButtonClicked: () -> Unit = {},
) {
    // collectAsState recomposes the banner whenever either flow emits, so updating the view model
    // shows or hides the banner with no further calls.
    val isVerificationRequired: Boolean by viewModel.isVerificationRequired.collectAsState()
    val verificationBannerData:  VerificationBannerData? by viewModel.verificationBannerData.collectAsState()

    // Null data or a false flag renders nothing at all, not an empty box.
    verificationBannerData?.let {verificationData ->
        if (isVerificationRequired) {
            // The Box lets the divider overlay the column's bottom edge instead of taking a row of
            // its own below it.
            Box {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier.wrapContentHeight().fillMaxWidth().background(colorResource(styling.background))
                        .padding(start = 20.dp, end = 20.dp, top = 15.dp)
                ) {
                    // A missing title, message or button text is shown as empty text, so the rest
                    // of the layout still appears.
                    Text(
                        text = verificationData.title ?: "",
                        modifier = Modifier.padding(bottom = 10.dp),
                        style = TextStyle(
                            color = colorResource(styling.headerColor),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 22.sp,
                        )
                    )
                    // The column aligns its children to the start, and this Text only wraps its
                    // content, so centring shows up only between wrapped lines.
                    Text(
                        text = verificationData.message ?: "",
                        modifier = Modifier.padding(bottom = 15.dp),
                        style = TextStyle(
                            color = colorResource(styling.messageColor),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 15.sp,
                        ),
                    )
                    // The fill is always the fixed green resource.
                    // styling.buttonStyle.backgroundColor colors only the 1dp border. The button
                    // is 32dp high and at least 130dp wide.
                    Button(
                        shape = styling.buttonStyle.radius,
                        onClick = onButtonClicked,
                        modifier = Modifier.padding(bottom = 15.dp).widthIn(min = 130.dp).height(32.dp),
                        border = BorderStroke(width = 1.dp, colorResource(styling.buttonStyle.backgroundColor)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(ColorResourceIds.Green28FFBB)),
                    ) {
                        Text(
                            text = verificationData.buttonText ?: "",
                            style = TextStyle(
                                color = colorResource(styling.buttonStyle.textColor),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 19.sp
                            )
                        )
                    }
                }
                // The divider is aligned to BottomCenter inside the Box, so it sits on the
                // banner's lower edge.
                if (styling.shouldShowDivider) {
                    Divider(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        color = colorResource(ColorResourceIds.sessionHeaderBottomBorder)
                    )
                }
            }
        }
    }
}

/**
 * Builds a view model with the flag already set to true and the given data filled in, so the
 * banner renders.
 */
@Preview()
@Composable
fun VerificationBannerPreview(verificationBannerData: VerificationBannerData) {
    val viewModel = VerificationBannerViewModel().apply {
        updateVerificationRequiredState(true)
        updateVerificationBannerDataState(verificationData = verificationBannerData)
    }
    VerificationBanner(
        viewModel, getVerificationBannerStyling(
            if (verificationBannerData.statusId == "296") {
                VerificationBannerType.GAMES_HEADER
            } else {
                VerificationBannerType.MEMBERS
            }
        )
    )
}
