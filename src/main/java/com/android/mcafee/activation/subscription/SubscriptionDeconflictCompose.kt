/*
 * Renders a screen that lets the user pick one entry from the view model's deconfliction list, or
 * shows an empty message when the list has fewer than two entries. SubscriptionConflictCompose
 * reacts to the view model's state and copies the view model, nav controller and list into
 * file-level variables. It then hands the list to SubscriptionCompose, which lays out the header,
 * the list or empty view, and a bottom button. Selection is held in two places that every row
 * click updates together: a remembered Compose state that drives the radio images, and the
 * file-level mIndex that the continue button reads. The continue handler and the expiry text read
 * the file-level lateinit variables, so SubscriptionConflictCompose must have composed a Data
 * state before either runs.
 */
package com.android.mcafee.activation.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController

import com.android.mcafee.activation.R
import com.android.mcafee.activation.registration.OnBoardingCreateAccountAuth0ViewModel
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.theme.ns_black_color_text
import com.android.mcafee.theme.ns_grey_700
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.poppinsFontFamily
import com.android.mcafee.util.Constants
import com.android.mcafee.util.ProgressBarUtility

/**
 * Prefix for every test tag here. Some tags wrap it in literal braces, giving for example
 * "{subscriptionDeConfliction}_column_parent", while others do not, as in
 * "subscriptionDeConfliction_btn_continue", so UI tests must match each form exactly.
 */
const val screenName = "subscriptionDeConfliction"
/**
 * Index of the chosen entry in mSubList, which the continue button reads. It is top-level, so its
 * value outlives any one screen instance. It is reset to 1 on the selection's first composition
 * and after continue is pressed.
 */
var mIndex = 1

/**
 * Set from the Data state and indexed by the continue button. Like the two lateinit variables
 * below, reading it before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var mSubList: List<OnBoardingCreateAccountAuth0ViewModel.DeconflictionData>
/**
 * Assigned on every composition of SubscriptionConflictCompose; the continue button uses it to
 * reach the previous back-stack entry and pop.
 */
lateinit var mNavController: NavController
/**
 * Read by the continue button and by each row's expiry text, so those need
 * SubscriptionConflictCompose to have composed first.
 */
lateinit var mViewModel: OnBoardingCreateAccountAuth0ViewModel

/**
 * Entry point that picks what to show from the view model's state and wires the callbacks through
 * to the list screen.
 */
@Composable
fun SubscriptionConflictCompose(
  viewModel: OnBoardingCreateAccountAuth0ViewModel,
  navController: NavController,
  switchSubscription: (String) -> Unit,
  isFromSwitch: Boolean,
  navigateToErrorSupportFragment: (String) -> Unit,
) {
  // These assignments run on every recomposition, so the globals always point at the objects most
  // recently passed in.
  mViewModel = viewModel
  mNavController = navController
  // Delegating through the Compose State subscribes this composable to it, so each new state value
  // triggers recomposition and a new branch below.
  val state by remember { viewModel.state }
  when (state) {
    // Loading emits no UI, so nothing is drawn until Data or Error arrives.
    OnBoardingCreateAccountAuth0ViewModel.State.Loading -> {
    }
    is OnBoardingCreateAccountAuth0ViewModel.State.Data -> {
      // Runs on every recomposition while in Data; hiding an already hidden progress bar is
      // repeated, not guarded.
      ProgressBarUtility.hideProgress()
      // The same list object is stored for the continue handler and passed down for display, so
      // the index a row reports is valid for both.
      val deconflictionData = mViewModel.getDeconflictionData()
      mSubList = deconflictionData
      SubscriptionCompose(
        subscriptionList = deconflictionData,
        switchSubscription = switchSubscription,
        isFromSwitch = isFromSwitch
      )
    }
    is OnBoardingCreateAccountAuth0ViewModel.State.Error -> {
      ProgressBarUtility.hideProgress()
      // This navigation call runs once per Error state, not on each recomposition.
      val error = state as OnBoardingCreateAccountAuth0ViewModel.State.Error
      // Navigate to error page here.
      LaunchedEffect(error) {
        // The error code is passed on as a string. The effect is keyed on the error object, so a
        // different Error value launches the navigation again.
        navigateToErrorSupportFragment( error.code.toString())
      }
    }
  }
}

