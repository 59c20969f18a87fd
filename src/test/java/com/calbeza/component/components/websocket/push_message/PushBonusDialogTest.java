package com.calbeza.component.components.websocket.push_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dorlevex.GamingBonusPushMessageData;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.R;
import com.calbeza.component.components.PlayerLogin;
import com.calbeza.component.components.bonus_dialog.BonusDialogFragment;
import com.calbeza.component.components.bonus_dialog.BonusDialogModel;
import com.calbeza.component.components.bonus_dialog.BonusDialogType;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.providers.DialogModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 27: after login the push websocket subscribes, and a gaming-bonus message pushed on it raises
 * the bonus dialog: a wagering completion shows its amount and the terms text with its link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushBonusDialogTest {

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
    public void pushedBonusMessageRaisesItsDialog() throws Exception {
        FragmentActivity activity = PlayerLogin.loggedIn();
        boolean subscribed = AppHarness.runUntil(() -> backend.requests().stream().anyMatch(r -> r.equals("push __udgm")), 15_000);
        assertTrue("push socket not subscribed: " + backend.requests(), subscribed);
        backend.push("__udgm", "GM={\"type\":1,\"message\":{\"messageType\":1,\"amount\":\"5.00\",\"promotionTermsToken\":\"welcome\"}};");
        boolean shown = AppHarness.runUntil(() -> PlayerLogin.shown(activity, BonusDialogFragment.class) != null, 10_000);
        assertTrue("no bonus dialog after " + backend.requests(), shown);
        BonusDialogFragment dialog = PlayerLogin.shown(activity, BonusDialogFragment.class);
        assertTrue(AppHarness.texts(dialog.requireView()).toString(), AppHarness.texts(dialog.requireView()).stream().anyMatch(t -> t.contains("5.00")));
        Spanned terms = (Spanned) ((TextView) dialog.requireView().findViewById(R.id.textViewTermsConditions)).getText();
        ClickableSpan link = terms.getSpans(0, terms.length(), ClickableSpan.class)[0];
        assertEquals(dialog.getString(R.string.bonus_dialog_terms_and_conditions_link), terms.subSequence(terms.getSpanStart(link), terms.getSpanEnd(link)).toString());
    }

    /** A lost-funds dialog's saved arguments, parcelled and read back as a restore does, keep its title and message. */
    @Test
    public void lostFundsDialogKeepsItsTextsThroughItsSavedState() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppHarness.launch().get();
        assertTrue(AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        AppDepComponent.componentDep.getBonusDialogProvider().handleBonusType(new GamingBonusPushMessageData(BonusDialogType.LostBonusFunds, null, null));
        assertTrue(AppHarness.runUntil(() -> PlayerLogin.shown(activity, BonusDialogFragment.class) != null, 10_000));
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(PlayerLogin.shown(activity, BonusDialogFragment.class).requireArguments());
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        BonusDialogModel model = BonusDialogModel.Companion.getModel(DialogModel.getDialogModelFromBundle(restored).getDialogData());
        assertEquals(activity.getString(R.string.bonus_dialog_title_finished), String.valueOf(model.getTitle()));
        assertEquals(activity.getString(R.string.bonus_dialog_description_finished), String.valueOf(model.getMessage()));
    }
}
