/*
 * Shows a prize-drops details modal: a close button, an optional countdown, a title and subtitle,
 * and two tabs that switch between prize availability and how-to-play steps.
 * PrizeDropsDetailsModalContent collects the view model's prize updates and passes them to
 * PrizeDropsDetailsModal. The modal takes its info and timer from its arguments or, failing that,
 * from a provider, and keeps the selected tab in local state. PrizeDropsPrizesTab copies any live
 * update into the prize data, turns it into display rows through the prize_drops list helpers, and
 * shows them in a scrollable list above the terms text. PrizeDropsHowToPlayTab feeds the
 * how-to-play steps into the same kind of scrollable list.
 */
package com.calbeza.component.components.prize_drops.views

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.teltara.AvailablePrizesData
import app.teltara.CountdownTimerData
import app.teltara.FreeSpinsUiObject
import app.teltara.GoldenChipsUiObject
import app.teltara.TeltaRaAvailablePrizeUiData
import app.teltara.TeltaRaHowToPlayUiData
import app.teltara.TeltaRaInfoModalUiData
import app.teltara.TeltaRaPrizeTabUiData
import app.teltara.PrizeDropsPrizeUpdateUiData
import app.teltara.PrizeDropsTermsAndConditionsUiData

import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.prize_drops.getAvailablePrizesList
import com.calbeza.component.components.prize_drops.getPrizeDetailsFullListWithTitles
import com.calbeza.component.components.prize_drops.getPrizeDetailsHowToPlayFullList
import com.calbeza.component.components.prize_drops.PrizeDropsProvider
import com.calbeza.component.components.prize_drops.views.customviews.BasicCountdownTimer
import com.calbeza.component.components.prize_drops.views.customviews.BoldGreenText
import com.calbeza.component.components.prize_drops.views.customviews.BoldWhiteTextNumbers
import com.calbeza.component.components.prize_drops.views.customviews.MediumWhiteText
import com.calbeza.component.components.prize_drops.views.customviews.TeltaRaTermsAndConditions
import com.calbeza.component.components.prize_drops.views.customviews.RegularWhiteText
import com.calbeza.component.composables.NumberedListText
import com.calbeza.component.composables.VerticallyScrollableListWithScrollbar

import units.toSp

/**
 * Shows one centred line of bold white text with 5dp above and below. Because of fillMaxSize, the
 * column takes all the space its parent offers, not just the height of the text.
 */
@Composable
fun TeltaRaHowToPlayBodyItem(text: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 5.dp, bottom = 5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RegularWhiteText(text, fontWeight = FontWeight.Bold)
    }
}

/**
 * Puts a prize label at one edge and its value at the other using SpaceBetween. This only spreads
 * them apart if the caller's modifier gives the row a width. Without one, the Row wraps its
 * content and the two texts sit side by side.
 */
@Composable
fun TeltaRaPrizeItem(modifier: Modifier, title: String, value: String) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
        BoldWhiteTextNumbers(title)
        BoldWhiteTextNumbers(value)
    }
}

/**
 * The 220–296dp width range matches the inner list width that PrizeDropsPrizesTab uses, so the
 * preview shows the row at the size it has there.
 */
@Preview
@Composable
fun TeltaRaPrizeItemPreview() {
    TeltaRaPrizeItem(Modifier.widthIn(220.dp, 296.dp), "50 Free Spins", "12345")
}

/**
 * This is the header form of TeltaRaPrizeItem. It uses the same SpaceBetween layout, but with
 * RegularWhiteText in bold instead of the number style, for column titles such as "Prize" and
 * "Available".
 */
@Composable
fun TeltaRaPrizeTitlesItem(modifier: Modifier, title: String, value: String) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
        RegularWhiteText(title, fontWeight = FontWeight.Bold)
        RegularWhiteText(value, fontWeight = FontWeight.Bold)
    }
}

@Preview
@Composable
fun TeltaRaPrizeTitlesItemPreview() {
    TeltaRaPrizeTitlesItem(Modifier.widthIn(220.dp, 296.dp), "Prize", "Available")
}

