/*
 * Binds the slots session start dialog layout. Its ScrollView root contains three
 * SlotCustomSpinner pickers, a SlotEditText for maximum balance, a LoadingButton to start, a close
 * image, a ConstraintLayout block and eight TextViews. Callers use inflate or bind. bind checks
 * fifteen required children by id in a fixed order and builds the instance through the private
 * constructor only when all are found. The resulting fields are final and marked non-null, so bind
 * must be given a tree carrying every id, or it throws a NullPointerException naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.components.slots.slot_spain_edittext.SlotEditText;
import com.calbeza.component.components.slots.slotspinner.SlotCustomSpinner;
import com.calbeza.component.widgets.LoadingButton;

public final class SlotsSpainSessionStartDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SlotCustomSpinner activityReminderSpinner;

  @NonNull
  public final TextView freeSpinsCountLabel;

  @NonNull
  public final TextView maxBalanceLabel;

  @NonNull
  public final TextView maxSessionLabel;

  @NonNull
  public final SlotEditText maximumBalance;

  @NonNull
  public final TextView restrictAccessContent;

  @NonNull
  public final TextView restrictAccessLabel;

  @NonNull
  public final ConstraintLayout restrictAccessLayout;

  @NonNull
  public final TextView restrictTimeLabel;

  @NonNull
  public final SlotCustomSpinner restrictTimeSpinner;

  @NonNull
  public final ImageView sessionDialogCloseBtn;

  @NonNull
  public final SlotCustomSpinner sessionLengthSpinner;

  @NonNull
  public final TextView sessionReminderLabel;

  @NonNull
  public final LoadingButton startSessionBtn;

  @NonNull
  public final TextView yourSessionTitle;

  /**
   * Receives the views in the same order bind finds them and stores each without checks. It is
   * private, so instances come only from bind with all fifteen views present.
   */
  private SlotsSpainSessionStartDialogBinding(@NonNull final ScrollView rootView,
      @NonNull final SlotCustomSpinner activityReminderSpinner,
      @NonNull final TextView freeSpinsCountLabel, @NonNull final TextView maxBalanceLabel,
      @NonNull final TextView maxSessionLabel, @NonNull final SlotEditText maximumBalance,
      @NonNull final TextView restrictAccessContent,
      @NonNull final TextView restrictAccessLabel,
      @NonNull final ConstraintLayout restrictAccessLayout,
      @NonNull final TextView restrictTimeLabel,
      @NonNull final SlotCustomSpinner restrictTimeSpinner,
      @NonNull final ImageView sessionDialogCloseBtn,
      @NonNull final SlotCustomSpinner sessionLengthSpinner,
      @NonNull final TextView sessionReminderLabel, @NonNull final LoadingButton startSessionBtn,
      @NonNull final TextView yourSessionTitle) {
    this.rootView = rootView;
    this.activityReminderSpinner = activityReminderSpinner;
    this.freeSpinsCountLabel = freeSpinsCountLabel;
    this.maxBalanceLabel = maxBalanceLabel;
    this.maxSessionLabel = maxSessionLabel;
    this.maximumBalance = maximumBalance;
    this.restrictAccessContent = restrictAccessContent;
    this.restrictAccessLabel = restrictAccessLabel;
    this.restrictAccessLayout = restrictAccessLayout;
    this.restrictTimeLabel = restrictTimeLabel;
    this.restrictTimeSpinner = restrictTimeSpinner;
    this.sessionDialogCloseBtn = sessionDialogCloseBtn;
    this.sessionLengthSpinner = sessionLengthSpinner;
    this.sessionReminderLabel = sessionReminderLabel;
    this.startSessionBtn = startSessionBtn;
    this.yourSessionTitle = yourSessionTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotsSpainSessionStartDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotsSpainSessionStartDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout resource is slots_spain_dialog_fragment_session_start. The parent is passed only
    // to resolve layout params. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    final View view = inflater.inflate(LayoutResourceIds.slots_spain_dialog_fragment_session_start, parent, false);
      if (attachToParent) {
        parent.addView(view);
      }
    return bind(view);
  }

  @NonNull
  public static SlotsSpainSessionStartDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The label block lets any failed lookup jump straight to the error code with id already set.
    // The checks run in the order listed, so if maximumBalance and startSessionBtn are both
    // absent, the error names maximumBalance (the fifth check), not startSessionBtn (the
    // fourteenth).
    missingId: {
      id = ViewIds.activityReminderSpinner;
      // Each result is cast to the field's declared type, here SlotCustomSpinner. A view of the
      // wrong type with a matching id throws ClassCastException rather than taking the break.
      SlotCustomSpinner activityReminderSpinner = (SlotCustomSpinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityReminderSpinner == null) {
        break missingId;
      }

      id = ViewIds.freeSpinsCountLabel;
      TextView freeSpinsCountLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (freeSpinsCountLabel == null) {
        break missingId;
      }

      id = ViewIds.maxBalanceLabel;
      TextView maxBalanceLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (maxBalanceLabel == null) {
        break missingId;
      }

      id = ViewIds.maxSessionLabel;
      TextView maxSessionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (maxSessionLabel == null) {
        break missingId;
      }

      id = ViewIds.maximumBalance;
      SlotEditText maximumBalance = (SlotEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (maximumBalance == null) {
        break missingId;
      }

      id = ViewIds.restrictAccessContent;
      TextView restrictAccessContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (restrictAccessContent == null) {
        break missingId;
      }

      id = ViewIds.restrictAccessLabel;
      TextView restrictAccessLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (restrictAccessLabel == null) {
        break missingId;
      }

      id = ViewIds.restrictAccessLayout;
      ConstraintLayout restrictAccessLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (restrictAccessLayout == null) {
        break missingId;
      }

      id = ViewIds.restrictTimeLabel;
      TextView restrictTimeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (restrictTimeLabel == null) {
        break missingId;
      }

      id = ViewIds.restrictTimeSpinner;
      SlotCustomSpinner restrictTimeSpinner = (SlotCustomSpinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (restrictTimeSpinner == null) {
        break missingId;
      }

      id = ViewIds.sessionDialogCloseBtn;
      ImageView sessionDialogCloseBtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sessionDialogCloseBtn == null) {
        break missingId;
      }

      id = ViewIds.sessionLengthSpinner;
      SlotCustomSpinner sessionLengthSpinner = (SlotCustomSpinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sessionLengthSpinner == null) {
        break missingId;
      }

      id = ViewIds.sessionReminderLabel;
      TextView sessionReminderLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sessionReminderLabel == null) {
        break missingId;
      }

      id = ViewIds.startSessionBtn;
      LoadingButton startSessionBtn = (LoadingButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startSessionBtn == null) {
        break missingId;
      }

      id = ViewIds.yourSessionTitle;
      TextView yourSessionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (yourSessionTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. Argument order must match the
      // constructor's parameters: several share the TextView type, so a swap would compile but
      // mislabel fields.
      return new SlotsSpainSessionStartDialogBinding((ScrollView) rootView,
          activityReminderSpinner, freeSpinsCountLabel, maxBalanceLabel, maxSessionLabel,
          maximumBalance, restrictAccessContent, restrictAccessLabel, restrictAccessLayout,
          restrictTimeLabel, restrictTimeSpinner, sessionDialogCloseBtn, sessionLengthSpinner,
          sessionReminderLabel, startSessionBtn, yourSessionTitle);
    }
    // Only reached through a break. id then holds the first absent view's id, which is resolved to
    // its resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
