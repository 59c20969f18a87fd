/*
 * Draws a session header bar with elapsed-time text on the left and, on the right, a bordered
 * group of regulatory buttons whose icons are loaded from a CDN. SessionHeaderContainer collects
 * the elapsed time from the view model's StateFlow and passes the current value to SessionHeader.
 * When the style enables it, the container also places an in-game search bar underneath.
 * SessionHeader draws an optional self-exclusion button, then one SessionHeaderButton per list
 * entry; tapping a button's icon or title passes that entry's link and type to handleLink. Three
 * private composables call SessionHeader with fixed sample data and styles.
 */
package com.calbeza.component.components.session_header

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.calbeza.component.components.germany.SelfExclusionButton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import membersmenu.handleLink

/**
 * Stateless header: every value arrives as a parameter. A null elapsedTimeText shows as empty
 * text. A null regulatoryHeaderData leaves the bordered buttons row with no children, so only its
 * border remains.
 */
@ExperimentalCoroutinesApi
@Composable
fun SessionHeader(
    elapsedTimeText: String?,
    regulatoryHeaderData: RegulatoryHeaderData?,
    cdnUrl: String,
    style: SessionHeaderStyle,
    onSelfExclusionLongPress: () -> Unit = {},
) {
    // The height is resolved once and used for both the outer Row and SelfExclusionButton, so the
    // button is sized against the same header height.
    val headerHeight = dimensionResource(id = style.height)

    // ----------------------------------------------------------------------- //
    // -------------------------- Session Header Container ------------------- //
    // ----------------------------------------------------------------------- //
    Row(
        modifier = Modifier
            .height(headerHeight)
            .fillMaxWidth()
            .background(color = colorResource(id = style.backgroundColor)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ----------------------------------------------------------------------- //
        // ----------------------------- Elapsed Time ---------------------------- //
        // ----------------------------------------------------------------------- //
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 11.dp),
            text = elapsedTimeText ?: "",
            color = colorResource(id = style.elapsedTimeTextColor),
            fontSize = style.elapsedTimeTextSize_D9Ej5fM.sp
        )

        // ----------------------------------------------------------------------- //
        // -------------------------------- Buttons ------------------------------ //
        // ----------------------------------------------------------------------- //
        Row(
            modifier = Modifier
                .border(
                    width = style.buttonsContainerBorderWidth_D9Ej5fM.dp,
                    color = colorResource(id = style.buttonsContainerBorderColor),
                    shape = RectangleShape
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The self-exclusion button is drawn before the list buttons, so it always sits
            // leftmost in the group when present.
            regulatoryHeaderData?.let {
               val regulatoryHeaderSelfExclusionButton = it.regulatoryHeaderSelfExclusionButton
               val regulatoryHeaderPopoverButton = it.regulatoryHeaderPopoverButton

                // Both the self-exclusion data and the popover data are required. If either is
                // null, nothing is drawn for this part, while the list buttons below are still
                // drawn.
                if (regulatoryHeaderSelfExclusionButton != null && regulatoryHeaderPopoverButton != null) {
                    SelfExclusionButton(
                        selfExclusionButton = regulatoryHeaderSelfExclusionButton,
                        popoverButton = regulatoryHeaderPopoverButton,
                        cdnUrl = cdnUrl,
                        onLongPress = onSelfExclusionLongPress,
                        headerHeight = headerHeight
                    )
                }
            }

            // ----------------------------------------------------------------------- //
            // -------------------------------- Buttons ------------------------------ //
            // ----------------------------------------------------------------------- //
            regulatoryHeaderData?.regulatoryHeaderList?.forEach { headerData ->
                SessionHeaderButton(
                    header = headerData,
                    style = style,
                    cdnUrl = cdnUrl
                )
            }
        }

        // The elapsed-time Text has weight(1f) and takes all leftover width. That pushes the
        // buttons group and this 10 dp gap to the end of the row, keeping the group off the right
        // edge.
        Spacer(
            modifier = Modifier.width(width = 10.dp)
        )
    }
}

/**
 * One bordered cell holding an icon followed by the title. Its height, border, paddings and text
 * colour all come from the style, and both children share the same tap target.
 */
@Composable
fun SessionHeaderButton(
    header: RegulatoryHeader,
    style: SessionHeaderStyle,
    cdnUrl: String
) {

    Row(
        modifier = Modifier
            .height(height = dimensionResource(id = style.buttonsContainerHeight))
            .border(
                width = style.buttonsBorderWidth_D9Ej5fM.dp,
                color = colorResource(id = style.buttonsBorderColor),
                shape = RectangleShape
            )
            .padding(horizontal = style.buttonsContainerHorizontalPadding_D9Ej5fM.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same modifier is applied to the image and the text, so tapping either one opens the
        // same link. Indication is null, so a press shows no ripple.
        val clickModifier = Modifier
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) {
                // The link and the type are forwarded together; how they are interpreted is left
                // to handleLink.
                handleLink(header.link, header.type)
            }
        // The URL is plain string concatenation with no separator added. For example, cdnUrl
        // ".../GamePodImages" plus image "/a.svg" gives ".../GamePodImages/a.svg", so the image
        // path must carry its own leading slash. The SVG decoder factory lets SVG icons decode,
        // and the crossfade lasts 100 ms.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(cdnUrl + header.image)
                .crossfade(100)
                .decoderFactory(SvgDecoder.Factory())
                .build(),
            contentDescription = header.title,
        ) {
            // The image is only drawn once it has loaded successfully
            if (painter.state is AsyncImagePainter.State.Success) {
                // The click modifier sits on the loaded content, so until the image succeeds only
                // the title responds to taps.
                SubcomposeAsyncImageContent(
                    modifier = clickModifier
                        .fillMaxHeight()
                        .padding(all = style.buttonsPadding_D9Ej5fM.dp)
                )
            }
        }
        // The text size is defined in dp and converted with toSp, which divides by the font scale.
        // For example, 12 dp at font scale 1.5 becomes 8 sp, which still renders at 12 dp. As a
        // result, button titles ignore the user's font scaling, unlike the elapsed time, which
        // uses sp directly.
        Text(
            modifier = clickModifier
                .padding(horizontal = style.buttonsTextHorizontalPadding_D9Ej5fM.dp),
            text = header.title ?: "",
            color = colorResource(id = style.buttonsTextColor),
            fontSize = with(LocalDensity.current) { style.buttonsTextSize_D9Ej5fM.dp.toSp() }
        )
    }
}

