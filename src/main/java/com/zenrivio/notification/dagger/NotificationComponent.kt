/*
 * Declares a Dagger subcomponent whose inject methods fill the @Inject fields of the listed
 * notification actions, using bindings from NotificationManagerModule. A caller gets this
 * subcomponent from its parent component and calls the matching inject overload. Until that
 * happens, reading an action's lateinit injected field throws. Dagger chooses the overload by the
 * argument's declared type, so a new action class needs its own method here. Passing a subclass to
 * a supertype's method injects only the supertype's fields.
 */
package com.zenrivio.notification.dagger

import com.zenrivio.notification.actions.CancelAllNotificationAction
import com.zenrivio.notification.actions.CancelNotificationAction
import com.zenrivio.notification.actions.SetCriticalNotificationAllowed
import com.zenrivio.notification.actions.SetEducationalNotificationAllowed
import com.zenrivio.notification.actions.SetRecommendationNotificationAllowed
import com.zenrivio.notification.actions.ShowCriticalNotification
import com.zenrivio.notification.actions.ShowEducationalNotification
import com.zenrivio.notification.actions.ShowForcedLogoutNotificationAction
import com.zenrivio.notification.actions.ShowFullScreenNotificationAction
import com.zenrivio.notification.actions.ShowInternetPausedNotification
import com.zenrivio.notification.actions.ShowLowPrioritySilentNotification
import com.zenrivio.notification.actions.ShowOACNotEnrolledNotification
import com.zenrivio.notification.actions.ShowRecommendationNotification
import com.zenrivio.notification.actions.ShowSafeReconnectNotification
import com.zenrivio.notification.actions.ShowVPNBandwidthResetNotification
import com.zenrivio.notification.actions.ShowVPNBandwithReachedNotification

import dagger.Subcomponent

/**
 * As a subcomponent it can also use every binding of its parent component, in addition to this
 * module.
 */
@Subcomponent(
    modules = [
        NotificationManagerModule::class,
    ],
)
interface NotificationComponent {
    fun inject(showFullScreenNotificationAction: ShowFullScreenNotificationAction)

    fun inject(showRecommendationNotification: ShowRecommendationNotification)

    fun inject(showForcedLogoutNotificationAction: ShowForcedLogoutNotificationAction)

    fun inject(showSafeReconnectNotification: ShowSafeReconnectNotification)

    fun inject(showInternetPausedNotification: ShowInternetPausedNotification)

    /**
     * Only the parameter type selects this overload; the parameter's name has no effect on
     * injection.
     */
    fun inject(showFullScreenNotificationAction: CancelNotificationAction)

    fun inject(vpnBandwithReachedNotification: ShowVPNBandwithReachedNotification)

    fun inject(vpnBandwidthResetNotification: ShowVPNBandwidthResetNotification)

    fun inject(setCriticalNotificationAllowed: SetCriticalNotificationAllowed)

    fun inject(setRecommendationNotificationAllowed: SetRecommendationNotificationAllowed)

    fun inject(setEducationalNotificationAllowed: SetEducationalNotificationAllowed)

    fun inject(showEducationalNotification: ShowEducationalNotification)

    fun inject(showLowPrioritySilentNotification: ShowLowPrioritySilentNotification)

    fun inject(cancelAllNotificationAction: CancelAllNotificationAction)

    fun inject(showCriticalNotification: ShowCriticalNotification)

    fun inject(showOACNotEnrolledNotification: ShowOACNotEnrolledNotification)
}
