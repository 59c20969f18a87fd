/*
 * Holds typed references to the views of a session limit dialog layout that is rooted at a
 * ConstraintLayout. inflate builds the tree from one fixed layout resource and passes it to bind.
 * bind resolves each required id in sequence and calls the private constructor only once all of
 * them are found. A lookup that returns null ends binding with a NullPointerException naming that
 * view's resource, so a caller never gets an instance with an unset field, and no field changes
 * after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.widgets.LoadingButton;

public final class SessionLimitDialogBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, since bind stores it without a cast.
   */
  @NonNull
  public final View bottomLine;

  /**
   * A LoadingButton widget rather than a framework Button, so bind casts the lookup result to that
   * class.
   */
  @NonNull
  public final LoadingButton bttContinue;

  /**
   * Guideline is a ConstraintLayout helper view, yet it is looked up and required just like the
   * visible views.
   */
  @NonNull
  public final Guideline centerGuideline;

  /**
   * Every TextView field from here on is required, so a layout that lacks any one of them cannot
   * be bound.
   */
  @NonNull
  public final TextView lblAmountTitle;

  @NonNull
  public final TextView lblCurrentDespositLimitsTitle;

  @NonNull
  public final TextView lblCurrentMaximumBalance;

  @NonNull
  public final TextView lblCurrentSessionLimitDaily;

  @NonNull
  public final TextView lblCurrentSessionLimitMonthy;

  @NonNull
  public final TextView lblCurrentSessionLimitWeekly;

  @NonNull
  public final TextView lblCurrentSessionLimitsTitle;

  @NonNull
  public final TextView lblDurationTitle;

  /**
   * lblDurationTitle2 has its own id and field, separate from lblDurationTitle, and both are
   * required.
   */
  @NonNull
  public final TextView lblDurationTitle2;

  @NonNull
  public final TextView lblLimitTitle;

  @NonNull
  public final TextView lblResponsibleGamblingLink;

  @NonNull
  public final TextView lblSessionLimitTitle;

  @NonNull
  public final TextView lblSessionLimitsAdvice;

  @NonNull
  public final TextView lblSevenDay;

  @NonNull
  public final TextView lblThirtyDay;

  @NonNull
  public final TextView lblTwentyForHour;

  /**
   * A ConstraintLayout found by id below the root, so it is a separate object from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView txtCurrentMaximumBalance;

  @NonNull
  public final TextView txtCurrentSessionLimitDaily;

  @NonNull
  public final TextView txtCurrentSessionLimitMonthy;

  @NonNull
  public final TextView txtCurrentSessionLimitWeekly;

  /**
   * txtSevenDay, txtThirtyDay and txtTwentyForHour are required like the other values, and bind
   * fails on the first of them that is absent.
   */
  @NonNull
  public final TextView txtSevenDay;

  @NonNull
  public final TextView txtThirtyDay;

  @NonNull
  public final TextView txtTwentyForHour;

  /**
   * Private, and its only caller is bind, which passes arguments in field order; adding a view
   * means changing the fields, this signature, the assignments and the call in bind together.
   */
  private SessionLimitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull LoadingButton bttContinue, @NonNull Guideline centerGuideline,
      @NonNull TextView lblAmountTitle, @NonNull TextView lblCurrentDespositLimitsTitle,
      @NonNull TextView lblCurrentMaximumBalance, @NonNull TextView lblCurrentSessionLimitDaily,
      @NonNull TextView lblCurrentSessionLimitMonthy, @NonNull TextView lblCurrentSessionLimitWeekly,
      @NonNull TextView lblCurrentSessionLimitsTitle, @NonNull TextView lblDurationTitle,
      @NonNull TextView lblDurationTitle2, @NonNull TextView lblLimitTitle,
      @NonNull TextView lblResponsibleGamblingLink, @NonNull TextView lblSessionLimitTitle,
      @NonNull TextView lblSessionLimitsAdvice, @NonNull TextView lblSevenDay,
      @NonNull TextView lblThirtyDay, @NonNull TextView lblTwentyForHour,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView txtCurrentMaximumBalance,
      @NonNull TextView txtCurrentSessionLimitDaily, @NonNull TextView txtCurrentSessionLimitMonthy,
      @NonNull TextView txtCurrentSessionLimitWeekly, @NonNull TextView txtSevenDay,
      @NonNull TextView txtThirtyDay, @NonNull TextView txtTwentyForHour) {
    // Assignments only; no view is changed, so constructing a binding does not alter what the
    // layout shows.
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bttContinue = bttContinue;
    this.centerGuideline = centerGuideline;
    this.lblAmountTitle = lblAmountTitle;
    this.lblCurrentDespositLimitsTitle = lblCurrentDespositLimitsTitle;
    this.lblCurrentMaximumBalance = lblCurrentMaximumBalance;
    this.lblCurrentSessionLimitDaily = lblCurrentSessionLimitDaily;
    this.lblCurrentSessionLimitMonthy = lblCurrentSessionLimitMonthy;
    this.lblCurrentSessionLimitWeekly = lblCurrentSessionLimitWeekly;
    this.lblCurrentSessionLimitsTitle = lblCurrentSessionLimitsTitle;
    this.lblDurationTitle = lblDurationTitle;
    this.lblDurationTitle2 = lblDurationTitle2;
    this.lblLimitTitle = lblLimitTitle;
    this.lblResponsibleGamblingLink = lblResponsibleGamblingLink;
    this.lblSessionLimitTitle = lblSessionLimitTitle;
    this.lblSessionLimitsAdvice = lblSessionLimitsAdvice;
    this.lblSevenDay = lblSevenDay;
    this.lblThirtyDay = lblThirtyDay;
    this.lblTwentyForHour = lblTwentyForHour;
    this.mainLayout = mainLayout;
    this.txtCurrentMaximumBalance = txtCurrentMaximumBalance;
    this.txtCurrentSessionLimitDaily = txtCurrentSessionLimitDaily;
    this.txtCurrentSessionLimitMonthy = txtCurrentSessionLimitMonthy;
    this.txtCurrentSessionLimitWeekly = txtCurrentSessionLimitWeekly;
    this.txtSevenDay = txtSevenDay;
    this.txtThirtyDay = txtThirtyDay;
    this.txtTwentyForHour = txtTwentyForHour;
  }

  /**
   * Returns the root as a ConstraintLayout, the same object that was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static SessionLimitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return SessionLimitDialogBinding.inflate(inflater, null, false);
  }

  /**
   * Always inflates the same layout resource; if attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static SessionLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resource =com.calbeza.component.LayoutResourceIds.session_limit_dialog_netherlands;
    // Passing false keeps inflate's return value as the new root rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws even though the root has already
    // been added to parent.
    return SessionLimitDialogBinding.bind(root);
  }

  /**
   * Works on a view that is already inflated, so it also serves trees built elsewhere; it checks
   * ids in field order and stops at the first absent one.
   */
  @NonNull
  public static SessionLimitDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error path knows which
    // view was absent.
    int id;
    // Each null check breaks out of this block, which skips the constructor call and falls through
    // to the exception.
    missingId: {
      // bottomLine is checked first, so if it and later views are all absent, only bottomLine is
      // reported.
      id = com.calbeza.component.ViewIds.bottomLine;;
      View bottomLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.bttContinue;;
      // The cast is unguarded, so a view with this id that is not a LoadingButton throws
      // ClassCastException rather than the missing-view error.
      LoadingButton bttContinue = (LoadingButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bttContinue == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.centerGuideline;;
      Guideline centerGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      // A view of another class under this id would pass the null check and then fail the TextView
      // cast with ClassCastException.
      id = com.calbeza.component.ViewIds.lblAmountTitle;;
      TextView lblAmountTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblAmountTitle == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblCurrentDespositLimitsTitle;;
      TextView lblCurrentDespositLimitsTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentDespositLimitsTitle == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblCurrentMaximumBalance;;
      TextView lblCurrentMaximumBalance = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentMaximumBalance == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblCurrentSessionLimitDaily;;
      TextView lblCurrentSessionLimitDaily = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentSessionLimitDaily == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblCurrentSessionLimitMonthy;;
      TextView lblCurrentSessionLimitMonthy = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentSessionLimitMonthy == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblCurrentSessionLimitWeekly;;
      TextView lblCurrentSessionLimitWeekly = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentSessionLimitWeekly == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblCurrentSessionLimitsTitle;;
      TextView lblCurrentSessionLimitsTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblCurrentSessionLimitsTitle == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblDurationTitle;;
      TextView lblDurationTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblDurationTitle == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblDurationTitle2;;
      TextView lblDurationTitle2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblDurationTitle2 == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblLimitTitle;;
      TextView lblLimitTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblLimitTitle == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblResponsibleGamblingLink;;
      TextView lblResponsibleGamblingLink = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblResponsibleGamblingLink == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblSessionLimitTitle;;
      TextView lblSessionLimitTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblSessionLimitTitle == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblSessionLimitsAdvice;;
      TextView lblSessionLimitsAdvice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblSessionLimitsAdvice == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblSevenDay;;
      TextView lblSevenDay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblSevenDay == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblThirtyDay;;
      TextView lblThirtyDay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblThirtyDay == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.lblTwentyForHour;;
      TextView lblTwentyForHour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lblTwentyForHour == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.mainLayout;;
      ConstraintLayout mainLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The txt lookups follow the lbl lookups in the same order as the constructor parameters, so
      // locals and parameters line up by position.
      id = com.calbeza.component.ViewIds.txtCurrentMaximumBalance;;
      TextView txtCurrentMaximumBalance = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentMaximumBalance == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.txtCurrentSessionLimitDaily;;
      TextView txtCurrentSessionLimitDaily = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentSessionLimitDaily == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.txtCurrentSessionLimitMonthy;;
      TextView txtCurrentSessionLimitMonthy = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentSessionLimitMonthy == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.txtCurrentSessionLimitWeekly;;
      TextView txtCurrentSessionLimitWeekly = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentSessionLimitWeekly == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.txtSevenDay;;
      TextView txtSevenDay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtSevenDay == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.txtThirtyDay;;
      TextView txtThirtyDay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtThirtyDay == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the constructor call only when it succeeds.
      id = com.calbeza.component.ViewIds.txtTwentyForHour;;
      TextView txtTwentyForHour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtTwentyForHour == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if the layout root is
      // another type, and this happens only after every lookup has passed.
      return new SessionLimitDialogBinding((ConstraintLayout) rootView, bottomLine, bttContinue,
          centerGuideline, lblAmountTitle, lblCurrentDespositLimitsTitle, lblCurrentMaximumBalance,
          lblCurrentSessionLimitDaily, lblCurrentSessionLimitMonthy, lblCurrentSessionLimitWeekly,
          lblCurrentSessionLimitsTitle, lblDurationTitle, lblDurationTitle2, lblLimitTitle,
          lblResponsibleGamblingLink, lblSessionLimitTitle, lblSessionLimitsAdvice, lblSevenDay,
          lblThirtyDay, lblTwentyForHour, mainLayout, txtCurrentMaximumBalance,
          txtCurrentSessionLimitDaily, txtCurrentSessionLimitMonthy, txtCurrentSessionLimitWeekly,
          txtSevenDay, txtThirtyDay, txtTwentyForHour);
    }
    // For example, if every view up to lblAmountTitle is found but lblCurrentDespositLimitsTitle
    // is not, id holds that view's id here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the NonNull return from ever being null; the message joins a fixed
    // prefix to the resolved resource name with concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
