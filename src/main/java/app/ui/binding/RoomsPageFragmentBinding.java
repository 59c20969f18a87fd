/*
 * Binds the rooms page fragment layout. The ConstraintLayout root holds an error container and
 * error texts, a progress bar and its container, a grid RecyclerView, and a sort header bound
 * through BingoRoomsHeaderBinding. bind finds the views in a fixed order, stops at the first
 * missing one and throws naming it; inflate loads the layout and delegates to bind. The header
 * field holds a nested binding rather than a view, so its children are reached through that
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

/**
 * View binding for the rooms_page_fragment layout.
 */
public final class RoomsPageFragmentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout childErrorContainer;

    @NonNull
    public final FrameLayout progressBarContainer;

    @NonNull
    public final ProgressBar progressBarSpinner;

    @NonNull
    public final RecyclerView roomsPageGridRecycler;

    /**
     * A nested binding, not a view, created in bind from the view that has the roomsPageSortHeader
     * id.
     */
    @NonNull
    public final BingoRoomsHeaderBinding roomsPageSortHeader;

    @NonNull
    public final TextView textViewErrorDescription;

    @NonNull
    public final TextView textViewErrorTitle;

    private RoomsPageFragmentBinding(
@NonNull ConstraintLayout rootView,
@NonNull FrameLayout childErrorContainer,
@NonNull FrameLayout progressBarContainer,
@NonNull ProgressBar progressBarSpinner,
@NonNull RecyclerView roomsPageGridRecycler,
@NonNull BingoRoomsHeaderBinding roomsPageSortHeader,
@NonNull TextView textViewErrorDescription,
@NonNull TextView textViewErrorTitle
    ) {
        this.rootView = rootView;
        this.childErrorContainer = childErrorContainer;
        this.progressBarContainer = progressBarContainer;
        this.progressBarSpinner = progressBarSpinner;
        this.roomsPageGridRecycler = roomsPageGridRecycler;
        this.roomsPageSortHeader = roomsPageSortHeader;
        this.textViewErrorDescription = textViewErrorDescription;
        this.textViewErrorTitle = textViewErrorTitle;
    }

    @NonNull
    public static RoomsPageFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any failed lookup breaks out to the throw below while id still holds the
        // id that was not found.
        missingId:
        {
            id = ViewIds.childErrorContainer;
            // Each lookup searches only under this root. A null result means the layout lacks the
            // id, and a view of the wrong class fails the cast with ClassCastException.
            FrameLayout childErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (childErrorContainer == null) {
                break missingId;
            }

            id = ViewIds.progressBarContainer;
            FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainer == null) {
                break missingId;
            }

            id = ViewIds.progressBarSpinner;
            ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBarSpinner == null) {
                break missingId;
            }

            id = ViewIds.roomsPageGridRecycler;
            RecyclerView roomsPageGridRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (roomsPageGridRecycler == null) {
                break missingId;
            }

            id = ViewIds.roomsPageSortHeader;
            // Kept as a plain View because it is passed to the nested binding instead of being
            // cast; the null check still comes first, so a missing header is reported under this
            // id.
            View viewroomsPageSortHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewroomsPageSortHeader == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates unchanged and does not get this
            // method's missing-view message.
            BingoRoomsHeaderBinding roomsPageSortHeader = BingoRoomsHeaderBinding.bind(viewroomsPageSortHeader);

            id = ViewIds.textViewErrorDescription;
            TextView textViewErrorDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewErrorDescription == null) {
                break missingId;
            }

            id = ViewIds.textViewErrorTitle;
            TextView textViewErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewErrorTitle == null) {
                break missingId;
            }

    // The root is cast only after all seven lookups succeed, so a missing child is reported before
    // a wrong root class.
    return new RoomsPageFragmentBinding(
            (ConstraintLayout) rootView,
            childErrorContainer,
            progressBarContainer,
            progressBarSpinner,
            roomsPageGridRecycler,
            roomsPageSortHeader,
            textViewErrorDescription,
            textViewErrorTitle
    );
        }
        // Runs only after a break. For example, a layout without textViewErrorTitle passes the six
        // earlier lookups and reports that id's resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RoomsPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomsPageFragmentBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the new view; when attachToParent is true it is added
        // to parent, which must be non-null.
        int layoutResId = LayoutResourceIds.rooms_page_fragment;
        View view = inflater.inflate(layoutResId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
