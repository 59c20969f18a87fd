package com.calbeza.component.components.free_spins;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.components.free_spins.reel.FreeSpinsReelView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Contract between the free spins view and the object that supplies its text, media, state and
 * click handling.
 */
public interface FreeSpinsViewContract {

    String getHeaderText();

    String getTitleText();

    String getTitle2Text();

    String getGetSpinsText();

    String getAttemptsText();

    String getWonText();

    String getWonValue();


    /**
     * Declared non-null, so implementations must return a string, such as an empty one, rather
     * than null when no date is set.
     */
    @NotNull

    String getNextClaimDate();

    SpannableString getShortNextAttemptText();

    String getLoginText();
    String getDepositText();
    String getAdvisoryText();
    String getTermsAndConditionsText();
    String getTermsAndConditionsLinkText();
    String getTermsAndConditionsLinkUrl();

    @NotNull
    BannerType getBannerType();

    String getVideoPlayImage();
    String getVideoPlayImageAltText();
    String getVideoPauseImage();
    String getVideoPauseImageAltText();

    String getGameTermsText();

    String getBackgroundVideoPath();


    String getFallbackImagePath();


    void setFallbackImage(@NotNull ImageView view);

    void setPlayButton(@NotNull ImageView view);

    void setPauseButton(@NotNull ImageView view);

    void onLifecycleOnPause();

    void onLifecycleOnResume();

    void onLifecycleOnDestroy();

    /**
     * The views this contract shows, hides and animates, grouped into lists so that all views for
     * one state can be toggled together.
     */
    interface FreeSpinsViewSet {

        @NotNull
        View getClaimedHeaderTextView();

        @NotNull
        List<View> getClaimedHiddenViews();

        View getClaimedTitleTextView();

        @NotNull
        List<View> getClaimedVisibleViews();

        @NotNull
        View getHeaderTextView();

        @NotNull
        List<View> getHiddenHiddenViews();

        @NotNull
        List<View> getResultHiddenViews();

        @NotNull
        View getTitleTextView();

        @NotNull
        List<View> getUResultVisibleViews();

        @NotNull
        List<View> getUnclaimedHiddenViews();

        @NotNull
        List<View> getUnclaimedVisibleViews();

        /**
         * startPos gives where playback begins; loop requests repeated playback.
         */
        void onShowVideo(float startPos, boolean loop);

        void setupReels();

        void onVideoDidComplete();

        void onVideoInterrupted();

        void onClaimResult(boolean success);

        void onHandleConnectivityIssues();

    }


    boolean isValid();

    /**
     * onAttached and onDetached both take a FreeSpinsViewSet, so the same set passed here can be
     * released later.
     */
    void onAttached(@NotNull FreeSpinsViewSet set);

    void onDetached(@NotNull FreeSpinsViewSet set);


    void onClaimClicked(@NotNull String url);

    void onLoginClicked();

    void onDepositClicked();

    void onTnCsClicked();

    @NotNull
    FreeSpinsState getState();

    /**
     * Accepts only a non-null state; getState is also declared non-null.
     */
    void setState(@NotNull FreeSpinsState state);

    @NotNull
    AdapterItem getFreeSpinsDisplayableItem();

    // Video
    void initVideo(@NotNull VideoView view);

    boolean playOrPauseVideo();

    void setNextClaimDate(@NotNull String nextClaimDate);


    // reels
    List<IdentifiedReelItem> getSlotMachineNumberReelItems();

    List<ImageReelItem> getSlotMachineFruitReelItems();

    /**
     * width and height give the target size for the image loaded into the view.
     */
    void loadReelImageIntoView(@NotNull FreeSpinsItem reelItem, @NotNull ImageView target, int width, int height);

    /**
     * Takes a list of any FreeSpinsItem subtype, so different reel item types can share one setup
     * method.
     */
    void setupReel(List<? extends FreeSpinsItem> reelItems, @NotNull FreeSpinsReelView target);
}
