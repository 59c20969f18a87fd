/*
 * Wraps the inflated error-screen layout, whose root is a ConstraintLayout, and exposes its four
 * guidelines, its message text and its logo container as typed fields. Both inflate overloads end
 * in bind, which can also be called directly with a view that is already inflated. bind looks up
 * each child by ID in a fixed order and stops at the first one that is absent. It then throws,
 * naming that ID's resource name. The constructor is private, so an instance exists only once
 * every required view has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class ApplicationErrorBinding implements ViewBinding {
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
   * This is the root object itself, not a child: bind casts the root view, so scrollView and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final TextView textViewUnavailable;

  @NonNull
  public final FrameLayout viewGroupLogos;

  private ApplicationErrorBinding(@NonNull ConstraintLayout rootView,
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
  public static ApplicationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationErrorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent instead of the
    // layout's own root, and bind needs that root. The parent is still passed so the root gets
    // matching layout params.
    View root = inflater.inflate(LayoutResourceIds.application_error, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationErrorBinding bind(@NonNull View rootView) {
    // After a break, this still holds the ID of the lookup that failed, and the exception message
    // reports it.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it. Only a complete
    // set of views reaches the return inside it.
    missingId: {
      id = ViewIds.guideline_logos;
      // A view with this ID but of another class fails the cast with ClassCastException, not with
      // the missing-view error.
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

      // This is not a lookup, so it can never take the missing-ID path. If the root is not a
      // ConstraintLayout, it throws ClassCastException instead.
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

      return new ApplicationErrorBinding((ConstraintLayout) rootView, guidelineLogos,
          guidelineMessageEnd, guidelineMessageStart, guidelineMessagesViewGroup, scrollView,
          textViewUnavailable, viewGroupLogos);
    }
    // Example: if guideline_message_end is absent, id still equals ViewIds.guideline_message_end,
    // and the message ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
