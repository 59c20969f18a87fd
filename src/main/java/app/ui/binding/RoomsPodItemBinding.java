/*
 * Binds one rooms pod item: a ConstraintLayout root holding a card, image views, text views, a
 * rounded button, a DualDropTextView and two included sub-layouts. bind resolves sixteen ids in a
 * fixed order. Two of them are included layouts, which it wraps at once by passing the found view
 * to CountdownContainerBinding.bind and RoomsPodInfoBinding.bind, so this binding exposes their
 * bindings instead of raw views. Either inflate overload ends in bind, and the first missing view
 * stops construction with an exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.DualDropTextView;

public final class RoomsPodItemBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the binding built from the view found under countdownContainerView, not that view
     * itself.
     */
    @NonNull
    public final CountdownContainerBinding countdownContainerView;

    /**
     * Kept as a plain View because bind does no cast for this id, so any view class may carry it.
     */
    @NonNull
    public final View imageViewGradient;

    @NonNull
    public final LinearLayout infoTextContainer;

    @NonNull
    public final TextView jackpotTextView;

    /**
     * Binding built by RoomsPodInfoBinding.bind from the view found under
     * layoutRoomsPodInfoContainer.
     */
    @NonNull
    public final RoomsPodInfoBinding layoutRoomsPodInfoContainer;

    /**
     * Typed as the component library's DualDropTextView; the cast in bind requires that class or a
     * subclass under this id.
     */
    @NonNull
    public final DualDropTextView linkButtonDualDropTextView;

    @NonNull
    public final ConstraintLayout roomPodTagContainer;

    @NonNull
    public final ImageView roomPodTagImageView;

    @NonNull
    public final CardView roomsPodCardView;

    /**
     * findChildViewById searches below the root only, so this container is a descendant and never
     * the root itself, even though both are ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout roomsPodContainer;

    @NonNull
    public final ImageView roomsPodImageView;

    @NonNull
    public final AppCompatButton roundedButton;

    @NonNull
    public final TextView textViewRollOn;

    @NonNull
    public final TextView textViewRoomName;

    @NonNull
    public final TextView textViewRoomType;

    @NonNull
    public final TextView textViewXToGo;

    /**
     * Private, so instances only come from bind after all sixteen lookups and both nested binds
     * have succeeded.
     */
    private RoomsPodItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CountdownContainerBinding countdownContainerView,
            @NonNull View imageViewGradient, @NonNull LinearLayout infoTextContainer,
            @NonNull TextView jackpotTextView,
            @NonNull RoomsPodInfoBinding layoutRoomsPodInfoContainer,
            @NonNull DualDropTextView linkButtonDualDropTextView,
            @NonNull ConstraintLayout roomPodTagContainer, @NonNull ImageView roomPodTagImageView,
            @NonNull CardView roomsPodCardView, @NonNull ConstraintLayout roomsPodContainer,
            @NonNull ImageView roomsPodImageView, @NonNull AppCompatButton roundedButton,
            @NonNull TextView textViewRollOn, @NonNull TextView textViewRoomName,
            @NonNull TextView textViewRoomType, @NonNull TextView textViewXToGo) {
        this.rootView = rootView;
        this.countdownContainerView = countdownContainerView;
        this.imageViewGradient = imageViewGradient;
        this.infoTextContainer = infoTextContainer;
        this.jackpotTextView = jackpotTextView;
        this.layoutRoomsPodInfoContainer = layoutRoomsPodInfoContainer;
        this.linkButtonDualDropTextView = linkButtonDualDropTextView;
        this.roomPodTagContainer = roomPodTagContainer;
        this.roomPodTagImageView = roomPodTagImageView;
        this.roomsPodCardView = roomsPodCardView;
        this.roomsPodContainer = roomsPodContainer;
        this.roomsPodImageView = roomsPodImageView;
        this.roundedButton = roundedButton;
        this.textViewRollOn = textViewRollOn;
        this.textViewRoomName = textViewRoomName;
        this.textViewRoomType = textViewRoomType;
        this.textViewXToGo = textViewXToGo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomsPodItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params and returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomsPodItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach; attachment is done by addView below, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(LayoutResourceIds.rooms_pod_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomsPodItemBinding bind(@NonNull View rootView) {
        // Each lookup leaves its id behind so a missing view can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.countdownContainerView;
            // Fetched as a plain View because it is handed to CountdownContainerBinding.bind
            // rather than stored directly.
            View countdownContainerView = ViewBindings.findChildViewById(rootView, id);
            if (countdownContainerView == null) {
                break missingId;
            }
            // Runs before the next lookup, so any exception from CountdownContainerBinding.bind
            // propagates from here and the missing-view message of this method is never built.
            CountdownContainerBinding binding_countdownContainerView = CountdownContainerBinding.bind(countdownContainerView);

            id = ViewIds.imageViewGradient;
            // No cast here, unlike most lookups, so this id can sit on any view class.
            View imageViewGradient = ViewBindings.findChildViewById(rootView, id);
            if (imageViewGradient == null) {
                break missingId;
            }

            id = ViewIds.infoTextContainer;
            LinearLayout infoTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoTextContainer == null) {
                break missingId;
            }

            id = ViewIds.jackpotTextView;
            TextView jackpotTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (jackpotTextView == null) {
                break missingId;
            }

            id = ViewIds.layoutRoomsPodInfoContainer;
            // Like countdownContainerView, it stays an untyped View until RoomsPodInfoBinding.bind
            // wraps it.
            View layoutRoomsPodInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoomsPodInfoContainer == null) {
                break missingId;
            }
            // Any exception from RoomsPodInfoBinding.bind propagates from here, before
            // linkButtonDualDropTextView and the later ids are looked up.
            RoomsPodInfoBinding binding_layoutRoomsPodInfoContainer = RoomsPodInfoBinding.bind(layoutRoomsPodInfoContainer);

            id = ViewIds.linkButtonDualDropTextView;
            // If the view under this id is not a DualDropTextView, a ClassCastException is thrown
            // here instead of the missing-view message.
            DualDropTextView linkButtonDualDropTextView = (DualDropTextView) ViewBindings.findChildViewById(rootView, id);
            if (linkButtonDualDropTextView == null) {
                break missingId;
            }

            id = ViewIds.roomPodTagContainer;
            // roomPodTagContainer and roomsPodContainer are separate ids, both cast to
            // ConstraintLayout, and both must exist.
            ConstraintLayout roomPodTagContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (roomPodTagContainer == null) {
                break missingId;
            }

            id = ViewIds.roomPodTagImageView;
            ImageView roomPodTagImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (roomPodTagImageView == null) {
                break missingId;
            }

            id = ViewIds.roomsPodCardView;
            CardView roomsPodCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (roomsPodCardView == null) {
                break missingId;
            }

            id = ViewIds.roomsPodContainer;
            ConstraintLayout roomsPodContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (roomsPodContainer == null) {
                break missingId;
            }

            id = ViewIds.roomsPodImageView;
            ImageView roomsPodImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (roomsPodImageView == null) {
                break missingId;
            }

            id = ViewIds.roundedButton;
            AppCompatButton roundedButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (roundedButton == null) {
                break missingId;
            }

            id = ViewIds.textViewRollOn;
            TextView textViewRollOn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewRollOn == null) {
                break missingId;
            }

            id = ViewIds.textViewRoomName;
            TextView textViewRoomName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewRoomName == null) {
                break missingId;
            }

            id = ViewIds.textViewRoomType;
            TextView textViewRoomType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewRoomType == null) {
                break missingId;
            }

            id = ViewIds.textViewXToGo;
            TextView textViewXToGo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewXToGo == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another class fails here after
            // every child was found.
            return new RoomsPodItemBinding((ConstraintLayout) rootView, binding_countdownContainerView,
                    imageViewGradient, infoTextContainer, jackpotTextView,
                    binding_layoutRoomsPodInfoContainer, linkButtonDualDropTextView,
                    roomPodTagContainer, roomPodTagImageView, roomsPodCardView, roomsPodContainer,
                    roomsPodImageView, roundedButton, textViewRollOn, textViewRoomName,
                    textViewRoomType, textViewXToGo);
        }
        // id holds the last value assigned before the break, which is the first lookup that
        // returned null in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
