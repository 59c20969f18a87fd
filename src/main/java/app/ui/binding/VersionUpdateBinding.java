/*
 * Binds a screen built on a ConstraintLayout root with an update button, a progress bar, a text
 * view, a FrameLayout viewGroupLogos and four Guideline views. bind runs eight id lookups in field
 * order and stops at the first that finds nothing, throwing a NullPointerException with that id's
 * resource name. scrollView is not looked up: it is the root itself, so getRoot and scrollView
 * return the same object. Both inflate overloads end in bind, so the same checks apply to inflated
 * views and to views built elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.R;
import com.calbeza.component.ViewIds;

public final class VersionUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonUpdateNow;

  /**
   * Guidelines only position other views in a ConstraintLayout, yet each is required here, so a
   * layout that drops one fails bind.
   */
  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final Guideline guidelineLogos;

  @NonNull
  public final Guideline guidelineMessageEnd;

  @NonNull
  public final Guideline guidelineMessageStart;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the same ConstraintLayout instance as rootView; bind does not search for it.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final TextView textViewNewVersion;

  @NonNull
  public final FrameLayout viewGroupLogos;

  private VersionUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonUpdateNow, @NonNull Guideline guidelineCenterVertical,
      @NonNull Guideline guidelineLogos, @NonNull Guideline guidelineMessageEnd,
      @NonNull Guideline guidelineMessageStart, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout scrollView, @NonNull TextView textViewNewVersion,
      @NonNull FrameLayout viewGroupLogos) {
    this.rootView = rootView;
    this.buttonUpdateNow = buttonUpdateNow;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.guidelineLogos = guidelineLogos;
    this.guidelineMessageEnd = guidelineMessageEnd;
    this.guidelineMessageStart = guidelineMessageStart;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textViewNewVersion = textViewNewVersion;
    this.viewGroupLogos = viewGroupLogos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by addView when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.buttonUpdateNow;
      AppCompatButton buttonUpdateNow = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateNow == null) {
        break missingId;
      }

      id = ViewIds.guidelineCenterVertical;
      Guideline guidelineCenterVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
        break missingId;
      }

      id = ViewIds.guidelineLogos;
      Guideline guidelineLogos = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogos == null) {
        break missingId;
      }

      // These two ids use snake_case names, unlike the fields they fill; renaming a field does not
      // change the id looked up.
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

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Because the cast happens here, a root that is not a ConstraintLayout throws
      // ClassCastException only after the first six lookups succeed, and a missing earlier view is
      // reported first.
      ConstraintLayout scrollView = (ConstraintLayout) rootView;

      id = ViewIds.textViewNewVersion;
      TextView textViewNewVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewNewVersion == null) {
        break missingId;
      }

      id = ViewIds.viewGroupLogos;
      FrameLayout viewGroupLogos = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewGroupLogos == null) {
        break missingId;
      }

      // All eight children have been found at this point; the root is cast a second time for the
      // rootView field.
      return new VersionUpdateBinding((ConstraintLayout) rootView, buttonUpdateNow,
          guidelineCenterVertical, guidelineLogos, guidelineMessageEnd, guidelineMessageStart,
          progressBar, scrollView, textViewNewVersion, viewGroupLogos);
    }
    // id still holds the value from the lookup that failed. For example, if progressBar is the
    // first absent view, the message names progressBar even when textViewNewVersion is missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
