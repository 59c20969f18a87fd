/*
 * Binds the home-page container layout. Its RelativeLayout root holds a Compose banner, a child
 * container, two nav-bar frame containers, a guide view and a progress indicator in its own frame.
 * inflate builds the tree from the layout resource and passes the root to bind. bind finds seven
 * children by ID in order and throws on the first one that is absent. homeScreenMainContainer is
 * the root itself, not a looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class HomePageContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ComposeView; the binding only finds it and sets no content on it.
   */
  @NonNull
  public final ComposeView headerVerificationBanner;

  @NonNull
  public final FrameLayout homeScreenChildContainer;

  /**
   * The same view as rootView and as the result of getRoot.
   */
  @NonNull
  public final RelativeLayout homeScreenMainContainer;

  /**
   * Stored as an untyped View, so bind applies no cast to it.
   */
  @NonNull
  public final View membersMenuGuide;

  @NonNull
  public final FrameLayout navBarLowerContainer;

  @NonNull
  public final FrameLayout navBarUpperContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  private HomePageContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView headerVerificationBanner, @NonNull FrameLayout homeScreenChildContainer,
      @NonNull RelativeLayout homeScreenMainContainer, @NonNull View membersMenuGuide,
      @NonNull FrameLayout navBarLowerContainer, @NonNull FrameLayout navBarUpperContainer,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressBarContainer) {
    this.rootView = rootView;
    this.headerVerificationBanner = headerVerificationBanner;
    this.homeScreenChildContainer = homeScreenChildContainer;
    this.homeScreenMainContainer = homeScreenMainContainer;
    this.membersMenuGuide = membersMenuGuide;
    this.navBarLowerContainer = navBarLowerContainer;
    this.navBarUpperContainer = navBarUpperContainer;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied after inflation through addView, not by the inflater. A true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutResourceIds.home_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageContainerBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so the failure path after the labeled block can name the first
    // missing view.
    int id;
    missingId: {
      id = ViewIds.header_verification_banner;
      // Throws ClassCastException if the view under this ID is not a ComposeView.
      ComposeView headerVerificationBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (headerVerificationBanner == null) {
        break missingId;
      }

      id = ViewIds.homeScreenChildContainer;
      FrameLayout homeScreenChildContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeScreenChildContainer == null) {
        break missingId;
      }

      // Assigned from the root between two lookups. id still holds homeScreenChildContainer's ID
      // here, but no break can follow from this step.
      RelativeLayout homeScreenMainContainer = (RelativeLayout) rootView;

      id = ViewIds.membersMenuGuide;
      View membersMenuGuide = ViewBindings.findChildViewById(rootView, id);
      if (membersMenuGuide == null) {
        break missingId;
      }

      id = ViewIds.navBarLowerContainer;
      FrameLayout navBarLowerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navBarLowerContainer == null) {
        break missingId;
      }

      id = ViewIds.navBarUpperContainer;
      FrameLayout navBarUpperContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navBarUpperContainer == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.progressBarContainer;
      FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      return new HomePageContainerBinding((RelativeLayout) rootView, headerVerificationBanner,
          homeScreenChildContainer, homeScreenMainContainer, membersMenuGuide, navBarLowerContainer,
          navBarUpperContainer, progressBar, progressBarContainer);
    }
    // Turns the numeric ID into its resource name for the message; for example, a missing
    // progressBarContainer yields that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