/**
 * Builds the whole screen: an optional back row, a weighted middle section with the logo and
 * either the list or the empty view, and a bottom button chosen by list size.
 */
@Composable
fun SubscriptionCompose(
  subscriptionList: List<OnBoardingCreateAccountAuth0ViewModel.DeconflictionData>,
  switchSubscription: (String) -> Unit,
  isFromSwitch: Boolean,
) {
  // Selection defaults to index 1 and sets mIndex back to 1 with it, so a row clicked on an
  // earlier visit is not the one continue acts on. Changing one without the other makes the
  // highlighted row differ from the one continue acts on.
  val (selectedOption, onOptionSelected) = remember { mIndex = 1; mutableStateOf(1) }
  // The outer column fills the screen. Giving the middle column weight 1 pushes the button to the
  // bottom and lets the list take the space in between.
  Column(
    modifier =
    Modifier
      .background(Color.White)
      .fillMaxSize()
      .testTag("{${screenName}}_column_parent")
      .semantics {}
  ) {
    // The back row appears only when the screen is reached through the switch flow;
    // ComposeTitleAndDesc also shrinks its top padding in that case.
    if (isFromSwitch) {
      Row(
        modifier = Modifier
          .padding(
            vertical = dimensionResource(id = FrameworkR.dimen.dimen_11dp),
            horizontal = dimensionResource(id = FrameworkR.dimen.dimen_14dp),
          )
          .wrapContentSize()
          .testTag("{${screenName}}_iv_back")
          .semantics {}
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(color = Color.LightGray),
            onClick = {})
        ,
        verticalAlignment = Alignment.CenterVertically
      ) {
        Image(
          painter = painterResource(id = FrameworkR.drawable.ic_arrow_back),
          contentDescription = stringResource(id = FrameworkR.string.back)
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = FrameworkR.dimen.dimen_4dp)))
        Text(
          text = stringResource(id = FrameworkR.string.back),
          modifier = Modifier
            .testTag("{${screenName}}_tv_title")
            .semantics {}
            .padding(
              top = dimensionResource(FrameworkR.dimen.dimen_2dp),
            ),
          color = ns_primary_color,
          fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.textSize_17sp).toSp() },
          fontFamily = poppinsFontFamily,
        )
      }
    }

    // weight(1f) makes this column take whatever height the back row and bottom button leave, so a
    // long list scrolls inside it rather than pushing the button off screen.
    Column(
      modifier = Modifier
        .background(Color.White)
        .padding(
          start = dimensionResource(id = FrameworkR.dimen.dimen_16dp),
          end = dimensionResource(id = FrameworkR.dimen.dimen_16dp),
        )
        .fillMaxHeight()
        .weight(1f)
        .testTag("{${screenName}}_column_child_list")
        .semantics {},
    ) {
      ComposeTitleAndDesc(subscriptionList.size, isFromSwitch)
      // A list needs at least two entries. For example, size 3 gives 2 > 0 and shows the list,
      // while size 1 gives 0 and size 0 gives -1, and both show the empty view.
      if ((subscriptionList.size - 1) > 0) {
        ComposeSubscriptionList(subscriptionList, onOptionSelected, selectedOption)
      } else {
        ComposeEmptySubscriptionList()
      }
    }
    // Must use the same test as the list above, so that the continue button only appears alongside
    // a list it can index into.
    if ((subscriptionList.size - 1) > 0) {
      ComposeCtaButton(screenName, switchSubscription, isFromSwitch, selectedOption)
    } else {
      ComposeGotItButton()
    }
  }
}

/**
 * Bottom button for the list case; its click reads the file-level mIndex and mSubList rather than
 * its own parameters.
 */
