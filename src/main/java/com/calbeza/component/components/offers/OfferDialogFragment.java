/*
 * Shows an offer as a dialog fragment with an image, title, description, up to two call-to-action
 * buttons, collapsible terms and conditions and, after a claim, a grid of eligible game pods.
 * onCreate builds the model from the dialog data, and onViewCreated fills the views from it. Every
 * tap is forwarded to the shared provider, which also keeps the view state that
 * onSaveInstanceState writes and onViewStateRestored reads back. Updates from the event bus and
 * from this class are queued, then applied one at a time in uiReadyToBeUpdated.
 */
package com.calbeza.component.components.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.ui.binding.PreGameDialogOfferBinding;

import com.calbeza.component.AnimationResIds;
import com.calbeza.component.AppDepComponent;
import com.calbeza.component.DimenResourceIds;
import com.calbeza.component.DrawableResources;
import com.calbeza.component.ViewIds;
import com.calbeza.component.analytics.AnalyticsTags;
import com.calbeza.component.feeds.GameTokenImage;
import com.calbeza.component.fragments.BaseDialogFragment2;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.AutoDispatchUIEventMessage;
import com.calbeza.component.uiEvents.DialogUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.utilities.LifecycleViewExtensionsKt;
import com.calbeza.component.widgets.LoadingButton;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Map;

public class OfferDialogFragment extends BaseDialogFragment2<PreGameDialogOfferBinding> {

    /**
     * Used as the fragment tag when the dialog is added and also passed to the model factory in
     * showDialog.
     */
    public static final String TAG = "com.calbeza.component.components.offers.d";
    /**
     * Passed to Animation.setStartTime for the progress overlay's fade in and fade out.
     */
    public static final int LOADING_START_TIME_DELAY_MILLIS = 1000;
    /**
     * The eligible games area appears only when the list holds more than this many games, so a
     * single game never shows it.
     */
    public static final int ELIGIBLE_GAMEPODS_MIN = 1;
    /**
     * Equals the number of bound pod views, eligibleGame1 to eligibleGame4; any games beyond this
     * count are dropped.
     */
    public static final int ELIGIBLE_GAMEPODS_MAX = 4;

    /**
     * Receives every user action and keeps the state that must survive recreation, such as terms
     * visibility, claimed state and global loading.
     */
    OffersDialogProvider dialogProvider = AppDepComponent.componentDep.getOfferDialogProvider();
    private OfferDialogModel offersDialogModel = null;

    /**
     * Set only by close(); onDestroy tells the provider that closing is complete only when this is
     * true.
     */
    private boolean hasProviderRequestedRemoval;


    /**
     * Runs the tick animation on the claimed image; callers show the claimed area first.
     */
    private void animateOfferClaimedTick() {
        Animation gameTimeAnim = AnimationUtils.loadAnimation(getContext(), AnimationResIds.offer_dialog_claimed_tick);
        getBinding().preGameDialogOfferClaimedArea.imageViewOfferClaimed.startAnimation(gameTimeAnim);
    }

    private void initAcknowledgeOfferButton(){
        String acknowledgeOfferButtonText = offersDialogModel.getAcknowledgeOfferButtonText();
        if(acknowledgeOfferButtonText != null && !acknowledgeOfferButtonText.isEmpty()) {
            setButton(acknowledgeOfferButtonText, OfferDialogCtaButtonType.ACKNOWLEDGE);
        }
    }

    /**
     * Order matters: setButton gives the positive slot to the first text present and the negative
     * slot to later ones. With claim, continue and not-interested texts all set, the negative
     * button ends up with the not-interested text and tag, because the later call overwrites it.
     */
    private void initCallToActions() {
        initClaimButton();
        initContinueOfferButton();
        initAcknowledgeOfferButton();
        initNotInterestedOfferButton();
    }

