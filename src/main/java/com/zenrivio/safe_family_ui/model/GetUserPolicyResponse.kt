/*
 * Gson model of a user policy reply: a reference id, nullable profile policies, permission slips
 * and policy groups.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class GetUserPolicyResponse(
    @SerializedName("usrref-id")
    val usrrefId: String,
    @SerializedName("profile-policies")
    val profilePolicies: ProfilePolicies?,
    @SerializedName("permissionslips")
    val permissionslips: List<Permissionslip>,
    @SerializedName("policygroups")
    val policygroups: List<PolicyGroup>
)
