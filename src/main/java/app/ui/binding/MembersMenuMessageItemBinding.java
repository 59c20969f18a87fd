/*
 * Binds one entry of the members menu user messages list: an icon inside its container, a title,
 * and a message counter inside its container, all under a RelativeLayout root. bind looks each
 * child up by its ViewIds constant and throws a NullPointerException naming the first one missing.
 * The root is cast once and passed to the constructor twice. It becomes both the private rootView
 * and the public membersMenuDynamicCellLayout field, so both refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding-style holder for {@link com.calbeza.component.LayoutResourceIds#members_menu_user_messages_list_item}
 * ({@code members_menu_user_messages_list_item.xml}).
 */
public final class MembersMenuMessageItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView membersMenuCellIcon;
    @NonNull
    public final RelativeLayout membersMenuCellIconContainer;
    @NonNull
    public final TextView membersMenuCellTitle;
    /**
     * Same object as rootView, set from the cast root in bind and not from a child lookup.
     */
    @NonNull
    public final RelativeLayout membersMenuDynamicCellLayout;
    @NonNull
    public final TextView membersMenuMessagesCounter;
    @NonNull
    public final LinearLayout membersMenuMessagesCounterContainer;

    /**
     * Takes the root and membersMenuDynamicCellLayout as separate parameters, though bind passes
     * the same view for both.
     */
    private MembersMenuMessageItemBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ImageView membersMenuCellIcon,
                                          @NonNull RelativeLayout membersMenuCellIconContainer,
                                          @NonNull TextView membersMenuCellTitle,
                                          @NonNull RelativeLayout membersMenuDynamicCellLayout,
                                          @NonNull TextView membersMenuMessagesCounter,
                                          @NonNull LinearLayout membersMenuMessagesCounterContainer) {
        this.rootView = rootView;
        this.membersMenuCellIcon = membersMenuCellIcon;
        this.membersMenuCellIconContainer = membersMenuCellIconContainer;
        this.membersMenuCellTitle = membersMenuCellTitle;
        this.membersMenuDynamicCellLayout = membersMenuDynamicCellLayout;
        this.membersMenuMessagesCounter = membersMenuMessagesCounter;
        this.membersMenuMessagesCounterContainer = membersMenuMessagesCounterContainer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MembersMenuMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent only sets layout params, then adds the root when
     * attachToParent is true. parent must be non-null in that case.
     */
    @NonNull
    public static MembersMenuMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          ViewGroup parent,
                                                          boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.members_menu_user_messages_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each check repeats the ViewIds constant in its error message rather than using a shared id
     * variable. A lookup ID that changes needs its message ID changed with it.
     */
    @NonNull
    public static MembersMenuMessageItemBinding bind(@NonNull View rootView) {
        ImageView membersMenuCellIcon = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.membersMenuCellIcon);
        if (membersMenuCellIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(ViewIds.membersMenuCellIcon)));
        }
        RelativeLayout membersMenuCellIconContainer =
                (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.membersMenuCellIconContainer);
        if (membersMenuCellIconContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(ViewIds.membersMenuCellIconContainer)));
        }
        TextView membersMenuCellTitle = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.membersMenuCellTitle);
        if (membersMenuCellTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(ViewIds.membersMenuCellTitle)));
        }
        // The root cast sits between the title and counter lookups. A root that is not a
        // RelativeLayout throws ClassCastException only after the icon, icon container and title
        // were found, and before the counter checks run.
        RelativeLayout membersMenuDynamicCellLayout = (RelativeLayout) rootView;
        TextView membersMenuMessagesCounter =
                (TextView) ViewBindings.findChildViewById(rootView, ViewIds.membersMenuMessagesCounter);
        if (membersMenuMessagesCounter == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(ViewIds.membersMenuMessagesCounter)));
        }
        LinearLayout membersMenuMessagesCounterContainer =
                (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.membersMenuMessagesCounterContainer);
        if (membersMenuMessagesCounterContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(ViewIds.membersMenuMessagesCounterContainer)));
        }
        // The first and fifth arguments are the same view. Those two parameters and the icon
        // container are all RelativeLayout, so the compiler does not catch a wrong order here.
        return new MembersMenuMessageItemBinding(
                membersMenuDynamicCellLayout,
                membersMenuCellIcon,
                membersMenuCellIconContainer,
                membersMenuCellTitle,
                membersMenuDynamicCellLayout,
                membersMenuMessagesCounter,
                membersMenuMessagesCounterContainer);
    }
}
