/*
 * Builds the prize drops opt-in card, which places text, an animated prize total and opt-in and
 * decline buttons over a video background. PrizeDropsOptInModalContainer collects the view model's
 * prize update state and passes it down, so only the prize total and the countdown expiry follow
 * new emissions. The card copy and the timer labels are fixed at first composition, taken from the
 * arguments or else from the shared provider. Lifecycle events drive the sequence: start or resume
 * springs the total into place, the end of that spring fades the other text in, and each event
 * also tilts the total briefly.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.PrizeDropsResourceIds
import com.calbeza.component.components.prize_drops.ComposableLifecycle
import com.calbeza.component.components.prize_drops.views.customviews.BasicCountdownTimer
import com.calbeza.component.components.prize_drops.views.customviews.BoldGreenText
import com.calbeza.component.components.prize_drops.views.customviews.BoldWhiteText
import com.calbeza.component.components.prize_drops.views.customviews.MediumWhiteText
import com.calbeza.component.components.prize_drops.views.customviews.TeltaRaTermsAndConditions
import com.calbeza.component.components.prize_drops.views.customviews.PrizesAvailable
import com.calbeza.component.composables.ExoPlayerVideo
import app.teltara.CountdownTimerData
import app.teltara.TeltaRaOptInUiData
import app.teltara.PrizeDropsPrizeUpdateUiData
import app.teltara.PrizeDropsTermsAndConditionsUiData
import app.ui.util.isLandscape
import units.toSp
import app.ui.util.withCommas
import kotlinx.coroutines.launch

/**
 * Taps go to the three callbacks unchanged, and the terms callback receives whatever section index
 * TeltaRaTermsAndConditions reports. The card renders only when modal copy resolves. The countdown
 * also needs timer data, yet its expiry is read from prizeDropsPrizeAvailable.endDate and falls
 * back to 0 when that is absent.
 */
