package com.zenrivio.ispsdk.csp.token

import android.content.Context
import com.google.gson.Gson
import com.zenrivio.android.debug.McLog
import com.zenrivio.ispsdk.common.model.AuthTokenProviderType
import com.zenrivio.ispsdk.common.model.CSPSecurityHeaderProvider
import com.zenrivio.ispsdk.common.model.SecurityHeaderProvider
import com.zenrivio.ispsdk.common.storage.SecureStorage
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.config.URLConfig
import com.zenrivio.ispsdk.model.BaseAPI
import com.zenrivio.ispsdk.model.Callback
import org.json.JSONException
import org.json.JSONObject

internal class CSPGetAppInfoTask(
    context: Context,
    private var callback: Callback<Any>,
    config: Config
): BaseAPI<Any>(context, config) {

  private val tag = "CSPGetAppInfoTask"
  private var appContext: Context = context
  /**
   * Seven days in milliseconds: 7*24*60*60*1000 = 604,800000. Stored when the response has no
   * "ttl".
   */
  private var defaultTtl = 7 * 24 * 60 * 60 * 1000L
  /**
   * The first %s takes the environment part and the second takes the domain part, both from
   * formatURLWithSetEnv.
   */
  private val discoveryUrlTemplate  ="https://servicediscovery%sccs.vendor.%s.example/applicationurls"
  val PROD_ENV = ""

  /**
   * @param cspAppInfo This contains the discovery urls which needs to be registered
   * @desc Registers the URLs
   */
  private fun processUrls(cspAppInfo: CSPAppInfo?) {
      val urls = cspAppInfo?.mUrls
      // A missing or empty list registers nothing.
      if(urls != null && !urls.isEmpty()){
         McLog.d(tag,"endpointSize"+urls.size)
          for (url in urls) {
              registerUrl(url)
          }
      }

  }

  /**
   * Strips a trailing "/" from the service urls and registers them for making requests to the service
   */
  private fun registerUrl(cspurl: CspUrl) {

      val primaryUrl = cspurl.mPrimaryUrl
      // Only one trailing slash is removed: "a//" becomes "a/".
      if((primaryUrl != null) && primaryUrl.endsWith("/")) { //to remove "/" at the end for the primary url
          cspurl.mPrimaryUrl = primaryUrl.substring(0,primaryUrl.length-1)
      }
      val secondaryUrl = cspurl.mSecondaryUrl
      if(secondaryUrl != null && secondaryUrl.endsWith("/")){ //to remove "/" at the end for the secondary url
          cspurl.mSecondaryUrl = secondaryUrl.substring(0,secondaryUrl.length-1)
      }
      McLog.d(tag,"service"+cspurl.mServiceName+":: "+cspurl.mPrimaryUrl)
      // The url object was trimmed in place, so URLConfig keeps the trimmed form.
      URLConfig.setDiscoveryUrl(cspurl)
  }

  /**
   * @param response This contains the app info response
   * @return CSPAppInfo This contains the app info urls
   * @desc Used to parse the App info response
   */
  private fun parseAppInfo(response: JSONObject): CSPAppInfo? {
      McLog.d(tag,"jsonStrRes:"+response)
      return Gson().fromJson(response.toString(), CSPAppInfo::class.java)
  }

  /**
   * @param context This the application context
   * @param url
   * @return String This contains the url
   */
   fun formatURLWithSetEnv(context: Context?, url: String?, env: String): String {
      var env = env
      var devtype: String? = String()
      // Example: env "qa" gives ".qa." and "com", so the url becomes
      // servicediscovery.qa.ccs.vendor.com.example. Env "" gives "." and "com", so it becomes
      // servicediscovery.ccs.vendor.com.example. A null url throws.
      if (env.compareTo(PROD_ENV) != 0) {
          devtype = "com"
          env = ".$env."
      }
      if (devtype.isNullOrEmpty()) {
          devtype = "com"
          env = "."
      }
      return String.format(url!!, env, devtype)
  }

  override fun getAuthTokenProviderType(): AuthTokenProviderType {
    // No auth token is attached; only the CSP security headers are sent.
    return AuthTokenProviderType.NONE
  }

  override fun getSecurityHeaderProvider(): SecurityHeaderProvider? {
      return CSPSecurityHeaderProvider()
  }

  override fun getUrl(): String {
      return formatURLWithSetEnv(appContext, discoveryUrlTemplate, config.environment)
  }

  @Throws(JSONException::class)
  override fun parseJsonObject(jsonObject: JSONObject): Any {
      // All handling happens in onTaskFinished. The callback receives the raw JSONObject, not this
      // Unit.
      onTaskFinished(jsonObject)
      return Unit
  }


  fun onTaskFinished(result : JSONObject) {
      // The callback fires inside this call, before the response and TTL are saved.
      processCSPResponse(result)
      // store the response in shared preference
      val secureStorage20 = SecureStorage(context)
      secureStorage20.saveCSPServiceDiscovery(result.toString())

      try{
              // getString throws when "ttl" is absent, and the catch stores the default instead. A
              // numeric ttl comes back as its string form.
              val ttl = result.getString("ttl")
              val cspSecureStorage20 = SecureStorage(context)
              cspSecureStorage20.saveCSPServiceDiscoveryTTL(ttl)

          McLog.d(tag,"endpointttl"+ttl)
      }catch (e : Exception) {
              val cspSecureStorage20 = SecureStorage(context)
              cspSecureStorage20.saveCSPServiceDiscoveryTTL(defaultTtl.toString())
          }

  }

  /**
   *
   * @param result This is the JSON response , this process and registers the urls and appinfo
   */
  fun processCSPResponse(result: JSONObject) {
      McLog.d(tag,"processCSPResponse = $result")
      val appInfo = parseAppInfo(result)
      // When parsing yields null, no url is registered and the callback is not called, though the
      // response is still saved.
      if (appInfo != null) {
          processUrls(appInfo)
          callback.onSuccess(result)
      }
  }
}
