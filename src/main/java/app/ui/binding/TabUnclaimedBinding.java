/*
 * Binds the my_offers_tab_unclaimed layout: an accept button and four text views under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which looks up each child in a
 * fixed order. bind returns a populated instance only when all five are present; otherwise it
 * throws with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class TabUnclaimedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonAccept;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewTCLink;

  @NonNull
  public final TextView textViewTCSummary;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; bind is the only caller and passes it only views it found.
   */
  private TabUnclaimedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonAccept, @NonNull TextView textViewDesc,
      @NonNull TextView textViewTCLink, @NonNull TextView textViewTCSummary,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.textViewDesc = textViewDesc;
    this.textViewTCLink = textViewTCLink;
    this.textViewTCSummary = textViewTCSummary;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabUnclaimedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabUnclaimedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent afterwards only on request; attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(LayoutResourceIds.my_offers_tab_unclaimed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabUnclaimedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view; the button
      // is checked first.
      id = ViewIds.buttonAccept;
      // The cast assumes an AppCompatButton under this ID; another widget type raises
      // ClassCastException.
      AppCompatButton buttonAccept = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = ViewIds.textViewDesc;
      TextView textViewDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = ViewIds.textViewTCLink;
      TextView textViewTCLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTCLink == null) {
        break missingId;
      }

      id = ViewIds.textViewTCSummary;
      TextView textViewTCSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTCSummary == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new TabUnclaimedBinding((LinearLayout) rootView, buttonAccept, textViewDesc,
          textViewTCLink, textViewTCSummary, textViewTitle);
    }
    // Example: if only textViewTCSummary is absent, id holds ViewIds.textViewTCSummary when
    // control falls out of the block, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