@Composable
fun PrizeDropsOptInModal(
    modalUiData: TeltaRaOptInUiData? = null,
    timerData: CountdownTimerData? = null,
    prizeDropsPrizeAvailable: PrizeDropsPrizeUpdateUiData,
    onPositiveButtonClick: () -> Unit = {},
    onNegativeButtonClick: () -> Unit = {},
    termsAndConditionsOnClick: (sectionIndex: Int) -> Unit = {}
) {
    // remember has no keys, so this lookup runs once and the copy stays fixed for this call site
    // even if modalUiData changes later. An explicit argument wins over the provider, and if both
    // are null the whole card is skipped.
    val modalData by remember {
        mutableStateOf(modalUiData ?: (AppDepComponent.componentDep
            .teltaRaProvider)?.teltaRaOptInData
        )
    }
    // Resolved once, the same way as modalData. A null result hides only the countdown, not the
    // card.
    val countDownData by remember {
        mutableStateOf(timerData ?: (AppDepComponent.componentDep
            .teltaRaProvider)?.countDownData
        )
    }

    // The lifecycle callback and the spring's finish listener are plain lambdas, so they launch
    // the suspending Animatable calls in this composition-bound scope.
    val scope = rememberCoroutineScope()
    // True means the total is parked 300 dp above its slot. It starts true, so the total stays up
    // there until the first start or resume event pulls it down.
    var amountVisible by remember { mutableStateOf(true) }
    // Width reported by BoldWhiteText for the total. It is 0 until the first report, so the shadow
    // starts at that width.
    var amountOfPrizesViewWidth by remember { mutableStateOf(0) }
    // Tilt in degrees, applied to the total through rotationZ. It rests at 0 between wobbles.
    val rotation = remember { Animatable(0f) }
    // Shared opacity for the countdown, title, subtitle, prize label, buttons and terms. It starts
    // at 0 and is only ever animated up to 1, so once it fades in, that content stays visible
    // through later pauses.
    val textAlpha = remember { Animatable(0f) }

    // Springs between -300 dp and 0 with low bounce and very low stiffness, so the drop overshoots
    // a little and settles slowly. The first composition takes its target without animating, so
    // the finish listener first fires after amountVisible changes. Later settles run the fade
    // again, which changes nothing once the alpha has reached 1.
    val amountOffsetAnimation by animateDpAsState(
        targetValue = if (amountVisible) (-300).dp else 0.dp,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy,
            stiffness = Spring.StiffnessVeryLow
        ),
        finishedListener = {
            scope.launch {
                // A linear 1000 ms fade that starts only when the spring settles, so the total
                // lands before the text around it appears.
                textAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 1000,
                        easing = LinearEasing
                    )
                )
            }
        }
    )

    // it is the resolved copy for the rest of this tree. The nested lambdas name their own values
    // (timer, termsAndConditions), so it keeps referring to this copy.
    modalData?.let {
        // Width is capped at 347 dp and height is held between 306 and 347 dp, so everything below
        // must fit that band.
        Card(
            modifier = Modifier.widthIn(min = 0.dp, max = 347.dp).heightIn(min = 306.dp, max = 347.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            Box(contentAlignment = Alignment.Center) {
                // matchParentSize sizes this column to the Box after the content column is
                // measured, so the video fills the card without changing the card's size.
                Column(modifier = Modifier.matchParentSize()) {
                    ExoPlayerVideo(PrizeDropsResourceIds.prize_drops_background.toString())
                }
                Column(
                    modifier = Modifier.fillMaxSize().padding(top = 10.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The amount is set only on ON_START, ON_RESUME and ON_PAUSE, so it moves down
                    // on start or resume and back up on pause. The wobble below runs on every lifecycle event
                    // the helper reports, including ON_RESUME.
                    ComposableLifecycle(LocalLifecycleOwner.current) { _, event ->
                        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_PAUSE) {
                            // ON_START and ON_RESUME both write false, so the resume that follows
                            // a start finds no new target and starts no second drop.
                            amountVisible = event == Lifecycle.Event.ON_PAUSE
                        }
                        // Each event launches a new wobble. A new animateTo on the same Animatable
                        // cancels one that is still running, so when events arrive close together
                        // the interrupted coroutine stops before its snapTo, and only the latest
                        // one resets the tilt.
                        scope.launch {
                            rotation.animateTo(
                                targetValue = 5f,
                                animationSpec = tween(
                                    durationMillis = 1000,
                                    easing = Ease
                                )
                            )
                            // Snaps back instead of easing, so each wobble is a 1000 ms tilt to 5
                            // degrees followed by an instant return to level.
                            rotation.snapTo(0f)
                        }
                    }
                    Column(
                        modifier = Modifier.wrapContentSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The hours and minutes labels fall back to empty strings, and no seconds
                        // label is passed.
                        countDownData?.let { timer ->
                            BasicCountdownTimer(
                                modifier = Modifier.alpha(textAlpha.value),
                                expiresIn = prizeDropsPrizeAvailable.endDate ?: 0L,
                                endsInText = it.endIn,
                                hoursText = timer.hoursText ?: "",
                                minutesText = timer.minutesText ?: ""
                            )
                        }
                        BoldGreenText(modifier = Modifier.padding(bottom = 10.dp).alpha(textAlpha.value), text = it.title, fontSize = 35.dp, lineHeight = 45.dp)
                        MediumWhiteText(modifier =  Modifier.alpha(textAlpha.value), text = it.subtitle)
                        PrizesAvailable(
                            modifier = Modifier.padding(top = 12.dp).alpha(textAlpha.value),
                            text = it.prizeTitle,
                            fontSize = 11.dp,
                            lineHeight = 13
                        )
                    }

                    // The shadow is declared first, so it draws behind the total, and both are
                    // pinned to the bottom centre of this box.
                    Box(
                        modifier = Modifier.padding(top = 10.dp).fillMaxWidth().wrapContentHeight(Alignment.Bottom),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // The shadow width follows the reported width of the total, so it changes
                        // as the number of digits changes.
                        AmountBottomShadow(prizeWidth = amountOfPrizesViewWidth, offset = -11)
                        // With no remaining-prize count the text is empty. Unlike the text around
                        // it, the total has no alpha modifier, so it is visible while it slides.
                        BoldWhiteText(text = prizeDropsPrizeAvailable.totalPrizeRemaining?.withCommas() ?: "",
                            modifier = Modifier.wrapContentWidth().offset(y = amountOffsetAnimation)
                                .graphicsLayer {
                                    // The value is read inside the graphicsLayer block, so the
                                    // tilt updates at draw time without changing layout or the
                                    // reported width.
                                    rotationZ = rotation.value
                                }, fontSize = 51.dp,
                            lineHeight = 51.dp,
                            commaFontSize = 34.dp,
                            onTextWidthChanged = {
                                amountOfPrizesViewWidth = it
                            })
                    }

                    Column(modifier = Modifier.wrapContentSize().padding(start = 15.dp, end = 15.dp), horizontalAlignment = Alignment.CenterHorizontally) {

                        // The gap above the buttons is 30 dp in landscape and 20 dp in portrait.
                        Spacer(modifier = Modifier.height(if (isLandscape()) 30.dp else 20.dp))
                        // The two weight(1f) columns split the row in half. Each has 15 dp of
                        // inner padding and the opposite alignment, so the buttons meet at the
                        // centre with a 30 dp gap between them.
                        Row(
                            modifier = Modifier.padding(bottom = 5.dp).fillMaxWidth().alpha(textAlpha.value),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            Column(
                                modifier = Modifier.weight(1f).padding(end = 15.dp),
                                horizontalAlignment = Alignment.End
                            ) {
                                // The filled primary action. It shares the 87 dp minimum width and
                                // the fixed 34 dp height with the outlined button, so the pair
                                // stays symmetric.
                                Button(
                                    onClick = onPositiveButtonClick,
                                    modifier = Modifier.widthIn(min = 87.dp).height(34.dp),
                                    shape = RoundedCornerShape(5.dp),
                                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = ColorResourceIds.Green28FFBB)),
                                ) {
                                    Text(
                                        text = it.optInText,
                                        color = colorResource(id = ColorResourceIds.Grey33),
                                        fontSize = 12.dp.toSp(),
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 12.dp.toSp()
                                    )
                                }
                            }
                            Column(
                                modifier = Modifier.weight(1f).padding(start = 15.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The transparent background lets the video show through, so only
                                // the green border and label stand out.
                                OutlinedButton(
                                    onClick = onNegativeButtonClick,
                                    modifier = Modifier.widthIn(min = 87.dp).height(34.dp),
                                    shape = RoundedCornerShape(5.dp),
                                    border = BorderStroke(
                                        width = 1.dp,
                                        color = colorResource(id = ColorResourceIds.Green28FFBB)
                                    ),
                                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                                ) {
                                    Text(
                                        text = it.noText,
                                        color = colorResource(id = ColorResourceIds.Green28FFBB),
                                        fontSize = 12.dp.toSp(),
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 12.dp.toSp()
                                    )
                                }
                            }
                        }
                        // Terms are optional, and without them the column ends after the buttons.
                        it.termsAndConditions?.let { termsAndConditions ->
                            TeltaRaTermsAndConditions(termsAndConditions = termsAndConditions,
                                modifier = Modifier.wrapContentSize().alpha(textAlpha.value),
                                onClickListener = termsAndConditionsOnClick
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Observes prizesAvailableData with collectAsState and no initial value, which requires a
 * StateFlow, and recomposes the modal on each emission. Only the prize total and the countdown
 * expiry respond to these emissions, because the modal remembers its copy and timer labels.
 */
@Composable
fun PrizeDropsOptInModalContainer(
    modalUiData: TeltaRaOptInUiData? = null,
    timerData: CountdownTimerData? = null,
    prizeDropsViewModel: PrizeDropsViewModel,
    onPositiveButtonClick: () -> Unit = {},
    onNegativeButtonClick: () -> Unit = {},
    termsAndConditionsOnClick: (sectionIndex: Int) -> Unit = {}
) {
    val prizeDropsPrizeAvailable by prizeDropsViewModel.prizesAvailableData.collectAsState()
    PrizeDropsOptInModal(modalUiData = modalUiData, timerData = timerData,
        prizeDropsPrizeAvailable = prizeDropsPrizeAvailable,
        onPositiveButtonClick = onPositiveButtonClick,
        onNegativeButtonClick = onNegativeButtonClick,
        termsAndConditionsOnClick = termsAndConditionsOnClick
    )
}

/**
 * A design-time preview that passes its copy and timer directly, so the provider fallback is never
 * reached. The total shown comes from totalPrizeRemaining, because the modal does not read
 * prizeNumber.
 */
@Preview
@Composable
private fun PrizeDropsOptInModalPreview() {
    val termsAndConditions = PrizeDropsTermsAndConditionsUiData(
        text = "Opt in required. Play eligible slot games to win. +\n" +
                "Earn one additional Free Spin for every day further £10 staked, +\n" +
                "up to 100 Free Spins. Promo runs from 00:00 GMT until 23:59 GMT +\n" +
                "on 3rd, 10th, 17th and 24th  September 2024. Games restriction are T&C apply.", "", "")
    val uiData = TeltaRaOptInUiData(endIn = "Ends in 4h 52m", title = "Prize Drops", subtitle = "Spin the reels to win Cash Prizes and Free Spins",
        prizeTitle = "Prizes Available", prizeNumber = "10,829", optInText = "Opt In", noText = "No Thanks", termsAndConditions = termsAndConditions)
    // Passing timer data here is what makes the countdown row appear at all.
    val countDown = CountdownTimerData(556677, "h", "m", "s")
    // Only endDate feeds the countdown.
    val prizeAvailable = PrizeDropsPrizeUpdateUiData(endDate = 1738076400000, totalPrizeRemaining = 12345)

    PrizeDropsOptInModal(modalUiData = uiData, timerData = countDown, prizeDropsPrizeAvailable = prizeAvailable)
}
