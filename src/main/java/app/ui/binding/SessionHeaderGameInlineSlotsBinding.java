/*
 * Binds the session_header_game_inline_slots layout, gathering a clock icon and four text views
 * under a LinearLayout root into final typed fields. inflate builds the tree without attaching it,
 * optionally adds it to the parent, and passes it to bind. bind looks up the five views in a fixed
 * order and builds the binding only when all are present, so no field of a returned object is
 * null. Any absent view stops the lookups and becomes a NullPointerException carrying that view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class SessionHeaderGameInlineSlotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final ImageView clockIcon;
  
  @NonNull
  public final TextView remainingTimeSessionTextView;
  
  @NonNull
  public final TextView sessionBalanceTextView;
  
  @NonNull
  public final TextView sessionStakesTextView;
  
  @NonNull
  public final TextView sessionWinsTextView;
  
  private SessionHeaderGameInlineSlotsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clockIcon, @NonNull TextView remainingTimeSessionTextView,
      @NonNull TextView sessionBalanceTextView, @NonNull TextView sessionStakesTextView,
      @NonNull TextView sessionWinsTextView) {
    this.rootView = rootView;
    this.clockIcon = clockIcon;
    this.remainingTimeSessionTextView = remainingTimeSessionTextView;
    this.sessionBalanceTextView = sessionBalanceTextView;
    this.sessionStakesTextView = sessionStakesTextView;
    this.sessionWinsTextView = sessionWinsTextView;
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static SessionHeaderGameInlineSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static SessionHeaderGameInlineSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the new view, which bind needs; attaching
    // during inflation would return the parent instead.
    View root = inflater.inflate(LayoutResourceIds.session_header_game_inline_slots, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static SessionHeaderGameInlineSlotsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.clockIcon;
      ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = ViewIds.remainingTimeSessionTextView;
      TextView remainingTimeSessionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeSessionTextView == null) {
        break missingId;
      }

      id = ViewIds.sessionBalanceTextView;
      TextView sessionBalanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionBalanceTextView == null) {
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

      // The root cast happens only after all five lookups succeed, so a root of the wrong type
      // shows up as ClassCastException only when no view is missing.
      return new SessionHeaderGameInlineSlotsBinding((LinearLayout) rootView, clockIcon,
          remainingTimeSessionTextView, sessionBalanceTextView, sessionStakesTextView,
          sessionWinsTextView);
    }
    // Example: if clockIcon and remainingTimeSessionTextView are found but sessionBalanceTextView
    // is not, id stays ViewIds.sessionBalanceTextView, and the stakes and wins views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
