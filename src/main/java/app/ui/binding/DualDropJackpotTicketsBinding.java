/*
 * Binds the jackpot tickets layout, whose FrameLayout root holds a DualDropTextView for the ticket
 * count and a TextView for the timestamp. Inflation always flows into bind, which finds the two
 * children in that order and throws naming the first missing one. getRoot returns the FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.DualDropTextView;

public final class DualDropJackpotTicketsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DualDropTextView textViewJackpotTickets;

  @NonNull
  public final TextView textViewJackpotTimestamp;

  private DualDropJackpotTicketsBinding(@NonNull FrameLayout rootView,
      @NonNull DualDropTextView textViewJackpotTickets,
      @NonNull TextView textViewJackpotTimestamp) {
    this.rootView = rootView;
    this.textViewJackpotTickets = textViewJackpotTickets;
    this.textViewJackpotTimestamp = textViewJackpotTimestamp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualDropJackpotTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualDropJackpotTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, serves only for layout params; attachment is done below so the view is
    // added at most once.
    View root = inflater.inflate(LayoutResourceIds.dualdrop_jackpot_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualDropJackpotTicketsBinding bind(@NonNull View rootView) {
    int id;
    // If the tickets view is missing the timestamp is never searched, so the error names only the
    // tickets id.
    missingId: {
      id = ViewIds.textViewJackpotTickets;
      DualDropTextView textViewJackpotTickets = (DualDropTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotTickets == null) {
        break missingId;
      }

      id = ViewIds.textViewJackpotTimestamp;
      TextView textViewJackpotTimestamp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotTimestamp == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DualDropJackpotTicketsBinding((FrameLayout) rootView, textViewJackpotTickets,
          textViewJackpotTimestamp);
    }
    // Only the id that failed is named; the message joins a fixed prefix with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
