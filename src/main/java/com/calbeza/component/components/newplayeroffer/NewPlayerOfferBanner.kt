/*
 * Draws a fixed-height promotional banner: a cropped background image overlaid by a column split
 * into header, body and footer bands. What appears is chosen by two nullable flags on
 * NewPlayerOfferDisplayableItem. The win-only parts (win header, remaining-goes text, next-go
 * footer) show only when winVisibility is true and loginBtnVisible is not true; a true
 * loginBtnVisible shows the login button instead. NewPlayerOfferBannerContainer feeds the banner
 * from the view model's state and draws nothing while that state is null. The previews build a
 * sample item and flip one flag after construction.
 */
package com.calbeza.component.components.newplayeroffer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.calbeza.component.R
import com.calbeza.component.composables.TermsAndConditionsText

import units.toSp

/**
 * Stacks three bands inside a box whose height comes from a dimension resource.
 * onAnimationFinished and onItemSelected go only to NewPlayerOfferBody, and onLoginClicked goes
 * only to the login button. The nullable flags are compared with == true and != true, so null
 * counts as "off" for both flags.
 */
@Composable
fun NewPlayerOfferBanner(
    newPlayerData: NewPlayerOfferDisplayableItem,
    onAnimationFinished: () -> Unit = {},
    onItemSelected: () -> Unit = {},
    onLoginClicked: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.new_player_offer_banner_height))
            .fillMaxWidth()
    ) {
        // A null backgroundImage becomes an empty model string rather than a null model; Crop
        // fills the whole box and cuts off whatever overflows.
        AsyncImage(
            model = newPlayerData.backgroundImage.orEmpty(),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // The bands get weights 1, 1 and 0.4, so they share the height left after the 15 dp bottom
        // padding in a 1 : 1 : 0.4 ratio. For example, 240 dp remaining gives the header and body
        // 100 dp each and the footer 40 dp.
        Column(
            modifier = Modifier
                .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                NewPlayerOfferHeader(modifier = Modifier.fillMaxWidth(), newPlayerData = newPlayerData)
                // Shows the remaining-goes line only in the win state without login. winVisibility
                // true with loginBtnVisible null shows it; winVisibility true with loginBtnVisible
                // true hides it.
                if (newPlayerData.winVisibility == true && newPlayerData.loginBtnVisible != true) {
                    NewPlayerOfferRemainingText(
                        modifier = Modifier.fillMaxWidth(),
                        text = newPlayerData.remainingText.orEmpty(),
                        remainingValue = newPlayerData.freeSpinsRemaining.orEmpty()
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The body receives the whole item and both animation/selection callbacks; this
                // band centres it vertically within its weighted share.
                NewPlayerOfferBody(
                    modifier = Modifier.fillMaxWidth(),
                    newPlayerData = newPlayerData,
                    onAnimationFinished = onAnimationFinished,
                    onItemSelected = onItemSelected
                )
            }

            Column(
                modifier = Modifier
                    .wrapContentHeight(Alignment.Bottom)
                    .weight(0.4f)
            ) {
                // Uses the same condition as the remaining text, but the footer fades in over 3000
                // ms each time the condition becomes true.
                AnimatedVisibility(
                    visible = newPlayerData.winVisibility == true && newPlayerData.loginBtnVisible != true,
                    enter = fadeIn(
                        animationSpec = tween(3000)
                    )
                ) {
                    NewPlayerOfferBottomNextToGo(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        nextToGoText = newPlayerData.nextToGoText.orEmpty(),
                        nextToGoValue = newPlayerData.nextToGoValue.orEmpty(),
                        claimByValue = newPlayerData.claimByValue.orEmpty()
                    )
                }
                // This condition is loginBtnVisible == true, and the next-go block above needs
                // loginBtnVisible != true. So at most one of the two blocks is visible at a time.
                AnimatedVisibility(
                    visible = newPlayerData.loginBtnVisible == true,
                ) {
                    NewPlayerOfferLoginButton(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(bottom = 10.dp),
                        loginText = newPlayerData.loginText.orEmpty(),
                        onLoginClicked = onLoginClicked
                    )
                }

                // The terms line is drawn in every state, below whichever block the flags select.
                Column(modifier = Modifier.wrapContentHeight(Alignment.Bottom)) {
                    NewPlayerOfferBottom(newPlayerData)
                }
            }
        }
    }
}

@Composable
fun NewPlayerOfferBannerContainer(
    newPlayerOfferViewModel: NewPlayerOfferViewModel,
    onAnimationFinished: () -> Unit,
    onItemSelected: () -> Unit = {},
    onLoginClicked: () -> Unit = {},
) {
    // collectAsState recomposes this container on each new uiState value; a null value renders
    // nothing at all, not even the banner's fixed-height box.
    val uiState by newPlayerOfferViewModel.uiState.collectAsState()
    uiState?.let { newPlayerOfferDisplayableItem ->
        NewPlayerOfferBanner(
            newPlayerData = newPlayerOfferDisplayableItem,
            onAnimationFinished = onAnimationFinished,
            onItemSelected = onItemSelected,
            onLoginClicked = onLoginClicked
        )
    }
}

/**
 * Builds sample data for the previews. The arguments are positional, so they must follow the
 * constructor's parameter order exactly. Each call returns a new instance, so one preview's apply
 * block cannot change the data seen by another.
 */
private fun getNewPlayerOfferDisplayableItem() : NewPlayerOfferDisplayableItem {
    return NewPlayerOfferDisplayableItem(
        false,
        0,
        "https://content.cdn.example/CSP/GamesNativeApp/NewPlayerOfferBanner/Football/Football_1920x1080.png",
        "https://content.cdn.example/CSP/GamesNativeApp/NewPlayerOfferBanner/FreeSpinsLogo.svg",
        "Pick a jar to release today's free spins.",
        "You have won 5 Free Spins today",
        "You have 2 remaining goes",
        "5",
        "Free spins",
        "https://content.cdn.example/CSP/GamesNativeApp/NewPlayerOfferBanner/Football/Football.svg",
        "https://content.cdn.example/CSP/GamesNativeApp/NewPlayerOfferBanner/Football/Football.svg",
        "https://content.cdn.example/CSP/GamesNativeApp/NewPlayerOfferBanner/Football/Football.svg",
        null,
        "Next go from 14.04.24 12:20 GMT Claim all by 20.04.24 12:20 GMT",
        "Log in",
        "T&C apply.",
        "",
        "Deposit between £10 and £50 to claim. Wager 30x on eligible games. Bonus will be matched to qualifying deposit. {}",
        null,
        false,
        false,
        false,
        "50",
        "2",
        "01.06.2024 09:34",
        "10.06.2024 09:34",
        false
    )
}

@Preview
@Composable
fun NewPlayerOfferBannerPreview() {
    // Both flags are false in the sample, so this shows the plain header text with neither the
    // login button nor the win blocks.
    NewPlayerOfferBanner(newPlayerData = getNewPlayerOfferDisplayableItem())
}

@Preview
@Composable
fun NewPlayerOfferBannerLogInPreview() {
    // loginBtnVisible is a mutable property, set after construction. This hides the win-only parts
    // and shows the login button.
    NewPlayerOfferBanner(newPlayerData = getNewPlayerOfferDisplayableItem().apply { loginBtnVisible = true })
}

@Preview
@Composable
fun NewPlayerOfferBannerWinPreview() {
    // With winVisibility true and loginBtnVisible false, this shows the win header, remaining text
    // and next-go footer.
    NewPlayerOfferBanner(newPlayerData = getNewPlayerOfferDisplayableItem().apply { winVisibility = true })
}

/**
 * Draws the SVG logo above one header line. The line is the win header in the win state without
 * login, and headerText otherwise; a null in either source renders as empty text.
 */
@Composable
fun NewPlayerOfferHeader(
    modifier: Modifier = Modifier,
    newPlayerData: NewPlayerOfferDisplayableItem
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current).apply {
                    // Registers Coil's SVG decoder on the request so the logo is decoded as vector
                    // data. The request's data is logoImage.
                    decoderFactory(SvgDecoder.Factory())
                }.data(newPlayerData.logoImage).build()
            ),
            contentDescription = null,
        )

        // The win header carries a "{0}" placeholder for the claimed free spins
        val headerText = if (!newPlayerData.freeSpinsClaim.isNullOrEmpty()) {
            // replace swaps every "{0}". For example, winHeader "You have won {0} Free Spins
            // today" with freeSpinsClaim "5" gives "You have won 5 Free Spins today". A null or
            // empty freeSpinsClaim leaves the placeholder text untouched.
            newPlayerData.winHeader?.replace("{0}", newPlayerData.freeSpinsClaim.orEmpty())
        } else {
            newPlayerData.winHeader
        }

        NewPlayerOfferText(
            text = if (newPlayerData.loginBtnVisible != true && newPlayerData.winVisibility == true) headerText.orEmpty() else newPlayerData.headerText.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            fontSize = dimensionResource(R.dimen.new_player_offer_text_size),
            lineHeight = dimensionResource(R.dimen.new_player_offer_text_line_height),
            fontWeight = FontWeight.W900
        )
    }
}