/**
 * Each input is resolved in order: the explicit argument first, then the given provider, then the
 * app-wide provider from AppDepComponent. If no info data can be found this way, the modal renders
 * nothing at all. The two callbacks are only passed on; the modal keeps no visibility state of its
 * own.
 */
@Composable
fun PrizeDropsDetailsModal(
    infoModalUiData: TeltaRaInfoModalUiData? = null,
    timerData: CountdownTimerData? = null,
    prizeDropsPrizeAvailable: PrizeDropsPrizeUpdateUiData? = null,
    provider: PrizeDropsProvider? = null,
    onCloseBtnClick: () -> Unit = {},
    termsAndConditionsOnClick: (Int) -> Unit = { }
) {
    // The fallback provider can itself be null, so every later read from it uses a safe call.
    val teltaRaProvider = provider ?: AppDepComponent.componentDep.teltaRaProvider
    // Starts on tab 0, the prizes tab. It survives recomposition but resets whenever the modal
    // leaves and re-enters composition.
    var tabIndex by remember { mutableStateOf(0) }
    // The remember has no keys, so this value is worked out once, on first composition. A
    // different timerData or provider passed in later is not picked up while the modal stays
    // composed.
    val countDownData: CountdownTimerData? by remember {
        mutableStateOf(
            timerData ?: teltaRaProvider?.countDownData
        )
    }
    // Like the timer, this is fixed at first composition. Later prize updates reach the prizes tab
    // through prizeDropsPrizeAvailable, which is not remembered, rather than through this state.
    val infoState: TeltaRaInfoModalUiData? by remember {
        mutableStateOf(
            infoModalUiData
                ?: teltaRaProvider?.prizeDropsModalContentUiData?.infoModal
        )
    }

    // When infoState is null, nothing is emitted, including the close icon, so the user has no
    // control to dismiss the modal from here.
    infoState?.let { infoData ->
        Card(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 20.dp)
                .widthIn(0.dp, 347.dp)
                .size(306.dp, 347.dp)
                .wrapContentHeight(),
            shape = RoundedCornerShape(12.dp)
        ) {
            // The banner background is cropped and pinned to the top centre, so on a card smaller
            // than the image, the top of the image stays visible.
            Box(
                modifier = Modifier.paint(
                    painterResource(id = DrawableResources.prize_drops_banner_background),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.Crop
                ),
                contentAlignment = Alignment.Center
            ) {
                // This 45dp box is aligned to the top-end corner of the outer Box, placing the
                // close icon above the centred content. The padding is applied after size, so it
                // shrinks the icon's area inside the 45dp rather than enlarging the box.
                Box(
                    modifier = Modifier
                        .size(45.dp)
                        .padding(top = 2.dp, end = 4.dp)
                        .align(Alignment.TopEnd),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = DrawableResources.cross_white),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                // Only notifies the caller. Removing the modal from the screen is
                                // up to whoever hosts it.
                                onCloseBtnClick.invoke()
                            },
                        tint = Color.White
                    )
                }
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 10.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The timer appears only when timer data exists. A missing expiresIn becomes
                    // 0L and missing hour and minute labels become empty strings, so
                    // BasicCountdownTimer always gets non-null values.
                    countDownData?.let { timer ->
                        BasicCountdownTimer(
                            expiresIn = timer.expiresIn ?: 0L,
                            endsInText = infoData.endIn,
                            hoursText = timer.hoursText ?: "",
                            minutesText = timer.minutesText ?: "",
                        )
                    }
                    BoldGreenText(
                        infoData.title,
                        Modifier.padding(bottom = 2.dp),
                        26.dp,
                        34.dp
                    )
                    MediumWhiteText(infoData.subtitle)
                    // The tab row and tab content sit on the circles image, which is fitted and
                    // centred behind them and shifted 5dp down with the offset.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentSize()
                            .offset(y = 5.dp)
                            .paint(
                                painterResource(id = DrawableResources.prize_drops_banner_circles),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit
                            )
                    ) {
                        // Passing an empty divider removes the tab row's default divider line,
                        // leaving only the custom green indicator under the selected tab.
                        ScrollableTabRow(
                            selectedTabIndex = tabIndex,
                            modifier = Modifier.fillMaxWidth(),
                            backgroundColor = Color.Transparent,
                            edgePadding = 83.2.dp,
                            indicator = { tabPositions ->
                                if (tabIndex < tabPositions.size) {
                                    PrizeDropsDetailsTabIndicator(tabPositions[tabIndex], tabIndex)
                                }
                            },
                            divider = {}
                        ) {
                            // The order of this list sets the tab indices that the when below
                            // matches: 0 is prizes, 1 is how-to-play. The second label comes from
                            // prizesTab.subtitle, not from howToPlayTab.
                            listOf(infoData.prizesTab.title, infoData.prizesTab.subtitle)
                                .forEachIndexed { index, title ->
                                    Tab(selected = index == tabIndex,
                                        onClick = { tabIndex = index },
                                        text = {
                                            RegularWhiteText(title)
                                        })
                                }
                        }
                        // Only indices 0 and 1 can be set by the two tabs. Any other value would
                        // leave the content area empty, because the when has no else branch.
                        when (tabIndex) {
                            0 -> {
                                // The third argument has no name. It is placed by position in the
                                // prizeDropsPrizeAvailable slot, after the named data argument.
                                PrizeDropsPrizesTab(
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    data = infoData.prizesTab,
                                    prizeDropsPrizeAvailable,
                                    termsAndConditionsOnClick = termsAndConditionsOnClick
                                )
                            }

                            1 -> {
                                PrizeDropsHowToPlayTab(
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    data = infoData.howToPlayTab
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Connects the view model to the modal. collectAsState recomposes whenever prizesAvailableData
 * emits, so the prizes tab is rebuilt with each update. The remembered info and timer inside the
 * modal stay as they were first read.
 */
@Composable
fun PrizeDropsDetailsModalContent(
    infoModalUiData: TeltaRaInfoModalUiData? = null,
    prizeDropsViewModel: PrizeDropsViewModel,
    timerData: CountdownTimerData? = null,
    provider: PrizeDropsProvider? = null,
    onCloseBtnClick: () -> Unit = {},
    termsAndConditionsOnClick: (Int) -> Unit = { }
) {
    val prizeDropsPrizeAvailable by prizeDropsViewModel.prizesAvailableData.collectAsState()
    PrizeDropsDetailsModal(
        infoModalUiData = infoModalUiData,
        timerData = timerData,
        prizeDropsPrizeAvailable = prizeDropsPrizeAvailable,
        provider = provider,
        onCloseBtnClick = onCloseBtnClick,
        termsAndConditionsOnClick = termsAndConditionsOnClick,
    )
}

/**
 * No infoModalUiData is given, so the preview relies on the new PrizeDropsProvider's
 * prizeDropsModalContentUiData. If that is null, the preview renders nothing.
 */
@Preview
@Composable
fun PrizeDropsDetailsModalPreview(
    prizeDropsDetails: TeltaRaInfoModalUiData,
) {
    PrizeDropsDetailsModal(
        timerData = CountdownTimerData(6677772),
        provider = PrizeDropsProvider()
    )
}

/**
 * tabIndicatorOffset places the spacer under the selected tab's position and width. Because
 * padding comes before background, the 1dp green line is drawn only inside the padded area: inset
 * 31dp on each side for tab 0 and 20dp for any other tab.
 */
@Composable
fun PrizeDropsDetailsTabIndicator(
    currentTabPosition: TabPosition,
    tabIndex: Int
) {
    Spacer(
        with(TabRowDefaults) { Modifier.tabIndicatorOffset(currentTabPosition) }
            .height(1.dp)
            .padding(horizontal = if (tabIndex == 0) 31.dp else 20.dp)
            .background(
                color = colorResource(id = ColorResourceIds.Green28FFBB),
                shape = RoundedCornerShape(4.dp)
            )
    )
}

/**
 * Draws one numbered step. The body text and the step number use separate styles, 10 and 20 in
 * size, both converted from dp with toSp. Each has the same soft black shadow so it stays readable
 * on the banner image.
 */
@Composable
fun PrizeDropsHowToPlayListItem(
    text: String,
    step: String
) {
    NumberedListText(
        text,
        step,
        Modifier
            .wrapContentSize()
            .padding(top = 5.dp, bottom = 5.dp),
        textStyle = TextStyle(
            fontSize = 10.dp.toSp(),
            fontWeight = FontWeight.Normal,
            shadow = Shadow(color = colorResource(id = ColorResourceIds.Black00), blurRadius = 4f),
            lineHeight = 12.dp.toSp()
        ),
        numberSpanStyle = TextStyle(
            fontSize = 20.dp.toSp(),
            fontWeight = FontWeight.Bold,
            shadow = Shadow(color = colorResource(id = ColorResourceIds.Black00), blurRadius = 4f),
            lineHeight = 26.dp.toSp()
        )
    )
}

/**
 * Wraps the how-to-play list in a fixed 250dp column centred by the caller's modifier. The rows
 * come from getPrizeDetailsHowToPlayFullList(data), and the inner list height is capped at 195dp.
 */
@Composable
fun PrizeDropsHowToPlayTab(
    modifier: Modifier,
    data: TeltaRaHowToPlayUiData
) {
    Column(
        modifier = modifier.width(250.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticallyScrollableListWithScrollbar(
            Modifier.widthIn(260.dp, 316.dp),
            Modifier
                .width(239.dp)
                .heightIn(max = 195.dp),
            Modifier.height(185.dp),
            175,
            getPrizeDetailsHowToPlayFullList(data)
        )
    }
}

@Preview
@Composable
fun PrizeDropsHowToPlayTabPreview() {
    // The step strings repeat sentences to make long items, so the preview shows how the capped
    // list deals with text taller than its area.
    PrizeDropsHowToPlayTab(
        modifier = Modifier
            .fillMaxSize(),
        data = TeltaRaHowToPlayUiData(
            "How to play",
                listOf(
                    "1 Open any eligible slot during the promotional period and select Opt In. Open any eligible slot during the promotional period and select Opt In." +
                            "Open any eligible slot during the promotional period and select Opt In." +
                            "Open any eligible slot during the promotional period and select Opt In." +
                            "Open any eligible slot during the promotional period and select Opt In.",
                    "2 Make a stake of at least £0.50. Make a stake of at least £0.50. Make a stake of at least £0.50, Make a stake of at least £0.50. Make a stake of at least £0.50. Make a stake of at least £0.50," +
                            "Make a stake of at least £0.50. Make a stake of at least £0.50. Make a stake of at least £0.50",
                    "3 You could win a cash prize on any spin." +
                            "You could win a cash prize on any spin." +
                            " You could win a cash prize on any spin." +
                            "You could win a cash prize on any spin." +
                            " You could win a cash prize on any spin." +
                            "You could win a cash prize on any spin." +
                            " You could win a cash prize on any spin.You could win a cash prize on any spin.You could win a cash prize on any spin."
                ),
            "There are 500 prizes to be won, with a top \n prize of £1,000.",
            "Significant Terms and Conditions",
            "Opt in required. Play eligible slot games to win. Earn one additional Free Spin for every day further £10 staked, up to 100 Free Spins. Promo runs from 00:00 GMT until 23:59 GMT on 3rd, 10th, 17th and 24th  September 2024. Games restriction are T&C apply."
        )
    )
}


/**
 * Builds the prize list from data.availablePrizes. If a live update is given, it first overwrites
 * the free-spins, golden-chips and cash lists with the update's lists. The list is followed by the
 * terms text, whose clicks are forwarded with their Int argument.
 */
@Composable
fun PrizeDropsPrizesTab(
    modifier: Modifier,
    data: TeltaRaPrizeTabUiData,
    prizeDropsPrizeAvailable: PrizeDropsPrizeUpdateUiData? = null,
    termsAndConditionsOnClick: (Int) -> Unit = {},
) {
    // The four labels are read from the context's resources on every recomposition of this tab.
    // The free-spins and golden-chips labels go into the row builder, and the prizes and available
    // labels become the list headings.
    val freeSpinsText = LocalContext.current.resources.getString(StringResourceIds.prize_drops_free_spins)
    val goldenChipsText = LocalContext.current.resources.getString(StringResourceIds.prize_drops_golden_chips)
    val prizesText = LocalContext.current.resources.getString(StringResourceIds.prize_drops_prizes)
    val availableText = LocalContext.current.resources.getString(StringResourceIds.prize_drops_available)
    // This first build uses the data as received. It is kept only when no update is present, and
    // is otherwise replaced below.
    var availablePrizesList: List<AvailablePrizesData> =
        getAvailablePrizesList(data.availablePrizes, freeSpinsText, goldenChipsText)
    // This writes into the caller's data object itself. Since that object belongs to the modal's
    // remembered info, the copied lists stay in it after this composition ends, including across
    // tab switches.
    prizeDropsPrizeAvailable?.let {
        data.availablePrizes.freeSpinsList = it.freeSpinsList
        data.availablePrizes.goldenChipsList = it.goldenChipsList
        data.availablePrizes.cashList = it.cashList
        availablePrizesList =
            getAvailablePrizesList(data.availablePrizes, freeSpinsText, goldenChipsText)
    }
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The built rows and the two heading labels go to getPrizeDetailsFullListWithTitles, which
        // returns the items the scrollable list displays.
        val prizeArray =
            getPrizeDetailsFullListWithTitles(availablePrizesList, prizesText, availableText)
        VerticallyScrollableListWithScrollbar(
            Modifier.widthIn(240.dp, 316.dp),
            Modifier
                .padding(bottom = 10.dp)
                .widthIn(220.dp, 296.dp)
                .height(136.dp),
            Modifier.heightIn(min = 134.dp),
            124,
            prizeArray
        )
        // The terms composable gets the data's terms text with a plain Int font size of 11. Its
        // click listener is wired straight to termsAndConditionsOnClick.
        TeltaRaTermsAndConditions(
            data.termsAndConditions,
            Modifier
                .wrapContentHeight(Alignment.Bottom)
                .fillMaxSize()
                .padding(10.dp),
            fontSize = 11,
            onClickListener = termsAndConditionsOnClick
        )
    }
}

@Preview
@Composable
fun PrizeDropsPrizesTabPreview() {
    // The sample holds four free-spins and four golden-chips entries. Because the update argument
    // is non-null, its freeSpinsList, goldenChipsList and cashList replace those sample lists
    // before the rows are built, so what the preview shows depends on the update's contents. The
    // terms text carries a {0} placeholder next to a path and a link label.
    PrizeDropsPrizesTab(
        modifier = Modifier
            .fillMaxSize(),
        data = TeltaRaPrizeTabUiData(
            title = "Prizes",
            availablePrizes = TeltaRaAvailablePrizeUiData(
                "Prize Drops,",
                "Prizes",
                listOf(
                    FreeSpinsUiObject(numberOfSpins = 12, remainingQuantity = 111),
                    FreeSpinsUiObject(numberOfSpins = 13, remainingQuantity = 2222),
                    FreeSpinsUiObject(numberOfSpins = 14, remainingQuantity = 4444),
                    FreeSpinsUiObject(numberOfSpins = 15, remainingQuantity = 5555)
                ),
                listOf(
                    GoldenChipsUiObject(quantity = 3, remainingQuantity = 1313),
                    GoldenChipsUiObject(quantity = 5, remainingQuantity = 123),
                    GoldenChipsUiObject(quantity = 7, remainingQuantity = 456),
                    GoldenChipsUiObject(quantity = 9, remainingQuantity = 789)
                )
            ),
            termsAndConditions = PrizeDropsTermsAndConditionsUiData(
                "Opt in required. Play eligible slot games to win. Earn one additional Free Spin for every day further £10 staked, up to 100 Free Spins. Promo runs from 00:00 GMT until 23:59 GMT on 3rd, 10th, 17th and 24th  September 2024. Games restriction are {0}",
                "/help",
                "T&C apply."
            ),
            subtitle = "How to play"
        ),
        prizeDropsPrizeAvailable = PrizeDropsPrizeUpdateUiData(
            endDate = 1738076400000,
            totalPrizeRemaining = 12345,
        ),
        termsAndConditionsOnClick = {}
    )
}
