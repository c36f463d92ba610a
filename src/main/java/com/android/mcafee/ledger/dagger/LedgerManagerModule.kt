package com.android.mcafee.ledger.dagger

import android.app.Application
import com.android.mcafee.ledger.LedgerManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LedgerManagerModule {
    @Provides
    @Singleton
    fun getLedgerManager(application: Application): LedgerManager = LedgerManager(application)
}
