/*
 * Binds a layout with a LinearLayout root and four TextViews: textViewDesc, textViewExpired,
 * textViewTCLink and textViewTitle. Both inflate overloads end in bind, which searches the four
 * ids in that order and builds the holder only after all are found. A missing view stops the
 * search at that id, so a layout lacking both textViewDesc and textViewTitle reports textViewDesc.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.R;
import com.calbeza.component.ViewIds;

public final class MyOffersExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewExpired;

  @NonNull
  public final TextView textViewTCLink;

  @NonNull
  public final TextView textViewTitle;

  private MyOffersExpiredBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewDesc,
      @NonNull TextView textViewExpired, @NonNull TextView textViewTCLink,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewDesc = textViewDesc;
    this.textViewExpired = textViewExpired;
    this.textViewTCLink = textViewTCLink;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOffersExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching, so the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOffersExpiredBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.my_offers_tab_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOffersExpiredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.textViewDesc;
      TextView textViewDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = ViewIds.textViewExpired;
      TextView textViewExpired = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewExpired == null) {
        break missingId;
      }

      id = ViewIds.textViewTCLink;
      TextView textViewTCLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTCLink == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root type is checked only here: a root that is not a LinearLayout throws
      // ClassCastException after all four lookups succeed.
      return new MyOffersExpiredBinding((LinearLayout) rootView, textViewDesc, textViewExpired,
          textViewTCLink, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
