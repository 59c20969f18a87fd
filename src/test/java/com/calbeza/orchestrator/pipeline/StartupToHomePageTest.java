package com.calbeza.orchestrator.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Looper;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.feeds.LocalizedStringsDictionary;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.feeds.LocalizedStringsFeed;
import com.calbeza.orchestrator.pipeline.operations.LocalizationFetchOperation;
import com.calbeza.orchestrator.providers.HoldOffProvider;
import com.calbeza.orchestrator.uiEvents.DataUIEventMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.pipeline.CompletionOperation;
import app.pipeline.PipelineContext;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 1: MainActivity's splash runs the startup pipeline to the home page, fed by the backend. */
@RunWith(RobolectricTestRunner.class)
public class StartupToHomePageTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void startupPipelineEndsOnTheHomePageWithTheBackendsGames() throws Exception {
        Activity activity = AppHarness.launch().get();

        assertTrue("no screen after the splash within 30 s",
                AppHarness.runUntil(() -> AppHarness.firstScreen(activity) != null, 30_000));
        assertTrue("first screen: " + AppHarness.firstScreen(activity),
                AppHarness.firstScreen(activity) instanceof GamesHomePageFragment);
        assertTrue("the pipeline's feeds were not all asked for: " + backend.requests(),
                backend.requests().containsAll(List.of("gam-native-app-svcv1/countryallowed",
                        "gam-client-content-svcv1/api/content/FeatureToggles",
                        "gam-client-content-svcv1/api/content/CoreContent",
                        "gam-client-content-svcv1/api/content/LocalizedStrings",
                        "gam-native-app-svcv1/holdingpage")));
        List<String> texts = AppHarness.texts(activity.getWindow().getDecorView());
        assertTrue("home page texts: " + texts, texts.contains("Popular Games") && texts.contains("Fruit Row"));
    }

    /** Core content without an image location leaves the CDN URL at its default, not a bare host. */
    @Test
    public void coreContentWithoutImageLocationKeepsTheDefaultCdnUrl() throws Exception {
        String path = "gam-client-content-svcv1/api/content/CoreContent";
        String coreContent;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("backend/" + path + ".json")) {
            coreContent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        backend.answer(path, 200, coreContent.replaceFirst("\"ImageContentUrlTemplate\": \"[^\"]*\",", ""));
        try {
            Activity activity = AppHarness.launch().get();
            assertTrue("no home page", AppHarness.runUntil(
                    () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
            assertEquals("https://content001.stub.test/csp/GamesNativeApp", AppDep.getDep().getClientConstantsProvider().getCdnUrl());
        } finally {
            backend.answer(path, 200, coreContent);
        }
    }

    /** With no fix, as indoors, the location step gives up after its wait and stops listening. */
    @Test
    public void locationStepStopsListeningWhenNoFixArrives() throws Exception {
        Activity activity = AppHarness.launch().get();
        ShadowLocationManager locations = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        long end = System.currentTimeMillis() + 45_000;
        boolean listened = false;
        while (System.currentTimeMillis() < end && !(listened && locations.getLocationUpdateListeners().isEmpty())) {
            listened |= !locations.getLocationUpdateListeners().isEmpty();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the location step never listened", listened);
        assertTrue("still listening after the step gave up", locations.getLocationUpdateListeners().isEmpty());
        assertTrue("no screen after the location step", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) != null, 30_000));
    }

    @Test
    public void completionStepReturnsFromItsCall() throws Exception {
        CompletionOperation completion = new CompletionOperation(null);
        completion.setContext(new PipelineContext());
        Executors.newSingleThreadExecutor().submit(completion).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void localisationStepWaitsForTheStringsNotAnotherDataMessage() throws Exception {
        // A strings request is already on its way, so the step hears only the messages below.
        String request = LocalizedStringsFeed.Messages.INSTANCE.getREQUEST().toString();
        HoldOffProvider.getInstance().addInTransitHoldOff(request, 60_000);
        LocalizationFetchOperation step = new LocalizationFetchOperation();
        step.setContext(new PipelineLaunchContext(false));
        Future<?> done = Executors.newSingleThreadExecutor().submit(step);
        assertTrue(AppHarness.runUntil(() -> AppDep.getDep().getEventBus().isRegistered(step), 5_000));

        DataUIEventMessage.Companion.invoke(UIEventMessageType.OFFER_UPDATED, "offer");
        AppHarness.runUntil(() -> false, 1_000);
        HoldOffProvider.getInstance().removeHoldOff(request);
        assertFalse("the step ended on a message that holds no strings", done.isDone());

        DataUIEventMessage.Companion.invoke(UIEventMessageType.APP_LOCALIZATION_CONTENT, new LocalizedStringsDictionary());
        done.get(5, TimeUnit.SECONDS);
    }
}
