/*
 * Resolves the logged-in patient for each request, then streams that patient's region from the
 * repository as Loading, Ready or Error statuses. switchMap replaces the region subscription with
 * each new patient status, so only the latest patient's region is followed. Any error, including
 * one thrown while mapping repository statuses, is caught by onErrorReturn and ends the stream
 * with a single Error status.
 */
package com.belvevia.usecases.regions.getcurrentregion

import com.belvevia.baltic.domain.datalayer.ResourceStatus
import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientRequest
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientStatus
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase
import io.reactivex.Observable
import javax.inject.Inject

class GetCurrentRegionUseCase @Inject constructor(
    private val getLoggedInPatientUseCase: GetLoggedInPatientUseCase,
    private val regionRepository: GetCurrentRegionRepository
) : UseCase<GetCurrentRegionRequest, GetCurrentRegionStatus> {

    override fun apply(upstream: Observable<GetCurrentRegionRequest>): Observable<GetCurrentRegionStatus> {
        return upstream
            .map { GetLoggedInPatientRequest() }
            .compose(getLoggedInPatientUseCase)
            .switchMap {
                when (it) {
                    is GetLoggedInPatientStatus.Ready -> getRegion(it.patient.regionId!!)
                    is GetLoggedInPatientStatus.Loading -> {
                        // A patient already present while loading lets the region request start
                        // early; without one, a Loading status with no data is emitted.
                        it.patient?.let { patient ->
                            getRegion(patient.regionId!!)
                        } ?: Observable.just(GetCurrentRegionStatus.Loading())
                    }
                    is GetLoggedInPatientStatus.Error -> Observable.just(GetCurrentRegionStatus.Error(it.throwable))
                }
            }
            .onErrorReturn(GetCurrentRegionStatus::Error)
    }

    private fun getRegion(regionId: String): Observable<GetCurrentRegionStatus> =
        regionRepository.executeAndSubscribe(regionId)
            .map {
                // Throwing here hands repository errors to the outer onErrorReturn instead of
                // emitting them from this mapping.
                when (it) {
                    is ResourceStatus.Loading -> GetCurrentRegionStatus.Loading(it.currentData)
                    is ResourceStatus.Ready -> GetCurrentRegionStatus.Ready(it.currentData)
                    is ResourceStatus.Error -> throw it.error
                }
            }
}
