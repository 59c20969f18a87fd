package com.calbeza.component.components.stepup_verification;

import org.jetbrains.annotations.NotNull;

/**
 * Visual settings for the step-up verification screen. Of the getters, only the button style is
 * declared non-null.
 */
public interface StepUpVerificationStyle {

  int getBackground();

  int getHeaderColor();

  int getMessageColor();

  @NotNull
  ButtonStyle getButtonStyle();

  boolean getShouldShowDivider();
}
