/*
 * Renders a responsible-gambling banner as a vertical stack: a header, a paragraph, rows of
 * tappable icon pods, a second paragraph and a button, plus fixed sample data for the preview.
 * RgBannerContainer takes an RgBanner and hands its pods to RGBannerImagesContainer. That function
 * splits the pods into rows sized to the screen width and passes each slice to RGBannerImagesRow,
 * which draws each pod with RGBannerImage. A pod tap sends one of the pod's two URLs, picked by
 * isAuthenticated, up through onImageContainerSelected, while the button only reports that it was
 * clicked. One pod width constant drives both the row-count calculation and each pod's fixed
 * width.
 */
package com.calbeza.component.components.rg_banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import units.toSp

/**
 * Builds a fixed banner for the preview and demos from the sample pods below; RgBannerContainer
 * reads only buttonText from the button, so the button's other values have no effect on this
 * screen.
 */
fun getDisplayableItemForPreviewAndDemo(): RgBanner =
    RgBanner(
        1, "Making sure everyone gambles responsibly",
        "Useful tools to help you stay in control of your gambling:",
        "Find out more on our dedicated Responsible Gambling site.",
        getListOfDisplayableRgBannerContainerData(),
        RgBannerButton(
            "More Details",
            "https://responsiblegambling.example",
            "Internal"
        )
    )

/**
 * Width in dp of one pod, used both to size each pod in RGBannerImage and to compute how many pods
 * fit per row, so the two stay in step.
 */
private const val rGBannerImageWidthDp = 180

/**
 * Five sample pods, enough that a narrow screen shows full rows plus a remainder row. The link
 * strings keep a literal {0} placeholder; nothing in this file substitutes it, so a tap hands the
 * string on as written.
 */
fun getListOfDisplayableRgBannerContainerData(): List<RgBannerPod> =
    listOf(
        RgBannerPod(
            "https://content.example/CSP/GamesNativeApp/SGP/ResponsibleGambling/SVG/DepositLimit.svg",
            "https://responsiblegambling{0}/stay-in-control/limit-your-account/#dl",
            "https://members{0}/home/mainpage.asp?ibpid=2050",
            "Deposit Limits"
        ),
        RgBannerPod(
            "https://content.example/CSP/GamesNativeApp/SGP/ResponsibleGambling/SVG/RealityCheck.svg",
            "https://responsiblegambling{0}/stay-in-control/limit-your-account/#rc",
            "https://members{0}/home/mainpage.asp?ibpid=2004",
            "Reality Checks"
        ),
        RgBannerPod(
            "https://content.example/CSP/GamesNativeApp/SGP/ResponsibleGambling/SVG/SelfExclusion.svg",
            "https://responsiblegambling{0}/stay-in-control/self-exclusion",
            "https://members{0}/home/mainpage.asp?ibpid=2070",
            "Self-Exclusion"
        ),
        RgBannerPod(
            "https://content.example/CSP/GamesNativeApp/SGP/ResponsibleGambling/SVG/TimeOut.svg",
            "https://responsiblegambling{0}/stay-in-control/time-out",
            "https://members{0}/home/mainpage.asp?ibpid=2060",
            "Time-Out"
        ),
        RgBannerPod(
            "https://content.example/CSP/GamesNativeApp/SGP/ResponsibleGambling/SVG/TimeOut.svg",
            "https://responsiblegambling{0}/stay-in-control/time-out",
            "https://members{0}/home/mainpage.asp?ibpid=2060",
            "Time-Out"
        )
    )

@Preview(showBackground = true)
@Composable
fun RgBannerContainerPreview() {
    // Composes the banner logged out with no-op callbacks, so any pod selection in the preview
    // would pick the logged-out URL and then do nothing.
    RgBannerContainer(
        isAuthenticated = false,
        rgBanner = getDisplayableItemForPreviewAndDemo(),
        onImageContainerSelected = {},
        onRGBannerButtonClick = {}
    )
}

/**
 * Stacks the sections top to bottom in a fixed order. Only the button's text is read from
 * rgBannerActionButton, so the caller decides what onRGBannerButtonClick opens; pods report their
 * chosen URL through onImageContainerSelected.
 */
@Composable
fun RgBannerContainer(
    isAuthenticated: Boolean,
    rgBanner: RgBanner,
    onImageContainerSelected: (String) -> Unit,
    onRGBannerButtonClick: () -> Unit
) {

    // Full width with 35dp above and 30dp below the whole banner; spacing between sections comes
    // from each child's own bottom padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 35.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.Top
    ) {
        RGBannerHeaderText(text = rgBanner.header)
        RGBannerParagraphText(text = rgBanner.subTitle1)
        RGBannerImagesContainer(
            isAuthenticated = isAuthenticated,
            items = rgBanner.rgBannerPodsList,
            onImageContainerSelected = onImageContainerSelected
        )
        RGBannerParagraphText(text = rgBanner.subTitle2)
        RGBannerButton(
            buttonText = rgBanner.rgBannerActionButton.buttonText,
            onClick = onRGBannerButtonClick
        )
    }


}

