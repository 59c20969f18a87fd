/*
 * Renders a one-line in-game search bar: a search icon, a text field that stays disabled until the
 * icon is tapped, and, while text is present, a results label with previous/next arrows plus a
 * clear button. InGameSearchBar owns the text and enabled state and passes them down to the
 * smaller composables below, which only draw and forward taps. Every text change, whether typed,
 * restored or cleared, goes through one lambda that updates the state and then calls
 * onTextChanged. The results label comes from a caller-owned StateFlow<String> and is hidden while
 * that string is empty.
 */
package com.calbeza.component.components.session_header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun InGameSearchBar(
    resultsStateFlow: StateFlow<String>,
    initialSearchTextValue: String = "",
    onPreviousSearchResultTap: () -> Unit,
    onNextSearchResultTap: () -> Unit,
    onTextChanged: (String) -> Unit,
) {
    // Saved with TextFieldValue.Saver, so the text and selection survive recreation;
    // initialSearchTextValue is read only when nothing was saved.
    var textFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(
            TextFieldValue(
                text = initialSearchTextValue
            )
        )
    }
    val requester = remember { FocusRequester() }
    // Plain remember, not saveable, so after recreation the field starts disabled even when
    // restored text is shown.
    var isTextFieldEnabled by remember { mutableStateOf(false) }
    val results by resultsStateFlow.collectAsState()

    // The single path for text changes, keeping local state and the caller's onTextChanged in
    // step; typing, the start-up replay and the clear button all use it.
    val updateTextAndInvokeCallback: (TextFieldValue) -> Unit = {
        textFieldValue = it
        onTextChanged(it.text)
    }

    // Because the effect sits inside this branch, it runs each time the branch enters composition.
    // That happens on first show with a non-empty initial or restored text, such as
    // "initialSearchTextValue" in the preview. It happens again whenever the text goes from empty
    // to non-empty, and each time it reports the current text to onTextChanged.
    if (textFieldValue.text.isNotEmpty()) {
        LaunchedEffect(
            key1 = Unit,
            block = {
                updateTextAndInvokeCallback(textFieldValue)
            },
        )
    }

    // The icon's direct requestFocus runs before the field has recomposed as enabled. This effect,
    // keyed on the flag, repeats the request after it turns true; without it the field could stay
    // unfocused.
    LaunchedEffect(
        key1 = isTextFieldEnabled,
        block = {
            if (isTextFieldEnabled) {
                requester.requestFocus()
            }
        },
    )

    // Fixed 40.dp height keeps the bar the same size whether or not the results and clear controls
    // are present.
    Column(
        modifier = Modifier
            .height(40.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            InGameSearchIcon(
                onClick = {
                    isTextFieldEnabled = true
                    requester.requestFocus()
                }
            )

            InGameSearchTextField(
                textFieldValue = textFieldValue,
                onValueChange = { updateTextAndInvokeCallback(it) },
                enabled = isTextFieldEnabled,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester)
            )

            // The trailing controls appear only while there is text, so clearing removes them in
            // the same recomposition.
            if (textFieldValue.text.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Copied into a local val so one value is both checked and passed on; for
                    // example "77" shows the arrows, while "" hides them but keeps the clear
                    // button.
                    val currentResults = results
                    if (currentResults.isNotEmpty()) {
                        InGameSearchBarResultsWidget(
                            textValue = currentResults,
                            onPreviousSearchResultTap = { onPreviousSearchResultTap() },
                            onNextSearchResultTap = { onNextSearchResultTap() }
                        )
                    }

                    // Sends an empty TextFieldValue through the shared path, so the caller
                    // receives "". It also disables the field, so the user must tap the search
                    // icon again to type.
                    ClearTextButton(
                        onClick = {
                            updateTextAndInvokeCallback(TextFieldValue())
                            isTextFieldEnabled = false
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun InGameSearchTextField(
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean,
    modifier: Modifier
) {
    // singleLine keeps the field to one line so it fits the fixed-height row; enabled gates both
    // typing and focus.
    BasicTextField(
        value = textFieldValue,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        enabled = enabled,
        textStyle = TextStyle(color = Color.Unspecified),
        singleLine = true,
        cursorBrush = SolidColor(Color.Unspecified)
    )
}

@Composable
fun InGameSearchIcon(
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        content = {
            Icon(Icons.Default.Search, "Search Icon")
        }
    )
}

@Composable
fun ClearTextButton(
    onClick: () -> Unit
) {
    IconButton(
        onClick = { onClick() },
        modifier = Modifier.size(35.dp),
        content = {
            Icon(
                imageVector = Icons.Default.Cancel,
                contentDescription = "Close"
            )
        }
    )
}

@Composable
fun InGameSearchBarResultsWidget(
    textValue: String,
    onPreviousSearchResultTap: () -> Unit,
    onNextSearchResultTap: () -> Unit,
) {
    // Arrow buttons are 22.dp so both, plus the label, fit beside the 35.dp clear button.
    IconButton(
        onClick = { onPreviousSearchResultTap() },
        modifier = Modifier.size(22.dp),
        content = {
            Icon(
                imageVector = Icons.Filled.ArrowUpward,
                contentDescription = "Up Arrow"
            )
        }
    )

    // Shows the caller's string as given; this widget neither formats nor parses it.
    Text(
        text = textValue,
        color = Color.Unspecified,
        modifier = Modifier.padding(horizontal = 8.dp),
        fontSize = 11.sp,
    )

    IconButton(
        onClick = { onNextSearchResultTap() },
        modifier = Modifier.size(22.dp),
        content = {
            Icon(
                imageVector = Icons.Default.ArrowDownward,
                contentDescription = "Down Arrow"
            )
        }
    )
}

/* --------------------- PREVIEWS -------------------------- */

@Preview
@Composable
fun PreviewHelpSearchBar() {
    // The remembered MutableStateFlow("77") and non-empty initial text make the preview show the
    // results widget and the clear button.
    InGameSearchBar(
        resultsStateFlow = remember { MutableStateFlow("77") },
        initialSearchTextValue = "initialSearchTextValue",
        onPreviousSearchResultTap = { },
        onNextSearchResultTap = { },
        onTextChanged = { },
    )
}
