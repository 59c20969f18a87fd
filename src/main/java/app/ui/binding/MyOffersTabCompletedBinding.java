/*
 * Binds the completed-offer tab layout, which has a tick image, title, description, a text view
 * named textViewOC and a terms link. inflate inflates my_offers_tab_completed and then calls bind.
 * bind fetches the five children by id in field order and throws on the first that is absent.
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

public final class MyOffersTabCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewBonusTicked;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewOC;

  @NonNull
  public final TextView textViewTCLink;

  @NonNull
  public final TextView textViewTitle;

  private MyOffersTabCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewBonusTicked, @NonNull TextView textViewDesc,
      @NonNull TextView textViewOC, @NonNull TextView textViewTCLink,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewBonusTicked = imageViewBonusTicked;
    this.textViewDesc = textViewDesc;
    this.textViewOC = textViewOC;
    this.textViewTCLink = textViewTCLink;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOffersTabCompletedBinding bind(@NonNull View view) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, while id still
    // holds the id that failed. For example, if only textViewTCLink is missing, the first three
    // lookups pass and the exception names textViewTCLink.
    missingId: {
      id = ViewIds.imageViewBonusTicked;
      ImageView imageViewBonusTicked = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageViewBonusTicked == null) {
        break missingId;
      }

      id = ViewIds.textViewDesc;
      TextView textViewDesc = (TextView) ViewBindings.findChildViewById(view, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = ViewIds.textViewOC;
      TextView textViewOC = (TextView) ViewBindings.findChildViewById(view, id);
      if (textViewOC == null) {
        break missingId;
      }

      id = ViewIds.textViewTCLink;
      TextView textViewTCLink = (TextView) ViewBindings.findChildViewById(view, id);
      if (textViewTCLink == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type fails at this cast.
      return new MyOffersTabCompletedBinding((LinearLayout) view, imageViewBonusTicked,
          textViewDesc, textViewOC, textViewTCLink, textViewTitle);
    }
    // Runs only after a break and converts the id to its resource entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MyOffersTabCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOffersTabCompletedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView after inflation, so attachToParent true with a null parent
    // cannot work.
    View root = inflater.inflate(LayoutResourceIds.my_offers_tab_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
