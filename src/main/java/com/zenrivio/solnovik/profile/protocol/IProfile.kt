package com.zenrivio.solnovik.profile.protocol

/** A sink plugin named by a profile in profile.json; it receives the processed hits of that profile. */
interface IProfile {
    fun getPluginAttributes(): Map<String, String>?
    fun initPlugin(globalConfig: HashMap<String, Any>?)
    fun post(profileName: String, eventData: HashMap<String, String>)
    fun setAppInstallStatus(appInstallStatus: String)
    fun setEmailId(emailId: String)
    fun uninitialize()
}
