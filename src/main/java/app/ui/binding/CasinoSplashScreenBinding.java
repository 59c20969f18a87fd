/*
 * Binds the splash-screen layout to typed view fields. inflate creates the tree from the layout
 * resource and passes it to bind. bind finds eleven required children by ID in a fixed order and
 * fails on the first one that is absent. scrollView is not searched for: it is the root cast to
 * ConstraintLayout, so scrollView and getRoot return the same object. Instances are immutable and
 * come only from inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class CasinoSplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonSettings;

  /**
   * Kept as a plain View: bind does not cast it, so a view of any type under this ID is accepted.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final Guideline guidelineImageSwitcher;

  @NonNull
  public final Guideline guidelineMessageEnd;

  @NonNull
  public final Guideline guidelineMessageStart;

  @NonNull
  public final Guideline guidelineMessagesViewGroup;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final ProgressBar progressBarSpinner;

  /**
   * This is the same object as rootView; bind takes it from the root instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final TextSwitcher textSwitcher;

  @NonNull
  public final FrameLayout viewGroupLogos;

  @NonNull
  public final LinearLayout viewGroupMessages;

  private CasinoSplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonSettings, @NonNull View centerView,
      @NonNull Guideline guidelineImageSwitcher, @NonNull Guideline guidelineMessageEnd,
      @NonNull Guideline guidelineMessageStart, @NonNull Guideline guidelineMessagesViewGroup,
      @NonNull ImageSwitcher imageSwitcher, @NonNull ProgressBar progressBarSpinner,
      @NonNull ConstraintLayout scrollView, @NonNull TextSwitcher textSwitcher,
      @NonNull FrameLayout viewGroupLogos, @NonNull LinearLayout viewGroupMessages) {
    this.rootView = rootView;
    this.buttonSettings = buttonSettings;
    this.centerView = centerView;
    this.guidelineImageSwitcher = guidelineImageSwitcher;
    this.guidelineMessageEnd = guidelineMessageEnd;
    this.guidelineMessageStart = guidelineMessageStart;
    this.guidelineMessagesViewGroup = guidelineMessagesViewGroup;
    this.imageSwitcher = imageSwitcher;
    this.progressBarSpinner = progressBarSpinner;
    this.scrollView = scrollView;
    this.textSwitcher = textSwitcher;
    this.viewGroupLogos = viewGroupLogos;
    this.viewGroupMessages = viewGroupMessages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets false whatever the flag says; parent only supplies layout params here, and
    // attaching happens in the next step. A true flag with a null parent throws at addView.
    View root = inflater.inflate(LayoutResourceIds.casino_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoSplashScreenBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the view that was not found. The error message is built from it.
    int id;
    missingId: {
      id = ViewIds.button_settings;
      // If the view under this ID is not an AppCompatButton, the cast throws ClassCastException;
      // this is separate from the missing-view path.
      AppCompatButton buttonSettings = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = ViewIds.centerView;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = ViewIds.guideline_image_switcher;
      Guideline guidelineImageSwitcher = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineImageSwitcher == null) {
        break missingId;
      }

      id = ViewIds.guideline_message_end;
      Guideline guidelineMessageEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineMessageEnd == null) {
        break missingId;
      }

      id = ViewIds.guideline_message_start;
      Guideline guidelineMessageStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineMessageStart == null) {
        break missingId;
      }

      id = ViewIds.guideline_messages_viewGroup;
      Guideline guidelineMessagesViewGroup = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineMessagesViewGroup == null) {
        break missingId;
      }

      id = ViewIds.image_switcher;
      ImageSwitcher imageSwitcher = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = ViewIds.progressBarSpinner;
      ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      // Taken straight from the root, so this step cannot reach the missing-view break. A root of
      // another type throws ClassCastException here.
      ConstraintLayout scrollView = (ConstraintLayout) rootView;

      id = ViewIds.text_switcher;
      TextSwitcher textSwitcher = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = ViewIds.viewGroupLogos;
      FrameLayout viewGroupLogos = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewGroupLogos == null) {
        break missingId;
      }

      id = ViewIds.viewGroup_messages;
      LinearLayout viewGroupMessages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewGroupMessages == null) {
        break missingId;
      }

      return new CasinoSplashScreenBinding((ConstraintLayout) rootView, buttonSettings, centerView,
          guidelineImageSwitcher, guidelineMessageEnd, guidelineMessageStart,
          guidelineMessagesViewGroup, imageSwitcher, progressBarSpinner, scrollView, textSwitcher,
          viewGroupLogos, viewGroupMessages);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; for
    // example, a missing text_switcher reports that entry's name. The lookup can itself throw
    // Resources.NotFoundException if the ID does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
