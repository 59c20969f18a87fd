/*
 * Contract for the slots gaming-session screen. It exposes running totals as display strings and
 * checks user-entered amounts against a minimum and the current balance. It also drives the
 * session through start, update, reminder, restriction and end dialogs. Session updates arrive as
 * a string value tagged with an int type, the same pair GameServicesFacade.gamingSessionUpdate
 * takes.
 */
package com.calbeza.component.components.slots;

import android.text.SpannableStringBuilder;

import com.calbeza.component.interfaces.GameLaunchListener;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.component.providers.DialogQueueItem;

import org.jetbrains.annotations.NotNull;

public interface SlotsSessionView {

  @NotNull
  String getTotalStakes();

  void setTotalStakes(@NotNull String totalStakes);

  @NotNull
  String getTotalWins();

  void setTotalWins(@NotNull String totalWins);

  @NotNull
  String getSessionBalance();

  void setSessionBalance(@NotNull String sessionBalance);

  @NotNull
  String getEmptyValueErrorMessage();

  @NotNull
  String getLessThanCurrentBalanceMessage();

  String getHeaderSessionBalance();

  void setHeaderSessionBalance(String headerSessionBalance);

  String getHeaderTotalStakes();

  void setHeaderTotalStakes(String headerTotalStakes);

  Integer getHeaderSecondsRemaining();

  void setHeaderSecondsRemaining(Integer headerSecondsRemaining);

  String getHeaderTotalWins();

  void setHeaderTotalWins(String headerTotalWins);

  @NotNull
  String getFormattedAmount(double amount);

  boolean isAmountGreaterThanMinimum(@NotNull String amount);

  boolean isAmountLessThanCurrentBalance(@NotNull String amount);

  double getUserBalance();

  boolean isUserInputAmountValid(@NotNull String amount);

  boolean getHasActiveSlotsSession();

  /**
   * Receives a GameLaunchListener, whose continueGameLaunch and cancelGameLaunch are the two ways
   * control returns to the launching code.
   */
  void startActiveSessionProcess(@NotNull GameLaunchListener gameLaunchListener);

  void makeSlotsSessionActive();

  void makeSlotsSessionInactive();

  void cancelGameLaunch();

  /**
   * Has the same signature as GameServicesFacade.gamingSessionEnd, with the outcome reported
   * through the ResultReceiverWithSuccess.
   */
  void gamingSessionEnd(ResultReceiverWithSuccess resultReceiver);

  int getNumberOfFreeSpinsForGame();

  void setNumberOfFreeSpinsForGame(int numberOfFreeSpins);

  @NotNull
  String getResponsibleGamblingText();

  @NotNull
  String getResponsibleGamblingContent();

  @NotNull
  SpannableStringBuilder displayResponsibleGamblingContent();

  Integer getMinutesPlayed();

  Integer getMinutesRemaining();

  void startSession(@NotNull SessionStartModel sessionStartModel);

  void sessionUpdate(@NotNull String value, int type);

  void showGameSessionEndDialog();

  void showGameSessionReminder();

  boolean hasActiveSessionDialogs();

  void showGameSessionRestrictedDialog(String title, String message);

  void showGameSessionOverDialog();

  void setGameToken(String gameToken);

  boolean tryGetFreeSpinsCount();

  boolean isFreeSpinsCountEnabled();

  /**
   * Takes the same DialogQueueItem that ConfirmableDialogListener.onConfirmed receives.
   */
  void dispatchDialogConfirmed(@NotNull DialogQueueItem dialogQueueItem);
}
