/*
 * Binds the game pod layout used by the casino view pager. The inflate overloads create the view
 * tree and pass it to bind. bind takes the root as gamePodElement, finds the image view, then
 * binds a nested details layout through GamePodDetailsBinding. A missing image or details
 * container throws a NullPointerException that names the id. A missing view inside the details
 * layout is reported by the nested bind instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class GamePodBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gamePodElement;

  @NonNull
  public final ImageView gamePodImageView;

  @NonNull
  public final GamePodDetailsBinding gamepodDetails;

  private GamePodBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gamePodElement, @NonNull ImageView gamePodImageView,
      @NonNull GamePodDetailsBinding gamepodDetails) {
    this.rootView = rootView;
    this.gamePodElement = gamePodElement;
    this.gamePodImageView = gamePodImageView;
    this.gamepodDetails = gamepodDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePodBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the pod root is returned unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePodBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by addView rather than by inflate, so parent must not be null when
    // it is true.
    View root = inflater.inflate(LayoutResourceIds.casino_view_pager_gamepod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePodBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pod element is the root view, so this step cannot break out; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout gamePodElement = (ConstraintLayout) rootView;

      id = ViewIds.gamePodImageView;
      ImageView gamePodImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gamePodImageView == null) {
        break missingId;
      }

      id = ViewIds.gamepodDetails;
      View gamepodDetails = ViewBindings.findChildViewById(rootView, id);
      if (gamepodDetails == null) {
        break missingId;
      }
      // All five required views of the details layout are checked here before this binding is
      // built.
      GamePodDetailsBinding binding_gamepodDetails = GamePodDetailsBinding.bind(gamepodDetails);

      return new GamePodBinding2((ConstraintLayout) rootView, gamePodElement, gamePodImageView,
          binding_gamepodDetails);
    }
    // id is definitely assigned on every path that reaches here, because each break follows an
    // assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