    /**
     * Claim always goes straight to the positive button. It is the first call to action set, so no
     * earlier text can hold that slot.
     */
    private void initClaimButton(){
        String claimOfferButtonText = offersDialogModel.getClaimOfferButtonText();
        if(claimOfferButtonText != null && !claimOfferButtonText.isEmpty()){
            initPositiveButton(claimOfferButtonText, OfferDialogCtaButtonType.CLAIM);
        }
    }

    private void initContinueOfferButton(){
        String continueOfferButtonText = offersDialogModel.getContinueOfferButtonText();
        if(continueOfferButtonText != null && !continueOfferButtonText.isEmpty()) {
            setButton(continueOfferButtonText, OfferDialogCtaButtonType.CONTINUE);
        }
    }

    private void initDescription() {
        String description = offersDialogModel.getDescription();
        if (description != null && description.length() > 0) {
            getBinding().textViewDescription.setText(description);
            getBinding().textViewDescription.setVisibility(View.VISIBLE);
        } else {
            getBinding().textViewDescription.setVisibility(View.GONE);
        }
    }

    /**
     * The game token is captured in the listener, so a tap reports the game that was loaded into
     * this pod.
     */
    private void initEligibleGamePod(@NonNull ImageView button, @NonNull String image, @NonNull String gameToken) {
        dialogProvider.loadImage(image, DrawableResources.pod_border, button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> onGamePodTapped(this, gameToken, v));
    }

    /**
     * Example with three games: pods 0 to 2 are filled and buttonsIndex becomes 3. That is odd and
     * below 4, so the fourth pod turns INVISIBLE and still takes space in the grid. With four
     * games no pod is hidden, and with five the loop stops after four.
     */
    private void initEligibleGamesArea() {
        List<GameTokenImage> eligibleGames = offersDialogModel.getEligibleGames();
        if(offersDialogModel.getEligibleGames().size() > ELIGIBLE_GAMEPODS_MIN) {
            getBinding().preGameDialogEligibleGamesArea.eligibleGamesArea.setVisibility(View.VISIBLE);
            getBinding().preGameDialogEligibleGamesArea.textViewEligibleGames.setText(offersDialogModel.getEligibleGamesTitle());

            ImageView[] eligibleGameButtons = new ImageView[] {
                getBinding().preGameDialogEligibleGamesArea.eligibleGame1,
                getBinding().preGameDialogEligibleGamesArea.eligibleGame2,
                getBinding().preGameDialogEligibleGamesArea.eligibleGame3,
                getBinding().preGameDialogEligibleGamesArea.eligibleGame4 };
            int buttonsIndex = 0;
            for(GameTokenImage gameTokenImage : eligibleGames) {
                if(buttonsIndex >= ELIGIBLE_GAMEPODS_MAX) {
                    break;
                }
                initEligibleGamePod(eligibleGameButtons[buttonsIndex++], gameTokenImage.getEligibleImagePath(), gameTokenImage.getGameToken());
            }
            if(buttonsIndex % 2 == 1 && buttonsIndex < ELIGIBLE_GAMEPODS_MAX) {
                eligibleGameButtons[buttonsIndex].setVisibility(View.INVISIBLE);
            }
            initViewAll();
        }
    }

    /**
     * An empty or null path hides the image with GONE, so the view takes no space.
     */
    private void initImage() {
        String imagePath = offersDialogModel.getImagePath();
        if (imagePath != null && imagePath.length() > 0) {
            dialogProvider.loadImage(imagePath, DrawableResources.pod_border, getBinding().imageViewOffer);
            getBinding().imageViewOffer.setVisibility(View.VISIBLE);
        } else {
            getBinding().imageViewOffer.setVisibility(View.GONE);
        }
    }

    private void initNegativeButton(@NonNull String text, @NonNull OfferDialogCtaButtonType tagType){
        getBinding().preGameDialogButtonsArea.buttonNegative.setText(text);
        getBinding().preGameDialogButtonsArea.buttonNegative.setVisibility(View.VISIBLE);
        getBinding().preGameDialogButtonsArea.buttonNegative.setTag(tagType);
    }

