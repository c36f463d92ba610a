package com.android.mcafee.usermanagement.myaccount

import android.content.res.Resources
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.android.mcafee.framework.R
import com.android.mcafee.theme.poppinsFontFamily
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.usermanagement.R as UserManagementR

/**
 * Body below the header of the delete-account verification screen: what sending the code leads to
 * (the parent approves in the child app, the account owner otherwise).
 */
@Composable
fun nestedConstraintContent(
    scope: ConstraintLayoutScope,
    viewModel: MyAccountViewModel,
    resources: Resources,
    screenName: String
) {
    val (description) = scope.createRefs()
    Text(
        text = resources.getString(
            if (viewModel.isChildApp()) UserManagementR.string.dc_verify_desc else UserManagementR.string.da_verify_desc
        ),
        modifier = with(scope) {
            Modifier
                .constrainAs(description) { top.linkTo(parent.top) }
                .testTag("${screenName}_description")
        },
        color = Color(0xFF212934),
        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_16sp).toSp() },
        fontWeight = FontWeight.Normal,
        fontFamily = poppinsFontFamily
    )
}
