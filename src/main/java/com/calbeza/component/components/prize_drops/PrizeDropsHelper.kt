/*
 * Turns prize drops responses into UI models for the banner, the modal, the info tabs, prize
 * updates and win messages, and builds the display rows for those screens. Response objects pass
 * through the get…UiDataObject mappers, which share private list mappers for free spins, golden
 * chips and cash. The mapped available-prize data then goes to getAvailablePrizesList, whose rows
 * getPrizeDetailsFullListWithTitles tops with a heading. The cash text reads the client currency
 * code and the user's currency symbol from AppDepComponent.componentDep at call time. The
 * remaining functions are Compose glue: a lifecycle observer effect paired with
 * LifecycleObserverDisposable, hosting PrizeDropsWidget in a ComposeView, and shrinking text whose
 * last line is ellipsized.
 */
@file:JvmName("PrizeDropsHelper")

package com.calbeza.component.components.prize_drops

import android.text.Html
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.prize_drops.views.PrizeDropsWidget
import com.calbeza.component.components.websocket.push_message.plugins.PrizeDropsWinPushMessage
import app.ui.util.withCommas
import app.teltara.AvailablePrizesData
import app.teltara.FreeSpinsUiObject
import app.teltara.GoldenChipsUiObject
import app.teltara.TeltaRa
import app.teltara.TeltaRa2
import app.teltara.TeltaRaAvailablePrizeUiData
import app.teltara.TeltaRaCashAmountData
import app.teltara.TeltaRaHowToPlayUiData
import app.teltara.TeltaRaInfoModalUiData
import app.teltara.TeltaRaModalContentUiData
import app.teltara.TeltaRaOptInUiData
import app.teltara.TeltaRaOptOutUiData
import app.teltara.TeltaRaPrizeTabUiData
import app.teltara.TeltaRaWinUiData
import app.teltara.PrizeDropsBannerDisplayableItem
import app.teltara.PrizeDropsCash
import app.teltara.PrizeDropsCashUiObject
import app.teltara.PrizeDropsPrizeUpdateResponse
import app.teltara.PrizeDropsPrizeUpdateUiData
import app.teltara.PrizeDropsTermsAndConditionsUiData
import app.teltara.PrizeDropsWidgetUiData
import app.teltara.FreeSpins
import app.teltara.GoldenChips

/**
 * Multiplier applied once per call of adjustLineEllipsized, so 20.sp becomes 18.sp, then 16.2.sp
 * on the next call.
 */
private const val TEXT_SCALE_REDUCTION_INTERVAL = 0.9f

@Composable
fun ComposableLifecycle(
    lifeCycleOwner: LifecycleOwner,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // Keyed on the owner, so a new owner disposes the old effect, which removes its observer,
    // before registering on the new one.
    DisposableEffect(lifeCycleOwner) {
        val observer = LifecycleEventObserver { source, event ->
            onEvent(source, event)
        }

        // The observer receives each lifecycle event until the effect is disposed, and the owner's
        // lifecycle may also deliver the current state to it on registration.
        lifeCycleOwner.lifecycle.addObserver(observer)

        // Returning this as the effect result makes Compose call its dispose when the composable
        // leaves or the key changes; without it the observer would stay registered on the owner.
        LifecycleObserverDisposable(lifeCycleOwner, observer)
    }
}

/**
 * Maps a TeltaRa response into the banner item. The shoveler is always marked online here.
 */
