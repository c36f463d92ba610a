package com.zenrivio.ispsdk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.common.model.AuthToken
import com.zenrivio.ispsdk.config.Config
import java.util.HashMap
import java.util.UUID

/**
 * Base class for all Request objects. Contains the basic parameters needed for each request.
 */
abstract class Request(config: Config) {

    /**
     * Aff ID value associated with the Affiliate.
     */
    @Expose
    @SerializedName("aff_id")
    val affId: Int = config.affId

    /**
     * CSP App ID value associated with the application.
     */
    @Expose
    @SerializedName("csp_app_id")
    val cspAppId:String = config.cspAppId

    /**
     * Unique identifier for the transaction.
     */
    @Expose
    @SerializedName("transaction_id")
    val transactionId : String = UUID.randomUUID().toString()

    /**
     * Request params
     */
    @Expose
    @SerializedName("params")
    var params : Map<String,Any>? = null

    /**
     * Authentication params
     */
    val authParams: AuthParams = AuthParams()

    /**
     * Request headers for API calls
     */
    var headers:HashMap<String,String> = hashMapOf()

    /**
     * Config object
     */
    var config: Config = config

    /**
     * Method to set the auth tokens
     */
    fun addAuthToken (authToken: AuthToken) {

        // An empty access token leaves any existing "Authorization" header untouched.
        if (authToken.accessToken.isNotEmpty()) {
            headers["Authorization"] =
                    authToken.accessToken
        }
        // Any non-null id token is stored, including an empty one, unlike addIdToken().
        if (authToken.idToken != null)
        {
            headers["id_authorization"] =
                    authToken.idToken!!
        }
    }

    /**
     * Method to set the access token
     */
    fun addAccessToken (accessToken: String) {

        if (accessToken.isNotEmpty()) {
            headers["Authorization"] = accessToken
        }
    }


    /**
     * Method to set the ID token
     */
    fun addIdToken (idToken: String) {

        if (idToken.isNotEmpty()) {
            headers["id_authorization"] = idToken
        }
    }

    /**
     * Method to verify that access token is present
     */
    fun hasAccessToken() : Boolean {
        // Only the key's presence counts, not its value. BaseAPI relies on this to decide whether
        // a token must be fetched.
        return headers.containsKey("Authorization")
    }


    class AuthParams {

        /**
         * ISP Authentication scope
         */
         var scope: String? = null

        /**
         * Provision ID parameter
         */
        var provisionId: String? = null
    }
}