/**
 * Substitutes remainingValue into every "{0}". For example, "You have {0} remaining goes" with "2"
 * gives "You have 2 remaining goes". It is drawn in green with a 3-pixel blur radius, and the 28
 * dp bottom padding spaces it from the body band.
 */
@Composable
fun NewPlayerOfferRemainingText(
    modifier: Modifier = Modifier,
    text: String,
    remainingValue: String,
) {
    NewPlayerOfferText(
        text = text.replace("{0}", remainingValue),
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 28.dp),
        fontSize = dimensionResource(R.dimen.new_player_offer_text_size),
        lineHeight = dimensionResource(R.dimen.new_player_offer_text_line_height),
        fontWeight = FontWeight.W400,
        blurRadius = 3f,
        colorRes = R.color.Green28FFBB
    )
}

/**
 * Passes the next-go text and both values unchanged to NewPlayerOfferNextToGo, styled in white at
 * weight W300 with a blur radius of 50. The surrounding column only centres it horizontally.
 */
@Composable
fun NewPlayerOfferBottomNextToGo(
    modifier: Modifier = Modifier,
    nextToGoText: String,
    nextToGoValue: String,
    claimByValue: String,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NewPlayerOfferNextToGo(
            text = nextToGoText,
            nextToGoValue = nextToGoValue,
            claimByValue = claimByValue,
            modifier = Modifier
                .padding(bottom = 10.dp)
                .wrapContentSize(),
            fontSize = dimensionResource(R.dimen.new_player_offer_win_next_to_size),
            lineHeight = dimensionResource(R.dimen.new_player_offer_win_next_to_line_height),
            fontWeight = FontWeight.W300,
            colorRes = R.color.WhiteFF,
            blurRadius = 50f
        )
    }
}

