/*
 * Receives UI messages from the event bus, queues them, and processes them in
 * handleIncomingEvents, which drives the game-play webview through broadcast messages. A non-demo
 * launch runs presentGame, then the launch pipeline from the factory, then showGame with its
 * play-allowed check, then a launch-URL request. It ends with a GAMEPLAY_PRESENT_SCREEN message
 * carrying the bundle from getGamePlayBundle. Preloading follows the same request path but sends
 * GAMEPLAY_PRELOAD_GAME. checkGamePlayStatus asks the webview side for its current tokens, URL and
 * preload flag and hands them to a callback. The static closedWebViewDueToRC records which kind of
 * game an auth alert closed, so AUTH_ALERT_CONTINUED can reopen it.
 */
package com.calbeza.orchestrator.managers;

import app.messages.TypeOnlyMessage;
import app.messages.WebViewResultMessage;
import app.pipeline.PipelineListener;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.gameinfo.UIEventMessage;
import com.calbeza.component.components.gamepod.GameDictionary;
import com.calbeza.component.components.incentive_banner.MercenaryIncentiveUtils;
import com.calbeza.component.components.members_menu.TypedEventMessage;
import com.calbeza.component.components.offers.OfferActionResult;
import com.calbeza.component.components.offers.OfferDialogActionResultMessage;
import com.calbeza.component.components.prize_drops.PrizeDropsProvider;
import com.calbeza.component.components.webviews.base.WebViewResult;
import com.calbeza.component.components.webviews.gameplay.GamePlayWebViewFragment;
import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.feeds.FeedErrorResponse;
import com.calbeza.component.interfaces.BundleResultReceiver;
import com.calbeza.component.interfaces.GamePlayInterface;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.component.uiEvents.BundleUIEventMessage;
import com.calbeza.component.uiEvents.ComponentUIEventMessage;
import com.calbeza.component.uiEvents.DialogUIEventMessage;
import com.calbeza.component.uiEvents.GameplayStatusUIEventMessage;
import com.calbeza.component.uiEvents.PayloadUIEventMessage;
import com.calbeza.component.uiEvents.SessionUIEventMessage;
import com.calbeza.component.uiEvents.SimpleUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.enums.ClosedWebViewDueToRC;
import com.calbeza.orchestrator.feeds.GameLaunchUrlFeed;
import com.calbeza.orchestrator.providers.BaseEventProvider;
import com.calbeza.orchestrator.uiEvents.GameTokenUiEventMessage;
import com.calbeza.orchestrator.uiEvents.PipelineUiEventMessage;

