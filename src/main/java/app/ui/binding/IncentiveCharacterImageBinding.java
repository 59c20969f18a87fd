/*
 * Binds the incentive character image layout, a LinearLayout root holding one required ImageView,
 * so callers get that image as a typed field. inflate inflates the layout and passes it to bind.
 * bind looks up the image by id and either wraps root and image in a new instance or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class IncentiveCharacterImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView characterImage;

  private IncentiveCharacterImageBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView characterImage) {
    this.rootView = rootView;
    this.characterImage = characterImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncentiveCharacterImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncentiveCharacterImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The view is added by hand when attachToParent is
    // true, which then needs a non-null parent.
    final View view = inflater.inflate(LayoutResourceIds.incentive_character_image, parent, false);
      if (attachToParent) {
        parent.addView(view);
      }
    return bind(view);
  }

  @NonNull
  public static IncentiveCharacterImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.characterImage;
      ImageView characterImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (characterImage == null) {
        break missingId;
      }

      return new IncentiveCharacterImageBinding((LinearLayout) rootView, characterImage);
    }
    // Reached only when characterImage was not found; the message carries that view's resource
    // name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
