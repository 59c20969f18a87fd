package com.calbeza.component.components.stepup_verification

/**
 * Visual settings for the step-up verification screen. Of the getters, only the button style is
 * declared non-null.
 */
interface StepUpVerificationStyle {

  val background: Int

  val headerColor: Int

  val messageColor: Int

  val buttonStyle: ButtonStyle

  val shouldShowDivider: Boolean
}
