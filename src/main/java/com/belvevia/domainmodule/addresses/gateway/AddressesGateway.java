package com.belvevia.domainmodule.addresses.gateway;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 2}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u001e\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u0004H&J\u0016\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00040\t2\u0006\u0010\u0005\u001a\u00020\u0006H&J \u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\u00032\u0006\u0010\f\u001a\u00020\u00062\b\u0010\r\u001a\u0004\u0018\u00010\u0006H&J\u001c\u0010\u000e\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\u000f0\u00032\u0006\u0010\r\u001a\u00020\u0006H&\u00a8\u0006\u0011", d2 = {"Lcom/belvevia/domainmodule/addresses/gateway/AddressesGateway;",
        "", "addAddressToUser", "Lio/reactivex/Single;", "Lcom/belvevia/domainmodule/addresses/model/Address;",
        "patientId", "", "address", "findByUser", "Lio/reactivex/Observable;", "getAddressesForPostcode",
        "Lcom/belvevia/domainmodule/addresses/model/AddressSuggestionsGatewayResult;", "postcode", "countryCode",
        "getStates", "", "Lcom/belvevia/domainmodule/addresses/model/State;", "domain"}, k = 1, mv = {1, 1, 11})
public abstract interface AddressesGateway {
    
    @org.jetbrains.annotations.NotNull()
    public abstract Observable<com.belvevia.domainmodule.addresses.model.Address> findByUser(@org.jetbrains.annotations.NotNull()
    java.lang.String patientId);
    
    @org.jetbrains.annotations.NotNull()
    public abstract Single<com.belvevia.domainmodule.addresses.model.Address> addAddressToUser(@org.jetbrains.annotations.NotNull()
    java.lang.String patientId, @org.jetbrains.annotations.NotNull()
    com.belvevia.domainmodule.addresses.model.Address address);
    
    @org.jetbrains.annotations.NotNull()
    public abstract Single<java.util.List<com.belvevia.domainmodule.addresses.model.State>> getStates(@org.jetbrains.annotations.NotNull()
    java.lang.String countryCode);
    
    @org.jetbrains.annotations.NotNull()
    public abstract Single<com.belvevia.domainmodule.addresses.model.AddressSuggestionsGatewayResult> getAddressesForPostcode(@org.jetbrains.annotations.NotNull()
    java.lang.String postcode, @org.jetbrains.annotations.Nullable()
    java.lang.String countryCode);
}
