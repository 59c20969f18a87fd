/*
 * Binds the empty-offers tab layout: a message text view and a button linked to offers. inflate
 * inflates my_offers_tab_empty and calls bind, which returns the binding or throws naming the
 * missing child.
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

public final class MyOffersTabEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonNoOffersLink;

  @NonNull
  public final TextView textViewNoOffersText;

  private MyOffersTabEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonNoOffersLink, @NonNull TextView textViewNoOffersText) {
    this.rootView = rootView;
    this.buttonNoOffersLink = buttonNoOffersLink;
    this.textViewNoOffersText = textViewNoOffersText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOffersTabEmptyBinding bind(@NonNull View view) {
    int id;
    // The button is looked up before the text, so if both are absent only the button's id appears
    // in the exception.
    missingId: {
      id = ViewIds.buttonNoOffersLink;
      AppCompatButton buttonNoOffersLink = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (buttonNoOffersLink == null) {
        break missingId;
      }

      id = ViewIds.textViewNoOffersText;
      TextView textViewNoOffersText = (TextView) ViewBindings.findChildViewById(view, id);
      if (textViewNoOffersText == null) {
        break missingId;
      }

      return new MyOffersTabEmptyBinding((LinearLayout) view, buttonNoOffersLink,
          textViewNoOffersText);
    }
    // The int id held when the break happened is turned into its resource name for the error.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MyOffersTabEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOffersTabEmptyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params during inflation. It must be non-null if
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(LayoutResourceIds.my_offers_tab_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
