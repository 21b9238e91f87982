package com.belvevia.sdk.healthrecords.gateway.triage

import com.belvevia.domainmodule.patients.model.Gender
import com.belvevia.sdk.healthrecords.domain.triage.gateway.GetTriageReportGatewayRequest
import com.belvevia.sdk.healthrecords.domain.triage.gateway.TriageGateway
import com.belvevia.sdk.healthrecords.domain.triage.model.CallToAction
import com.belvevia.sdk.healthrecords.domain.triage.model.Condition
import com.belvevia.sdk.healthrecords.domain.triage.model.ConditionExtra
import com.belvevia.sdk.healthrecords.domain.triage.model.Decision
import com.belvevia.sdk.healthrecords.domain.triage.model.TriageReport
import com.belvevia.sdk.healthrecords.gateway.triage.model.TriageReportModel
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject

class TriageGatewayImpl @Inject constructor(
    private val triageService: TriageService,
    private val dateUtilsWrapper: DateUtilsWrapper
) : TriageGateway {

    override fun getTriageReport(request: GetTriageReportGatewayRequest): Single<TriageReport> =
        triageService.getTriageReport(request.outcomeId).map { it.toDomain() }

    /**
     * Gender must be something Gender.parse recognises, or requireNotNull throws
     * IllegalArgumentException. The icon is upper-cased with Locale.US before valueOf, so "gp"
     * becomes GP and an unknown icon throws.
     */
    private fun TriageReportModel.toDomain() = TriageReport(
        age = dateUtilsWrapper.ageFromDateOfBirth(dateOfBirth),
        gender = requireNotNull(Gender.parse(gender)) { "Unknown gender: $gender" },
        presentSymptoms = presentSymptoms.orEmpty(),
        absentSymptoms = absentSymptoms.orEmpty(),
        mightCauseDistressText = mightCauseDistressText,
        possibleConditions = possibleConditions.orEmpty().map { condition ->
            Condition(
                name = condition.name,
                leafletUrl = condition.leafletUrl,
                commonTreatmentDescription = condition.commonTreatmentDescription,
                overview = condition.overview,
                positiveRelatedSymptoms = condition.positiveRelatedSymptoms.orEmpty(),
                extras = condition.extras.orEmpty().map { ConditionExtra(it.title, it.items.orEmpty()) },
                probability = Condition.Probability(condition.probability.label, condition.probability.level)
            )
        },
        decision = Decision(
            title = decision.title,
            explanation = decision.explanation,
            disclaimer = decision.disclaimer,
            icon = Decision.Icon.valueOf(decision.icon.toUpperCase(Locale.US)),
            callToAction = decision.callToAction.toDomain()
        )
    )

    /**
     * Extension on a nullable model, so a missing call_to_action gives NoAction. Type "location"
     * with place_type "pharmacy" gives Location with PHARMACY. A missing place_type or view
     * becomes "", which valueOf rejects with IllegalArgumentException.
     */
    private fun TriageReportModel.CallToActionModel?.toDomain(): CallToAction {
        val label = this?.label.orEmpty()
        return when (this?.type) {
            "phone" -> CallToAction.Phone(label, number.orEmpty())
            "location" -> CallToAction.Location(
                label, CallToAction.Location.PlaceType.valueOf(placeType.orEmpty().toUpperCase(Locale.US))
            )
            "app_view" -> CallToAction.AppView(
                label, CallToAction.AppView.View.valueOf(view.orEmpty().toUpperCase(Locale.US))
            )
            else -> CallToAction.NoAction
        }
    }
}
