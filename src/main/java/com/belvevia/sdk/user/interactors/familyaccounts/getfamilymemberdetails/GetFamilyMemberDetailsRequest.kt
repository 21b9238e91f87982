/*
 * Pairs a family account id with a member id; equality is by identity.
 */
package com.belvevia.sdk.user.interactors.familyaccounts.getfamilymemberdetails

import com.belvevia.domainmodule.usecase.Request

class GetFamilyMemberDetailsRequest(
  val familyAccountId: String,
  val familyMemberId: String
) : Request
