/*
 * Wraps the SDK's symptom-suggestion callback so that each result is delivered together with the
 * partial symptom text given at construction. This lets a handler know which typed text a set of
 * suggestions answers.
 */
package com.galnotia.pulse.library.babylon.chat;

import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomOutput;
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomSuggestionsResult;

import org.jetbrains.annotations.NotNull;

public abstract class CustomSymptomOutput implements SymptomOutput {
    private String partialSymptom;

    public CustomSymptomOutput(String partialSymptom){
        this.partialSymptom = partialSymptom;
    }

    /**
     * Forwards the SDK result with the stored partial text attached.
     */
    @Override
    public void onSymptomSuggestionFetched(@NotNull SymptomSuggestionsResult symptomSuggestionsResult) {
        onCustomSymptomSuggestionFetched(partialSymptom, symptomSuggestionsResult);
    }

    public abstract void onCustomSymptomSuggestionFetched(String partialSymptom, @NotNull SymptomSuggestionsResult symptomSuggestionsResult);
}