fun getPrizeDropsBannerContentUiDataObject(response: TeltaRa): PrizeDropsBannerDisplayableItem {
    // A missing slider game list or an absent games dictionary provider both give an empty slider
    // list; missing terms give null, and a missing link text inside present terms becomes an empty
    // string.
    return PrizeDropsBannerDisplayableItem(
        itemVisible = true,
        endsInText = response.endsInText,
        expiresIn = response.expiresIn,
        hoursText = response.hoursText,
        minutesText = response.minutesText,
        secondsText = response.secondsText,
        teltaRaId = response.teltaRaId,
        order = response.order,
        title = response.title,
        subtitle = response.subtitle,
        amount = response.prizes,
        availablePrizeGameIdList = response.prizeAvailableGameList,
        prizesTitle = response.prizesTitle,
        gamesGridTitle = response.gamesGridTitle,
        gamesSliderList = AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryListFromGameIds(response.sliderGameList ?: emptyList()) ?: emptyList(),
        termsAndConditions = response.termsAndConditions?.let { termsAndConditions ->
            PrizeDropsTermsAndConditionsUiData(
                text = termsAndConditions.text,
                link = termsAndConditions.link,
                linkText = termsAndConditions.linkText ?: ""
            )
        }
    )
}

/**
 * Each optional section of the response is mapped only when present and is otherwise null. Most of
 * its nullable strings become empty strings. The numeric prizeNumber is stringified into both the
 * opt-in and widget sections. Inside the info modal, the prizes-tab terms are always built, with
 * blanks for missing fields, unlike the nullable terms elsewhere.
 */
fun getPrizeDropsModalContentUiDataObject(data: TeltaRa2): TeltaRaModalContentUiData {
    return TeltaRaModalContentUiData(
        hours = data.hours,
        minutes = data.minutes,
        seconds = data.seconds,
        prizeNumber = data.prizeNumber,
        teltaRaId = data.teltaRaId,
        expiresIn = data.expiresIn,
        sliderRegulatoryList = data.sliderRegulatoryList,
        prizeAvailableList = data.prizeAvailableList,
        teltaRaOptIn = data.teltaRaOptIn?.let { responseData ->
            TeltaRaOptInUiData(
                endIn = responseData.endIn ?: "",
                snowflakeImage = responseData.snowflakeImage ?: "",
                title = responseData.title ?: "",
                subtitle = responseData.subtitle ?: "",
                prizeTitle = responseData.prizeTitle ?: "",
                prizeNumber = data.prizeNumber.toString(),
                optInText = responseData.optInText ?: "",
                noText = responseData.noText ?: "",
                termsAndConditions = responseData.termsAndConditions?.let { termsAndConditions ->
                    PrizeDropsTermsAndConditionsUiData(
                        text = termsAndConditions.text,
                        link = termsAndConditions.link,
                        linkText = termsAndConditions.linkText ?: ""
                    )
                }
            )
        },
        teltaRaOptOut = data.teltaRaOptOut?.let { responseData ->
            TeltaRaOptOutUiData(
                title = responseData.title,
                body = responseData.body,
                yesText = responseData.yesText,
                noText = responseData.noText
            )
        },
        teltaRaWinResponse = data.prizeDropsWinResponse?.let { responseData ->
            TeltaRaWinUiData(
                title = responseData.title ?: "",
                mainHeader = responseData.mainHeader ?: "",
                subHeader = responseData.subHeader ?: "",
                winCashMessage = responseData.winCashMessage ?: "",
                winFreeSpinsMessage = responseData.winFreeSpinsMessage ?: "",
                winGoldenChipsMessage = responseData.winGoldenChipsMessage ?: "",
                okText = responseData.okText ?: "",
                description = responseData.description ?: ""
            )
        },
        widget = data.widget?.let { widgetData ->
            PrizeDropsWidgetUiData(
                endsInText = widgetData.endsInText ?: "",
                title = widgetData.title ?: "",
                subtitle = widgetData.subtitle ?: "",
                moreInfoText = widgetData.moreInfoText ?: "",
                prizeNumber = data.prizeNumber.toString(),
                snowflakeImage = widgetData.snowflakeImage ?: ""
            )
        },
        infoModal = data.infoModal?.let { infoModalData ->
            TeltaRaInfoModalUiData(
                endIn = infoModalData.endIn,
                title = infoModalData.title,
                subtitle = infoModalData.subtitle,
                prizesTab = infoModalData.prizesTab.let { prizeTabData ->
                    TeltaRaPrizeTabUiData(
                        title = prizeTabData.title,
                        subtitle = prizeTabData.availableText,
                        availablePrizes = TeltaRaAvailablePrizeUiData(
                            title = prizeTabData.availablePrizes.title,
                            value = prizeTabData.availablePrizes.value,
                            freeSpinsList = getPrizeDataFreeSpinsListUiList(prizeTabData.availablePrizes.freeSpinsList ?: emptyList()),
                            goldenChipsList = getPrizeDataGoldenChipsListUiList(prizeTabData.availablePrizes.goldenChipsList ?: emptyList()),
                            cashList = getPrizeDataCashListUiList(prizeTabData.availablePrizes.cashList ?: emptyList())
                        ),
                        termsAndConditions = PrizeDropsTermsAndConditionsUiData(
                            text = prizeTabData.termsAndConditions?.text ?: "",
                            link = prizeTabData.termsAndConditions?.link ?: "",
                            linkText = prizeTabData.termsAndConditions?.linkText ?: "",
                        )
                    )
                },
                howToPlayTab = infoModalData.howToPlayTab.let { howToPlayData ->
                    TeltaRaHowToPlayUiData(
                        title = howToPlayData.title,
                        steps = howToPlayData.steps,
                        bodyText = howToPlayData.bodyText,
                        termsConditionsTitle = howToPlayData.termsAndConditionsTitle,
                        termsConditionsDetails = howToPlayData.termsAndConditionsText
                    )
                }
            )
        }
    )
}

