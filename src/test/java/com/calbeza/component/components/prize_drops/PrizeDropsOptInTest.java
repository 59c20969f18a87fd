package com.calbeza.component.components.prize_drops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.gameinfo.GameInfoFragment;
import com.calbeza.component.components.websocket.push_message.plugins.PrizeDropsWinPushMessage;
import com.calbeza.component.enums.AppMarket;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 26: prize drops. Both markets switch the feature off, so the test turns it on for Canada.
 * After a login the home page shows the prize-drop banner from the backend's banner content;
 * launching a prize-drop game asks for the modal content and offers the opt-in, which the player
 * takes. From then on frames run only as the clock moves: the widget the opt-in shows animates
 * without end.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeDropsOptInTest {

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
    public void bannerAfterLoginAndOptInOfferedOnAPrizeDropGame() throws Exception {
        // The configurations are built (and switch the flag off) before the flag is turned on.
        AppConfig.APP_CONFIGURATIONS.getConfigurations();
        HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService.isEnabledByDefault().put(AppMarket.Canada, true);
        FragmentActivity activity = PlayerLogin.loggedIn();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue("no prize-drop banner; asked " + backend.requests(), AppHarness.runUntil(
                () -> texts(activity.getWindow().getDecorView()).contains("Prize Drop Week"), 15_000));
        PlayerLogin.closeOffers(activity);

        activity.findViewById(ViewIds.gamePodElement).performClick();
        assertTrue("no game info", AppHarness.runUntil(() -> AppHarness.shown(activity, GameInfoFragment.class) != null, 10_000));
        AppHarness.shown(activity, GameInfoFragment.class).requireView().findViewById(ViewIds.buttonPlay).performClick();
        PlayerLogin.closeOffers(activity);
        assertTrue("no opt-in dialog: " + fragments.getFragments() + " asked " + backend.requests(), AppHarness.runUntil(
                () -> AppHarness.find(fragments, PrizeDropsDialogFragment.class) != null
                        && texts(AppHarness.find(fragments, PrizeDropsDialogFragment.class).requireView()).contains("Opt in"), 15_000));
        assertTrue(backend.requests().contains("gam-client-prize-drop-svcv1/api/modalscontent"));

        ShadowChoreographer.setPaused(true);
        View dialog = AppHarness.find(fragments, PrizeDropsDialogFragment.class).requireView();
        for (SemanticsNode node : nodes(dialog)) {
            if (text(node).equals("Opt in")) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
        }
        assertTrue("opt-in not sent: " + backend.requests(), AppHarness.runUntil(
                () -> backend.requests().contains("gam-client-prize-drop-svcv1/api/optin/success"), 10_000));
    }

    /** A cash win's amount has pence, as cash amounts do; the win text keeps them. */
    @Test
    public void cashWinTextKeepsThePence() throws Exception {
        AppHarness.launch();
        String text = PrizeDropsHelper.getPrizeString(
                new PrizeDropsWinPushMessage(3, null, null, "1250.50", "CAD"), "Free Spins", "Golden Chips");
        assertEquals("1,250.50", text.substring(text.length() - "1,250.50".length()));
    }

    /** The semantics nodes of the composed content under the view (buttons merged with their labels). */
    private static List<SemanticsNode> nodes(View view) {
        List<SemanticsNode> nodes = new ArrayList<>();
        if (view instanceof ViewRootForTest && view.isShown()) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), nodes);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                nodes.addAll(nodes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return nodes;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, nodes);
        }
    }

    private static String text(SemanticsNode node) {
        if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (AnnotatedString part : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
            text.append(part.getText());
        }
        return text.toString();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(view)) {
            texts.add(text(node));
        }
        return texts;
    }
}