/**
 * Session header container.
 * - sessionHeaderViewModel: session header view model
 * - sessionHeaderStyle: style
 */
@ExperimentalCoroutinesApi
@Composable
fun SessionHeaderContainer(
    sessionHeaderViewModel: SessionHeaderViewModel,
    regulatoryHeaderData: RegulatoryHeaderData,
    cdnUrl: String,
    sessionHeaderStyle: SessionHeaderStyle,
    onPreviousSearchResultTap: () -> Unit = {},
    onNextSearchResultTap: () -> Unit = {},
    onTextChanged: (String) -> Unit = {},
    onSelfExclusionLongPress: () -> Unit = {},
) {
    // collectAsState subscribes to elapsedTime, so each new value recomposes the header with the
    // updated text. regulatoryHeaderData is non-null here, unlike SessionHeader's own parameter.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // ----------------------------------------------------------------------- //
        // --------------------------- Session Header ---------------------------- //
        // ----------------------------------------------------------------------- //
        SessionHeader(
            elapsedTimeText = sessionHeaderViewModel.elapsedTime
                .collectAsState().value,
            regulatoryHeaderData = regulatoryHeaderData,
            cdnUrl = cdnUrl,
            style = sessionHeaderStyle,
            onSelfExclusionLongPress = onSelfExclusionLongPress
        )

        // ----------------------------------------------------------------------- //
        // ------------------------------ In-Game Search ------------------------- //
        // ----------------------------------------------------------------------- //
        if (sessionHeaderStyle.showSearch) {
            // The search bar is handed the searchResults flow itself rather than a collected
            // value, together with the three callbacks unchanged.
            InGameSearchBar(
                resultsStateFlow = sessionHeaderViewModel.searchResults,
                onPreviousSearchResultTap = onPreviousSearchResultTap,
                onNextSearchResultTap = onNextSearchResultTap,
                onTextChanged = onTextChanged
            )
        }
    }
}

/**
 * Sample data only: three list entries and no self-exclusion data, so only SessionHeaderButton
 * cells are drawn, using the Sweden style.
 */
@Composable
private fun SessionHeaderSweden() {
    SessionHeader(
        elapsedTimeText = "Session 01:28:25",
        regulatoryHeaderData = RegulatoryHeaderData(
            regulatoryHeaderList = listOf(
                RegulatoryHeader("Suspend"),
                RegulatoryHeader("Limits"),
                RegulatoryHeader("Assessment")
            )
        ),
        cdnUrl = "https://content001.staging.example/CSP/BingoNativeApp/GamePodImages",
        style = SwedenSessionHeaderStyle(),
    )
}

/**
 * Single entry with the default SessionHeaderStyle, showing the header with one button.
 */
@Composable
private fun SessionHeaderRow() {
    SessionHeader(
        elapsedTimeText = "Session 01:28:25",
        regulatoryHeaderData = RegulatoryHeaderData(
            regulatoryHeaderList = listOf(
                RegulatoryHeader("Responsible Gambling"),
            )
        ),
        cdnUrl = "https://content001.staging.example/CSP/BingoNativeApp/GamePodImages",
        style = SessionHeaderStyle(),
    )
}

/**
 * This is the only sample that supplies both self-exclusion and popover data, so it is the only
 * one in which SelfExclusionButton appears, followed by one list button. It uses a different
 * cdnUrl and the Germany style.
 */
@Composable
private fun SessionHeaderGermany() {
    SessionHeader(
        elapsedTimeText = "Session 01:28:25",
        regulatoryHeaderData = RegulatoryHeaderData(
            regulatoryHeaderList = listOf(
                RegulatoryHeader("18+ Icon"),
            ),
            regulatoryHeaderSelfExclusionButton = RegulatoryHeaderSelfExclusionButton(
                text = "Suspend My Account",
                hoverText = "Keep hold to activate >",
            ),
            regulatoryHeaderPopoverButton = RegulatoryHeaderPopoverButton(
                icon = "/RegulatoryHeader/ShieldWhite.png",
                iconHeight = 20,
                iconWidth = 20,
                iconActive = "/RegulatoryHeader/ShieldIcon@3x.png"
            )
        ),
        cdnUrl = "https://content001.staging-de.example/CSP/GamesNativeApp",
        style = GermanySessionHeaderStyle(),
    )
}