/**
 * Lays the pods out in rows that each hold as many pods as fit the screen width, full rows first
 * and then one row for the remainder. Example: five pods on a 400dp screen give two per row,
 * numberOfRows = 2 and leftOverItems = 1, so the rows hold pods 0–1, 2–3 and then pod 4.
 */
@Composable
fun RGBannerImagesContainer(
    isAuthenticated: Boolean,
    items: List<RgBannerPod>,
    onImageContainerSelected: (String) -> Unit
) {

    val configuration = LocalConfiguration.current
    // Whole pods per row, by integer division of the screen width, never fewer than one. For
    // example, a 400dp screen gives 400 / 180 = 2.
    val maxImageWithPerRow = configuration.screenWidthDp.div(rGBannerImageWidthDp).coerceAtLeast(1)
    val numberOfRows = items.size.div(maxImageWithPerRow)
    val leftOverItems = items.size % maxImageWithPerRow

    // Each full row gets the tail of the list starting at its first index, and RGBannerImagesRow
    // draws only the first maxImageWithPerRow entries of that tail.
    for (i in 0 until numberOfRows) {
        RGBannerImagesRow(
            isAuthenticated = isAuthenticated,
            rowItems = items.subList(
                i * maxImageWithPerRow,
                items.size
            ),
            rowItemsCount = maxImageWithPerRow,
            onImageItemSelected = onImageContainerSelected
        )
    }
    // The remainder row is always composed; when the pods divide evenly, leftOverItems is 0 and
    // this becomes a Row with no pods that still adds its 30dp bottom padding.
    RGBannerImagesRow(
        isAuthenticated = isAuthenticated,
        rowItems = items.takeLast(leftOverItems),
        rowItemsCount = leftOverItems,
        onImageItemSelected = onImageContainerSelected
    )
}

/**
 * Draws the first rowItemsCount pods of rowItems, centered; rowItems must hold at least that many
 * entries, or the index lookup fails.
 */
@Composable
fun RGBannerImagesRow(
    isAuthenticated: Boolean,
    rowItems: List<RgBannerPod>,
    rowItemsCount: Int,
    onImageItemSelected: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        for (i in 0 until rowItemsCount) {
            RGBannerImage(isAuthenticated = isAuthenticated, rowItems[i], onImageItemSelected)
        }
    }
}

@Composable
fun RGBannerImage(
    isAuthenticated: Boolean,
    rgBannerTool: RgBannerPod,
    onSelected: (String) -> Unit
) {
    // Fixed 95dp-high cell whose width matches the constant used in the per-row count, so that
    // many pods fit across the screen.
    Column(
        modifier = Modifier
            .height(95.dp)
            .width(rGBannerImageWidthDp.dp)
            .clickable {
                // Logged-in users get loggedInUrl and everyone else loggedOutUrl; the string is
                // passed up unchanged.
                onSelected(if (isAuthenticated) rgBannerTool.loggedInUrl else rgBannerTool.loggedOutUrl)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val context = LocalContext.current
        // Loads the icon by URL through Coil with an SVG decoder added to the request, since the
        // sample icons are SVG files; the 50dp image has no content description.
        Image(
            contentDescription = null,
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context).data(data = rgBannerTool.imageUrl).apply(block = {
                    decoderFactory(SvgDecoder.Factory(false))
                })
                    .build()
            ),
            modifier = Modifier.size(50.dp)
        )

        Text(
            text = rgBannerTool.titleText,
            color = Color.Unspecified,
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )

    }
}

/**
 * Centered body text with 15dp side insets and 30dp below to separate it from the next section.
 */
@Composable
fun RGBannerParagraphText(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 30.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.Unspecified,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            lineHeight = 23.sp
        )
    }
}

/**
 * Bold centered header with 15dp side insets; its bottom spacing and text size come from dimension
 * resources, the size converted to sp.
 */
@Composable
fun RGBannerHeaderText(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .width(400.dp)
            .padding(
                start = 15.dp,
                end = 15.dp,
                bottom = dimensionResource(id = DimenResourceIds.game_pod_slider_title_bottom_margin)
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(id = ColorResourceIds.Green28FFBB),
            fontSize = dimensionResource(id = DimenResourceIds.game_pod_slider_title_text_size).toSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
    }
}

@Composable
fun RGBannerButton(buttonText: String, onClick: () -> Unit) {
    // A full-width box 42dp high that centers the button horizontally.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        contentAlignment = Alignment.Center
    ) {

        Button(
            onClick = { onClick() },
            modifier = Modifier.clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = onClick
            ),
            shape = RoundedCornerShape(18.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    id = ColorResourceIds.Green28FFBB
                )
            )
        ) {
            Text(
                text = buttonText,
                fontSize = 20.sp
            )
        }
    }
}