@Composable
private fun ComposeCtaButton(
  screenName: String,
  switchSubscription: (String) -> Unit,
  isFromSwitch: Boolean,
  selectedOption: Int
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .testTag("${screenName}_Column_continue_button")
      .semantics {},
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The click handler acts on the current mIndex, then resets it to 1 in both branches so the
    // next visit starts from the default selection.
    OutlinedButton(
      onClick = {
        if (isFromSwitch) {
          // Index 1 is in range here because this button is only shown when the list has at least
          // two entries, and any clicked index comes from that same list.
          switchSubscription(mSubList[mIndex].provideId)
        } else {
          // Outside the switch flow, the view model is told which entry was chosen before the
          // screen flags the previous entry and pops itself.
          mViewModel.moveToNextScreen(
            mSubList[mIndex].provideId,
          )
          // The previous entry must be read before popBackStack, since popping changes which entry
          // is previous. If there is no previous entry, the flag is skipped but the pop still
          // happens.
          val previousScreen = mNavController.previousBackStackEntry
          previousScreen?.savedStateHandle?.apply {
            set(
              Constants.SUB_DECONF,
              true
            )
          }
          // Returns to the screen that was just flagged with SUB_DECONF set to true, which that
          // screen can read from its savedStateHandle.
          mNavController.popBackStack()
        }
        mIndex=1
      },
      modifier = Modifier
        .padding(
          top = dimensionResource(id = FrameworkR.dimen.dimen_14dp),
          bottom = dimensionResource(id = FrameworkR.dimen.dimen_24dp),
        )
        .testTag("${screenName}_btn_continue")
        .semantics {}
        .fillMaxWidth()
        .fillMaxWidth()
        .testTag("${screenName}_button")
        .semantics {}
        .align(Alignment.CenterHorizontally)
        .defaultMinSize(minHeight = dimensionResource(id = FrameworkR.dimen.dimen_44dp))
        .padding(
          start = dimensionResource(id = FrameworkR.dimen.dimen_32dp),
          top = dimensionResource(id = FrameworkR.dimen.dimen_15dp),
          end = dimensionResource(id = FrameworkR.dimen.dimen_32dp),
        ),
      enabled = true,
      shape = RoundedCornerShape(dimensionResource(id = FrameworkR.dimen.dimen_24dp)),
      colors = ButtonDefaults.buttonColors(
        backgroundColor = ns_primary_color,
        contentColor = Color.White
      )
    ) {
      Text(
        text = stringResource(com.zenrivio.sdk.billingui.R.string.str_continue),
        modifier = Modifier
          .testTag("${screenName}_button_text")
          .semantics {},
        color = Color.White,
        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_16sp).toSp() },
        fontWeight = FontWeight.Bold,
        fontFamily = poppinsFontFamily
      )
    }
  }
}

/**
 * Shown in the middle section when the list has fewer than two entries: a bold title, then a gray
 * panel holding an illustration and a centered description.
 */
@Composable
private fun ComposeEmptySubscriptionList() {
  Column(
    modifier = Modifier
      .padding(
        top = dimensionResource(id = FrameworkR.dimen.dimen_14dp),
        bottom = dimensionResource(id = FrameworkR.dimen.dimen_14dp),
      )
      .background(Color.White)
  ) {
    Text(
      text = stringResource(id = R.string.no_subscription_title),
      modifier = Modifier
        .padding(
          start = dimensionResource(id = FrameworkR.dimen.dimen_12dp),
          top = dimensionResource(id = FrameworkR.dimen.dimen_16dp),
          end = dimensionResource(id = FrameworkR.dimen.dimen_12dp)
        )
        .testTag("{${screenName}}_tv_title")
        .semantics {},
      color = ns_black_color_text,
      fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_28sp).toSp() },
      fontWeight = FontWeight.Bold,
      fontFamily = poppinsFontFamily
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = FrameworkR.dimen.dimen_30dp)))
    // The side padding sits on the outer Box, so the gray background of the inner column stops
    // short of the screen edges.
    Box(
      modifier = Modifier.padding(
        start = dimensionResource(id = FrameworkR.dimen.dimen_12dp),
        end = dimensionResource(id = FrameworkR.dimen.dimen_12dp),
      )
    ) {
      Column(
        modifier = Modifier
          .background(colorResource(id = FrameworkR.color.gray_50))
      ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = FrameworkR.dimen.dimen_16dp)))
        Image(
          painter = painterResource(id = R.drawable.illo0341),
          contentDescription = null,
          modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .testTag("{${screenName}}_iv_no_sub_list_logo")
            .semantics {}
        )
        Text(
          text = stringResource(id = R.string.no_subscription_desc),
          modifier = Modifier
            .padding(
              start = dimensionResource(id = FrameworkR.dimen.dimen_24dp),
              top = dimensionResource(id = FrameworkR.dimen.dimen_8dp),
              end = dimensionResource(id = FrameworkR.dimen.dimen_24dp),
              bottom = dimensionResource(id = FrameworkR.dimen.dimen_16dp)
            )
            .align(Alignment.CenterHorizontally)
            .testTag("{${screenName}}_tv_description")
            .semantics {},
          color = ns_grey_700,
          fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_14sp).toSp() },
          fontFamily = poppinsFontFamily,
          textAlign = TextAlign.Center
        )
      }
    }
  }
}