    private void initNotInterestedOfferButton(){
        String notInterestedOfferButtonText = offersDialogModel.getNotInterestedOfferButtonText();
        if(notInterestedOfferButtonText != null && !notInterestedOfferButtonText.isEmpty()) {
            setButton(notInterestedOfferButtonText, OfferDialogCtaButtonType.NOT_INTERESTED);
        }
    }
    /**
     * Also tags the button with its call-to-action type, which onCtaButtonClicked reads back from
     * the view.
     */
    private void initPositiveButton(@NonNull String text, @NonNull OfferDialogCtaButtonType tagType){
        getBinding().preGameDialogButtonsArea.buttonPositive.setText(text);
        getBinding().preGameDialogButtonsArea.buttonPositive.setVisibility(View.VISIBLE);
        getBinding().preGameDialogButtonsArea.buttonPositive.setTag(tagType);
        getBinding().preGameDialogButtonsArea.buttonPositive.setOnClickListener(buttonsListener);
    }

    /**
     * The divider copies the negative button's visibility, so initCallToActions must run before
     * this. isVisible only sets the first expanded or collapsed state.
     */
    private void initTermsConditions(boolean isVisible){
        String termsConditionsTitle = offersDialogModel.getTermsConditionsTitle();
        List<String> termsConditionsList = offersDialogModel.getTermsConditionsList();
        if(termsConditionsTitle != null && termsConditionsTitle.length() > 0
            && termsConditionsList != null && termsConditionsList.size() > 0){
            getBinding().textViewTermsConditionsTitle.setText(termsConditionsTitle);
            String html = dialogProvider.processTermsConditionsList(termsConditionsList);
            getBinding().textViewTermsConditions.setText(html);
            // Runs while the layout is visible so the scroll view can be capped before it is first
            // drawn.
            updateScrollViewTermsConditionsHeight();

            getBinding().viewDivider.setVisibility(getBinding().preGameDialogButtonsArea.buttonNegative.getVisibility());
            getBinding().layoutTermsConditions.setVisibility(View.VISIBLE);
            showTermsConditions(isVisible);

        } else {
            getBinding().viewDivider.setVisibility(View.GONE);
            getBinding().layoutTermsConditions.setVisibility(View.GONE);
            getBinding().scrollViewTermsConditions.setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        String title = offersDialogModel.getTitle();
        if (title != null && title.length() > 0) {
            getBinding().textViewTitle.setText(title);
            getBinding().textViewTitle.setVisibility(View.VISIBLE);
        } else {
            getBinding().textViewTitle.setVisibility(View.GONE);
        }
    }

    private void initViewAll(){
        if(offersDialogModel.getViewAllTitle() != null && !offersDialogModel.getViewAllTitle().isEmpty()){
            getBinding().preGameDialogEligibleGamesArea.textViewViewAll.setText(offersDialogModel.getViewAllTitle());
            getBinding().preGameDialogEligibleGamesArea.textViewViewAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by both buttons. The action sent depends only on the tag the view carries, not on
     * which button was tapped.
     */
    private final View.OnClickListener buttonsListener = (v) -> {
        onCtaButtonClicked(this , v);
    };

    /**
     * Swaps the buttons for the claimed area, plays the tick, then fills the eligible games area.
     */
    private void onOfferWithMultipleGamesClaimed() {
        setOfferClaimedArea();
        animateOfferClaimedTick();

        initEligibleGamesArea();
    }

    /**
     * Local updates go through the same queue as bus messages, typed
     * OFFER_DIALOG_PROVIDER_UPDATED, so they are applied in uiReadyToBeUpdated.
     */
    private void sendLocalUiEvent(OfferDialogUiUpdate.Event eventType, Object data) {
        addToUIEventQueue(AutoDispatchUIEventMessage.Companion.invoke(UIEventMessageType.OFFER_DIALOG_PROVIDER_UPDATED, new OfferDialogUiUpdate(eventType, data)));
    }

    /**
     * Fills the positive button first; once it is visible,
     * further call to actions go to the negative button.
     */
    private void setButton(@NonNull String text, @NonNull OfferDialogCtaButtonType tagType) {
        if(getBinding().preGameDialogButtonsArea.buttonPositive.getVisibility() == View.VISIBLE){
            initNegativeButton(text, tagType);
        }else{
            initPositiveButton(text, tagType);
        }
    }

    /**
     * While loading, the negative button is disabled so no second action can start alongside the
     * claim.
     */
    private void setClaimLoadingState(boolean initLoading){
        LoadingButton loadingButton = getBinding().preGameDialogButtonsArea.buttonPositive;
        if(initLoading){
            loadingButton.setLoading(true);
        }else{
            loadingButton.reset();
        }
        getBinding().preGameDialogButtonsArea.buttonNegative.setEnabled(!initLoading);
    }

    /**
     * The fade runs only when the visibility actually changes, so repeating a request does not
     * restart it. Clickability is set on every call and matches the requested visibility.
     */
    private void setGlobalProgressBarVisible(boolean isVisible) {
        if (isVisible != (getBinding().progressBarContainer.getVisibility() == View.VISIBLE)) {
            Animation animFadeIn = AnimationUtils.loadAnimation(getContext(), isVisible ? AnimationResIds.fade_in : AnimationResIds.fade_out);
            animFadeIn.setStartTime(LOADING_START_TIME_DELAY_MILLIS);
            getBinding().progressBarContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            getBinding().progressBarContainer.startAnimation(animFadeIn);
        }

        getBinding().progressBarContainer.setClickable(isVisible);
    }

    private void setOfferClaimedArea(){
        getBinding().preGameDialogButtonsArea.buttonsArea.setVisibility(View.GONE);
        getBinding().preGameDialogOfferClaimedArea.offerClaimedArea.setVisibility(View.VISIBLE);
        getBinding().preGameDialogOfferClaimedArea.textViewOfferClaimed.setText(offersDialogModel.getOfferClaimedText());
    }

    /**
     * Only builds a dialog message carrying the model made from the offer and this class's TAG;
     * the fragment instance is created elsewhere.
     */
    public static void showDialog(Offer offer){
        DialogUIEventMessage.Companion.invoke(
                UIEventMessageType.SHOW_OFFER_DIALOG,
                OfferDialogModel.OfferDialogModelFactory.create(TAG, offer));
    }

    /**
     * An expanded list shows the closed chevron drawable and a collapsed list shows the open one.
     */
    private void showTermsConditions(boolean isVisible) {
        if(isVisible) {
            getBinding().scrollViewTermsConditions.setVisibility(View.VISIBLE);
            getBinding().imageViewTermsConditionsChev.setBackgroundResource(DrawableResources.closed);
        } else {
            getBinding().scrollViewTermsConditions.setVisibility(View.GONE);
            getBinding().imageViewTermsConditionsChev.setBackgroundResource(DrawableResources.open);
        }
    }

    /**
     * Measures the text at the exact dialog width with unlimited height. Example: text of 500 px
     * plus a 40 px margin against a 400 px limit gives 540 > 400, so the scroll view is fixed at
     * 400 px and scrolls. Shorter text keeps the layout's own height. The cast requires the scroll
     * view's parent to be a LinearLayout.
     */
    private void updateScrollViewTermsConditionsHeight() {
        int maxHeight = (int) getResources().getDimension( DimenResourceIds.pre_game_dialog_terms_conditions_max_height);
        int dialogWidth = (int) getResources().getDimension( DimenResourceIds.pre_game_dialog_width);
        int verticalMargin = (int) getResources().getDimension(DimenResourceIds.pre_game_dialog_margin_vertical);
        int width_spec = View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY);
        int height_spec =  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getBinding().textViewTermsConditions.measure(width_spec, height_spec);
        if (getBinding().textViewTermsConditions.getMeasuredHeight() + verticalMargin > maxHeight) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getBinding().scrollViewTermsConditions.getLayoutParams();
            layoutParams.height = maxHeight;
            getBinding().scrollViewTermsConditions.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns early while detached or being removed, so repeated close requests do nothing.
     * Otherwise it marks the removal as provider-requested before click().
     */
    public void close() {
        if (isDetached() || isRemoving()) {
            return;
        }
        this.hasProviderRequestedRemoval = true;
        click();
    }

    /**
     * Returns no creation extras for view models made by this fragment.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Adds the current game token to the map the provider returns, but only when a token exists.
     */
    @Override
    public Map<String, String> getAnalyticsAttributes() {
        Map<String, String> attributes = dialogProvider.getAnalyticsAttributes();
        String gameToken = getPresentationLayer().getCurrentGamePlayToken();
        if (gameToken != null) {
            attributes.put(AnalyticsTags.AttributeKeys.GAME_TOKEN.toString(), gameToken);
        }
        return attributes;
    }

    @Override
    public String getAnalyticsTag() {
        return AnalyticsTags.Screens.PROMOTION_POPUP.toString();
    }

    /**
     * Fades on enter and exit, with no animation for the pop transitions. The dialog is added over
     * the main container under TAG.
     */
    @Override
    public FragmentTransaction getShowFragmentTransaction(FragmentTransaction fragmentTransaction) {
        fragmentTransaction
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
                .add(ViewIds.mainContainer, this, TAG);
        return fragmentTransaction;
    }

    @NonNull
    @Override
    public PreGameDialogOfferBinding injectLayout(@NonNull LayoutInflater inflater, ViewGroup container){
        return PreGameDialogOfferBinding.inflate(inflater, container, false);
    }

    /**
     * Does not close directly; the provider decides. Returning true consumes the back press. The
     * close button takes the same route.
     */
    @Override
    public boolean onBackKeyPressed() {
        dialogProvider.onCloseTapped();
        return true;
    }

    /**
     * The model can only be built after the base onCreate, because it reads getDialogModel().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRegisterForEvents(true);

        super.onCreate(savedInstanceState);
        offersDialogModel = new OfferDialogModel(getDialogModel().getDialogData());
    }

    /**
     * Completion is reported on a separate main-thread submission, and only for closes started
     * through close().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasProviderRequestedRemoval) {
            submitOnDifferentMainExecutionThread(() -> notifyCloseComplete(this));
        }
    }

    /**
     * Bus messages are queued rather than applied here, so view changes happen only when the base
     * reports the UI ready.
     */
    @Subscribe
    public void onEventMessage(OfferDialogUpdateMessage dataEvent) {
        addToUIEventQueue(dataEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogProvider.onPause();
    }

    /**
     * When resumed without an orientation change, a CLOSE update is queued. The next queue drain
     * then runs close(). The provider is told either way.
     */
    @Override
    public void onResume() {
        if (!isOrientationChanged()) {
            sendLocalUiEvent(OfferDialogUiUpdate.Event.CLOSE, null);
        }
        dialogProvider.onResume(isOrientationChanged());
        super.onResume();
    }

    /**
     * State goes to the provider, not the bundle. Terms visibility is read before the getView
     * check, while claimed and loading state are saved only when a view exists.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        dialogProvider.setTermsConditionsVisible(getBinding().scrollViewTermsConditions.getVisibility() == View.VISIBLE);
        if (getView() != null) {
            dialogProvider.setOfferClaimed(getBinding().preGameDialogOfferClaimedArea.offerClaimedArea.getVisibility() == View.VISIBLE);
            dialogProvider.setGlobalLoading(getBinding().progressBarContainer.getVisibility() == View.VISIBLE);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Terms start collapsed on a fresh show and open only when restoring a state the provider
     * recorded as expanded. Listeners set here replace the positive-button listener set earlier.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LifecycleViewExtensionsKt.addSiblingViewsFocusabilityBlocker(getLifecycle(), view);

        initImage();
        initTitle();
        initDescription();
        initCallToActions();
        initTermsConditions(savedInstanceState != null && dialogProvider.isTermsConditionsVisible());

        getBinding().linearLayoutImageClose.setOnClickListener(v -> onCloseButtonClicked(this, v));
        getBinding().preGameDialogEligibleGamesArea.textViewViewAll.setOnClickListener(v -> onViewAllClicked(this, v));
        getBinding().layoutTermsConditions.setOnClickListener(v -> onTermsConditionsToggled(this, v));
        getBinding().preGameDialogButtonsArea.buttonPositive.setOnClickListener(buttonsListener);
        getBinding().preGameDialogButtonsArea.buttonNegative.setOnClickListener(buttonsListener);
    }

    /**
     * Restores loading and claimed state from the provider. Because of this path, the claimed area
     * comes back after recreation without replaying the tick animation.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            getBinding().progressBarContainer.setVisibility(dialogProvider.isGlobalLoading() ? View.VISIBLE : View.GONE);
            if (dialogProvider.isOfferClaimed()) {
                setOfferClaimedArea();
                initEligibleGamesArea();
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Routed through onBackKeyPressed, so the close button and the back key act the same.
     */
    public static void onCloseButtonClicked (OfferDialogFragment tmp, View v) {
        tmp.onBackKeyPressed();
    }

    private static void onViewAllClicked (OfferDialogFragment tmp, View v) {
        tmp.dialogProvider.onTextViewAllClicked();
    }

    /**
     * The CTA type comes from the view tag set by initPositiveButton or initNegativeButton, and
     * the offer dictionary goes with it.
     */
    public static void onCtaButtonClicked (OfferDialogFragment tmp, View v) {
        tmp.dialogProvider.onCtaPerformed((OfferDialogCtaButtonType) v.getTag(), tmp.offersDialogModel.getOfferDictionary());
    }

    private static void notifyCloseComplete (OfferDialogFragment tmp) {
        tmp.dialogProvider.onCloseDialogComplete();
    }

    public static void onGamePodTapped(OfferDialogFragment tmp, final @NonNull String gameToken, View v) {
        tmp.dialogProvider.onGamePodClicked(gameToken);
    }

    /**
     * GONE means the list is collapsed, so a tap expands it. The provider is tagged with the new
     * expanded state.
     */
    public static void onTermsConditionsToggled (OfferDialogFragment tmp, View v) {
        boolean isChevDown = tmp.getBinding().scrollViewTermsConditions.getVisibility() == View.GONE;
        tmp.showTermsConditions(isChevDown);
        tmp.dialogProvider.tagTermsConditionsTapped(isChevDown);
    }

    /**
     * Drains the whole queue on each call. Every event, whatever its type, is also handed to the
     * base. Progress and loading updates must carry a non-null Boolean, because the cast unboxes
     * it.
     */
    @Override
    public void uiReadyToBeUpdated() {
        while(hasUIEvents()){
            UiEvent uiEvent = getUiEvent();
            switch(uiEvent.getUIEventType()) {
                case OFFER_DIALOG_PROVIDER_UPDATED:
                    OfferDialogUiUpdate eventUpdate = (OfferDialogUiUpdate) uiEvent.getDataObject();
                    switch (eventUpdate.get()) {
                        case CLOSE:
                            close();
                            break;
                        case SET_PROGRESS_BAR_VISIBLE:
                            setGlobalProgressBarVisible((Boolean) eventUpdate.data);
                            break;
                        case SET_CLAIMED_LOADING_STATE:
                            setClaimLoadingState((Boolean) eventUpdate.data);
                            break;
                        case ON_OFFER_WITH_MULTIPLE_GAMES_CLAIMED:
                            onOfferWithMultipleGamesClaimed();
                            break;
                    }
                    break;
            }
            super.uiReadyToBeUpdated(uiEvent);
        }
    }
}
