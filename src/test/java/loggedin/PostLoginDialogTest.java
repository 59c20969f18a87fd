package loggedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialogs.ConfirmDialogFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 10: after a login the alternative-login setup is offered first; once declined, the
 * logged-in dialog (post-login dialog feature, on in the Canada market) shows with its deposit
 * button, and continue dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostLoginDialogTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void loginShowsTheLoggedInDialog() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(com.calbeza.component.R.id.btnLogin).performClick();
        assertTrue("no login dialog", AppHarness.runUntil(() -> shown(activity, StandardLoginDialog.class) != null, 10_000));
        StandardLoginDialog login = shown(activity, StandardLoginDialog.class);
        login.getBinding().usernameInput.getEditText().setText("player1");
        login.getBinding().passwordInput.getEditText().setText("secret12");
        login.getBinding().btnLogin.performClick();

        assertTrue("no setup offer", AppHarness.runUntil(() -> shown(activity, ConfirmDialogFragment.class) != null, 15_000));
        View offer = shown(activity, ConfirmDialogFragment.class).requireView();
        offer.findViewById(com.calbeza.component.R.id.buttonNegative).performClick();

        assertTrue("no logged-in dialog", AppHarness.runUntil(() -> shown(activity, LoggedInDialog.class) != null, 10_000));
        LoggedInDialog dialog = shown(activity, LoggedInDialog.class);
        View root = dialog.requireView();
        assertEquals(View.VISIBLE, root.findViewById(com.calbeza.component.R.id.buttonDeposit).getVisibility());
        assertEquals("deposit", ((TextView) root.findViewById(com.calbeza.component.R.id.buttonDeposit)).getText().toString());

        root.findViewById(com.calbeza.component.R.id.buttonContinue).performClick();
        assertTrue("logged-in dialog not dismissed", AppHarness.runUntil(() -> shown(activity, LoggedInDialog.class) == null, 10_000));
    }
}
