/*
 * Builds InputBinderImpl objects for a Dagger object graph from seven providers: a flow container
 * over ChatState and six input binders covering text, date, single option, multiple options,
 * asking a clinician and symptom suggestions. The constructor and create only keep the providers.
 * get hands them to provideInstance, which pulls one value from each provider and passes them to
 * the InputBinderImpl constructor. newInputBinderImpl does the same construction for callers that
 * already hold every instance.
 */
package com.belvevia.sdk.chat.chatapi.input;

import com.belvevia.flow.BaseFlowContainer;
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputBinder;
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputBinder;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputBinder;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputBinder;
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputBinder;
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputBinder;
import com.belvevia.sdk.chat.system.ChatState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputBinderImpl_Factory implements Factory<InputBinderImpl> {

    /**
     * Supplies the flow container over ChatState, which is the first InputBinderImpl constructor
     * argument and comes ahead of all six binders.
     */
    private final Provider<BaseFlowContainer<ChatState>> containerProvider;

    private final Provider<TextInputBinder> textInputBinderProvider;

    private final Provider<DateInputBinder> dateInputBinderProvider;

    private final Provider<SingleOptionInputBinder> singleOptionInputBinderProvider;

    private final Provider<MultiOptionInputBinder> multiOptionInputBinderProvider;

    private final Provider<AskClinicianInputBinder> askClinicianInputBinderProvider;

    private final Provider<SymptomSuggestionInputBinder> symptomSuggestionInputBinderProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is created until get
     * runs; provider to provider7 map onto the fields in declaration order.
     */
    public InputBinderImpl_Factory(Provider<BaseFlowContainer<ChatState>> provider,
            Provider<TextInputBinder> provider2,
            Provider<DateInputBinder> provider3,
            Provider<SingleOptionInputBinder> provider4,
            Provider<MultiOptionInputBinder> provider5,
            Provider<AskClinicianInputBinder> provider6,
            Provider<SymptomSuggestionInputBinder> provider7) {
        this.containerProvider = provider;
        this.textInputBinderProvider = provider2;
        this.dateInputBinderProvider = provider3;
        this.singleOptionInputBinderProvider = provider4;
        this.multiOptionInputBinderProvider = provider5;
        this.askClinicianInputBinderProvider = provider6;
        this.symptomSuggestionInputBinderProvider = provider7;
    }

    /**
     * Static counterpart of the constructor with the same parameter order; it creates the factory
     * without calling any provider.
     */
    public static InputBinderImpl_Factory create(Provider<BaseFlowContainer<ChatState>> provider,
            Provider<TextInputBinder> provider2,
            Provider<DateInputBinder> provider3,
            Provider<SingleOptionInputBinder> provider4,
            Provider<MultiOptionInputBinder> provider5,
            Provider<AskClinicianInputBinder> provider6,
            Provider<SymptomSuggestionInputBinder> provider7) {
        return new InputBinderImpl_Factory(provider, provider2, provider3, provider4, provider5,
                provider6, provider7);
    }

    /**
     * Constructs directly from ready instances with no provider involved, so the caller alone
     * decides whether any of the seven objects are shared with other code.
     */
    public static InputBinderImpl newInputBinderImpl(BaseFlowContainer<ChatState> baseFlowContainer,
            TextInputBinder textInputBinder,
            DateInputBinder dateInputBinder,
            SingleOptionInputBinder singleOptionInputBinder,
            MultiOptionInputBinder multiOptionInputBinder,
            AskClinicianInputBinder askClinicianInputBinder,
            SymptomSuggestionInputBinder symptomSuggestionInputBinder) {
        return new InputBinderImpl(baseFlowContainer, textInputBinder, dateInputBinder,
                singleOptionInputBinder, multiOptionInputBinder, askClinicianInputBinder,
                symptomSuggestionInputBinder);
    }

    /**
     * Calls get exactly once on every provider, in Java's left-to-right argument order, so the
     * container is obtained first and the symptom suggestion binder last; the seven results go by
     * position into the InputBinderImpl constructor.
     */
    public static InputBinderImpl provideInstance(
            Provider<BaseFlowContainer<ChatState>> provider,
            Provider<TextInputBinder> provider2,
            Provider<DateInputBinder> provider3,
            Provider<SingleOptionInputBinder> provider4,
            Provider<MultiOptionInputBinder> provider5,
            Provider<AskClinicianInputBinder> provider6,
            Provider<SymptomSuggestionInputBinder> provider7) {
        return new InputBinderImpl(provider.get(), provider2.get(), provider3.get(),
                provider4.get(), provider5.get(), provider6.get(), provider7.get());
    }

    /**
     * Every call builds a fresh InputBinderImpl. Whether its dependencies are reused across calls
     * depends on how each provider behaves, not on this factory.
     */
    @Override
    public final InputBinderImpl get() {
        return provideInstance(containerProvider, textInputBinderProvider, dateInputBinderProvider,
                singleOptionInputBinderProvider, multiOptionInputBinderProvider,
                askClinicianInputBinderProvider, symptomSuggestionInputBinderProvider);
    }
}
