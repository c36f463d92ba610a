/*
 * Applies dashboard card change events to one shared DashboardCardsList and reports each applied
 * change to mListener along with a dirty description. The three listener callbacks post their work
 * to mHandler, so list edits and notifications run on that Handler's thread in posting order. The
 * companion dispatch functions choose a path by the concrete changed-card type. Subscription,
 * activation and protect-more-device cards are single fields that are assigned or cleared
 * directly. Feature, protection-menu and update-protection cards sit in priority-ordered lists
 * that are edited through CardUpdateInterface handlers from DashboardFeatureCardHelper, and each
 * event ends with one onChanged call.
 */
package com.android.mcafee.dashboard.impl

import android.os.Handler

import com.android.mcafee.dashboard.DashboardCardChangeListener
import com.android.mcafee.dashboard.builders.DashboardCardsListDirtyBuilder
import com.android.mcafee.dashboard.impl.utils.CardUpdateInterface
import com.android.mcafee.dashboard.impl.utils.DashboardFeatureCardHelper
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardChangeListener
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardWithContext
import com.android.mcafee.dashboard.model.ChangedActivationCard
import com.android.mcafee.dashboard.model.ChangedCardWithNoContext
import com.android.mcafee.dashboard.model.ChangedFeatureCard
import com.android.mcafee.dashboard.model.ChangedProtectMoreDeviceCard
import com.android.mcafee.dashboard.model.ChangedSubscriptionCard
import com.android.mcafee.dashboard.model.DashboardCardsList
import com.android.mcafee.dashboard.model.DashboardCardsListDirty
import com.zenrivio.android.debug.McLog

/**
 * mDashboardCardsList is edited in place and the same instance goes to mListener on every
 * notification, so the listener sees the live list rather than a snapshot.
 */
