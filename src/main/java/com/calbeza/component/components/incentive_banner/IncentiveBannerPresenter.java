/*
 * Presenter contract for an incentive banner: status listeners attach and detach, status data is
 * read, and banner data becomes a displayable item.
 */
package com.calbeza.component.components.incentive_banner;

import org.jetbrains.annotations.NotNull;

public interface IncentiveBannerPresenter {
    IncentiveStatusData getIncentiveBannerStatusData();

    @NotNull
    IncentiveDisplayableItem getIncentiveDisplayableItem(@NotNull IncentiveBannerData incentiveBanner);

    void onAttached(@NotNull IncentiveStatusListener incentiveStatusListener);

    void onDetached(@NotNull IncentiveStatusListener incentiveStatusListener);
}
