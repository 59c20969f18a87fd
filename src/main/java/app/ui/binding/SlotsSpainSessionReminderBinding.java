/*
 * Binds the slots_spain_session_reminder_dialog layout: a ScrollView root with three TextViews, an
 * ImageView and a LoadingButton. Each inflate path ends in bind, which checks the five children in
 * order. It either returns a binding with all of them set or throws a NullPointerException
 * carrying the resource name of the first missing id. No field here aliases the root; it is
 * reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;

public final class SlotsSpainSessionReminderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView gamblingContent;

  @NonNull
  public final TextView gamblingContentTwo;

  /**
   * An ImageView, not a button. bind casts it as an ImageView, so changing its widget type in the
   * layout needs a matching change here.
   */
  @NonNull
  public final ImageView setupCloseBtn;

  @NonNull
  public final TextView setupSessionTitle;

  /**
   * Typed as LoadingButton, so the view under this id must be that class or a subclass, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final LoadingButton startNewSessionBtn;

  private SlotsSpainSessionReminderBinding(@NonNull ScrollView rootView,
      @NonNull TextView gamblingContent, @NonNull TextView gamblingContentTwo,
      @NonNull ImageView setupCloseBtn, @NonNull TextView setupSessionTitle,
      @NonNull LoadingButton startNewSessionBtn) {
    this.rootView = rootView;
    this.gamblingContent = gamblingContent;
    this.gamblingContentTwo = gamblingContentTwo;
    this.setupCloseBtn = setupCloseBtn;
    this.setupSessionTitle = setupSessionTitle;
    this.startNewSessionBtn = startNewSessionBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotsSpainSessionReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotsSpainSessionReminderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. Attaching is done only by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.slots_spain_session_reminder_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotsSpainSessionReminderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared exit for all five lookups. Normal completion returns from
    // inside it, so the code after the block runs only after a break.
    missingId: {
      id = ViewIds.gamblingContent;
      TextView gamblingContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gamblingContent == null) {
        break missingId;
      }

      id = ViewIds.gamblingContentTwo;
      TextView gamblingContentTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gamblingContentTwo == null) {
        break missingId;
      }

      id = ViewIds.setupCloseBtn;
      ImageView setupCloseBtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (setupCloseBtn == null) {
        break missingId;
      }

      id = ViewIds.setupSessionTitle;
      TextView setupSessionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (setupSessionTitle == null) {
        break missingId;
      }

      id = ViewIds.startNewSessionBtn;
      LoadingButton startNewSessionBtn = (LoadingButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startNewSessionBtn == null) {
        break missingId;
      }

      return new SlotsSpainSessionReminderBinding((ScrollView) rootView, gamblingContent,
          gamblingContentTwo, setupCloseBtn, setupSessionTitle, startNewSessionBtn);
    }
    // For instance, if only startNewSessionBtn is missing, the first four checks pass and the
    // message names the resource for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