/**
 * One UI object per input item in the same order; an empty list gives an empty list, and the index
 * from forEachIndexed is not used.
 */
private fun getPrizeDataFreeSpinsListUiList(
    prizeDataFreeSpinsList: List<FreeSpins>
): List<FreeSpinsUiObject> {
    val freeSpinsUiList: MutableList<FreeSpinsUiObject> = mutableListOf()
    prizeDataFreeSpinsList.forEachIndexed { _ , freeSpinData ->
        freeSpinsUiList.add(
            FreeSpinsUiObject(
                promotionId = freeSpinData.promotionId,
                numberOfSpins = freeSpinData.numberOfSpins,
                remainingQuantity = freeSpinData.remainingQuantity
            )
        )
    }
    return freeSpinsUiList
}

/**
 * Same one-to-one, order-keeping mapping as the free spins mapper, carrying quantity and gbpValue
 * as well.
 */
private fun getPrizeDataGoldenChipsListUiList(
    prizeDataGoldenChipsList: List<GoldenChips>
): List<GoldenChipsUiObject> {
    val goldenChipsUiList: MutableList<GoldenChipsUiObject> = mutableListOf()
    prizeDataGoldenChipsList.forEachIndexed { _ , goldenChipsData ->
        goldenChipsUiList.add(
            GoldenChipsUiObject(
                promotionId = goldenChipsData.promotionId,
                quantity = goldenChipsData.quantity,
                gbpValue = goldenChipsData.gbpValue,
                remainingQuantity = goldenChipsData.remainingQuantity
            )
        )
    }
    return goldenChipsUiList
}

private fun getPrizeDataCashListUiList(
    prizeDataCashList: List<PrizeDropsCash>
): List<PrizeDropsCashUiObject> {
    val cashUiList: MutableList<PrizeDropsCashUiObject> = mutableListOf()
    prizeDataCashList.forEachIndexed { _ , cashData ->
        val cashAmountUiList: MutableList<TeltaRaCashAmountData> = mutableListOf()

        // A null cashAmount yields an empty amount list for that prize rather than skipping the
        // prize.
        cashData.cashAmount?.forEach { prizeCashAmountData ->
            cashAmountUiList.add(
                TeltaRaCashAmountData(
                    currencyCode = prizeCashAmountData.currencyCode,
                    amount = prizeCashAmountData.amount
                )
            )
        }

        cashUiList.add(
            PrizeDropsCashUiObject(
                promotionId = cashData.promotionId,
                cashAmount = cashAmountUiList,
                remainingQuantity = cashData.remainingQuantity
            )
        )
    }
    return cashUiList
}

