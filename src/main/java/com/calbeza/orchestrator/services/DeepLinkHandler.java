/*
 * Turns one pending deep-link URI into navigation on the presentation layer. handleDeepLink takes
 * a link from the client constants provider and blanks it there, while handleMars seeds the link
 * from a MARS app URL. Both then call handlePendingDeepLink, which dispatches on the lowercased
 * host to a per-host handler and also checks for MARS offer paths on the mobile host. The
 * pendingDeepLink field is the shared state: host handlers rewrite it as a lowercased copy, the
 * search check reads it afterwards, and it is set to null at the end of every dispatch, handled or
 * not.
 */
package com.calbeza.orchestrator.services;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.members_menu.TypedEventMessage;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.PresentationLayer;
import com.calbeza.orchestrator.feeds.Mars;
import com.calbeza.orchestrator.logging.Logger;
import com.calbeza.orchestrator.providers.AppConfigProvider;
import app.offers.OffersWebViewUrlData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class DeepLinkHandler {
    public static final String OFFERS = "offers";
    public static final String MEMBERS = "members";
    public static final String MARS = "MARS";
    public static final String OAUTH = "oauth";
    public static final String FEATURED = "featured";
    public static final String GAMES = "games";
    public static final String SEARCH = "search";
    public static final String PARAM_URL = "url";

    public static final String PATH_ACTION = "action";
    public static final String ACTION_SHOW_OFFER = "showoffer";

    public static final String ACTION_SHOW_GAME_INFO = "showgameinfo";
    public static final String ACTION_LAUNCH_GAME = "launchgame";

    public final static String PARAM_REFERENCE = "reference";
    public final static String PARAM_GAME_ID = "gameid";
    public final static String PARAM_GAME_TOKEN = "gameToken";

    public static final String UNSPECIFIED_DEEPLINK_HOST = "unspecified";

    /**
     * Used whenever the dynamic constants supply no list; MARS in this list enables the
     * mobile-host offer check and is not a host matched by the switch.
     */
    private final List<String> defaultSupportedHostPaths = Arrays.asList(FEATURED, GAMES, OFFERS, MEMBERS, MARS, OAUTH);

    /**
     * Read by every handler below; null means there is nothing to handle, and
     * handlePendingDeepLink clears it after each run.
     */
    private Uri pendingDeepLink;

    private String getMARSPath() {
        return AppDep.getDep()
                .getDynamicConstants()
                .getMARSPath()
                .toLowerCase(Locale.getDefault());
    }

    private String getMobileHost() {
        // Lowercased so it can be compared with the link host, which handlePendingDeepLink also
        // lowercases.
        return Uri.parse(AppDep.getDep().getClientConstantsProvider().getBaseMobileURL()).getHost().toLowerCase(Locale.getDefault());
    }

    private List<String> getSupportedHostPaths() {
        List<String> supported = AppDep.getDep()
                .getDynamicConstants()
                .getSupportedDeepLinks();

        // A non-null remote list replaces the defaults entirely rather than adding to them.
        return supported == null ? defaultSupportedHostPaths : supported;
    }

    public String getPendingDeepLinkString() {
        return pendingDeepLink != null ? pendingDeepLink.toString() : "";
    }

    public void handleDeepLink(PresentationLayer presentationLayer, FragmentManager operationCallbacks) {
        String deepLink = AppDep.getDep().getClientConstantsProvider().getDeepLink();

        if (deepLink != null && !deepLink.isEmpty()) {
            pendingDeepLink = Uri.parse(deepLink);

            // Blanking the stored link keeps a later call from handling it again; when no new link
            // is stored, a link set earlier with setPendingDeepLink is still dispatched.
            AppDep.getDep().getClientConstantsProvider().setDeepLink("");

        }
        handlePendingDeepLink(presentationLayer, operationCallbacks);
    }

    public void handleMars(Mars mars, PresentationLayer presentationLayer, FragmentManager operationCallbacks) {
        pendingDeepLink = Uri.parse(mars.getAppUrl());
        // False means no handler claimed the app URL, for example an unsupported host or hidden
        // offers, so the web URL is opened instead: in the in-app browser when its host is the
        // help host, otherwise externally.
        boolean hasHandledMarsUrl = handlePendingDeepLink(presentationLayer, operationCallbacks);
        if (!hasHandledMarsUrl) {
            String webUrl = mars.getWebUrl();
            if (isHelpLink(webUrl)) {
                UIEventMessage_InAppBrowserUrl.Companion.invoke(webUrl);
            } else {
                AppDep.getDep().getUtility().openExternalUrl(webUrl);
            }
        }
    }

    public boolean handlePendingDeepLink(PresentationLayer presentationLayer, FragmentManager operationCallbacks) {
        boolean result = false;

        if (pendingDeepLink != null) {

            // A null host, as with a URI lacking an authority, becomes the unspecified marker so
            // that the contains check and the switch never see null.
            String host = pendingDeepLink.getHost() == null ? UNSPECIFIED_DEEPLINK_HOST : pendingDeepLink.getHost().toLowerCase(Locale.getDefault());
            List<String> hostPaths = getSupportedHostPaths();

            // Supported platform hosts
            if (hostPaths.contains(host)) {
                switch (host) {
                    case FEATURED:
                        handleFeaturedDeepLink(presentationLayer, operationCallbacks);
                        result = true;
                        break;
                    case OFFERS:
                        // When the HideOffersTab feature is on, offers links are left unhandled
                        // and the result stays false.
                        if(!AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.HideOffersTab)){
                            handleOffersDeepLink(presentationLayer, operationCallbacks);
                            result = true;
                        }
                        break;
                    case GAMES:
                        handleGamesCategoriesDeepLink(presentationLayer, operationCallbacks);
                        result = true;
                        break;
                    case MEMBERS:
                        // Members links count as handled only when a url parameter was present and
                        // decoded.
                        result = handleMembersDeepLink();
                        break;
                }
            }

            // MARS offer links on the mobile host
            if (hostPaths.contains(MARS) && getMobileHost().equals(host)
                    && pendingDeepLink.getPath().toLowerCase(Locale.getDefault()).startsWith(getMARSPath())) {
                // Reached when MARS is in the supported list, the link host equals the mobile host
                // and the lowercased path starts with the MARS path; this check runs even after
                // the switch above has handled the link.
                handleMarsOfferId();
                result = true;
            }
        }
        // Clearing the link here, after the search checks have read it, means each link is handled
        // only once.
        setPendingDeepLink(null);
        return result;
    }

    public void setPendingDeepLink(Uri pendingDeepLink) {
        this.pendingDeepLink = pendingDeepLink;
    }

    private boolean isHelpLink(String url) {
        Uri deepLinkUri = Uri.parse(url);
        Uri helpUri = Uri.parse(AppDep.getDep().getClientConstantsProvider().getBaseHelpURL());
        // Only the hosts are compared, ignoring case, so the path and scheme of the web URL do not
        // matter.
        return deepLinkUri.getHost().equalsIgnoreCase(helpUri.getHost());
    }

