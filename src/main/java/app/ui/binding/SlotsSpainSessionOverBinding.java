/*
 * Wraps the session over dialog layout, giving typed access to a guideline, a loading button and
 * eight text views, which include label and value pairs for stakes, wins and balance. Inflate
 * creates the layout and passes the root to bind. Bind looks up the ten children by id in
 * declaration order, stops at the first one that is not found, and builds the binding only when
 * all ten are present. The fields are final and public, so callers read them directly and a
 * binding never changes after it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;

public final class SlotsSpainSessionOverBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Guideline centerGuideline;

  /**
   * A LoadingButton from the component widgets package; bind casts the view with id okBtn to it.
   */
  @NonNull public final LoadingButton okBtn;

  @NonNull public final TextView restrictFutureSession;

  @NonNull public final TextView sessionBalanceLabel;

  @NonNull public final TextView sessionBalanceValue;

  @NonNull public final TextView sessionOverTitle;

  @NonNull public final TextView totalStakesLabel;

  @NonNull public final TextView totalStakesValue;

  @NonNull public final TextView totalWinsLabel;

  @NonNull public final TextView totalWinsValue;

  private SlotsSpainSessionOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull LoadingButton okBtn,
      @NonNull TextView restrictFutureSession, @NonNull TextView sessionBalanceLabel,
      @NonNull TextView sessionBalanceValue, @NonNull TextView sessionOverTitle,
      @NonNull TextView totalStakesLabel, @NonNull TextView totalStakesValue,
      @NonNull TextView totalWinsLabel, @NonNull TextView totalWinsValue) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.okBtn = okBtn;
    this.restrictFutureSession = restrictFutureSession;
    this.sessionBalanceLabel = sessionBalanceLabel;
    this.sessionBalanceValue = sessionBalanceValue;
    this.sessionOverTitle = sessionOverTitle;
    this.totalStakesLabel = totalStakesLabel;
    this.totalStakesValue = totalStakesValue;
    this.totalWinsLabel = totalWinsLabel;
    this.totalWinsValue = totalWinsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotsSpainSessionOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotsSpainSessionOverBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, is used only for the root's layout params; attachment happens
    // through addView below when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(LayoutResourceIds.slots_spain_session_over_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotsSpainSessionOverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path; each lookup sets id first, so after a break
    // id names the view that was being sought.
    missingId: {
      id = ViewIds.centerGuideline;
      Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = ViewIds.okBtn;
      // If the view with id okBtn is of another type, this cast throws ClassCastException instead
      // of the missing-view exception.
      LoadingButton okBtn = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = ViewIds.restrictFutureSession;
      TextView restrictFutureSession = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restrictFutureSession == null) {
        break missingId;
      }

      id = ViewIds.sessionBalanceLabel;
      TextView sessionBalanceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionBalanceLabel == null) {
        break missingId;
      }

      id = ViewIds.sessionBalanceValue;
      TextView sessionBalanceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionBalanceValue == null) {
        break missingId;
      }

      id = ViewIds.sessionOverTitle;
      TextView sessionOverTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionOverTitle == null) {
        break missingId;
      }

      id = ViewIds.totalStakesLabel;
      TextView totalStakesLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalStakesLabel == null) {
        break missingId;
      }

      id = ViewIds.totalStakesValue;
      TextView totalStakesValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalStakesValue == null) {
        break missingId;
      }

      id = ViewIds.totalWinsLabel;
      TextView totalWinsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalWinsLabel == null) {
        break missingId;
      }

      id = ViewIds.totalWinsValue;
      TextView totalWinsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalWinsValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after all ten lookups, so a root of another type
      // throws ClassCastException here.
      return new SlotsSpainSessionOverBinding((ConstraintLayout) rootView, centerGuideline, okBtn,
          restrictFutureSession, sessionBalanceLabel, sessionBalanceValue, sessionOverTitle,
          totalStakesLabel, totalStakesValue, totalWinsLabel, totalWinsValue);
    }
    // For example, if totalWinsLabel is missing, the first eight lookups pass, the ninth breaks,
    // and the message names the totalWinsLabel resource; totalWinsValue is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
