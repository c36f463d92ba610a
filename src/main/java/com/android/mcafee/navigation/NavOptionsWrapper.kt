package com.android.mcafee.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavOptions

/** Carries [NavOptions] (which is not Parcelable) in a navigation launch broadcast. */
class NavOptionsWrapper(val navOptions: NavOptions) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (navOptions.shouldLaunchSingleTop()) 1 else 0)
        dest.writeInt(navOptions.popUpToId)
        dest.writeInt(if (navOptions.isPopUpToInclusive()) 1 else 0)
        dest.writeInt(navOptions.enterAnim)
        dest.writeInt(navOptions.exitAnim)
        dest.writeInt(navOptions.popEnterAnim)
        dest.writeInt(navOptions.popExitAnim)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NavOptionsWrapper> {
        override fun createFromParcel(source: Parcel): NavOptionsWrapper {
            val builder = NavOptions.Builder().setLaunchSingleTop(source.readInt() == 1)
            val popUpTo = source.readInt()
            builder.setPopUpTo(popUpTo, source.readInt() == 1)
            builder.setEnterAnim(source.readInt()).setExitAnim(source.readInt())
                .setPopEnterAnim(source.readInt()).setPopExitAnim(source.readInt())
            return NavOptionsWrapper(builder.build())
        }

        override fun newArray(size: Int): Array<NavOptionsWrapper?> = arrayOfNulls(size)
    }
}
