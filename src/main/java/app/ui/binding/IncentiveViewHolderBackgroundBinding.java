/*
 * Binds the incentive view holder background layout: a ConstraintLayout root holding a plain
 * centre view, background, logo and splash images, and two character slots, each wrapped in an
 * IncentiveCharacterImageBinding. Callers get it through inflate, which builds the tree from the
 * layout resource, or through bind on an existing tree. bind requires all six children, and the
 * first one it cannot find ends the lookup and is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class IncentiveViewHolderBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind applies no cast to it and accepts any view class under that ID.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final ImageView imageViewBackground;

  /**
   * The left and right slots share one binding type but are bound separately from two different
   * child IDs.
   */
  @NonNull
  public final IncentiveCharacterImageBinding imageViewCharacterLeft;

  @NonNull
  public final IncentiveCharacterImageBinding imageViewCharacterRight;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewSplash;

  private IncentiveViewHolderBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull View centerView, @NonNull ImageView imageViewBackground,
      @NonNull IncentiveCharacterImageBinding imageViewCharacterLeft,
      @NonNull IncentiveCharacterImageBinding imageViewCharacterRight,
      @NonNull ImageView imageViewLogo, @NonNull ImageView imageViewSplash) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.imageViewBackground = imageViewBackground;
    this.imageViewCharacterLeft = imageViewCharacterLeft;
    this.imageViewCharacterRight = imageViewCharacterRight;
    this.imageViewLogo = imageViewLogo;
    this.imageViewSplash = imageViewSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncentiveViewHolderBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncentiveViewHolderBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, addView does it, so that
    // case needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.incentive_view_holder_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncentiveViewHolderBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the missing ID, and that ID feeds the
    // message after the block.
    missingId: {
      id = ViewIds.centerView;
      View centerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = ViewIds.imageViewBackground;
      ImageView imageViewBackground = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = ViewIds.imageViewCharacterLeft;
      View imageViewCharacterLeft = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewCharacterLeft == null) {
        break missingId;
      }
      // The left nested binding is built straight after its null check, before the right slot is
      // looked up, so a failure inside it surfaces before any later lookup.
      IncentiveCharacterImageBinding binding_imageViewCharacterLeft = IncentiveCharacterImageBinding.bind(imageViewCharacterLeft);

      id = ViewIds.imageViewCharacterRight;
      View imageViewCharacterRight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewCharacterRight == null) {
        break missingId;
      }
      // Built the same way as the left slot, from its own child view.
      IncentiveCharacterImageBinding binding_imageViewCharacterRight = IncentiveCharacterImageBinding.bind(imageViewCharacterRight);

      id = ViewIds.imageViewLogo;
      ImageView imageViewLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = ViewIds.imageViewSplash;
      ImageView imageViewSplash = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewSplash == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six children are found. A root of any
      // other type throws ClassCastException at this point.
      return new IncentiveViewHolderBackgroundBinding((ConstraintLayout) rootView, centerView,
          imageViewBackground, binding_imageViewCharacterLeft, binding_imageViewCharacterRight,
          imageViewLogo, imageViewSplash);
    }
    // Reports only the first missing ID, in resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
