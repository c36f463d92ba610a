package com.android.mcafee.compose.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.android.mcafee.framework.R
import com.android.mcafee.theme.ns_grey_500
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.ns_background_gray_color
import com.android.mcafee.theme.ns_gray_600_color
import com.android.mcafee.theme.ns_title_text_color
import com.android.mcafee.theme.ns_valid_green_color
import com.android.mcafee.theme.red_required_indicator_color
import com.android.mcafee.theme.poppinsFontFamily

/**
 *  A composable function that displays an editable text box with a title above and
 *  an error supportive message below.
 *
 *  This composable function allows you to display an editable text box with a title above and an
 *  error supportive message below. It provides a customizable interface
 *  for displaying and editing text.
 *
 *  ```
 *  @Composable
 *  fun GreetingText(modifier: Modifier = Modifier) {
 *      var text by remember { mutableStateOf("") }
 *      McOutlinedTextField(
 *          modifier = modifier,
 *          title = "Title",
 *          value = text,
 *          hint = "Placeholder",
 *          errorSupportiveText = "Please provide valid data for this filed.",
 *          readOnly = false,
 *          onValueChanged = {
 *              text = it
 *          },
 *          fieldValidator = {
 *              it.isNotEmpty() && it.length > 3
 *          },
 *          testTagScreenName = "greeting"
 *      )
 *  }
 *  ```
 *
 *  @param modifier The modifier for customizing the appearance and layout of the text.
 *  @param title The label text displayed above the text box.
 *  @param value The text value shown in the text box.
 *  @param label Text to display as the outlined label of the text box; the hint is used when it is
 *  empty. Only shown when [isOutlineLabelRequired] is true.
 *  @param hint Placeholder text to display inside the text box It is displayed when no user input is
 *  provided.
 *  @param errorSupportiveText The text displayed below the text box when the input is invalid.
 *  @param trailingIcon The resource ID of a drawable to use as a trailing icon in the text box, or -1
 *  for no icon.
 *  @param readOnly If this property is set to true the text box cannot be edited by the user.
 *  @param keyboardOptions Keyboard options for configuring keyboard behavior,
 *  including the input type. This is an optional property.
 *  @param fieldValidator Lambda function for validates the text field's input data and returns a Boolean
 *  indicating whether the data is valid.
 *  @param onValueChanged Lambda function that receives the current text of the text field.
 *  @param testTagScreenName The test tag name of the screen to use in UI automation.
 *  @param expiredColor The color used for the title, border and error text when the input is invalid.
 *  @param interactionSource Used to enable an emitter for interactions for this text field.
 *  @param enabled Controls the enabled state of this text field. When false, this component will not
 *  respond to user input, and it is shown with a gray background.
 *  @param isOutlineLabelRequired Whether the outlined label is shown in the text box.
 *  @param labelStartPadding The start padding of the title.
 */

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun McOutlinedTextField(
    modifier: Modifier = Modifier,
    title: String = "",
    value: String = "",
    label: String = "",
    hint: String = "",
    errorSupportiveText: String = "",
    @DrawableRes trailingIcon: Int = -1,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Sentences,
        keyboardType = KeyboardType.Text
    ),
    fieldValidator: (value: String) ->Boolean = {
            input -> input.isNotEmpty()
    },
    onValueChanged: (value: String) -> Unit = {
            _ -> Unit
    },
    testTagScreenName: String,
    expiredColor: Color = red_required_indicator_color,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    isOutlineLabelRequired: Boolean = false,
    labelStartPadding: Dp = dimensionResource(R.dimen.dimen_4dp)
) {

    // The initial value here only seeds the state; it is replaced with value on every composition
    // below.
    val fieldValue = remember { mutableStateOf(value) }

    //derivedStateOf allow us to observe the state which drives to the UI changes.
    val isFieldValid = remember {
        // The validator receives trimmed text, so " abcd " is checked as "abcd".
        derivedStateOf { fieldValidator(fieldValue.value.trim()) }
    }

    val isError = remember {
        derivedStateOf {
            // The error appears only for non-blank text that fails validation. Empty or
            // whitespace-only input is never shown as an error, even though the default validator
            // rejects it: for "  " the trimmed text is empty, so isError is false.
            fieldValue.value.trim().isNotEmpty() && !isFieldValid.value
        }
    }

    // The local state is overwritten with the caller's value on every recomposition, so validation
    // and border colors always follow the value passed in, not the last keystroke alone.
    fieldValue.value = value
    LaunchedEffect(value) { onValueChanged(value) }

    Column(
        modifier = modifier
            .testTag("${testTagScreenName}_parent")
            .semantics(mergeDescendants = false) {
                // This exposes the test tags as resource ids, so UI automation outside Compose
                // tests can find these nodes.
                testTagsAsResourceId = true
            },

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // There are three outcomes: invalid non-blank text uses expiredColor, valid non-blank text
        // uses green, and blank text stays grey whatever the validator returns.
        val unfocusedBorderColor =
            if(isError.value) expiredColor
            else if (isFieldValid.value && fieldValue.value.trim().isNotEmpty()) ns_valid_green_color else ns_grey_500

        // An empty title removes the title row entirely, so no space is reserved above the field.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier
                    .testTag("${testTagScreenName}_title")
                    .semantics(mergeDescendants = false) {
                        testTagsAsResourceId = true
                    }
                    .padding(start = labelStartPadding, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = if(isError.value) expiredColor else ns_title_text_color,
                fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_14sp).toSp() },
                fontWeight = FontWeight.Normal,
                fontFamily = poppinsFontFamily,
            )
        }


        // A null label leaves the OutlinedTextField with no label slot. When required, the label
        // falls back to the hint, and it draws nothing if both are empty.
        val labelValue: (@Composable () -> Unit)? = if (isOutlineLabelRequired) {
            {
                val labelString = label.ifEmpty { hint }
                if (labelString.isNotEmpty()) {
                    Text(
                        text = labelString,
                        color = ns_gray_600_color,
                        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_16sp).toSp() },
                        fontWeight = FontWeight.Normal,
                        fontFamily = poppinsFontFamily,
                    )
                }
            }
        } else {
            null
        }

        // -1 is the "no icon" value. Any other value is loaded with painterResource, which throws
        // if it is not a valid drawable resource.
        val trailingIconValue: (@Composable () -> Unit)? = if (trailingIcon == -1) {
            null
        } else {
            {
                Image(painter = painterResource(id = trailingIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .testTag("${testTagScreenName}_icon")
                )
            }
        }



        // The field displays the caller's value rather than fieldValue, so typed text only shows
        // once the caller stores it and passes it back. onValueChange also updates fieldValue, so
        // the validity colors react to the edit.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("${testTagScreenName}_text")
                .semantics(mergeDescendants = false) {
                    testTagsAsResourceId = true
                },
            value = value,
            onValueChange = {
                fieldValue.value = it
                onValueChanged(it)
            },
            enabled = enabled,
            readOnly = readOnly,
            textStyle =TextStyle.Default.copy(
                fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_16sp).toSp() },
                fontWeight = FontWeight.Normal,
                fontFamily = poppinsFontFamily
            ),
            label = labelValue,
            placeholder = {
                if (hint.isNotEmpty()) {
                    // An empty hint leaves the placeholder slot blank instead of drawing an empty
                    // Text.
                    Text(
                        text = hint,
                        color = ns_gray_600_color,
                        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_16sp).toSp() },
                        fontWeight = FontWeight.Normal,
                        fontFamily = poppinsFontFamily
                    )
                }
            },
            trailingIcon = trailingIconValue,
            isError = isError.value,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            interactionSource = interactionSource,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = if(enabled) Color.Transparent else ns_background_gray_color,
                cursorColor = ns_gray_600_color,
                focusedBorderColor = if (isFieldValid.value) ns_valid_green_color else ns_primary_color,
                unfocusedBorderColor = unfocusedBorderColor,
                errorBorderColor = expiredColor,
                focusedLabelColor = ns_gray_600_color
            )
        )

        // The supportive text follows the same rule as the red border, so it is hidden for blank
        // or valid input.
        if (isError.value) {

            Text(
                text = errorSupportiveText,
                modifier = Modifier.padding(top = 4.dp)
                    .testTag("${testTagScreenName}_error_supportive_text")
                    .semantics(
                        mergeDescendants = false
                    ) {
                        testTagsAsResourceId = true
                    },
                color = expiredColor,
                fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_14sp).toSp() },
                fontWeight = FontWeight.Normal,
                fontFamily = poppinsFontFamily,
            )
        }
    }
}
