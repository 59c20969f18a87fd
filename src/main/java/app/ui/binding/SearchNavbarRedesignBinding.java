/*
 * Binds the search navbar layout, a RelativeLayout root that holds a cancel button, a search
 * EditText, a clear icon and a search icon. inflate builds the views and hands them to bind. bind
 * requires the four child IDs in a fixed order and throws a NullPointerException naming the first
 * one absent; the root is cast only once all four are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class SearchNavbarRedesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imageViewClear;

  @NonNull
  public final ImageView imageViewSearchIcon;

  /**
   * Private, so bind is the only source of instances, and only after all its checks pass.
   */
  private SearchNavbarRedesignBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull EditText editTextSearch,
      @NonNull ImageView imageViewClear, @NonNull ImageView imageViewSearchIcon) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.editTextSearch = editTextSearch;
    this.imageViewClear = imageViewClear;
    this.imageViewSearchIcon = imageViewSearchIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNavbarRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNavbarRedesignBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand only when attachToParent is true; a null parent on
    // that path fails at addView.
    View root = inflater.inflate(LayoutResourceIds.search_navbar_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNavbarRedesignBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel button, edit text, clear icon, search icon. If
    // editTextSearch is absent, the block breaks with id set to it and imageViewClear is never
    // looked up.
    missingId: {
      id = ViewIds.buttonCancel;
      AppCompatButton buttonCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = ViewIds.editTextSearch;
      EditText editTextSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = ViewIds.imageViewClear;
      ImageView imageViewClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewClear == null) {
        break missingId;
      }

      id = ViewIds.imageViewSearchIcon;
      ImageView imageViewSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearchIcon == null) {
        break missingId;
      }

      // The RelativeLayout cast follows every lookup, so a wrong root type throws
      // ClassCastException only after all four children have been found.
      return new SearchNavbarRedesignBinding((RelativeLayout) rootView, buttonCancel, editTextSearch,
          imageViewClear, imageViewSearchIcon);
    }
    // Resolves the stored id to its resource name so the thrown message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
