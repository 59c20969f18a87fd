/*
 * Runs a splash screen that shows the state of a location and gambling-permission check through a
 * logo, an image switcher, a text switcher, a spinner and a settings button. Event-bus messages of
 * four classes go into the base fragment's UI event queue. uiReadyToBeUpdated drains that queue
 * and turns most message types into AnimationRunnable objects on a FIFO queue.
 * processRunnablesQueue applies one runnable per call, on resume or on each one-second timer
 * event, and only while the fragment is attached. Each runnable records lastEventMessageType,
 * which onSaveInstanceState stores with textHigh and onCreate replays after recreation.
 */
package com.calbeza.component.components.splash_screen

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Layout
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentTransaction
import app.error.ParcelableUIEvent
import app.ui.binding.CasinoSplashScreenBinding
import app.ui.binding.SplashScreenBinding
import app.uievent.message.DelegatingUiEventMessage
import app.uievent.message.FlaggedUiEventMessage
import com.calbeza.component.AnimationResIds
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.DimenResources
import com.calbeza.component.DrawableResources
import com.calbeza.component.IntegerResources
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.AutoDispatchUIEventMessage
import com.calbeza.component.uiEvents.NonStorableUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.util.LinkedList
import java.util.Queue

open class SplashScreenFragment : BaseFragment<androidx.viewbinding.ViewBinding>(), FragmentTransitionHandler {

    /**
     * Pending view-state changes, in arrival order. They are added at dispatch time and removed
     * one per processRunnablesQueue call, so a burst of events is applied one step per resume or
     * timer tick.
     */
    private val animationRunnables: Queue<AnimationRunnable> = LinkedList()

    /**
     * Set only when onCreate restores from saved state, so the initial-display message is not
     * queued again on top of the replayed state.
     */
    private var restartedFragment = false
    /**
     * True while messageGroup sits at its raised position. moveTextUp and moveTextDown animate
     * only when this flag changes, so repeated events do not shift the text twice. It is saved
     * under TEXT_HIGH_KEY.
     */
    private var textHigh = true
    /**
     * Type of the last runnable that ran. shouldPerformAnimation compares against it: two
     * gambling-restricted events in a row give isAnimated true for the first and false for the
     * second.
     */
    private var lastEventMessageType: UIEventMessageType? = UIEventMessageType.SPLASH_SCREEN_INITIAL_DISPLAY
    /**
     * Set when the arguments ask for an error screen directly. It blocks splashScreenInitialised
     * in onStart and handleArgumentsUpdated until onStop clears it.
     */
    private var skipPipeline = false
    override val defaultViewModelCreationExtras : androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    /**
     * Timing values come from integer resources on every access and are passed as milliseconds to
     * ViewPropertyAnimator.
     */
    private val fadeInAnimDuration : Int
        get() = resources.getInteger(IntegerResources.image_fade_in_anim_duration)

    private val fadeInStartOffset : Int
        get() = resources.getInteger(IntegerResources.image_fade_in_anim_startOffset)

    private val fadeOutAnimDuration : Int
        get() = resources.getInteger(IntegerResources.image_fade_out_anim_duration)

    /**
     * Views are looked up from the binding root on each access, so both the casino and the
     * standard layouts must provide these ids.
     */
    private val imageView : ImageView
        get() = binding.root.findViewById(ViewIds.imageViewBet365Logo)

    private val rootView : ConstraintLayout
        get() = binding.root.findViewById(ViewIds.scrollView)

    private val splashTextAnimDuration : Int
        get() = resources.getInteger(IntegerResources.splash_text_anim_duration)

    private val splashTextAnimStartOffset : Int
        get() = resources.getInteger(IntegerResources.splash_text_anim_startOffset)