/**
 * Rows come out grouped by kind: every matching cash amount first, then all free spins, then all
 * golden chips, each group in input order; a null list simply contributes no rows.
 */
fun getAvailablePrizesList(
    availablePrizeData: TeltaRaAvailablePrizeUiData,
    freeSpinsString: String,
    goldenChipsString: String
): List<AvailablePrizesData> {
    val availablePrizesList: MutableList<AvailablePrizesData> = mutableListOf()

    // A cash amount is listed only when its currency code equals the client's, so a prize priced
    // only in other currencies adds no row, and two matching entries add two rows.
    availablePrizeData.cashList?.forEach { cashData ->
        val currencyCode = AppDepComponent.componentDep.clientConstantsInterface.currencyCode
        // Read once per cash prize, at call time, so the label uses whatever symbol the user data
        // holds now.
        val currencySymbol = AppDepComponent.componentDep.orchestratorInterface.userDataProvider?.currencySymbol
        cashData.cashAmount?.forEach { cashAmountDetail ->
            if (currencyCode == cashAmountDetail.currencyCode) {
                // The label is the symbol followed by the raw amount text, e.g. "£" and "10" give
                // "£10"; a null remaining quantity becomes an empty string.
                availablePrizesList.add(
                    AvailablePrizesData(
                        "$currencySymbol${cashAmountDetail.amount}",
                        cashData.remainingQuantity?.withCommas() ?: ""
                    )
                )
            }
        }
    }

    // The label is the count, a space and the given word, e.g. 20 and "Free Spins" give "20 Free
    // Spins".
    availablePrizeData.freeSpinsList?.forEach { spinsData ->
        availablePrizesList.add(
            AvailablePrizesData(
                "${spinsData.numberOfSpins} $freeSpinsString",
                spinsData.remainingQuantity?.withCommas() ?: ""
            )
        )
    }

    availablePrizeData.goldenChipsList?.forEach { goldenChipsData ->
        availablePrizesList.add(
            AvailablePrizesData(
                "${goldenChipsData.quantity} $goldenChipsString",
                goldenChipsData.remainingQuantity?.withCommas() ?: ""
            )
        )
    }
    return availablePrizesList
}

/**
 * The result mixes types, one PrizeDropsPrizeListTitle followed by AvailablePrizesData rows, so
 * consumers must tell the items apart by type.
 */
fun getPrizeDetailsFullListWithTitles(
    availablePrizeList: List<AvailablePrizesData>,
    prizesString: String,
    availableString: String
): MutableList<Any> {
    val fullList: MutableList<Any> = mutableListOf()

    // On the new empty list this is the same as a plain add; it keeps the heading at position 0
    // ahead of the prize rows.
    fullList.add(0, PrizeDropsPrizeListTitle(prizesString, availableString))
    fullList.addAll(availablePrizeList)

    return fullList
}

/**
 * Builds a mixed-type list in fixed order: numbered steps, one body item, the terms title as a
 * plain String, then the terms text as a plain String.
 */
fun getPrizeDetailsHowToPlayFullList(
    data: TeltaRaHowToPlayUiData
): MutableList<Any> {
    val fullList: MutableList<Any> = mutableListOf()

    // Used only for its side effect; numbering starts at 1, so steps ["A", "B"] give (1, "A") and
    // (2, "B").
    data.steps.mapIndexed { index, string -> fullList.add(PrizeDropsHowToPlaySteps(index + 1, string)) }
    fullList.add(PrizeDropsHowToPlayBody(data.bodyText))
    fullList.add(data.termsConditionsTitle)
    // Parses the terms as HTML and keeps only the plain text, so links and styling in the markup
    // do not reach this item.
    fullList.add(Html.fromHtml(data.termsConditionsDetails, Html.FROM_HTML_MODE_COMPACT).toString())

    return fullList
}

