package com.calbeza.orchestrator.pipeline;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.AppDep;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/** Job 6: back from the background, MainActivity runs the restart pipeline (location and country again) and stays on the home page. */
@RunWith(RobolectricTestRunner.class)
public class ResumeReinitialisationTest {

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
    public void resumeRunsTheRestartPipelineAgainstTheBackend() throws Exception {
        ActivityController<? extends Activity> controller = AppHarness.launch();
        Activity activity = controller.get();
        assertTrue("no home page within 30 s", AppHarness.runUntil(
                () -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));

        controller.pause().stop();
        AppHarness.runUntil(() -> false, 500);
        int before = backend.requests().size();
        controller.restart().start().resume();

        assertTrue("no restart pipeline after the resume; asked since: " + backend.requests().subList(before, backend.requests().size()),
                AppHarness.runUntil(() -> backend.requests().subList(before, backend.requests().size())
                        .contains("gam-native-app-svcv1/countryallowed")
                        && AppDep.getDep().getPipelineStatusProvider().hasPipelineCompleted(), 30_000));
        List<String> again = backend.requests().subList(before, backend.requests().size());
        assertTrue("the restart pipeline reloaded the core content: " + again,
                !again.contains("gam-client-content-svcv1/api/content/CoreContent"));
        assertTrue(AppHarness.firstScreen(activity) instanceof GamesHomePageFragment);
    }
}
