/*
 * Binds the game pod details layout: a jackpot text, two Flow helpers, an inner group layout and a
 * play button, all found by id under the root. bind checks them in a fixed order and stops at the
 * first one that is absent. It then throws a NullPointerException built from that view's resource
 * name. Both inflate overloads end in bind, so a layout inflated here gets the same checks as one
 * bound from an existing tree, such as the nested use in GamePodBinding2.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class GamePodDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView casinoPodJackpot;

  @NonNull
  public final Flow featuresContainerFlow;

  @NonNull
  public final ConstraintLayout gamepodDetailsGroup;

  @NonNull
  public final Flow infoContainerFlow;

  @NonNull
  public final AppCompatButton playButton;

  private GamePodDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView casinoPodJackpot, @NonNull Flow featuresContainerFlow,
      @NonNull ConstraintLayout gamepodDetailsGroup, @NonNull Flow infoContainerFlow,
      @NonNull AppCompatButton playButton) {
    this.rootView = rootView;
    this.casinoPodJackpot = casinoPodJackpot;
    this.featuresContainerFlow = featuresContainerFlow;
    this.gamepodDetailsGroup = gamepodDetailsGroup;
    this.infoContainerFlow = infoContainerFlow;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add it to a parent to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePodDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params here. Attaching happens through addView, which fails
    // when parent is null and attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.casino_viewpager_gamepod_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePodDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking this label skips the constructor and falls through to the throw, with id naming the
    // lookup that came back null.
    missingId: {
      id = ViewIds.casinoPodJackpot;
      TextView casinoPodJackpot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (casinoPodJackpot == null) {
        break missingId;
      }

      id = ViewIds.featuresContainerFlow;
      // Flow is a ConstraintLayout helper that is itself a view, so it is found by id like any
      // other child.
      Flow featuresContainerFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (featuresContainerFlow == null) {
        break missingId;
      }

      id = ViewIds.gamepodDetailsGroup;
      // gamepodDetailsGroup is a ConstraintLayout found below the root, separate from rootView
      // even though both have the same type.
      ConstraintLayout gamepodDetailsGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (gamepodDetailsGroup == null) {
        break missingId;
      }

      id = ViewIds.infoContainerFlow;
      Flow infoContainerFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (infoContainerFlow == null) {
        break missingId;
      }

      id = ViewIds.playButton;
      // A view with this id that is not an AppCompatButton fails the cast instead of producing the
      // missing-view message.
      AppCompatButton playButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which is not the order the lookups ran in; keep
      // them aligned when adding a view.
      return new GamePodDetailsBinding((ConstraintLayout) rootView, casinoPodJackpot,
          featuresContainerFlow, gamepodDetailsGroup, infoContainerFlow, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
