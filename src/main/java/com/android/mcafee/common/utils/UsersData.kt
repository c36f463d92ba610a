package com.android.mcafee.common.utils

import com.zenrivio.safe_family_ui.model.Users

/** The account's users as the user-management API lists them: the same model the family screens read. */
typealias UsersData = Users

typealias User = Users.Data.User

typealias Email = Users.Data.User.Email
