/*
 * Binds a session-header layout showing a game name, a net-position amount and a session duration.
 * Each of the two values has an icon and a text view inside its own LinearLayout. inflate creates
 * the tree from the layout resource and hands it to bind, which finds all seven children by ID in
 * field order. The first missing child stops the search and is named in a NullPointerException. No
 * field here aliases the root.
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

public final class SessionHeaderNetPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gameNameTextView;

  /**
   * The icon, text and layout for the net position are found separately, so bind does not check
   * that the icon and text sit inside netPositionAmountLayout.
   */
  @NonNull
  public final ImageView netPositionAmountIcon;

  @NonNull
  public final LinearLayout netPositionAmountLayout;

  @NonNull
  public final TextView netPositionAmountTextView;

  @NonNull
  public final ImageView sessionDurationIcon;

  @NonNull
  public final LinearLayout sessionDurationLayout;

  @NonNull
  public final TextView sessionDurationTextView;

  private SessionHeaderNetPositionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gameNameTextView, @NonNull ImageView netPositionAmountIcon,
      @NonNull LinearLayout netPositionAmountLayout, @NonNull TextView netPositionAmountTextView,
      @NonNull ImageView sessionDurationIcon, @NonNull LinearLayout sessionDurationLayout,
      @NonNull TextView sessionDurationTextView) {
    this.rootView = rootView;
    this.gameNameTextView = gameNameTextView;
    this.netPositionAmountIcon = netPositionAmountIcon;
    this.netPositionAmountLayout = netPositionAmountLayout;
    this.netPositionAmountTextView = netPositionAmountTextView;
    this.sessionDurationIcon = sessionDurationIcon;
    this.sessionDurationLayout = sessionDurationLayout;
    this.sessionDurationTextView = sessionDurationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionHeaderNetPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionHeaderNetPositionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added to parent by
    // hand, which throws if parent is null.
    View root = inflater.inflate(LayoutResourceIds.session_header_net_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionHeaderNetPositionBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so the code after the labeled block can report the first view
    // not found.
    int id;
    missingId: {
      // Lookups follow field order. If both sessionDurationIcon and sessionDurationTextView are
      // missing, the break at sessionDurationIcon comes first, and only its name appears.
      id = ViewIds.gameNameTextView;
      TextView gameNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gameNameTextView == null) {
        break missingId;
      }

      id = ViewIds.netPositionAmountIcon;
      ImageView netPositionAmountIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (netPositionAmountIcon == null) {
        break missingId;
      }

      id = ViewIds.netPositionAmountLayout;
      // A view under this ID that is not a LinearLayout throws ClassCastException instead of
      // taking the missing-ID path.
      LinearLayout netPositionAmountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (netPositionAmountLayout == null) {
        break missingId;
      }

      id = ViewIds.netPositionAmountTextView;
      TextView netPositionAmountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (netPositionAmountTextView == null) {
        break missingId;
      }

      id = ViewIds.sessionDurationIcon;
      ImageView sessionDurationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sessionDurationIcon == null) {
        break missingId;
      }

      id = ViewIds.sessionDurationLayout;
      LinearLayout sessionDurationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sessionDurationLayout == null) {
        break missingId;
      }

      id = ViewIds.sessionDurationTextView;
      TextView sessionDurationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionDurationTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout, or the cast
      // throws.
      return new SessionHeaderNetPositionBinding((LinearLayout) rootView, gameNameTextView, netPositionAmountIcon, netPositionAmountLayout, netPositionAmountTextView, sessionDurationIcon, sessionDurationLayout, sessionDurationTextView);
    }
    // getResourceName can throw Resources.NotFoundException if id does not resolve to a resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
