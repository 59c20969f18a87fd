/*
 * Looks up the cancel button, search field and clear icon of the casino_search_navbar layout and
 * keeps them, with the LinearLayout root, as final typed fields. Both inflate overloads end in
 * bind. bind checks the three views in a fixed order and returns a binding only when all three are
 * present, so every field is non-null after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class CasinoSearchNavbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final AppCompatButton buttonCancel;
  
  @NonNull
  public final EditText editTextSearch;
  
  @NonNull
  public final ImageView imageViewClear;
  
  private CasinoSearchNavbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull EditText editTextSearch,
      @NonNull ImageView imageViewClear) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.editTextSearch = editTextSearch;
    this.imageViewClear = imageViewClear;
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static CasinoSearchNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against, and
    // the view comes back unattached.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static CasinoSearchNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.casino_search_navbar, parent, false);
    // Attaching by hand after inflating with attach set to false keeps root pointing at the
    // inflated view rather than the parent, which bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static CasinoSearchNavbarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.buttonCancel;
      // A null result means no view under the root carries this id, and it sends control straight
      // to the error path.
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

      return new CasinoSearchNavbarBinding((LinearLayout) rootView, buttonCancel, editTextSearch,
          imageViewClear);
    }
    // Because the lookups run in order, only the first absent view is reported: with buttonCancel
    // present and both others missing, the message names editTextSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