class DashboardFeatureCardChangeHandler(
    private val mHandler: Handler,
    private val mDashboardCardsList: DashboardCardsList,
    private val mListener: DashboardCardChangeListener
) : DashboardFeatureCardChangeListener {

    /**
     * Called once at the end of every add, update and remove path. The dirty object tells the
     * listener which parts of the list and which card contexts changed.
     */
    private fun notifyCardsChanged(
        dashboardCardsList: DashboardCardsList,
        dashboardCardsListDirty: DashboardCardsListDirty
    ) {
        McLog.d(TAG, "Notifying Card change from observer")
        mListener.onChanged(dashboardCardsList, dashboardCardsListDirty)
    }

    /**
     * Returns true only when a matching card was found and removed. An empty list or a missing
     * card leaves the list untouched and returns false.
     */
    private fun removeCard(
        cardContext: CardContext,
        cardUpdateInterface: CardUpdateInterface
    ): Boolean {
        McLog.d(TAG, "Remove card: $cardContext")

        val removeIndex: Int
        var removed = false
        val size = cardUpdateInterface.size

        // Scans indexes from 0 and stops at the first context for which isSameCard is true, so
        // only that first match is removed. If nothing matches, -1 is the "not found" value.
        removeIndex = (0 until size).firstOrNull {
            val item = cardUpdateInterface.getCardContextAt(it)
            item.isSameCard(cardContext)
        } ?: -1

        if (removeIndex >= 0) {
            removed = true
        }

        if (removed) {
            cardUpdateInterface.removeAt(removeIndex)
        }

        return removed
    }

    // add card if not exist or update card that has context change.
    private fun addOrReplaceCard(
        cardContext: CardContext,
        card: CardWithContext,
        cardUpdateInterface: CardUpdateInterface
    ): CardWithContext? {
        // Returns the card that was displaced, or null when the card was new. Callers compare the
        // returned card with the new one to decide whether the list is dirty.
        McLog.d(TAG, "Add or update card: $cardContext")
        var sameCardIndex = -1
        // The insertion point is the first index whose priority is greater than or equal to the
        // new card's priority. Because of the >= test, a new card goes ahead of existing cards
        // with equal priority. For example, with priorities [1,3,5] and a new priority of 3,
        // addIndex is 1. If no index qualifies, the card is appended.
        var addIndex = cardUpdateInterface.size // defaults to the end of the list.
        val priority = cardContext.priority

        var repalced: CardWithContext? = null
        var foundHigherPriorityIndex = false

        for (i in 0 until cardUpdateInterface.size) {
            val existingCardContext = cardUpdateInterface.getCardContextAt(i)
            // Only the first qualifying index is kept. After that, the loop only searches for an
            // existing copy of the card.
            if (!foundHigherPriorityIndex && priority <= existingCardContext.priority) {
                foundHigherPriorityIndex = true
                addIndex = i
            }

            // A match found before the insertion point is recorded, but the loop keeps going so it
            // can still find addIndex. If several matches lie before that point, the last one
            // wins. A match at or after the insertion point ends the loop immediately.
            if (existingCardContext.isSameCard(cardContext)) {
                if (foundHigherPriorityIndex) {
                    sameCardIndex = i
                    break
                }

                sameCardIndex = i
            }
        }

        // replace
        if (sameCardIndex >= 0) {
            // when replacing card already added to list, add priority may change to the previous item of removed one;
            // this is because when removing card, list is shifted on the left and addIndex will be one value less than
            // before if added item is with priority higher than the removed one.
            if (addIndex > 0 && (addIndex > sameCardIndex)) {
                // For example, take priorities [1,3,5] where the card at index 0 moves to priority
                // 4. The loop gives addIndex 2 and sameCardIndex 0, and the shift brings addIndex
                // to 1. After the removal the list is [3,5], so the insert produces [3,4,5].
                addIndex--
            }

            // The removal happens after the index adjustment and before the insert, which is the
            // order that adjustment assumes.
            repalced = cardUpdateInterface.removeAt(sameCardIndex)
        }

        // The card is inserted in both cases: as a new entry, or as the replacement for the card
        // removed above.
        cardUpdateInterface.add(addIndex, card)
        return repalced
    }

    private fun addOrUpdateSubscriptionCard(
        changedCard: ChangedSubscriptionCard,
        onlyUpdatedChangedCard: ChangedSubscriptionCard?
    ) {
        McLog.d(TAG, "Add/Update subscription card: $changedCard")

        // Both fields are always overwritten from the change, including with null. Dirtiness,
        // however, comes only from onlyUpdatedChangedCard.
        mDashboardCardsList.subscriptionBannerCard = changedCard.subscriptionBannerCard
        mDashboardCardsList.subscriptionFloatingCard = changedCard.subscriptionFloatingCard
        // Banner and floating share one flag. If either field is present in the update-only part,
        // both are marked dirty.
        val isBcCardUpdated =
            (onlyUpdatedChangedCard?.subscriptionBannerCard != null || onlyUpdatedChangedCard?.subscriptionFloatingCard != null)
        val dirty = DashboardCardsListDirtyBuilder()
            .setSubscriptionBannerCardDirty(isBcCardUpdated)
            .setSubscriptionFloatingCardDirty(isBcCardUpdated)
            .addCardContext(changedCard.cardContext)
            .build()
        notifyCardsChanged(mDashboardCardsList, dirty)
    }

    private fun addOrUpdateActivationCard(
        changedCard: ChangedActivationCard,
        onlyUpdatedChangedCard: ChangedActivationCard?
    ) {
        McLog.d(TAG, "Add/Update activation card: $changedCard")

        // The field is overwritten unconditionally. The dirty flag is set only when the
        // update-only change carries an activation card.
        mDashboardCardsList.activationCard = changedCard.activationCard
        val isCardUpdated = (onlyUpdatedChangedCard?.activationCard != null)
        val dirty = DashboardCardsListDirtyBuilder()
            .setActivationCardDirty(isCardUpdated)
            .addCardContext(changedCard.cardContext)
            .build()
        notifyCardsChanged(mDashboardCardsList, dirty)
    }

    private fun addOrUpdateProtectMoreDeviceCard(
        changedCard: ChangedProtectMoreDeviceCard,
        onlyUpdatedChangedCard: ChangedProtectMoreDeviceCard?
    ) {
        McLog.d(TAG, "Add/Update protect more device card: $changedCard")

        // The field is overwritten unconditionally. The dirty flag is set only when the
        // update-only change carries a protect-more-device card.
        mDashboardCardsList.protectMoreDeviceCard = changedCard.protectMoreDeviceCard
        val isCardUpdated = (onlyUpdatedChangedCard?.protectMoreDeviceCard != null)
        val dirty = DashboardCardsListDirtyBuilder()
            .setProtectMoreDeviceCardDirty(isCardUpdated)
            .addCardContext(changedCard.cardContext)
            .build()
        notifyCardsChanged(mDashboardCardsList, dirty)
    }

    /**
     * Each of the three sections is optional, and a null section is skipped without touching its
     * list. Inside a section, an entry with a card adds or replaces it, and an entry with a null
     * card removes the card with the same context. All edits are collected into one dirty object
     * and sent in a single notification.
     */
    private fun addOrUpdateFeatureCard(
        dashboardFeatureCard: ChangedFeatureCard,
        onlyUpdatedChangedCard: ChangedFeatureCard?
    ) {
        McLog.d(TAG, "Add/Update card: $dashboardFeatureCard")

        val logDirty = StringBuilder()
        val dashboardCardsList = mDashboardCardsList
        val dirtyBuilder = DashboardCardsListDirtyBuilder()
        // Entries are applied in order against the same handler. Each entry therefore sees the
        // list as left by the previous one, including shifted indexes.
        if (dashboardFeatureCard.featureCardsWithContext != null) {
            val addHandler = DashboardFeatureCardHelper.getFeatureCardUpdateHandler(dashboardCardsList)
            logDirty.append(
                "Dirty: Fcard("
            )
            dashboardFeatureCard.featureCardsWithContext.forEach {
                val feature = it.featureCard
                if (feature != null) {
                    val replaced = addOrReplaceCard(it.cardContext, feature, addHandler)
                    // A brand-new card (replaced is null) counts as a change. A replacement counts
                    // only if isSame reports a difference, so re-posting an identical card leaves
                    // the feature list clean.
                    val isValueChanged = replaced == null || !feature.isSame(replaced)
                    logDirty.append("IsReplaced:").append(isValueChanged)
                    if (isValueChanged) {
                        dirtyBuilder.setFeatureCardListDirty(true)
                    }
                } else {
                    // Removing a card that is not in the list does nothing and does not mark the
                    // list dirty.
                    val isRemoved = removeCard(it.cardContext, addHandler)
                    logDirty.append("Removed:").append(isRemoved)
                    if (isRemoved) {
                        dirtyBuilder.setFeatureCardListDirty(true)
                    }
                }
            }

            logDirty.append(")")
            // An update-only part forces the feature list dirty even if every comparison above
            // found no change. Only its contexts, not those of the full change, are added to the
            // dirty object.
            if (onlyUpdatedChangedCard?.featureCardsWithContext != null) {
                // update only.
                logDirty.append("UpFcard(true)")
                dirtyBuilder.setFeatureCardListDirty(true)
                onlyUpdatedChangedCard.featureCardsWithContext.forEach {
                    dirtyBuilder.addCardContext(it.cardContext)
                }
            }
        }

        logDirty.append(",ProtectionMenu(")
        //protectionMenu
        if (dashboardFeatureCard.protectionMenuCardWithContext != null) {
            val addHandler = DashboardFeatureCardHelper.getProtectionMenuCardUpdateHandler(dashboardCardsList)
            val protectionMenu = dashboardFeatureCard.protectionMenuCardWithContext

            // The protection menu works like the feature list but with a single entry: a null card
            // means remove, and anything else is added or replaced by priority.
            if (protectionMenu.protectionMenuCard != null) {
                val replaced = addOrReplaceCard(
                    protectionMenu.cardContext,
                    protectionMenu.protectionMenuCard,
                    addHandler
                )
                val isValueChanged = replaced == null || !protectionMenu.protectionMenuCard.isSame(replaced)
                logDirty.append("IsReplaced:").append(isValueChanged)
                if (isValueChanged) {
                    dirtyBuilder.setProtectionMenuCardListDirty(true)
                }
            } else {
                val isRemoved = removeCard(protectionMenu.cardContext, addHandler)
                logDirty.append("Removed:").append(isRemoved)
                if (isRemoved) {
                    dirtyBuilder.setProtectionMenuCardListDirty(true)
                }
            }

            logDirty.append(")")
            // As with feature cards, the update-only part forces the flag and adds its own
            // context.
            if (onlyUpdatedChangedCard?.protectionMenuCardWithContext != null) {
                // update only.
                logDirty.append(",UpProtectionMenu(true)")
                dirtyBuilder.setProtectionMenuCardListDirty(true)
                onlyUpdatedChangedCard.protectionMenuCardWithContext.let {
                    dirtyBuilder.addCardContext(it.cardContext)
                }
            }
        }

        val protectionUpdateCard = dashboardFeatureCard.updateProtectionCardWithContext
        logDirty.append(",UpdateProtectionMenu(")
        if (protectionUpdateCard != null) {
            val addHandler = DashboardFeatureCardHelper.getUpdateProtectionCardUpdateHandler(dashboardCardsList)
            // Same add, replace or remove rule, applied to the update-protection list.
            if (protectionUpdateCard.updateProtectionCard != null) {
                val replaced = addOrReplaceCard(
                    protectionUpdateCard.cardContext,
                    protectionUpdateCard.updateProtectionCard,
                    addHandler
                )
                val isValueChanged = replaced == null || !(protectionUpdateCard.updateProtectionCard.isSame(replaced))
                logDirty.append("IsReplaced:").append(isValueChanged)
                if (isValueChanged) {
                    dirtyBuilder.setUpdateProtectionCardListDirty(true)
                }
            } else {
                val isRemoved = removeCard(protectionUpdateCard.cardContext, addHandler)
                logDirty.append("Removed:").append(isRemoved)
                if (isRemoved) {
                    dirtyBuilder.setUpdateProtectionCardListDirty(true)
                }
            }

            logDirty.append(")")
            // The update-only part again forces the flag and adds its context.
            if (onlyUpdatedChangedCard?.updateProtectionCardWithContext != null) {
                // update only.
                logDirty.append(",UpUpdateProtectionMenu(true)")
                dirtyBuilder.setUpdateProtectionCardListDirty(true)
                onlyUpdatedChangedCard.updateProtectionCardWithContext.let {
                    dirtyBuilder.addCardContext(it.cardContext)
                }
            }
        }

        McLog.d(TAG, "Dirty: $logDirty")
        // One notification covers all three sections. It is sent even when no flag was set and no
        // context was added.
        notifyCardsChanged(mDashboardCardsList, dirtyBuilder.build())
        McLog.d(TAG, "Add/Update card completed")
    }

    override fun onFeatureCardAdded(
        changedCard: ChangedCardWithNoContext,
        onlyUpdatedChangedCard: ChangedCardWithNoContext?
    ) {
        // The callback returns before the list changes. The posted lambda captures this handler
        // and runs later on mHandler's thread.
        mHandler.post {
            dispatchFeatureCardAdded(changedCard, this, onlyUpdatedChangedCard)
        }
    }

    override fun onFeatureCardChanged(
        old: ChangedCardWithNoContext?,
        new: ChangedCardWithNoContext,
        onlyUpdatedChangedCard: ChangedCardWithNoContext?
    ) {
        mHandler.post {
            // A change is handled exactly like an add, driven by the new state and the update-only
            // part. Existing cards are replaced in place by priority.
            dispatchFeatureCardChanged(new, this, onlyUpdatedChangedCard)
        }
    }

    override fun onFeatureCardRemoved(
        removedCard: ChangedCardWithNoContext,
        onlyRemovedChangedCard: ChangedCardWithNoContext?
    ) {
        // Removal is likewise deferred to mHandler, so it stays ordered with any earlier adds or
        // changes.
        mHandler.post {
            dispatchFeatureCardRemoved(removedCard, onlyRemovedChangedCard, this)
        }
    }

    companion object {
        const val TAG = "Dashboard.cardMgr.OBS"

        /**
         * An unrecognized change type falls through every branch and produces no notification. The
         * safe cast turns an update-only part of a different type into null, so it then
         * contributes nothing to the dirty flags.
         */
        private fun dispatchFeatureCardAdded(
            changedCard: ChangedCardWithNoContext,
            changeHandler: DashboardFeatureCardChangeHandler,
            onlyUpdatedChangedCard: ChangedCardWithNoContext?
        ) {
            McLog.d(DashboardFeatureCardChangeHandler.TAG, "on feature card added: $changedCard")
            if (changedCard is ChangedFeatureCard) {
                changeHandler.addOrUpdateFeatureCard(changedCard, onlyUpdatedChangedCard as? ChangedFeatureCard)
            } else if (changedCard is ChangedSubscriptionCard) {
                changeHandler.addOrUpdateSubscriptionCard(changedCard, onlyUpdatedChangedCard as? ChangedSubscriptionCard)
            } else if (changedCard is ChangedActivationCard) {
                changeHandler.addOrUpdateActivationCard(changedCard, onlyUpdatedChangedCard as? ChangedActivationCard)
            } else if (changedCard is ChangedProtectMoreDeviceCard) {
                changeHandler.addOrUpdateProtectMoreDeviceCard(changedCard, onlyUpdatedChangedCard as? ChangedProtectMoreDeviceCard)
            }
        }

        /**
         * Uses the same dispatch table as the add path.
         */
        private fun dispatchFeatureCardChanged(
            newCard: ChangedCardWithNoContext,
            changeHandler: DashboardFeatureCardChangeHandler,
            onlyUpdatedChangedCard: ChangedCardWithNoContext?
        ) {
            McLog.d(DashboardFeatureCardChangeHandler.TAG, "on feature card changed: $newCard")
            if (newCard is ChangedFeatureCard) {
                changeHandler.addOrUpdateFeatureCard(
                    newCard,
                    onlyUpdatedChangedCard as? ChangedFeatureCard
                )
            } else if (newCard is ChangedSubscriptionCard) {
                changeHandler.addOrUpdateSubscriptionCard(
                    newCard,
                    onlyUpdatedChangedCard as? ChangedSubscriptionCard
                )
            } else if (newCard is ChangedActivationCard) {
                changeHandler.addOrUpdateActivationCard(
                    newCard,
                    onlyUpdatedChangedCard as? ChangedActivationCard
                )
            } else if (newCard is ChangedProtectMoreDeviceCard) {
                changeHandler.addOrUpdateProtectMoreDeviceCard(
                    newCard,
                    onlyUpdatedChangedCard as? ChangedProtectMoreDeviceCard
                )
            }
        }

        /**
         * Unlike the other handlers, this one always notifies. That includes a change of an
         * unrecognized type, which is reported with an empty dirty object.
         */
        private fun dispatchFeatureCardRemoved(
            removedCard: ChangedCardWithNoContext,
            onlyRemovedChangedCard: ChangedCardWithNoContext?,
            changeHandler: DashboardFeatureCardChangeHandler
        ) {
            McLog.d(TAG, "on feature card removed: $removedCard")
            val dirtyBuilder = DashboardCardsListDirtyBuilder()
            // For feature-type removals, only entries with a null card are removed. Entries that
            // still carry a card are left in place and never inserted.
            if (removedCard is ChangedFeatureCard) {
                val onlyRemovedFeatureCard = onlyRemovedChangedCard as? ChangedFeatureCard
                //featureCard case
                if (removedCard.featureCardsWithContext != null) {
                    // Each handler is obtained only when its section is present, so sections the
                    // change does not mention are not touched.
                    val removeHandler = DashboardFeatureCardHelper.getFeatureCardUpdateHandler(changeHandler.mDashboardCardsList)
                    removedCard.featureCardsWithContext.forEach {
                        if (it.featureCard == null) {
                            changeHandler.removeCard(it.cardContext, removeHandler)
                        }
                    }

                    // Dirty flags and contexts come only from the removal-only part. Removing
                    // cards without that part notifies without marking any list dirty.
                    if (onlyRemovedFeatureCard?.featureCardsWithContext != null) {
                        dirtyBuilder.setFeatureCardListDirty(true)
                        onlyRemovedFeatureCard.featureCardsWithContext.forEach {
                            dirtyBuilder.addCardContext(it.cardContext)
                        }
                    }
                }

                if (removedCard.protectionMenuCardWithContext != null) {
                    if (removedCard.protectionMenuCardWithContext.protectionMenuCard == null) {
                        val removeHandler =
                            DashboardFeatureCardHelper.getProtectionMenuCardUpdateHandler(changeHandler.mDashboardCardsList)
                        changeHandler.removeCard(
                            removedCard.protectionMenuCardWithContext.cardContext,
                            removeHandler
                        )
                    }

                    // The menu is marked dirty whenever the removal-only part names it, even if
                    // the removeCard call above found nothing.
                    if (onlyRemovedFeatureCard?.protectionMenuCardWithContext != null) {
                        dirtyBuilder.setProtectionMenuCardListDirty(true)
                        dirtyBuilder.addCardContext(onlyRemovedFeatureCard.protectionMenuCardWithContext.cardContext)
                    }
                }

                if (removedCard.updateProtectionCardWithContext != null) {
                    if (removedCard.updateProtectionCardWithContext.updateProtectionCard == null) {
                        val removeHandler =
                            DashboardFeatureCardHelper.getUpdateProtectionCardUpdateHandler(changeHandler.mDashboardCardsList)
                        changeHandler.removeCard(
                            removedCard.updateProtectionCardWithContext.cardContext,
                            removeHandler
                        )
                    }

                    if (onlyRemovedFeatureCard?.updateProtectionCardWithContext != null) {
                        dirtyBuilder.setUpdateProtectionCardListDirty(true)
                        dirtyBuilder.addCardContext(onlyRemovedFeatureCard.updateProtectionCardWithContext.cardContext)
                    }
                }
            } else if (removedCard is ChangedSubscriptionCard) {
                // Dirtiness and the reported context both come from the current banner card. Both
                // subscription fields are cleared regardless; a floating card present while the
                // banner is null is cleared without being flagged dirty.
                val card = changeHandler.mDashboardCardsList.subscriptionBannerCard
                dirtyBuilder.setSubscriptionBannerCardDirty(card != null)
                    .setSubscriptionFloatingCardDirty(card != null)
                if (card != null) {
                    dirtyBuilder.addCardContext(card.cardContext)
                }

                changeHandler.mDashboardCardsList.subscriptionBannerCard = null
                changeHandler.mDashboardCardsList.subscriptionFloatingCard = null
            } else if (removedCard is ChangedActivationCard) {
                // The current card is read before it is cleared, so its context can be reported.
                // If no card was present, the flag stays false and no context is added.
                val card = changeHandler.mDashboardCardsList.activationCard
                dirtyBuilder.setActivationCardDirty(card != null)
                if (card != null) {
                    dirtyBuilder.addCardContext(card.cardContext)
                }

                changeHandler.mDashboardCardsList.activationCard = null
            } else if (removedCard is ChangedProtectMoreDeviceCard) {
                // Same read-then-clear order as the activation case, applied to the
                // protect-more-device card.
                val card = changeHandler.mDashboardCardsList.protectMoreDeviceCard
                dirtyBuilder.setProtectMoreDeviceCardDirty(card != null)
                if (card != null) {
                    dirtyBuilder.addCardContext(card.cardContext)
                }

                changeHandler.mDashboardCardsList.protectMoreDeviceCard = null
            }

            // The list passed here is the same live instance that the branches above just edited.
            changeHandler.notifyCardsChanged(changeHandler.mDashboardCardsList, dirtyBuilder.build())
        }
    }

}
