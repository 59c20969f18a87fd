/*
 * Binds the game info sub-fragment layout to typed fields: buttons, image previews, a progress
 * bar, text views, and two included sub-layouts that are wrapped in their own bindings. inflate
 * builds the tree and passes the root to bind, which checks the required views one by one and
 * aborts with a NullPointerException naming the first missing id. Two views, rightGroup and
 * verticalDivLine, may be absent; they are then stored as null, and callers must check them before
 * use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class GameInfoSubFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton buttonPlay;

  @NonNull
  public final AppCompatButton buttonPlayDemo;

  @NonNull
  public final FrameLayout childErrorContainer;

  @NonNull
  public final LinearLayout circlesGroup;

  @NonNull
  public final ConstraintLayout imageGroup;

  @NonNull
  public final ImageView imageViewGamePreview;

  @NonNull
  public final ImageView imageViewGamePreviewGradient;

  /**
   * Binding for an included layout. bind builds it from the include's root view, so the included
   * layout's own required children must also be present.
   */
  @NonNull
  public final GameInfoItemsContainerBinding includeGameInfoItemsContainer;

  @NonNull
  public final GameInfoJackpotBinding includeJackpotContainer;

  @NonNull
  public final LinearLayout jackpotsGroup;

  @NonNull
  public final ProgressBar progressBarButtonPlay;

  /**
   * Nullable: set only when the loaded layout contains this view, per the optional lookup in bind.
   */
  public final RelativeLayout rightGroup;

  @NonNull
  public final TextView textViewCopyright;

  @NonNull
  public final TextView textViewGameName;

  /**
   * Nullable for the same reason as rightGroup.
   */
  public final View verticalDivLine;

  private GameInfoSubFragmentBinding(@NonNull View rootView, @NonNull AppCompatButton buttonPlay,
      @NonNull AppCompatButton buttonPlayDemo, @NonNull FrameLayout childErrorContainer,
      @NonNull LinearLayout circlesGroup, @NonNull ConstraintLayout imageGroup,
      @NonNull ImageView imageViewGamePreview, @NonNull ImageView imageViewGamePreviewGradient,
      @NonNull GameInfoItemsContainerBinding includeGameInfoItemsContainer,
      @NonNull GameInfoJackpotBinding includeJackpotContainer, @NonNull LinearLayout jackpotsGroup,
      @NonNull ProgressBar progressBarButtonPlay, RelativeLayout rightGroup,
      @NonNull TextView textViewCopyright, @NonNull TextView textViewGameName, View verticalDivLine) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.buttonPlayDemo = buttonPlayDemo;
    this.childErrorContainer = childErrorContainer;
    this.circlesGroup = circlesGroup;
    this.imageGroup = imageGroup;
    this.imageViewGamePreview = imageViewGamePreview;
    this.imageViewGamePreviewGradient = imageViewGamePreviewGradient;
    this.includeGameInfoItemsContainer = includeGameInfoItemsContainer;
    this.includeJackpotContainer = includeJackpotContainer;
    this.jackpotsGroup = jackpotsGroup;
    this.progressBarButtonPlay = progressBarButtonPlay;
    this.rightGroup = rightGroup;
    this.textViewCopyright = textViewCopyright;
    this.textViewGameName = textViewGameName;
    this.verticalDivLine = verticalDivLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoSubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params; the caller must add the result to
    // a container for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameInfoSubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself. Attaching is done
    // separately below, and a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(LayoutResourceIds.game_info_sub_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInfoSubFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently sought. The optional lookups below do not assign it, so
    // it still names a required view when control breaks out.
    int id;
    missingId: {
      id = ViewIds.buttonPlay;
      // The cast throws ClassCastException if the view with this id has another type.
      AppCompatButton buttonPlay = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = ViewIds.buttonPlayDemo;
      AppCompatButton buttonPlayDemo = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayDemo == null) {
        break missingId;
      }

      id = ViewIds.childErrorContainer;
      FrameLayout childErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (childErrorContainer == null) {
        break missingId;
      }

      id = ViewIds.circlesGroup;
      LinearLayout circlesGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (circlesGroup == null) {
        break missingId;
      }

      id = ViewIds.imageGroup;
      ConstraintLayout imageGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      id = ViewIds.imageViewGamePreview;
      ImageView imageViewGamePreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewGamePreview == null) {
        break missingId;
      }

      id = ViewIds.imageViewGamePreviewGradient;
      ImageView imageViewGamePreviewGradient = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewGamePreviewGradient == null) {
        break missingId;
      }

      id = ViewIds.includeGameInfoItemsContainer;
      // Found as a plain View because its children are resolved by the nested binding, not here.
      View includeGameInfoItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeGameInfoItemsContainer == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, the nested bind throws its own exception
      // naming the inner id, and that exception passes straight out of this method.
      GameInfoItemsContainerBinding binding_includeGameInfoItemsContainer = GameInfoItemsContainerBinding.bind(includeGameInfoItemsContainer);

      id = ViewIds.includeJackpotContainer;
      View includeJackpotContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeJackpotContainer == null) {
        break missingId;
      }
      // Follows the same nested pattern as the items container. The jackpot binding is built only
      // after the items container succeeded, so errors surface in field order.
      GameInfoJackpotBinding binding_includeJackpotContainer = GameInfoJackpotBinding.bind(includeJackpotContainer);

      id = ViewIds.jackpotsGroup;
      LinearLayout jackpotsGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jackpotsGroup == null) {
        break missingId;
      }

      id = ViewIds.progressBarButtonPlay;
      ProgressBar progressBarButtonPlay = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarButtonPlay == null) {
        break missingId;
      }

      // Optional view, so a missing one is not an error.
      RelativeLayout rightGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView,
          ViewIds.rightGroup);

      id = ViewIds.textViewCopyright;
      TextView textViewCopyright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCopyright == null) {
        break missingId;
      }

      id = ViewIds.textViewGameName;
      TextView textViewGameName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewGameName == null) {
        break missingId;
      }

      // Optional view, so a missing one is not an error.
      View verticalDivLine = ViewBindings.findChildViewById(rootView, ViewIds.verticalDivLine);

      // rightGroup and verticalDivLine may be null here; every other argument was checked non-null
      // above.
      return new GameInfoSubFragmentBinding(rootView, buttonPlay, buttonPlayDemo,
          childErrorContainer, circlesGroup, imageGroup, imageViewGamePreview,
          imageViewGamePreviewGradient, binding_includeGameInfoItemsContainer,
          binding_includeJackpotContainer, jackpotsGroup, progressBarButtonPlay, rightGroup,
          textViewCopyright, textViewGameName, verticalDivLine);
    }
    // Reached only by a break out of the labelled block, with id naming the first missing required
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
