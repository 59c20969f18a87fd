package app.uievents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.uiEvents.UIEventMessageType;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * A UiEvent posted through the component bus reaches the provider's subscriber, waits in its queue,
 * is handled on the main looper, and the provider announces the result on the bus; an event whose
 * id was handled already is not handled again.
 */
@RunWith(RobolectricTestRunner.class)
public class UiEventDispatchTest {

    public static class Announcements implements Registrable {
        final List<UIEventMessageType> types = new ArrayList<>();

        @Subscribe
        public void onEventMessage(UiEventMessage<?> event) {
            if (event.getUIEventType().name().startsWith("NET_POSITION")) {
                types.add(event.getUIEventType());
            }
        }

        @Override
        public void register() {
            AppDepComponent.componentDep.getEventBus().register(this);
        }

        @Override
        public void unregister() {
            AppDepComponent.componentDep.getEventBus().unregister(this);
        }
    }

    @Test
    public void netPositionFeedEventIsQueuedHandledAndAnnouncedOnce() {
        NetPositionProvider provider = AppDepComponent.componentDep.getNetPositionProvider();
        assertNotNull("the app builds the net position provider", provider);
        Announcements announcements = new Announcements();
        announcements.register();
        try {
            // What NetPositionFeed posts on success: constructing the event posts it.
            NetPositionUiEvent<NetPositionData> event = NetPositionUiEvent.Companion.invoke(
                    UIEventMessageType.NET_POSITION_API, new NetPositionData(30, 12.5));
            assertEquals("queued, not handled before the main looper runs", 0.0, provider.getNetPositionAmount(), 0.0);
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            assertEquals(12.5, provider.getNetPositionAmount(), 0.0);
            assertEquals(30, provider.getSessionDuration());
            assertEquals(List.of(UIEventMessageType.NET_POSITION_SESSION_TIME_UPDATED,
                    UIEventMessageType.NET_POSITION_DATA_UPDATED), announcements.types);

            // The same event again (same unique id): not queued, nothing announced.
            provider.setNetPositionAmount(0.0);
            AppDepComponent.componentDep.getEventBus().post(event);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0.0, provider.getNetPositionAmount(), 0.0);
            assertEquals(2, announcements.types.size());
        } finally {
            announcements.unregister();
        }
    }
}
