package push.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Push notifications as the app shell, the pipeline and the messaging service use them.
 */
public interface NotificationsProvider {

    boolean handleOnMessageReceived(Context context, RemoteMessage remoteMessage);

    void handleOnNewTokenReceived();

    boolean isPushNotificationsFeatureAvailable();

    void registerForNotificationsPermissionResult(AppCompatActivity activity);

    void requestNotificationsPermission();
}