@Composable
fun NewPlayerOfferBottom(displayableItem: NewPlayerOfferDisplayableItem) {
    // Null terms fields become empty strings. The line is limited to one line at font size 15,
    // bottom-aligned within the space it is given.
    TermsAndConditionsText(
        termsAndConditionsText = displayableItem.termsAndConditionsText.orEmpty(),
        termsAndConditionsLinkText = displayableItem.termsAndConditionsLinkText.orEmpty(),
        termsAndConditionsLink = displayableItem.termsAndConditionsLinkUrl.orEmpty(),
        modifier = Modifier.wrapContentHeight(Alignment.Bottom),
        fontSize = 15,
        maxLines = 1
    )
}

/**
 * A fixed 34 dp high button, at least 87 dp wide, with a green background and grey label; the
 * click goes straight to onLoginClicked.
 */
@Composable
fun NewPlayerOfferLoginButton(
    modifier: Modifier = Modifier,
    loginText: String,
    onLoginClicked: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Button(
            onClick = onLoginClicked,
            modifier = Modifier
                .widthIn(min = 87.dp)
                .height(34.dp),
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.Green28FFBB)
            )
        ) {
            // Both the font size and the line height are 12 dp passed through toSp, so the label
            // uses one line-height step equal to its font size.
            Text(
                text = loginText,
                color = colorResource(R.color.Grey33),
                fontSize = 12.dp.toSp(),
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                lineHeight = 12.dp.toSp()
            )
        }
    }
}