import app.deeplink.UrlArguments;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public final
class GamePlayManager
		extends BaseEventProvider implements GamePlayInterface
{
	/**
	 * Static, so it is shared by every instance. It is rewritten on each webview close result and
	 * read and reset by handleAuthRCContinued.
	 */
	private static ClosedWebViewDueToRC closedWebViewDueToRC = ClosedWebViewDueToRC.NONE;
    private final GameLaunchManagerFactory gameLaunchManagerFactory;
    
	public
	GamePlayManager
			(
					final GameLaunchManagerFactory gameLaunchManagerFactory
            )
	{
		// Every @Subscribe method below only calls addToUIEventQueue. The actual work happens
		// later, when handleIncomingEvents drains the queue.
		this.register();
		this.gameLaunchManagerFactory = gameLaunchManagerFactory;
	}
	
	@Subscribe
	public void onEventMessage
			(
					final WebViewResultMessage webViewResultMessage
			)
	{
		this.addToUIEventQueue(webViewResultMessage);
	}
	
	@Subscribe
	public void onEventMessage
			(
					final UIEventMessage uiEventMessage
			)
	{
		this.addToUIEventQueue(uiEventMessage);
	}
	
	@Subscribe
	public
	void
	onEventMessage
		    (
			        final TypedEventMessage typedEventMessage
		    )
	{
		this.addToUIEventQueue(typedEventMessage);
	}

	@Subscribe
	public
	void
	onEventMessage
			(
					final OfferDialogActionResultMessage offerDialogActionResultMessage
			)
	{
		this.addToUIEventQueue(offerDialogActionResultMessage);
	}

	@Subscribe
	public
	void
	onEventMessage
			(
					final BundleUIEventMessage bundleUIEventMessage
			)
	{
		this.addToUIEventQueue(bundleUIEventMessage);
	}

	@Subscribe
	public
	void
	onEventMessage
			(
					final DialogUIEventMessage dialogUIEventMessage
			)
	{
		this.addToUIEventQueue(dialogUIEventMessage);
	}

	@Subscribe
	public
	void
	onEventMessage
			(
					final ComponentUIEventMessage commonUIEventMessage
			)
	{
		this.addToUIEventQueue(commonUIEventMessage);
	}

	@Subscribe
	public
	void
	onEventMessage
			(
					final SessionUIEventMessage sessionUIEventMessage
			)
	{
		this.addToUIEventQueue(sessionUIEventMessage);
	}

	private
	void
	updateClosedWebViewDueToRCValue
	        (
	                final WebViewResult webViewResult
	        )
	{
		// The two TMP_* results record which path to replay: a full present or a preload.
		if(webViewResult == WebViewResult.TMP_GAMECLOSE_DUE_TO_AUTH_ALERT)
		{
			closedWebViewDueToRC = ClosedWebViewDueToRC.GAME;
		}
		else if(webViewResult == WebViewResult.TMP_GAMECLOSE_PRELOADED_DUE_TO_AUTH_ALERT)
		{
			closedWebViewDueToRC = ClosedWebViewDueToRC.GAME_PRELOADED;
		}
		else if(webViewResult == WebViewResult.MEMBERSCLOSE)
		{
			// A members-area close leaves the recorded value alone, so a pending reopen after an
			// auth alert survives it.
			return;
		}
		else
		{
			closedWebViewDueToRC = ClosedWebViewDueToRC.NONE;
		}
	}



	private
	void
	closeGamePlayWebViewFragment
	        (
	        )
	{
		TypeOnlyMessage.Companion.invoke(UIEventMessageType.CLOSE_GAME_PLAY_WEBVIEW_FRAGMENT);
	}

	private
	void
	handleAuthRCContinued
		    (
			        final GameDictionary gameDictionary
		    )
	{
		if(gameDictionary != null)
		{
			// GAME replays a non-demo presentGame, which runs the launch pipeline again.
			// GAME_PRELOADED starts a new preload, which is still subject to isGamePreloadAllowed.
			switch(closedWebViewDueToRC)
			{
				case GAME:
				{
					presentGame(gameDictionary,false);
					break;
				}

				case GAME_PRELOADED:
				{
					preloadGame(gameDictionary);
					break;
				}

				default:
				{
					break;
				}
			}

			// The reset happens only when a dictionary was supplied. With a null dictionary the
			// recorded value stays for a later continuation.
			closedWebViewDueToRC = ClosedWebViewDueToRC.NONE;
		}

	}

	public
	void
	handleWebViewFinishEventMessage
	        (
	                final WebViewResultMessage wvcrm
	        )
	{
		final WebViewResult wvr = wvcrm.getWebViewResult();

		// Runs for every result before the switch, so any close other than MEMBERSCLOSE clears a
		// stale auth-alert record.
		this.updateClosedWebViewDueToRCValue(wvr);

		switch(wvr)
		{
			case GAMECLOSE_DUE_TO_SESSION_EXPIRED:
			{
				// Balances are refreshed only when the closed webview was visible. A preloaded
				// webview's close does not trigger a refresh.
				checkGamePlayStatus((currentlyViewingToken,loadedToken,webViewIsPreloaded,webViewUrl) -> {
					if(!webViewIsPreloaded)
					{
						updateUserState();
					}
				});

				break;
			}
			case URL_GAMECLOSE:
			case IFRAME_COMPLETE:
			case GEOLOCATION_STATE_UPDATED_TO_NOT_VALID:
			{
				checkGamePlayStatus((currentlyViewingToken, loadedToken,webViewIsPreloaded,webViewUrl) -> {
					if(!webViewIsPreloaded)
					{
						updateUserState();
					}
				});

				break;
			}
			case GAMECLOSE_DUE_TO_GAMEPLAYWEBVIEW_FRAGMENT_BACK_PRESSED:
			case AUTHENTICATE:
			{
				// These results refresh the user state straight away, without first asking the
				// webview for its status.
				updateUserState();
				break;
			}

			case GAMELAUNCH_ERROR:
			{
			    handleGameLaunchError();
				break;
			}

			default:
			{
				break;
			}
		}

		// Runs after every result, including the default case, so the fragment is always told to
		// close.
		closeGamePlayWebViewFragment();
	}

	private
	void
	handlePregameOfferDialogActionResult
	        (
	                final OfferActionResult offerActionResult
	        )
	{
		// Only RELOAD_GAME has an effect: it drops the cached webview instance. Every other result
		// is ignored.
		if(OfferActionResult.RELOAD_GAME == offerActionResult)
		{
			GamePlayWebViewFragment.clearWebViewInstance();
		}
        }

    private
    boolean
    isGameLaunchUrlReceived
            (
                    int resultCode,
                    android.os.Bundle resultData
            )
    {
        // Success needs both the TRUE result code and a non-null bundle. Any other code, or a
        // missing bundle, sends the caller to logError.
        return ResultReceiverWithSuccess.SuccessResult.getByValue(resultCode) == ResultReceiverWithSuccess.SuccessResult.TRUE && resultData != null;
    }

    private
    boolean
    isIncentive(GameDictionary gameDictionary)
    {
        MercenaryIncentiveUtils.Companion incentiveUtils = MercenaryIncentiveUtils.Companion;
        
        return incentiveUtils.isIncentive(gameDictionary);
    }

    private
    boolean
    isLobby(GameDictionary gameDictionary)
    {
        return AppDepComponent.componentDep.getGamesDictionaryProvider().isLobby(gameDictionary);
    }

    private
    void
    logError
            (
                    final int resultCode,
                    final android.os.Bundle resultData,
                    final GameDictionary gameDictionary
            )
    {
        ResultReceiverWithSuccess.SuccessResult success = ResultReceiverWithSuccess.SuccessResult.getByValue(resultCode);

        // Only a FALSE result whose error code equals "forbidden_to_play", ignoring case, is
        // logged at WARN. Other failures are dropped silently.
        if(success == ResultReceiverWithSuccess.SuccessResult.FALSE && resultData != null)
        {
            final FeedErrorResponse errorResponse = (FeedErrorResponse) resultData.getParcelable("DataObject");

            if(errorResponse != null && "forbidden_to_play".equalsIgnoreCase(errorResponse.getErrorCode()))
            {
                AppDep.getDep().getLogger().log(LogLevel.WARN, "Unable to get launch url, gameToken:" + gameDictionary.getGameToken() + ", errorCode:" + errorResponse.getErrorCode() ,null);
            }
        }
    }

    private
	void
	onGameInfoClosedByUser
	        (
	        )
	{
		GamePlayManager.this.setIsFromOffer(false);
	}

	private
	void
	pauseGamePlayWebViewFragment
			(
			)
	{
		TypeOnlyMessage.Companion.invoke(UIEventMessageType.PAUSE_GAME_PLAY_WEBVIEW_FRAGMENT);
	}

    private
    void
    preloadGamePlay(final Bundle bundle)
    {
        GameplayStatusUIEventMessage.Companion.invoke(UIEventMessageType.GAMEPLAY_PRELOAD_GAME,bundle);
    }

    private
    void
    presentGamePlay(final GameDictionary gameDictionary,final boolean demo, final Bundle bundle)
    {
        GameplayStatusUIEventMessage.Companion.invoke(UIEventMessageType.GAMEPLAY_PRESENT_SCREEN,bundle);

        // The game token is broadcast only for a real-money launch of a game that is neither the
        // lobby nor an incentive.
        if(!demo && !this.isLobby(gameDictionary) && !this.isIncentive(gameDictionary))
        {
            GameTokenUiEventMessage.Companion.invoke(gameDictionary.getGameToken());
        }
    }

    private
    void
    requestGameLaunchUrlAndPreload(final GameDictionary gameDictionary)
	{
	    final GameDictionary gameDict = gameDictionary;
	    
		// Preloads always request the non-demo launch URL.
		AppDep.getDep().getContentProvider().requestGameLaunchUrl(gameDictionary.getGameToken(),false,new BundleResultReceiver()
		{
			@Override
			public
			void
			onReceiveResult
					(
							int resultCode,
							android.os.Bundle resultData
					)
			{
                // On success, the launch URL from the parcelled feed goes into the preload bundle.
                // On failure, nothing is preloaded.
                if(GamePlayManager.this.isGameLaunchUrlReceived(resultCode,resultData))
                {
                    final GameLaunchUrlFeed gameLaunchUrlFeed = (GameLaunchUrlFeed) resultData.getParcelable("DataObject");

                    GamePlayManager.this.preloadGamePlay(GamePlayManager.this.getGamePlayBundle(gameDict, gameLaunchUrlFeed.getLaunchUrl()));
                }
                else
                {
                    GamePlayManager.this.logError(resultCode,resultData,gameDict);
                }
			}
		});
    }

    private
    void
    requestGameLaunchUrlAndPresent
	        (
	                final GameDictionary gameDictionary,
	                final boolean demo
	        )
	{
		AppDep.getDep().getContentProvider().requestGameLaunchUrl(gameDictionary.getGameToken(),demo,new BundleResultReceiver()
		{
			@Override
			public
			void
			onReceiveResult
			        (
			                int resultCode,
			                android.os.Bundle resultData
			        )
			{
                if(GamePlayManager.this.isGameLaunchUrlReceived(resultCode,resultData))
                {
	               // The prize-drops modal request is made before the present message and only on
	               // a successful launch-URL response.
	               GamePlayManager.this.requestPrizeDropsModalContent(gameDictionary);

                    final GameLaunchUrlFeed gameLaunchUrlFeed = (GameLaunchUrlFeed) resultData.getParcelable("DataObject");

                    GamePlayManager.this.presentGamePlay(gameDictionary,demo,GamePlayManager.this.getGamePlayBundle(gameDictionary, gameLaunchUrlFeed.getLaunchUrl()));
                }
                else
                {
                    GamePlayManager.this.logError(resultCode,resultData,gameDictionary);
                }
			}
		});
    }

    private
    void
    requestPrizeDropsModalContent(GameDictionary gameDictionary)
    {
	    // Runs only when the feature flag is on.
	    if(AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService))
	    {
	    
	    	List<Integer> prizeDropsAvailableGameIds = new ArrayList<>();
	    
		    PrizeDropsProvider provider = AppDepComponent.componentDep.getTeltaRaProvider();
	    
		    if(provider != null && provider.getPrizeDropsBannerDisplayableItem() != null)
		    {
			    prizeDropsAvailableGameIds = provider.getPrizeDropsBannerDisplayableItem().getAvailablePrizeGameIdList();
		    }
	    
		    // The modal request is sent only when the provider and its banner item exist, the list
		    // of available game ids is non-empty, and it contains this game's non-null id.
		    if(!(prizeDropsAvailableGameIds == null || prizeDropsAvailableGameIds.isEmpty()) &&
		       (gameDictionary.getGameId() != null && prizeDropsAvailableGameIds.contains(gameDictionary.getGameId())))
		    {
			    AppDepComponent.componentDep.getContentProviderInterface().teltaRaModalsRequest();
		    }
	    }
    }

	private
	void
	resumeGamePlayWebViewFragment
			(
			)
	{
		TypeOnlyMessage.Companion.invoke(UIEventMessageType.RESUME_GAME_PLAY_WEBVIEW_FRAGMENT);
	}

	private
	void
	setIsFromOffer
	        (
			        final boolean isFromOffer
	        )
	{
		AppDepComponent.componentDep.getOfferDialogProvider().setIsFromOffer(isFromOffer);
	}

	private
	void
	showGame
	        (
	                final GameDictionary gameDictionary,
	                final boolean demo
	        )
	{
        // When play is not allowed, no launch URL is requested. The user gets the account-access
        // notification instead.
        if(AppDep.getDep().getUserProfileProvider().isPlayAllowed())
        {
            this.requestGameLaunchUrlAndPresent(gameDictionary,demo);
        }
        else
        {
            UiEventMessage.Companion.invoke(UIEventMessageType.NOTIFICATION_ACCOUNT_ACCESS_GAMING);
        }

    }

    private
    void
    updateUserState
            (
            )
    {
        if(AppDep.getDep().getAuthenticationProvider().isAuthenticated())
        {
            // GAMEPLAY_IS_FINISHED is sent only for an authenticated user whose balance fetch
            // returns TRUE. Otherwise nothing is sent.
            AppDep.getDep().getContentProvider().fetchUserBalances(new ResultReceiverWithSuccess()
            {
                @Override
                public
                void
                onReceiveResult
                        (
                                int code,
                                android.os.Bundle resultData
                        )
                {
                    if(ResultReceiverWithSuccess.SuccessResult.getByValue(code) == ResultReceiverWithSuccess.SuccessResult.TRUE)
                    {
                        GameplayStatusUIEventMessage.Companion.invoke(UIEventMessageType.GAMEPLAY_IS_FINISHED);
                    }
                }
            });
        }
    }



    @Override
    public
    boolean
    isShutdownRequired
            (
            )
    {
        // Always true.
        return true;
    }

    public static void
    showGameLaunchError
            (
                final String currentlyViewingGameToken,
                final String currentlyLoadedGameToken,
                final String webViewUrl,
                final boolean webViewIsPreloaded

            )
    {
        // The application error is shown only when the failing webview was not preloading. A
        // background preload failure stays silent.
        if(!webViewIsPreloaded)
        {
            SimpleUIEventMessage.Companion.invoke(UIEventMessageType.SHOW_APPLICATION_ERROR);
        }
    }

    @Override
    public
    void
    checkGamePlayStatus
        (
                final GamePlayStatusListener gamePlayStatusCallback
        )
    {
        // With a null Handler, Android runs onReceiveResult on whichever thread sends the result.
        // The callback reads resultData without a null check, so the receiving side must always
        // reply with a bundle.
        GameplayStatusUIEventMessage.Companion.invoke(UIEventMessageType.GAMEPLAY_STATUS_CHECK,new ResultReceiver(null)
        {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData)
            {
                boolean gamePlayIsPreloaded = resultData.getBoolean("GAMEPLAY_IS_PRELOADED");
                String webViewUrl = resultData.getString("WEBVIEW_URL");
                String currentlyViewingGameToken = resultData.getString("CURRENTLY_VIEWING_GAME_TOKEN");
                String currentlyLoadedGameToken = resultData.getString("CURRENTLY_LOADED_GAME_TOKEN");

                gamePlayStatusCallback.onReceiveGamePlayStatus(currentlyViewingGameToken,currentlyLoadedGameToken,gamePlayIsPreloaded,webViewUrl);
            }
        });
    }

    public
    Bundle
    getGamePlayBundle(final GameDictionary gameDictionary, final String launchUrl)
    {
        // "GAME_DICTIONARY_KEY" is the same key the AUTH_ALERT_CONTINUED case reads back. Keep the
        // two in step.
        final Bundle bundle = UrlArguments.setUrlToLoad(new Bundle(),launchUrl);

        bundle.putString("GameToken",gameDictionary.getGameToken());
        bundle.putParcelable("GAME_DICTIONARY_KEY",gameDictionary);

        return bundle;
    }

    public
	void
	handleGameLaunchError()
    {
        checkGamePlayStatus((currentlyViewingToken,loadedGameTOken,gamePlayIsPreloading,webViewUrl) -> {

            showGameLaunchError(currentlyViewingToken,loadedGameTOken,webViewUrl,gamePlayIsPreloading);
        });
    }

	@Override
	public
	void
	handleIncomingEvents
			(
			)
	{
		// Drains the whole queue on each call. Every event, handled here or not, is then passed to
		// the base class.
		while(this.hasUIEvents())
		{
			final UiEvent uiEvent = this.getUiEvent();

			switch(uiEvent.getUIEventType())
			{
				case DIALOG_DISMISSED:
				{
					// Resumes only once no more dialogs are queued. With dialogs still pending,
					// the webview stays paused.
					if(!AppDep.getDep().getDialogProvider().hasDialogsInQueue())
					{
						this.resumeGamePlayWebViewFragment();
					}

					break;
				}

				case DIALOG_PRIORITY_CHANGED:
				case MEMBERS_SHOW_WAGERING_SUMMARY:
				{
					this.pauseGamePlayWebViewFragment();
					break;
				}

				case PREGAME_OFFER_DIALOG_ACTION_RESULT:
				{
					OfferDialogActionResultMessage offerDialogActionResultMessage = (OfferDialogActionResultMessage) uiEvent;
					this.handlePregameOfferDialogActionResult(offerDialogActionResultMessage.getOfferDialogActionResult());
					break;
				}

				case WEBVIEW_CLOSE_WITH_RESULT:
				{
					final WebViewResultMessage wvcrm = (WebViewResultMessage)uiEvent;
					this.handleWebViewFinishEventMessage(wvcrm);
					break;
				}

				case AUTH_ALERT_CONTINUED:
				{
					final Bundle data = (Bundle)uiEvent.getDataObject();
					// A missing bundle or entry gives null, and handleAuthRCContinued then does
					// nothing.
					final GameDictionary gameDictionary = data != null ? (GameDictionary) data.getParcelable("GAME_DICTIONARY_KEY") : null;
					this.handleAuthRCContinued(gameDictionary);
					break;
				}

                case FORCE_RELOAD_GAME_PLAY_WEBVIEW_FRAGMENT:
                {
                    // Reload targets the currently loaded game token, not the one being viewed.
                    // The cached instance is cleared before reloadGame asks for the status again.
                    checkGamePlayStatus((currentlyViewingGameToken, currentlyLoadedGameToken, gamePlayIsPreloading, webViewUrl) -> {

                        final GameDictionary gameDict = AppDep.getDep().getGamesDictionaryProvider().getGameDictionaryFromToken(currentlyLoadedGameToken);

                        GamePlayWebViewFragment.clearWebViewInstance();

                        this.reloadGame(gameDict);
                    });

                    break;
                }

				case GAME_INFO_CLOSE:
				{
					this.onGameInfoClosedByUser();
					break;
				}

				default:
					break;
			}

			super.handleIncomingEvents(uiEvent);
		}
    }

    @Override
    public
    boolean
    isGamePreloadAllowed
            (
                    final GameDictionary gameDictionary
            )
    {
        // Preloading needs three things at once: an authenticated user, play allowed, and a valid
        // last geolocation state.
        return AppDep.getDep().getAuthenticationProvider().isAuthenticated() && AppDep.getDep().getUserProfileProvider().isPlayAllowed() && AppDep.getDep().getGeoLocationConfigurationProvider().isLastGeolocationStateValid();
    }

    @Override
    public
    void
    preloadGame
            (
                final GameDictionary gameDictionary
            )
    {
        if(this.isGamePreloadAllowed(gameDictionary))
        {
            requestGameLaunchUrlAndPreload(gameDictionary);
        }
    }

    @Override
    public
    void
    stopPreloadingGame
            (
            )
    {
        PayloadUIEventMessage.Companion.invoke(UIEventMessageType.GAMEPLAY_PRELOAD_STOP);
    }

    public
    void
    reloadGame
            (
                final GameDictionary gameDictionary
            )
    {
        // Called from FORCE_RELOAD after the webview instance was cleared. The preload flag is
        // read again here rather than reused from the earlier status query.
        checkGamePlayStatus((currentlyViewingGameToken, currentlyLoadedGameToken, gamePlayIsPreloading, webViewUrl) -> {
            // When a preload is in progress, only a new preload is started. Otherwise the game is
            // shown.
            if(gamePlayIsPreloading)
            {
                this.preloadGame(gameDictionary);
            }
            else
            {
                this.showGame(gameDictionary,false);
            }
        });
    }

    @Override
    public
    void
    presentGame
            (
                    final GameDictionary gameDictionary,
                    final boolean demo
            )
    {
        // Demo launches skip the launch pipeline and go straight to the play-allowed check and the
        // URL request.
        if(demo)
        {
            showGame(gameDictionary,true);
        }
        else
        {
            // A new launch manager is created for each launch. Both outcomes publish the
            // completion status, but only success goes on to showGame.
            this.gameLaunchManagerFactory.createGameLaunchManager().performGameLaunchProcedure(gameDictionary, new PipelineListener()
            {
                @Override
                public
                void
                success
                        (
                        )
                {
                    PipelineUiEventMessage.Companion.invoke(UIEventMessageType.GAME_LAUNCH_PIPELINE_STATUS_COMPLETION, Boolean.TRUE);

                    showGame(gameDictionary,false);
                }

                @Override
                public
                void
                failure
                        (
	                            final ErrorDictionary errorDict
                        )
                {
                    PipelineUiEventMessage.Companion.invoke(UIEventMessageType.GAME_LAUNCH_PIPELINE_STATUS_COMPLETION, Boolean.FALSE);
                }
            });
        }
    }
}