//    ========================================================================
//    Individual URL Handling
//    ========================================================================

    private void handleFeaturedDeepLink(PresentationLayer presentationLayer, FragmentManager operationCallbacks) {
        // The whole link is lowercased, keys and values alike, which is why the game-token key is
        // lowercased before lookup below; ids and tokens reach the presentation layer in
        // lowercase.
        pendingDeepLink = Uri.parse(pendingDeepLink.toString().toLowerCase(Locale.getDefault()));

        String gameId = null;
        String gameToken = null;
        boolean launchGame = false;

        if (pendingDeepLink.getQuery() != null) {
            String actionType = pendingDeepLink.getQueryParameter(PATH_ACTION);

            if(ACTION_SHOW_GAME_INFO.equalsIgnoreCase(actionType) || ACTION_LAUNCH_GAME.equalsIgnoreCase(actionType)) {
                gameId = pendingDeepLink.getQueryParameter(PARAM_GAME_ID);
                gameToken = pendingDeepLink.getQueryParameter(PARAM_GAME_TOKEN.toLowerCase(Locale.getDefault()));
            }
            // For launchgame the reference parameter replaces any token read above; for example,
            // featured?action=launchgame&gameid=42&reference=abc gives gameId 42, token abc and
            // launchGame true.
            if (ACTION_LAUNCH_GAME.equalsIgnoreCase(actionType)) {
                gameToken = pendingDeepLink.getQueryParameter(PARAM_REFERENCE);
                launchGame = true;
            }
        }

        presentationLayer.showHomeScreenFeatured(operationCallbacks, gameId, gameToken, launchGame);
        handleSearchDeepLink(presentationLayer);
    }

    private void handleGamesCategoriesDeepLink(PresentationLayer presentationLayer, FragmentManager operationCallbacks) {
        pendingDeepLink = Uri.parse(pendingDeepLink.toString().toLowerCase(Locale.getDefault()));
        // Null for a link with no path, for example games?action=launchgame, which takes the first
        // branch below.
        String category = pendingDeepLink.getLastPathSegment();

        String gameId = null;
        String gameToken = null;
        boolean launchGame = false;

        if (pendingDeepLink.getQuery() != null) {
            String actionType = pendingDeepLink.getQueryParameter(PATH_ACTION);

            // Without a category only launchgame is honoured; with one, as in
            // games/slots?action=showgameinfo&gameid=7, only showgameinfo sets gameId 7 for
            // category slots.
            if(category == null || category.isEmpty()) {
                if (ACTION_LAUNCH_GAME.equalsIgnoreCase(actionType)) {
                    gameToken = pendingDeepLink.getQueryParameter(PARAM_REFERENCE);
                    launchGame = true;
                }
            } else {
                if (actionType != null && actionType.equals(ACTION_SHOW_GAME_INFO)) {
                    gameId = pendingDeepLink.getQueryParameter(PARAM_GAME_ID);
                    gameToken = pendingDeepLink.getQueryParameter(PARAM_GAME_TOKEN);
                }
            }
        }

        presentationLayer.showHomeScreenGames(operationCallbacks, category, gameId, gameToken, launchGame);
        handleSearchDeepLink(presentationLayer);
    }

    private void handleOffersDeepLink(PresentationLayer presentationLayer, FragmentManager operationCallbacks) {
        pendingDeepLink = Uri.parse(pendingDeepLink.toString().toLowerCase(Locale.getDefault()));
        // The url parameter is taken as the offer id only for action=showoffer; otherwise null is
        // passed on.
        final String offerId = pendingDeepLink.getQuery() != null && ACTION_SHOW_OFFER.equalsIgnoreCase(pendingDeepLink.getQueryParameter(PATH_ACTION)) ?
                pendingDeepLink.getQueryParameter(PARAM_URL) : null;
        handleShowOffersPage(presentationLayer, operationCallbacks, offerId);
        handleSearchDeepLink(presentationLayer);
    }

    private void handleShowOffersPage(PresentationLayer presentationLayer, FragmentManager operationCallbacks, String url) {
        OffersWebViewUrlData urlData = AppDepComponent.componentDep
                .getOffersWebViewUrlDataProvider().getAsOffersWebViewUrlData(url).asDeepLink();

        // With the CasinoTypeHomePage feature on, the offers URL opens in the in-app browser as
        // casino offers instead of the offers tab.
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.CasinoTypeHomePage))
            UIEventMessage_InAppBrowserUrl.Companion.invoke(urlData.getUrl(), UIEventMessage_InAppBrowserUrl.InAppBrowserType.CASINO_OFFERS);
        else
            presentationLayer.showHomeScreenOffers(operationCallbacks, urlData);
    }

    private void handleSearchDeepLink(PresentationLayer presentationLayer) {
        List<String> pathSegments = pendingDeepLink.getPathSegments();
        // Only the first path segment is checked, so featured/search asks for the search fragment
        // after the caller has shown its screen.
        if (pathSegments.size() > 0) {
            if (SEARCH.equalsIgnoreCase(pathSegments.get(0))) {
                presentationLayer.showSearchFragment(true);
            }
        }
    }

    private boolean handleMembersDeepLink() {
        boolean result = false;
        pendingDeepLink = Uri.parse(pendingDeepLink.toString().toLowerCase(Locale.getDefault()));
        String url = pendingDeepLink.getQueryParameter(PARAM_URL);
        if (url != null) {
            try {
                // Decoding runs after lowercasing, so escapes such as %2f still decode and the
                // decoded URL is lowercase. A malformed escape throws IllegalArgumentException,
                // which is logged as a warning and leaves url null.
                url = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                AppDep.getDep().getLogger().log(LogLevel.WARN, "Unable to decode url", e, Logger.createExtraParam(Logger.ExtraParam.url, url));
                url = null;
            }
        }

        if (null != url) {
            AppConfigProvider configProvider = AppDep.getDep().getClientConstantsProvider();
            // The decoded url is first turned into a base members URL, then completed by the
            // config provider before it is sent as a typed event.
            String baseMembersUrl = configProvider.getBaseMembersURL(url);
            String membersUrl = configProvider.getCompleteMembersURL(baseMembersUrl);
            TypedEventMessage.Companion.invoke(membersUrl);
            result = true;
        }

        return result;
    }

    private void handleMarsOfferId() {
        // The offer id is whatever follows the MARS path prefix: with prefix /offers/ and path
        // /offers/123 the id is 123, taken from the stored path without lowercasing here.
        String offerId = pendingDeepLink.getPath().substring(getMARSPath().length());
        Bundle bundle = new Bundle();
        bundle.putString(Mars.BundleKey.OFFER_ID.name(), offerId);
        Mars.sendRequestMessage(bundle);
    }
}