    companion object {
        // Falls back to an empty string when the class has no canonical name.
        @JvmField
        val TAG : String = SplashScreenFragment::class.java.canonicalName.orEmpty()

        // Argument key. Its int value is converted to a message type in onCreate.
        const val DEMO_ONLY = "DEMO_ONLY"

        private const val LAST_EVENT_MESSAGE_KEY: String = "LAST_EVENT_MESSAGE_KEY"

        // URI scheme used to point the app-details settings screen at this application id.
        private const val PACKAGE = "package"

        private const val TEXT_HIGH_KEY = "TEXT_HIGH_KEY"

        private const val VIEW_ALPHA_VISIBLE = 1.0f
        private const val VIEW_ALPHA_INVISIBLE = 0.0f
    }

    /**
     * Opens the main system settings screen. It is used as the fallback when a more specific
     * settings action has no handler.
     */
    private fun startSettingsActivity() {
        startActivity(Intent().apply {
            action = Settings.ACTION_SETTINGS
        })
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun adjustTopMarginPercent(targetView: View?) {
        var constraintSet = ConstraintSet()
        constraintSet.clone(rootView)
        targetView?.apply {
            val targetViewId = this.id
            val parentId = this@SplashScreenFragment.rootView.id
            constraintSet.connect(targetViewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP)
        }
        constraintSet.applyTo(rootView)
    }

    @Suppress("DEPRECATION")
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction = ft.apply {
        setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        replace(ViewIds.mainContainer, this@SplashScreenFragment, moduleTag)
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): androidx.viewbinding.ViewBinding {
        // The CasinoSplash feature picks the layout, and every view getter then searches whichever
        // binding was inflated.
        val binding = if (isCasinoApp()) CasinoSplashScreenBinding.inflate(inflater, container, false) else
            SplashScreenBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * All four event-bus overloads do the same thing: they put the message into the base queue,
     * and uiReadyToBeUpdated dispatches it later by type.
     */
    @EventSubscriber
    fun onEventMessage(nonStorableUIEventMessage: NonStorableUIEventMessage<*>) {
        addToUIEventQueue(nonStorableUIEventMessage)
    }

    fun setTextSwitcherText(id: Int, idArg: Int) {
        // Formats string resource id with the string from idArg as its only format argument, then
        // announces the result so screen-reader users hear the change.
        getString(idArg).let { arg ->
            val text = getString(id, arg)
            textSwitcher.apply {
                setText(text)
                announceForAccessibility(text)
            }
        }
    }

    @EventSubscriber
    fun onEventMessage(parcelableUIEvent: ParcelableUIEvent) {
        addToUIEventQueue(parcelableUIEvent)
    }

    fun setTextSwitcherText(text: String) {
        textSwitcher.apply {
            setText(text)
            announceForAccessibility(text)
        }
    }

    @EventSubscriber
    fun onEventMessage(delegatingUiEventMessage: DelegatingUiEventMessage<*>) {
        addToUIEventQueue(delegatingUiEventMessage)
    }

    @EventSubscriber
    fun onEventMessage(flaggedUiEventMessage: FlaggedUiEventMessage<*>) {
        addToUIEventQueue(flaggedUiEventMessage)
    }

    private fun startSettingsActivity(action: String) {
        // Only the app-details action gets a package URI, built from the application id, so that
        // the system opens this app's own page.
        val intent = Intent().apply {
            this.action = action
            if (action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
                data = Uri.fromParts(PACKAGE, AppDepComponent.componentDep.dynamicConstantsInterface.applicationId, null)
            }
        }
        // Fall back to the main settings screen when no activity handles the intent.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startSettingsActivity()
        }
    }

    /**
     * Each animateAs method only queues work; the views change when processRunnablesQueue runs the
     * runnable. shouldPerformAnimation is evaluated before super.run() updates
     * lastEventMessageType, so it compares against the previous state. Reversing the two calls
     * would make it always return false.
     */
    private fun animateAsGamblingRestricted(uiEvent: UiEvent) {
        animationRunnables.add(object : AnimationRunnable(uiEvent) {

            override fun run() {
                setGamblingRestrictedWidgets(shouldPerformAnimation(UIEventMessageType.SPLASH_SCREEN_ON_GAMBLING_RESTRICTED))
                super.run()
            }
        })
    }

    /**
     * Location allowed takes no animation flag. It shows the spinner and fades out the button,
     * image and text.
     */
    private fun animateAsLocationAllowed(uiEvent: UiEvent) {
        animationRunnables.add(object : AnimationRunnable(uiEvent) {

            override fun run() {
                setGamblingLocationAllowedWidgets()
                super.run()
            }
        })
    }

    /**
     * Both check-error and mode-error events land here but test against CHECK_ERROR. After a mode
     * error, a check error animates; after a check error, a mode error does not animate. The text
     * comes from getTextForMessage.
     */
    private fun animateAsLocationCheckError(uiEvent: UiEvent) {
        animationRunnables.add(object : AnimationRunnable(uiEvent) {

            override fun run() {
                setLocationCheckErrorViewWidgets(shouldPerformAnimation(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_ERROR),
                    getTextForMessage(uiEvent))
                super.run()
            }
        })
    }

    private fun animateAsLocationCheckInProgress(uiEvent: UiEvent) {
        animationRunnables.add(object : AnimationRunnable(uiEvent) {

            override fun run() {
                setLocationCheckInProgressWidgets(
                    shouldPerformAnimation(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_IN_PROGRESS)
                )
                super.run()
            }
        })
    }

    private fun animateAsLocationPermissionError(uiEvent: UiEvent) {
        animationRunnables.add(object : AnimationRunnable(uiEvent) {

            override fun run() {
                setLocationPermissionErrorViewWidgets(
                    shouldPerformAnimation(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_PERMISSIONS_ERROR)
                )
                super.run()
            }
        })
    }

    /**
     * Only the CasinoSplash layout pins the logos group and the logo image to the top of the root.
     */
    private fun animateLogoToTop() {
        if(isCasinoApp())
        {
            adjustTopMarginPercent(logosGroup)
            adjustTopMarginPercent(imageView)
        }
    }

    private fun handleSplashScreenCompleted(uiEvent: UiEvent) {
        // Reality checks restart as soon as the completed event is dispatched. Only the fragment
        // removal waits for the runnable, and it does nothing when presentationLayer is null.
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.restartRealityChecks()
        animationRunnables.add(object : AnimationRunnable(uiEvent) {

            override fun run() {
                presentationLayer?.removeSplashScreenFragment(moduleTag)
                super.run()
            }
        })
    }

    private fun isCasinoApp(): Boolean {
        // A missing features provider counts as the feature being off.
        val hardcodedFeaturesProvider = AppDepComponent.componentDep.hardcodedFeaturesProvider
        return (hardcodedFeaturesProvider !=null)
                && hardcodedFeaturesProvider.isFeatureEnabled(
            HardcodedFeaturesProvider.ProductFeature.CasinoSplash
        )
    }

    private fun isRunnableUiStateValidated(): Boolean {
        // Runnables run only while the fragment is added and not detached or being removed;
        // otherwise they stay queued for a later call.
        return !isDetached && !isRemoving && isAdded
    }

    private fun moveTextDown(isAnimated: Boolean) {
        val metrics = AppDepComponent.componentDep.resources.displayMetrics
        // The offset is a fraction resource scaled by the screen height, with a percent base of 1.
        // For example, a 10% value on a 2000 px screen gives 200 px.
        val diffY = AppDepComponent.componentDep.resources.getFraction(DimenResources.splash_text_anim_diffY, metrics.heightPixels, 1)
        with(messageGroup) {
            // The animated path moves by diffY relative to the current position. The other path
            // sets the absolute translation to diffY, so both end in the same place when starting
            // from 0.
            if (isAnimated and textHigh) {
                clearAnimation()
                animate()
                    .setStartDelay(0)
                    .setDuration(splashTextAnimDuration.toLong())
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .translationYBy(diffY)
                    .start()
            } else translationY = diffY
            textHigh = false
        }
    }

    private fun moveTextUp(isAnimated: Boolean) {
        val metrics = AppDepComponent.componentDep.resources.displayMetrics
        val diffY = AppDepComponent.componentDep.resources.getFraction(DimenResources.splash_text_anim_diffY, metrics.heightPixels, 1)
        with(messageGroup) {
            // Moving up waits splashTextAnimStartOffset before starting, unlike moving down. When
            // isAnimated is false the translation is left as it is and only the flag changes.
            if (isAnimated and !textHigh) {
                clearAnimation()
                animate()
                    .setStartDelay(splashTextAnimStartOffset.toLong())
                    .setDuration(splashTextAnimDuration.toLong())
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .translationYBy(-diffY)
                    .start()
            }
            textHigh = true
        }
    }

    /**
     * Each set...Widgets method fades views in or out through setViewAlpha and swaps the image and
     * text for one check state.
     */
    private fun setGamblingLocationAllowedWidgets() {
        animateLogoToTop()
        setViewAlpha(progressSpinner, true)
        setViewAlpha(buttonSettings, false)
        setViewAlpha(switcher, false)
        setViewAlpha(textSwitcher, false)
    }

    private fun setGamblingRestrictedWidgets(isAnimated: Boolean) {
        animateLogoToTop()
        setViewAlpha(progressSpinner, false)
        setViewAlpha(buttonSettings, false)
        setViewAlpha(switcher, true)
        setViewAlpha(textSwitcher, true)
        moveTextUp(isAnimated)
        setImageSwitcherImageResource(DrawableResources.gambling_restricted)
        // Text comes from the strings provider under the "General" section with a resource
        // fallback, and is empty when there is no provider.
        setTextSwitcherText(
            AppDepComponent.componentDep.stringsProvider?.getString(
                "General", "WeBeleiveThatGambling", StringResourceIds.we_believe_that_gambling_
            ) ?: ""
        )
    }

    @SuppressLint("Deprecation")
    private fun setImageSwitcherImageResource(imageId: Int) {
        switcher.setImageResource(imageId)
    }

    /**
     * The image and text switchers are not faded here; they keep whatever visibility the previous
     * state left.
     */
    private fun setLocationCheckInProgressWidgets(isAnimated: Boolean) {
        animateLogoToTop()
        setViewAlpha(progressSpinner, true)
        setViewAlpha(buttonSettings, false)
        moveTextDown(isAnimated)
        setImageSwitcherImageResource( DrawableResources.location_checking)
        setTextSwitcherText(
            AppDepComponent.componentDep.stringsProvider?.getString(
                "General", "WeNeedToCheckYourLoc", StringResourceIds.we_need_to_check_your_loc
            ) ?: ""
        )
    }

    private fun setLocationPermissionErrorViewWidgets(isAnimated: Boolean) {
        animateLogoToTop()
        setViewAlpha(progressSpinner, false)
        setViewAlpha(buttonSettings, true)
        moveTextUp(isAnimated)
        setImageSwitcherImageResource(DrawableResources.gambling_checker)
        // The message depends on the GeoLocation regulated feature. The button is then relabelled
        // and its click listener replaced so that it opens this app's permission page.
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.GeoLocation)) {
            setTextSwitcherText(
                AppDepComponent.componentDep.stringsProvider?.getString(
                    "General", "PleaseEnablePreciseLocation", StringResourceIds.please_enable_precise_location
                ) ?: ""
            )
        } else {
            setTextSwitcherText(
                AppDepComponent.componentDep.stringsProvider?.getString(
                    "General", "PleaseGrantLocationPermission", StringResourceIds.please_grant_location_permission
                ) ?: ""
            )
        }
        buttonSettings.apply {
            text = AppDepComponent.componentDep.stringsProvider?.getString(
                "General", "GoToAppPermissions", StringResourceIds.go_to_app_permissions
            )
            setOnClickListener { onClickAppPermissions() }
        }
    }

    /**
     * Passing true shows the view and enables it at the start of a fade-in, after
     * fadeInStartOffset. Passing false fades it out and, at the end, sets it GONE and disabled. A
     * null view is ignored.
     */
    fun setViewAlpha(view: View?, isSpinnerVisible: Boolean) {
        if (view != null) {
            view.animate().run {
                if (isSpinnerVisible) {
                    setStartDelay(fadeInStartOffset.toLong())
                        .setDuration(fadeInAnimDuration.toLong())
                        .alpha(VIEW_ALPHA_VISIBLE)
                        .withStartAction {
                            view.visibility = View.VISIBLE
                            view.isEnabled = true // Force set view enabled state true
                        }
                } else {
                    setDuration(fadeOutAnimDuration.toLong())
                        .alpha(VIEW_ALPHA_INVISIBLE)
                        .withEndAction {
                            view.visibility = View.GONE
                            view.isEnabled = false // Force set view enabled state false
                        }
                }
            }.start()
        }
    }

    /**
     * Called from onStart, handleArgumentsUpdated and the location retry or services-updated
     * events.
     */
    private fun splashScreenInitialised() {
        FlaggedUiEventMessage(UIEventMessageType.SPLASH_SCREEN_INITIALISED, true)
    }

    fun animateLogo() {
        // One Animation instance is loaded from the app context and started on both the logos
        // group and the image, and only when the CasinoSplash feature is off.
        AnimationUtils.loadAnimation(AppDepComponent.componentDep.appContext, AnimationResIds.animate_logo).run {
            if(!isCasinoApp())
            {
                logosGroup.startAnimation(this)
                imageView.startAnimation(this)
            }
        }
    }

    val buttonSettings: Button
        get() = binding.root.findViewById(ViewIds.button_settings)

    val logosGroup: ViewGroup
        get() = binding.root.findViewById(ViewIds.viewGroupLogos)

    var messageGroup: LinearLayout
        get() = binding.root.findViewById(ViewIds.viewGroup_messages)
        set(value) {}

    val progressSpinner: ProgressBar
        get() = binding.root.findViewById(ViewIds.progressBarSpinner)

    var switcher: ImageSwitcher
        get() = binding.root.findViewById(ViewIds.image_switcher)
        set(value) {}

    /**
     * Only the two location error types have text. Every other type gives null, which leaves the
     * text switcher unchanged in setLocationCheckErrorViewWidgets.
     */
    fun getTextForMessage(uiEventMessage: UiEvent): String? = when (uiEventMessage.uiEventType) {
        UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_MODE_ERROR -> AppDepComponent.componentDep.stringsProvider?.getString(
            "General", "PleaseEnableLocationMethods", StringResourceIds.please_enable_locating_methods
        )
        UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_ERROR -> AppDepComponent.componentDep.stringsProvider?.getString(
            "General", "PleaseEnableLocationSE", StringResourceIds.please_enable_location_se
        )
        else -> null
    }

    var textSwitcher: TextSwitcher
        get() = binding.root.findViewById(ViewIds.text_switcher)
        set(value) {}

    override fun handleArgumentsUpdated(bundle: Bundle?) {
        super.handleArgumentsUpdated(bundle)
        // Same condition as onStart; `and` evaluates both sides.
        if (isOrientationCalm() and !skipPipeline) splashScreenInitialised()
    }

    fun onClickAppPermissions() {
        startSettingsActivity(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    }

    /**
     * Opens the location-source settings, falling back to the main settings screen.
     */
    fun onClickSettings() = startSettingsActivity(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it is already in place when the base class's onCreate runs.
        receiveEventsInBackground = true
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait.
        if (AppDepComponent.componentDep.utilityInterface.isPhoneDevice)  setSystemOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        val bundle = arguments
        if (bundle != null) {
            // Only the first matching key counts: DEMO_ONLY, then the gambling-restricted type,
            // then the location-check-error key. The two error branches queue an auto-dispatch
            // message and set skipPipeline.
            when {
                bundle.containsKey(DEMO_ONLY) ->
                    FlaggedUiEventMessage(UIEventMessageType.getUIMessageType(bundle.getInt(DEMO_ONLY)), true)
                bundle.containsKey("ERROR_TYPE_GAMBLING_RESTRICTED") -> {
                    skipPipeline = true
                    addToUIEventQueue(
                        AutoDispatchUIEventMessage(
                            UIEventMessageType.getUIMessageType(bundle.getInt("ERROR_TYPE_GAMBLING_RESTRICTED"))
                        )
                    )
                }
                bundle.containsKey(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_ERROR.toString()) -> {
                    skipPipeline = true
                    addToUIEventQueue(AutoDispatchUIEventMessage(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_ERROR))
                }
            }
        } else if (savedInstanceState == null) {
            // A fresh start with no arguments clears any cached flagged message from an earlier
            // run.
            AppDepComponent.componentDep.eventCacheInterface.removeFromCache(FlaggedUiEventMessage.getUiEventCacheTag())
        } else {
            restartedFragment = true
            // Restores the values written by onSaveInstanceState and replays the last state as a
            // flagged message, so its runnable re-applies the views.
            lastEventMessageType = UIEventMessageType.getUIMessageType(savedInstanceState.getInt(LAST_EVENT_MESSAGE_KEY))
            textHigh = savedInstanceState.getBoolean(TEXT_HIGH_KEY)
            lastEventMessageType?.let {
                onEventMessage(FlaggedUiEventMessage(it, false))
            }
        }
        // When arguments and saved state are both present, the arguments branch runs and
        // restartedFragment stays false, so the initial display is queued as well.
        if (!restartedFragment) FlaggedUiEventMessage(UIEventMessageType.SPLASH_SCREEN_INITIAL_DISPLAY, false).apply(::onEventMessage)
    }

    override fun onResume() {
        super.onResume()
        // Applies at most one queued state change each time the fragment resumes.
        processRunnablesQueue()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // No key is written when no runnable has run yet and the type is null.
        lastEventMessageType?.let {
            outState.putInt(LAST_EVENT_MESSAGE_KEY, it.value)
        }
        outState.putBoolean(TEXT_HIGH_KEY, textHigh)
        super.onSaveInstanceState(outState)
    }

    /* Catch the case where the orientation is calm and re-initiate the splash screen pipeline. */
    override fun onStart() {
        super.onStart()
        if (isOrientationCalm() and !skipPipeline) splashScreenInitialised()
    }

    override fun onStop() {
        // Cleared on stop so that the next onStart runs the initialisation pipeline again.
        skipPipeline = false
        super.onStop()
    }

    @SuppressLint("Deprecation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewSwitcher.setFactory builds two child views and a ViewSwitcher accepts at most two,
        // so existing children are removed first.
        switcher.apply {
            removeAllViews()
            setFactory {
                // Each child is an ImageView centred inside wrap-content bounds.
                ImageView(requireActivity().applicationContext).also {
                    it.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    it.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
        buttonSettings.apply {
            text = AppDepComponent.componentDep.stringsProvider?.getString(
                "General", "GoToSettings", StringResourceIds.go_to_settings
            )
        }
        textSwitcher.apply {
            removeAllViews()
            setFactory {
                TextView(requireActivity().applicationContext).also {
                    it.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val textColor = androidx.core.content.ContextCompat.getColor(requireContext(), ColorResourceIds.splashScreenText)
                    it.setTextColor(textColor)
                    val textSize = this@SplashScreenFragment.resources.getDimension(
                        DimenResourceIds.splash_screen_textSize
                    )
                    val lineSpacingExtra = this@SplashScreenFragment.resources.getDimension(
                        DimenResourceIds.splash_screen_lineSpacingExtra
                    )
                    // Read as an integer resource, so the line-spacing multiplier can only be a
                    // whole number.
                    val lineSpacingMultiplier = this@SplashScreenFragment.resources.getInteger(
                        IntegerResources.splash_screen_lineSpacingMultiplier
                    )
                    // The text size is already in pixels from getDimension, so COMPLEX_UNIT_PX
                    // avoids scaling it again.
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    it.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    it.gravity = Gravity.CENTER_HORIZONTAL
                    it.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier.toFloat())
                    it.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
                    // Focusable for accessibility navigation but not focusable by touch.
                    it.isFocusable = true
                    it.isFocusableInTouchMode = false
                }
            }
        }
    }

    /**
     * Synchronized so the size check and remove happen as one step. Three queued states need three
     * calls, from resumes or timer ticks.
     */
    @Synchronized
    fun processRunnablesQueue() {
        if (animationRunnables.size > 0 && isRunnableUiStateValidated()) {
            animationRunnables.remove().run()
        }
    }

    /**
     * A null animatedText keeps the current message. The button is relabelled and set to open the
     * location settings.
     */
    fun setLocationCheckErrorViewWidgets(isAnimated: Boolean, animatedText: String? = null) {
        animateLogoToTop()
        setViewAlpha(progressSpinner, false)
        setViewAlpha(buttonSettings, true)
        moveTextUp(isAnimated)
        setImageSwitcherImageResource(DrawableResources.gambling_checker)
        animatedText?.let { setTextSwitcherText(it) }
        buttonSettings.apply {
            text = AppDepComponent.componentDep.stringsProvider?.getString(
                "General", "GoToSettings", StringResourceIds.go_to_settings
            )
            setOnClickListener { onClickSettings() }
        }
    }

    /**
     * The constructor captures the event's type and cache tag. Subclasses do their view work and
     * then call super.run(), which records the type as applied and removes the event's cache
     * entry.
     */
    abstract inner class AnimationRunnable(uiEventMessage : UiEvent) : Runnable {
        val uiEventMessageType : UIEventMessageType? = uiEventMessage.uiEventType
        val uiEventCacheTag: String? = uiEventMessage.uiEventCacheTag

        override fun run() {
            lastEventMessageType = uiEventMessageType
            uiEventCacheTag?.let {
                AppDepComponent.componentDep.eventCacheInterface.removeFromCache(it)
            }
        }

        fun shouldPerformAnimation(uiEventMessageType : UIEventMessageType) : Boolean {
            return lastEventMessageType != uiEventMessageType
        }
    }

    /**
     * Loops until hasUIEvents is false, dispatching each event by type. The initial display
     * animates at once without queuing, the timer event drains one runnable, and unlisted types
     * are ignored. Each event is then passed to the base implementation.
     */
    override fun uiReadyToBeUpdated() {
        while(hasUIEvents()) {
            val uiEvent = this.uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.SPLASH_SCREEN_INITIAL_DISPLAY -> animateLogo()
                UIEventMessageType.SPLASH_SCREEN_COMPLETED -> handleSplashScreenCompleted(uiEvent)
                UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_ERROR,
                UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_MODE_ERROR -> animateAsLocationCheckError(uiEvent)
                UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_ALLOWED -> animateAsLocationAllowed(uiEvent)
                UIEventMessageType.SPLASH_SCREEN_ON_GAMBLING_RESTRICTED -> animateAsGamblingRestricted(uiEvent)
                UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_IN_PROGRESS -> animateAsLocationCheckInProgress(uiEvent)
                UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_PERMISSIONS_ERROR -> animateAsLocationPermissionError(uiEvent)
                UIEventMessageType.ONE_SECOND_TIMER_FIRED -> processRunnablesQueue()
                UIEventMessageType.LOCATION_TIMEOUT_DISPLAY -> presentationLayer?.showLocationTimeOutScreen()
                UIEventMessageType.LOCATION_TIMEOUT_RETRY, UIEventMessageType.LOCATION_SERVICES_UPDATED -> splashScreenInitialised()
                else -> Unit
            }
            super.uiReadyToBeUpdated(uiEvent)
        }
    }
}
