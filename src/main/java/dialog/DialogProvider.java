package dialog;

import android.content.res.Resources;

import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.geoServices.GeoServicesErrorReason;
import com.calbeza.location.xpoint.XPointCheckErrorReason;

import location.check.CompletionCallback;

/**
 * Shows the location library's dialogs; the app hands one in through LocationConfig. A dialog is
 * shown only when shouldShowDialog says so for its tag.
 */
public interface DialogProvider {
    boolean shouldShowDialog(String tag);

    void showDialog(String tag, GeoServicesErrorReason errorReason, ConfirmedCallback confirmedCallback);

    void showDialog(String tag, String title, String message, String positive, String negative,
                    DialogActionListener actionListener);

    void showDialog(String tag, String title, String message, String positive, ConfirmedCallback confirmedCallback);

    /** Shows a loading dialog; completing the returned callback dismisses it. */
    CompletionCallback showLoadingDialog(String message);

    /**
     * An XPoint denial: the reason's title, and its message with the blocked software filled in.
     */
    default void showDialog(String tag, XPointCheckErrorReason reason, String blockedSoftware,
                            ConfirmedCallback confirmedCallback) {
        Resources resources = LocationServiceImpl.get().getConfig().getAppContext().getResources();
        showDialog(tag, reason.getErrorTitle(resources), reason.getErrorMessage(resources, blockedSoftware),
                resources.getString(com.calbeza.location.ResourceIds.location_OK), confirmedCallback);
    }
}