/**
 * endDate is divided by 1000 with integer division, e.g. 5999 becomes 5, and a null endDate
 * becomes 0.
 */
fun getTeltaRaShovelerUpdateUiDataObject(data: PrizeDropsPrizeUpdateResponse): PrizeDropsPrizeUpdateUiData {
    return PrizeDropsPrizeUpdateUiData(
        teltaRaId = data.teltaRaId,
        endDate = (data.endDate ?: 0L) / 1000,
        freeSpinsList = getPrizeDataFreeSpinsListUiList(data.freeSpinsList ?: emptyList()),
        goldenChipsList = getPrizeDataGoldenChipsListUiList(data.goldenChipsList ?: emptyList()),
        cashList = getPrizeDataCashListUiList(data.cashList ?: emptyList()),
        totalPrizeRemaining = data.totalPrizeRemaining
    )
}

/**
 * Picks one prize kind in priority order: free spins, then golden chips, then cash. A null
 * message, or one with no positive count and no complete cash fields, gives an empty string.
 */
fun getPrizeString(
    teltaRaWin: PrizeDropsWinPushMessage?,
    freeSpinsString: String,
    goldenChipsString: String
): String {
    var prizeText = ""
    val currencySymbol = AppDepComponent.componentDep.orchestratorInterface.userDataProvider?.currencySymbol

    run {
        teltaRaWin?.let {
            // A zero or negative count is treated as absent, so the next kind is tried.
            if (it.numberOfSpins != null && it.numberOfSpins > 0) {
                prizeText = "${it.numberOfSpins.withCommas()} $freeSpinsString"
            } else if (it.gcQuantity != null && it.gcQuantity > 0) {
                prizeText = "${it.gcQuantity.withCommas()} $goldenChipsString"
            } else if (!it.amount.isNullOrEmpty() && !it.currencyCode.isNullOrEmpty()) {
                // Cash needs both amount and currencyCode to be non-empty, but the symbol comes
                // from the user data provider rather than from the message's own currency code.
                prizeText = "${currencySymbol}${it.amount?.let { amount -> formatCashAmount(amount) }}"
            }
        }
    }

    return prizeText
}

// Adds commas to the whole part of a cash amount and keeps any decimal part as given.
private fun formatCashAmount(amount: String): String {
    // The whole part is parsed with toInt, so text such as ".5" or "abc", or a whole part beyond
    // the Int range, throws NumberFormatException here.
    val wholePart = amount.substringBefore('.').toInt().withCommas()
    // With no dot the default "" is returned, so "1234" has no fraction; "12.50" keeps "50",
    // trailing zero included.
    val fractionPart = amount.substringAfter('.', "")
    // "1234.5" splits into "1234" and "5", and the result is the formatted whole part, a dot and
    // "5".
    return if (fractionPart.isEmpty()) wholePart else "$wholePart.$fractionPart"
}

/**
 * The composition is released only when the view tree's lifecycle owner is destroyed, not when the
 * view is detached, so the widget keeps its state across detach and reattach.
 */
fun ComposeView.displayPrizeDropsWidget(onClickListener: () -> Unit){
    apply {
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Each call replaces any content set before, and the given listener becomes the widget's
        // click handler.
        setContent {
            PrizeDropsWidget(onClick = onClickListener)
        }
    }
}

// Shrinks the text size when the last line of the laid-out text is ellipsized.
fun TextLayoutResult.adjustLineEllipsized(value: TextUnit): TextUnit {
    // Only the last line is checked, because an ellipsis under a line limit shows up on the final
    // visible line.
    val lastLineIndex = lineCount - 1
    val ellipsized = multiParagraph.isLineEllipsized(lastLineIndex)
    // Each call shrinks the size by one step at most, so reaching a size that fits takes repeated
    // layouts, each fed the size returned by the previous call.
    return if (ellipsized) {
        value * TEXT_SCALE_REDUCTION_INTERVAL
    } else {
        value
    }
}
