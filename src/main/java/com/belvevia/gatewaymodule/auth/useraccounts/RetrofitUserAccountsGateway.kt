package com.belvevia.gatewaymodule.auth.useraccounts

import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGatewayDecorator
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway
import com.belvevia.gatewaymodule.patients.service.PatientsService
import javax.inject.Inject

/** The accounts kept on the device, with the patients service beside them. */
class RetrofitUserAccountsGateway @Inject constructor(
    localUserAccountsGateway: LocalUserAccountsGateway,
    private val patientsService: PatientsService
) : UserAccountsGatewayDecorator(localUserAccountsGateway)