/**
 * Takes the continue button's place when the empty view is shown; its layout and colors mirror
 * ComposeCtaButton.
 */
@Composable
private fun ComposeGotItButton() {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .testTag("${screenName}_Column_got_it_button")
      .semantics {},
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    OutlinedButton(
      onClick = { },
      modifier = Modifier
        .padding(
          top = dimensionResource(id = FrameworkR.dimen.dimen_14dp),
          bottom = dimensionResource(id = FrameworkR.dimen.dimen_24dp),
        )
        .testTag("${screenName}_btn_got_it")
        .semantics {}
        .fillMaxWidth()
        .fillMaxWidth()
        .testTag("${screenName}_button")
        .semantics {}
        .align(Alignment.CenterHorizontally)
        .defaultMinSize(minHeight = dimensionResource(id = FrameworkR.dimen.dimen_44dp))
        .padding(
          start = dimensionResource(id = FrameworkR.dimen.dimen_32dp),
          top = dimensionResource(id = FrameworkR.dimen.dimen_15dp),
          end = dimensionResource(id = FrameworkR.dimen.dimen_32dp),
        ),
      enabled = true,
      shape = RoundedCornerShape(dimensionResource(id = FrameworkR.dimen.dimen_24dp)),
      colors = ButtonDefaults.buttonColors(
        backgroundColor = ns_primary_color,
        contentColor = Color.White
      )
    ) {
      Text(
        text = stringResource(R.string.got_it_btn),
        modifier = Modifier
          .testTag("${screenName}_btn_got_it")
          .semantics {},
        color = Color.White,
        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_16sp).toSp() },
        fontWeight = FontWeight.Bold,
        fontFamily = poppinsFontFamily
      )
    }
  }
}

/**
 * Draws the selectable entries in a one-column lazy grid, so only visible rows are composed.
 */
@Composable
private fun ComposeSubscriptionList(
  subscriptionList: List<OnBoardingCreateAccountAuth0ViewModel.DeconflictionData>,
  onOptionSelected: (Int) -> Unit,
  selectedOption: Int
) {
  // Highlight state for the package-name text, shared by every row. It starts at 1 to match the
  // default selection, so the preselected row is both checked and colored on first display.
  val textColor = remember { mutableStateOf(1) }
  LazyVerticalGrid(
    columns = GridCells.Fixed(1),
    modifier = Modifier
      .background(Color.White),
    contentPadding = PaddingValues(
      top = dimensionResource(id = FrameworkR.dimen.dimen_14dp),
      bottom = dimensionResource(id = FrameworkR.dimen.dimen_14dp)
    )
  ) {
    // itemsIndexed supplies each row's position, which becomes the value stored in selection
    // state, mIndex and textColor when the row is clicked.
    itemsIndexed(subscriptionList) { index ,item ->
      ComposeItemRow(index, item, textColor, onOptionSelected, selectedOption)
    }
  }
}

