package com.zenrivio.vsm.actions

import android.app.Application
import android.os.Bundle
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.vsm.dagger.VSMComponentProvider
import javax.inject.Inject

/** Posts the threats found to the event's LiveData: their count and, per object, its id, type and threat name. */
class ActionVSMGetThreatsWithLiveData(application: Application, event: EventWithLiveData) :
    AndroidActionASyncWithLiveData(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    override fun run() {
        super.run()
        (application as VSMComponentProvider).vsmComponent.inject(this)
        val infected = mVsmManager.threatManager.allInfectedObjList?.filterIsInstance<VSMInfectedObj>() ?: emptyList()
        val threats = infected.mapNotNull { it.threats?.firstOrNull() }
        liveData.postValue(Bundle().apply {
            putInt(KEY_COUNT, threats.size)
            putStringArrayList(KEY_IDS, ArrayList(threats.map { it.infectedObjID }))
            putStringArrayList(KEY_TYPES, ArrayList(threats.map { it.infectedObjType }))
            putStringArrayList(KEY_NAMES, ArrayList(threats.map { it.name }))
        })
    }

    companion object {
        const val KEY_COUNT = "threats_count"
        const val KEY_IDS = "infected_obj_ids"
        const val KEY_TYPES = "infected_obj_types"
        const val KEY_NAMES = "threat_names"
    }
}
