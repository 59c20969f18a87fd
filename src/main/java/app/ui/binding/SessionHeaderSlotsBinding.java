/*
 * Binds a session header layout: a LinearLayout root with a clock ImageView and five TextViews.
 * Both inflate methods hand their root to bind. bind looks up each child in field order, stops at
 * the first missing one, and throws with its resource name. Built instances hold only final,
 * non-null view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class SessionHeaderSlotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final TextView remainingTimeSessionTextView;

  @NonNull
  public final TextView sessionBalanceTextView;

  @NonNull
  public final TextView sessionLinkTextView;

  @NonNull
  public final TextView sessionStakesTextView;

  @NonNull
  public final TextView sessionWinsTextView;

  private SessionHeaderSlotsBinding(@NonNull LinearLayout rootView, @NonNull ImageView clockIcon,
      @NonNull TextView remainingTimeSessionTextView, @NonNull TextView sessionBalanceTextView,
      @NonNull TextView sessionLinkTextView, @NonNull TextView sessionStakesTextView,
      @NonNull TextView sessionWinsTextView) {
    this.rootView = rootView;
    this.clockIcon = clockIcon;
    this.remainingTimeSessionTextView = remainingTimeSessionTextView;
    this.sessionBalanceTextView = sessionBalanceTextView;
    this.sessionLinkTextView = sessionLinkTextView;
    this.sessionStakesTextView = sessionStakesTextView;
    this.sessionWinsTextView = sessionWinsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, typed so callers can use it without casting.
    return rootView;
  }

  @NonNull
  public static SessionHeaderSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment; the caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionHeaderSlotsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the inflater returns the header root. A non-null
    // parent still supplies layout params before the manual addView. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(LayoutResourceIds.session_header_slots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionHeaderSlotsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Six lookups run in order, and the first null ends the block. With sessionLinkTextView
    // absent, the clock, remaining time and balance views are found first, then id is left at
    // ViewIds.sessionLinkTextView. The stakes and wins views are never searched.
    missingId: {
      id = ViewIds.clockIcon;
      ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = ViewIds.remainingTimeSessionTextView;
      // Each text lookup casts to TextView, so a child of another type under one of these ids
      // throws ClassCastException instead of the missing-view error.
      TextView remainingTimeSessionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeSessionTextView == null) {
        break missingId;
      }

      id = ViewIds.sessionBalanceTextView;
      TextView sessionBalanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionBalanceTextView == null) {
        break missingId;
      }

      id = ViewIds.sessionLinkTextView;
      TextView sessionLinkTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionLinkTextView == null) {
        break missingId;
      }

      id = ViewIds.sessionStakesTextView;
      TextView sessionStakesTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionStakesTextView == null) {
        break missingId;
      }

      id = ViewIds.sessionWinsTextView;
      TextView sessionWinsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionWinsTextView == null) {
        break missingId;
      }

      // Reached only when all six children were found. The root must be a LinearLayout or this
      // cast throws.
      return new SessionHeaderSlotsBinding((LinearLayout) rootView, clockIcon, remainingTimeSessionTextView,
          sessionBalanceTextView, sessionLinkTextView, sessionStakesTextView, sessionWinsTextView);
    }
    // The numeric id becomes its resource name here. An id unknown to the resources makes
    // getResourceName throw Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