/**
 * Opting in is needed because testTagsAsResourceId, set below, is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ComposeItemRow(
  index: Int,
  item: OnBoardingCreateAccountAuth0ViewModel.DeconflictionData,
  textColor: MutableState<Int>,
  onOptionSelected: (Int) -> Unit,
  selectedOption: Int,
) {
  // One entry, shown as a radio image beside a column of package name, admin email and expiry
  // date; tapping either part selects it.
  Row(
    modifier = Modifier
      .testTag("{${screenName}}_list_child_row")
      .semantics {
        // Exposes the test tags in this row's subtree as view resource ids, so tools outside
        // Compose tests can find them.
        testTagsAsResourceId = true
        // Accessibility services read the package name as this row's state.
        stateDescription = item.packageName
      }
  ) {
    // Each click updates three values at once: textColor for the text highlight, mIndex for the
    // continue button, and the selection state that redraws the radio images.
    IconButton(
      onClick = {
        textColor.value = index
        mIndex = index
        onOptionSelected(mIndex)
      },
      modifier = Modifier
        .align(Alignment.CenterVertically)
        .padding(
          start = dimensionResource(FrameworkR.dimen.dimen_0dp),
          top = dimensionResource(FrameworkR.dimen.dimen_0dp),
          bottom = dimensionResource(FrameworkR.dimen.dimen_0dp),
        ),
    ) {
      Image(
        painter = painterResource(
          id = when (selectedOption == index) {
            true -> R.drawable.radio_selected
            false -> R.drawable.radio_unselected
          }
        ),
        contentDescription = "radio_button",
      )
    }

    // This column makes the text area a second tap target. It has no ripple of its own but
    // performs the same updates as the radio button.
    Column(
      modifier = Modifier
        .padding(
          top = dimensionResource(id = FrameworkR.dimen.dimen_16dp),
          bottom = dimensionResource(id = FrameworkR.dimen.dimen_16dp),
        )
        .testTag("{${screenName}}_list_child_column")
        .semantics {}
        .clickable {
          // Must stay in step with the radio button's handler; if only one path set mIndex, the
          // highlighted row and the row continue acts on could differ.
          textColor.value = index
          mIndex = index
          onOptionSelected(mIndex)
        },
    ) {
      // The name turns primary colored when textColor matches this row; after a click, every row
      // recomposes against the shared value, so one name is highlighted at a time.
      Text(
        text = item.packageName,
        modifier = Modifier
          .testTag("{${screenName}}_list_child_column_tv_pkg_name")
          .padding(
            start = dimensionResource(id = FrameworkR.dimen.dimen_1dp),
            end = dimensionResource(id = FrameworkR.dimen.dimen_8dp),
          ),
        color = if (textColor.value == index) ns_primary_color else ns_grey_700,
        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_16sp).toSp() },
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily
      )
      Text(
        text = stringResource(id = R.string.admin_email, item.adminEmail),
        modifier = Modifier
          .testTag("{${screenName}}_list_child_column_tv_admin_mail")
          .padding(
            start = dimensionResource(id = FrameworkR.dimen.dimen_1dp),
            end = dimensionResource(id = FrameworkR.dimen.dimen_8dp),
          ),
        color = ns_grey_700,
        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_12sp).toSp() },
        fontFamily = poppinsFontFamily
      )
      // Expiry is formatted by mViewModel.convertLongToTime, so this row depends on the global
      // view model set in SubscriptionConflictCompose.
      Text(
        text = stringResource(
          id = R.string.expires,
          mViewModel.convertLongToTime(item.expiry)
        ),
        modifier = Modifier
          .testTag("{${screenName}}_list_child_column_tv_expiry")
          .padding(
            start = dimensionResource(id = FrameworkR.dimen.dimen_1dp),
            end = dimensionResource(id = FrameworkR.dimen.dimen_8dp),
          ),
        color = ns_grey_700,
        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_12sp).toSp() },
        fontFamily = poppinsFontFamily
      )
    }
  }
}

/**
 * Draws the logo at the top of the middle section; only isFromSwitch changes its layout.
 */
@Composable
private fun ComposeTitleAndDesc(
  size: Int,
  isFromSwitch: Boolean
) {
  val painter: Painter = painterResource(id = R.drawable.mc_afee_text_logo)
  val description = stringResource(id = R.string.mcafee_logo)
  // Top padding is 16dp when the back row sits above the logo, otherwise 24dp.
  Image(
    painter = painter,
    contentDescription = description,
    modifier = Modifier
      .padding(
        start = dimensionResource(id = FrameworkR.dimen.dimen_12dp),
        top = dimensionResource(
          id = if (isFromSwitch) FrameworkR.dimen.dimen_16dp else FrameworkR.dimen.dimen_24dp,
        ),
      )
      .wrapContentSize()
      .testTag("{${screenName}}_iv_mcafee_logo")
      .semantics {},
  )
}
