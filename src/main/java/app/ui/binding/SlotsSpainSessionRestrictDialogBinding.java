/*
 * Binds the slots session restriction dialog layout, a ConstraintLayout root holding a
 * LoadingButton and three TextViews for content, title and a time stamp. The inflate overloads
 * load the layout and delegate to bind, which resolves the four children in order, throws on the
 * first one absent, and otherwise returns the holder with every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;

import androidx.viewbinding.ViewBinding;

public final class SlotsSpainSessionRestrictDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton playAgainOkBtn;

  @NonNull
  public final TextView playSlotContent;

  @NonNull
  public final TextView slotAgainTitle;

  @NonNull
  public final TextView timeStamp;

  /**
   * Private; bind is the only caller, and it passes only views it found.
   */
  private SlotsSpainSessionRestrictDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton playAgainOkBtn, @NonNull TextView playSlotContent,
      @NonNull TextView slotAgainTitle, @NonNull TextView timeStamp) {
    this.rootView = rootView;
    this.playAgainOkBtn = playAgainOkBtn;
    this.playSlotContent = playSlotContent;
    this.slotAgainTitle = slotAgainTitle;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotsSpainSessionRestrictDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotsSpainSessionRestrictDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added by hand below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.slots_spain_session_restrict_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotsSpainSessionRestrictDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the constructor and reaches the throw with id at the view that
    // was not found.
    missingId: {
      id = ViewIds.playAgainOkBtn;
      // The cast assumes the view under this id is a LoadingButton; another type throws
      // ClassCastException rather than the missing-view error.
      LoadingButton playAgainOkBtn = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (playAgainOkBtn == null) {
        break missingId;
      }

      id = ViewIds.playSlotContent;
      TextView playSlotContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playSlotContent == null) {
        break missingId;
      }

      // The slotAgainTitle field is filled from the id slot_again_title, so if this view is absent
      // the exception message shows that resource name.
      id = ViewIds.slot_again_title;
      TextView slotAgainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (slotAgainTitle == null) {
        break missingId;
      }

      id = ViewIds.timeStamp;
      TextView timeStamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws; reached only after all four
      // lookups succeed.
      return new SlotsSpainSessionRestrictDialogBinding((ConstraintLayout) rootView, playAgainOkBtn,
          playSlotContent, slotAgainTitle, timeStamp);
    }
    // The id left by the failed lookup is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
