/*
 * Holds typed references to the views of the bingo rooms header layout, so callers reach them
 * without repeated id lookups. Both inflate overloads inflate the layout and hand the result to
 * bind. bind fetches six required children by id and builds the instance through the private
 * constructor. The one-argument inflate passes no parent and never attaches the view. Each field
 * is set once in the constructor, so a binding stays tied to the one view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class BingoRoomsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final AppCompatButton headerPlayButton;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final AppCompatButton sortSpinnerButton;

  @NonNull
  public final Group sortingGroup;

  @NonNull
  public final ImageView stopwatchImageView;

  private BingoRoomsHeaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView categoryTextView, @NonNull final AppCompatButton headerPlayButton,
      @NonNull final TextView labelTextView,
      @NonNull final AppCompatButton sortSpinnerButton, @NonNull final Group sortingGroup,
      @NonNull final ImageView stopwatchImageView) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.headerPlayButton = headerPlayButton;
    this.labelTextView = labelTextView;
    this.sortSpinnerButton = sortSpinnerButton;
    this.sortingGroup = sortingGroup;
    this.stopwatchImageView = stopwatchImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BingoRoomsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BingoRoomsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params, and the view
    // is added separately below. Passing true with a null parent fails with NullPointerException
    // at addView.
    final View view = inflater.inflate(LayoutResourceIds.bingo_rooms_header, parent, false);
      if (attachToParent) {
        parent.addView(view);
      }
    return bind(view);
  }

  @NonNull
  public static BingoRoomsHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before testing, so when a view is absent the break leaves id holding
    // that view's id. The order decides which view is reported: with both labelTextView and
    // sortingGroup absent, the error names labelTextView, because it is checked third and
    // sortingGroup fifth.
    missingId: {
      id = ViewIds.categoryTextView;
      TextView categoryTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = ViewIds.headerPlayButton;
      AppCompatButton headerPlayButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerPlayButton == null) {
        break missingId;
      }

      id = ViewIds.labelTextView;
      TextView labelTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = ViewIds.sortSpinnerButton;
      AppCompatButton sortSpinnerButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sortSpinnerButton == null) {
        break missingId;
      }

      id = ViewIds.sortingGroup;
      Group sortingGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sortingGroup == null) {
        break missingId;
      }

      id = ViewIds.stopwatchImageView;
      ImageView stopwatchImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stopwatchImageView == null) {
        break missingId;
      }

      return new BingoRoomsHeaderBinding((ConstraintLayout) rootView, categoryTextView,
          headerPlayButton, labelTextView, sortSpinnerButton, sortingGroup, stopwatchImageView);
    }
    // Turns the numeric id into its full resource name, so the message identifies the missing view
    // by name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
