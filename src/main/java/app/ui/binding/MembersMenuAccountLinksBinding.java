/*
 * Binds the members menu account links layout, whose LinearLayout root holds a single
 * RecyclerView, and exposes that list as a typed field. The inflate overloads inflate without
 * attaching, add to the parent only on request, and pass the root to bind, which either builds the
 * holder or throws with the list's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class MembersMenuAccountLinksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView membersMenuAccountLinksRecyclerView;

    private MembersMenuAccountLinksBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView membersMenuAccountLinksRecyclerView) {
        this.rootView = rootView;
        this.membersMenuAccountLinksRecyclerView = membersMenuAccountLinksRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MembersMenuAccountLinksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MembersMenuAccountLinksBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(LayoutResourceIds.members_menu_account_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MembersMenuAccountLinksBinding bind(@NonNull View rootView) {
        int id = ViewIds.membersMenuAccountLinksRecyclerView;
        RecyclerView membersMenuAccountLinksRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        // With a single required child, the exception below can only name the RecyclerView's id.
        if (membersMenuAccountLinksRecyclerView != null) {
            return new MembersMenuAccountLinksBinding((LinearLayout) rootView, membersMenuAccountLinksRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
