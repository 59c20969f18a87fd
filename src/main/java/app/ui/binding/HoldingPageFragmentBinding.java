/*
 * Binds the holding_page_fragment layout: four Guideline views, a text view, a FrameLayout and the
 * ConstraintLayout root. bind resolves the guidelines first, then takes the root itself as
 * scrollView, then the text view and frame. It returns a binding only if every lookup succeeds.
 * scrollView and getRoot() are one object. Both inflate overloads go through bind, so inflating
 * here and binding an existing tree meet the same checks and the same exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class HoldingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final Guideline guidelineLogos;
  
  @NonNull
  public final Guideline guidelineMessageEnd;
  
  @NonNull
  public final Guideline guidelineMessageStart;
  
  @NonNull
  public final Guideline guidelineMessagesViewGroup;
  
  /**
   * Holds the root view itself, the same object getRoot() returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout scrollView;
  
  @NonNull
  public final TextView textViewUnavailable;
  
  @NonNull
  public final FrameLayout viewGroupLogos;
  
  private HoldingPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLogos, @NonNull Guideline guidelineMessageEnd,
      @NonNull Guideline guidelineMessageStart, @NonNull Guideline guidelineMessagesViewGroup,
      @NonNull ConstraintLayout scrollView, @NonNull TextView textViewUnavailable,
      @NonNull FrameLayout viewGroupLogos) {
    this.rootView = rootView;
    this.guidelineLogos = guidelineLogos;
    this.guidelineMessageEnd = guidelineMessageEnd;
    this.guidelineMessageStart = guidelineMessageStart;
    this.guidelineMessagesViewGroup = guidelineMessagesViewGroup;
    this.scrollView = scrollView;
    this.textViewUnavailable = textViewUnavailable;
    this.viewGroupLogos = viewGroupLogos;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static HoldingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new view detached, with no parent for its layout parameters; the caller adds it
    // wherever needed.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static HoldingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holding_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static HoldingPageFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The four guidelines are checked before anything else, so a tree missing both a guideline
      // and the text view reports the guideline.
      id = ViewIds.guideline_logos;
      Guideline guidelineLogos = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogos == null) {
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

      // Taken straight from the root without a lookup or null check, so it cannot trigger the
      // missing-view path. A root of another type throws ClassCastException here, after the
      // guidelines have already been found.
      ConstraintLayout scrollView = (ConstraintLayout) rootView;

      id = ViewIds.textViewUnavailable;
      TextView textViewUnavailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewUnavailable == null) {
        break missingId;
      }

      id = ViewIds.viewGroupLogos;
      FrameLayout viewGroupLogos = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewGroupLogos == null) {
        break missingId;
      }

      return new HoldingPageFragmentBinding((ConstraintLayout) rootView, guidelineLogos,
          guidelineMessageEnd, guidelineMessageStart, guidelineMessagesViewGroup, scrollView,
          textViewUnavailable, viewGroupLogos);
    }
    // Example: all four guidelines present and textViewUnavailable absent leaves id at
    // ViewIds.textViewUnavailable. The message reports that name, and viewGroupLogos is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
