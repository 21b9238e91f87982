package com.belvevia.usecases.getloggedinpatient;

import com.belvevia.baltic.domain.datalayer.ResourceStatus;
import com.belvevia.domainmodule.patients.model.Patient;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = {"\u0000\u0010\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\u001a\u0012\u0010\u0000\u001a\u00020\u0001*\b\u0012\u0004\u0012\u00020\u00030\u0002H\u0002\u00a8\u0006\u0004"}, d2 = {"toStatus", "Lcom/belvevia/usecases/getloggedinpatient/GetLoggedInPatientStatus;", "Lcom/belvevia/baltic/domain/datalayer/ResourceStatus;", "Lcom/belvevia/domainmodule/patients/model/Patient;", "shared-use-cases"}, k = 2, mv = {1, 1, 11})
public final class GetLoggedInPatientUseCaseKt {
    static final GetLoggedInPatientStatus toStatus(@NotNull ResourceStatus<Patient> resourceStatus) {
        if (resourceStatus instanceof ResourceStatus.Ready) {
            return new GetLoggedInPatientStatus.Ready((Patient) ((ResourceStatus.Ready) resourceStatus).getCurrentData());
        }
        if (resourceStatus instanceof ResourceStatus.Loading) {
            return new GetLoggedInPatientStatus.Loading(resourceStatus.getCurrentData());
        }
        if (resourceStatus instanceof ResourceStatus.Error) {
            return new GetLoggedInPatientStatus.Error(((ResourceStatus.Error) resourceStatus).getError());
        }
        throw new NoWhenBranchMatchedException();
    }
}
