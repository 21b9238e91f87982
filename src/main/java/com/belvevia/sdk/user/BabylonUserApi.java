package com.belvevia.sdk.user;

import com.belvevia.sdk.user.interactors.addconsumernetwork.AddConsumerNetworkOutput;
import com.belvevia.sdk.user.interactors.addconsumernetwork.AddConsumerNetworkRequest;
import com.belvevia.sdk.user.interactors.addfamilymember.AddFamilyMemberOutput;
import com.belvevia.sdk.user.interactors.addfamilymember.AddFamilyMemberRequest;
import com.belvevia.sdk.user.interactors.address.addaddress.AddAddressOutput;
import com.belvevia.sdk.user.interactors.address.addaddress.AddAddressRequest;
import com.belvevia.sdk.user.interactors.address.getaddresses.GetAddressesOutput;
import com.belvevia.sdk.user.interactors.address.getaddresses.GetAddressesRequest;
import com.belvevia.sdk.user.interactors.checkqueuestatus.CheckQueueStatusOutput;
import com.belvevia.sdk.user.interactors.checkqueuestatus.CheckQueueStatusRequest;
import com.belvevia.sdk.user.interactors.familyaccounts.addchildfamilymember.AddChildFamilyMemberOutput;
import com.belvevia.sdk.user.interactors.familyaccounts.addchildfamilymember.AddChildFamilyMemberRequest;
import com.belvevia.sdk.user.interactors.familyaccounts.cancelInvitationFamilyMember.CancelInvitationFamilyMemberOutput;
import com.belvevia.sdk.user.interactors.familyaccounts.cancelInvitationFamilyMember.CancelInvitationFamilyMemberRequest;
import com.belvevia.sdk.user.interactors.familyaccounts.getFamilyAccounts.GetFamilyAccountsOutput;
import com.belvevia.sdk.user.interactors.familyaccounts.getfamilymemberdetails.GetFamilyMemberDetailsOutput;
import com.belvevia.sdk.user.interactors.familyaccounts.getfamilymemberdetails.GetFamilyMemberDetailsRequest;
import com.belvevia.sdk.user.interactors.familyaccounts.getnewmemberoptions.GetNewFamilyMemberOptionsOutput;
import com.belvevia.sdk.user.interactors.familyaccounts.inviteAdultFamilyMember.InviteAdultFamilyMemberOutput;
import com.belvevia.sdk.user.interactors.familyaccounts.inviteAdultFamilyMember.InviteAdultFamilyMemberRequest;
import com.belvevia.sdk.user.interactors.getavailablepatients.GetAvailablePatientsOutput;
import com.belvevia.sdk.user.interactors.getavailablepatients.GetAvailablePatientsRequest;
import com.belvevia.sdk.user.interactors.getconsumernetworks.GetConsumerNetworksOutput;
import com.belvevia.sdk.user.interactors.getconsumernetworks.GetConsumerNetworksRequest;
import com.belvevia.sdk.user.interactors.getidentityverificationstatus.GetIdentityVerificationStatusOutput;
import com.belvevia.sdk.user.interactors.getpatient.GetPatientOutput;
import com.belvevia.sdk.user.interactors.getpatient.GetPatientRequest;
import com.belvevia.sdk.user.interactors.loaduserconfiguration.LoadUserConfigurationOutput;
import com.belvevia.sdk.user.interactors.loaduserconfiguration.LoadUserConfigurationRequest;
import com.belvevia.sdk.user.interactors.savepatient.SavePatientOutput;
import com.belvevia.sdk.user.interactors.savepatient.SavePatientRequest;
import com.belvevia.sdk.user.interactors.switchconsumernetwork.SwitchConsumerNetworkOutput;
import com.belvevia.sdk.user.interactors.switchconsumernetwork.SwitchConsumerNetworkRequest;
import com.belvevia.sdk.user.interactors.verifyidentity.VerifyIdentityOutput;
import com.belvevia.sdk.user.interactors.verifyidentity.VerifyIdentityRequest;
import com.belvevia.sdk.user.usecases.deletepatient.DeletePatientOutput;
import com.belvevia.sdk.user.usecases.deletepatient.DeletePatientRequest;
import com.belvevia.sdk.user.usecases.getloggedinpatient.GetLoggedInPatientOutput;
import com.belvevia.sdk.user.usecases.savehealtcareidentifier.SaveHealthcareIdentifierOutput;
import com.belvevia.sdk.user.usecases.savehealtcareidentifier.SaveHealthcareIdentifierRequest;
import com.belvevia.sdk.user.usecases.validatepromocode.ValidatePromoCodeOutput;
import com.belvevia.sdk.user.usecases.validatepromocode.ValidatePromoCodeRequest;

import io.reactivex.disposables.Disposable;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
   mv = {1, 1, 11},
   bv = {1, 0, 2},
   k = 1,
   d1 = {"\0\u00e8\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&J\u0018\u0010\b\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\t2\u0006\u0010\u0006\u001a\u00020\nH&J\u0018\u0010\u000b\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\f2\u0006\u0010\u0006\u001a\u00020\rH&J\u0018\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u000f2\u0006\u0010\u0006\u001a\u00020\u0010H&J\u0018\u0010\u0011\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00122\u0006\u0010\u0006\u001a\u00020\u0013H&J\u0018\u0010\u0014\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00152\u0006\u0010\u0006\u001a\u00020\u0016H&J\u0018\u0010\u0017\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00182\u0006\u0010\u0006\u001a\u00020\u0019H&J\u0018\u0010\u001a\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u001b2\u0006\u0010\u0006\u001a\u00020\u001cH&J\u0018\u0010\u001d\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u001e2\u0006\u0010\u0006\u001a\u00020\u001fH&J\u0018\u0010 \u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020!2\u0006\u0010\u0006\u001a\u00020\"H&J\u0010\u0010#\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020$H&J\u0018\u0010%\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020&2\u0006\u0010\u0006\u001a\u00020'H&J\u0010\u0010(\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020)H&J\u0010\u0010*\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020+H&J\u0010\u0010,\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020-H&J\u0018\u0010.\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020/2\u0006\u0010\u0006\u001a\u000200H&J\u0018\u00101\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u0002022\u0006\u0010\u0006\u001a\u000203H&J\u0018\u00104\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u0002052\u0006\u0010\u0006\u001a\u000206H&J\u0018\u00107\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u0002082\u0006\u0010\u0006\u001a\u000209H&J\u0018\u0010:\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020;2\u0006\u0010\u0006\u001a\u00020<H&J\u0018\u0010=\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020>2\u0006\u0010\u0006\u001a\u00020?H&J\u0018\u0010@\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020A2\u0006\u0010\u0006\u001a\u00020BH&J\u0018\u0010C\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020D2\u0006\u0010\u0006\u001a\u00020EH&\u00a8\u0006F"},
   d2 = {"Lcom/belvevia/sdk/user/BabylonUserApi;", "", "addAddress", "Lio/reactivex/disposables/Disposable;", "request", "Lcom/belvevia/sdk/user/interactors/address/addaddress/AddAddressRequest;", "output", "Lcom/belvevia/sdk/user/interactors/address/addaddress/AddAddressOutput;", "addChildFamilyMember", "Lcom/belvevia/sdk/user/interactors/familyaccounts/addchildfamilymember/AddChildFamilyMemberRequest;", "Lcom/belvevia/sdk/user/interactors/familyaccounts/addchildfamilymember/AddChildFamilyMemberOutput;", "addConsumerNetwork", "Lcom/belvevia/sdk/user/interactors/addconsumernetwork/AddConsumerNetworkRequest;", "Lcom/belvevia/sdk/user/interactors/addconsumernetwork/AddConsumerNetworkOutput;", "addFamilyMember", "Lcom/belvevia/sdk/user/interactors/addfamilymember/AddFamilyMemberRequest;", "Lcom/belvevia/sdk/user/interactors/addfamilymember/AddFamilyMemberOutput;", "cancelInvitationFamilyMember", "Lcom/belvevia/sdk/user/interactors/familyaccounts/cancelInvitationFamilyMember/CancelInvitationFamilyMemberRequest;", "Lcom/belvevia/sdk/user/interactors/familyaccounts/cancelInvitationFamilyMember/CancelInvitationFamilyMemberOutput;", "checkQueueStatus", "Lcom/belvevia/sdk/user/interactors/checkqueuestatus/CheckQueueStatusRequest;", "Lcom/belvevia/sdk/user/interactors/checkqueuestatus/CheckQueueStatusOutput;", "deletePatient", "Lcom/belvevia/sdk/user/usecases/deletepatient/DeletePatientRequest;", "Lcom/belvevia/sdk/user/usecases/deletepatient/DeletePatientOutput;", "getAvailablePatients", "Lcom/belvevia/sdk/user/interactors/getavailablepatients/GetAvailablePatientsRequest;", "Lcom/belvevia/sdk/user/interactors/getavailablepatients/GetAvailablePatientsOutput;", "getConsumerNetworks", "Lcom/belvevia/sdk/user/interactors/getconsumernetworks/GetConsumerNetworksRequest;", "Lcom/belvevia/sdk/user/interactors/getconsumernetworks/GetConsumerNetworksOutput;", "getDeliveryAddresses", "Lcom/belvevia/sdk/user/interactors/address/getaddresses/GetAddressesRequest;", "Lcom/belvevia/sdk/user/interactors/address/getaddresses/GetAddressesOutput;", "getFamilyAccounts", "Lcom/belvevia/sdk/user/interactors/familyaccounts/getFamilyAccounts/GetFamilyAccountsOutput;", "getFamilyMemberDetails", "Lcom/belvevia/sdk/user/interactors/familyaccounts/getfamilymemberdetails/GetFamilyMemberDetailsRequest;", "Lcom/belvevia/sdk/user/interactors/familyaccounts/getfamilymemberdetails/GetFamilyMemberDetailsOutput;", "getIdentityVerificationStatus", "Lcom/belvevia/sdk/user/interactors/getidentityverificationstatus/GetIdentityVerificationStatusOutput;", "getLoggedInPatient", "Lcom/belvevia/sdk/user/usecases/getloggedinpatient/GetLoggedInPatientOutput;", "getNewFamilyMemberOptions", "Lcom/belvevia/sdk/user/interactors/familyaccounts/getnewmemberoptions/GetNewFamilyMemberOptionsOutput;", "getPatient", "Lcom/belvevia/sdk/user/interactors/getpatient/GetPatientRequest;", "Lcom/belvevia/sdk/user/interactors/getpatient/GetPatientOutput;", "inviteAdultFamilyMember", "Lcom/belvevia/sdk/user/interactors/familyaccounts/inviteAdultFamilyMember/InviteAdultFamilyMemberRequest;", "Lcom/belvevia/sdk/user/interactors/familyaccounts/inviteAdultFamilyMember/InviteAdultFamilyMemberOutput;", "loadUserConfiguration", "Lcom/belvevia/sdk/user/interactors/loaduserconfiguration/LoadUserConfigurationRequest;", "Lcom/belvevia/sdk/user/interactors/loaduserconfiguration/LoadUserConfigurationOutput;", "saveHealthcareIdentifier", "Lcom/belvevia/sdk/user/usecases/savehealtcareidentifier/SaveHealthcareIdentifierRequest;", "Lcom/belvevia/sdk/user/usecases/savehealtcareidentifier/SaveHealthcareIdentifierOutput;", "savePatient", "Lcom/belvevia/sdk/user/interactors/savepatient/SavePatientRequest;", "Lcom/belvevia/sdk/user/interactors/savepatient/SavePatientOutput;", "switchConsumerNetwork", "Lcom/belvevia/sdk/user/interactors/switchconsumernetwork/SwitchConsumerNetworkRequest;", "Lcom/belvevia/sdk/user/interactors/switchconsumernetwork/SwitchConsumerNetworkOutput;", "validatePromoCode", "Lcom/belvevia/sdk/user/usecases/validatepromocode/ValidatePromoCodeRequest;", "Lcom/belvevia/sdk/user/usecases/validatepromocode/ValidatePromoCodeOutput;", "verifyIdentity", "Lcom/belvevia/sdk/user/interactors/verifyidentity/VerifyIdentityRequest;", "Lcom/belvevia/sdk/user/interactors/verifyidentity/VerifyIdentityOutput;", "sdk-user_release"}
)
public interface BabylonUserApi {
   @NotNull
   Disposable addAddress(@NotNull AddAddressRequest request, @NotNull AddAddressOutput output);

   @NotNull
   Disposable addChildFamilyMember(@NotNull AddChildFamilyMemberRequest request, @NotNull AddChildFamilyMemberOutput output);

   @NotNull
   Disposable addConsumerNetwork(@NotNull AddConsumerNetworkRequest request, @NotNull AddConsumerNetworkOutput output);

   @NotNull
   Disposable addFamilyMember(@NotNull AddFamilyMemberRequest request, @NotNull AddFamilyMemberOutput output);

   @NotNull
   Disposable cancelInvitationFamilyMember(@NotNull CancelInvitationFamilyMemberRequest request,
         @NotNull CancelInvitationFamilyMemberOutput output);

   @NotNull
   Disposable checkQueueStatus(@NotNull CheckQueueStatusRequest request, @NotNull CheckQueueStatusOutput output);

   @NotNull
   Disposable deletePatient(@NotNull DeletePatientRequest request, @NotNull DeletePatientOutput output);

   @NotNull
   Disposable getAvailablePatients(@NotNull GetAvailablePatientsRequest request, @NotNull GetAvailablePatientsOutput output);

   @NotNull
   Disposable getConsumerNetworks(@NotNull GetConsumerNetworksRequest request, @NotNull GetConsumerNetworksOutput output);

   @NotNull
   Disposable getDeliveryAddresses(@NotNull GetAddressesRequest request, @NotNull GetAddressesOutput output);

   @NotNull
   Disposable getFamilyAccounts(@NotNull GetFamilyAccountsOutput output);

   @NotNull
   Disposable getFamilyMemberDetails(@NotNull GetFamilyMemberDetailsRequest request, @NotNull GetFamilyMemberDetailsOutput output);

   @NotNull
   Disposable getIdentityVerificationStatus(@NotNull GetIdentityVerificationStatusOutput output);

   @NotNull
   Disposable getLoggedInPatient(@NotNull GetLoggedInPatientOutput output);

   @NotNull
   Disposable getNewFamilyMemberOptions(@NotNull GetNewFamilyMemberOptionsOutput output);

   @NotNull
   Disposable getPatient(@NotNull GetPatientRequest request, @NotNull GetPatientOutput output);

   @NotNull
   Disposable inviteAdultFamilyMember(@NotNull InviteAdultFamilyMemberRequest request, @NotNull InviteAdultFamilyMemberOutput output);

   @NotNull
   Disposable loadUserConfiguration(@NotNull LoadUserConfigurationRequest request, @NotNull LoadUserConfigurationOutput output);

   @NotNull
   Disposable saveHealthcareIdentifier(@NotNull SaveHealthcareIdentifierRequest request, @NotNull SaveHealthcareIdentifierOutput output);

   @NotNull
   Disposable savePatient(@NotNull SavePatientRequest request, @NotNull SavePatientOutput output);

   @NotNull
   Disposable switchConsumerNetwork(@NotNull SwitchConsumerNetworkRequest request, @NotNull SwitchConsumerNetworkOutput output);

   @NotNull
   Disposable validatePromoCode(@NotNull ValidatePromoCodeRequest request, @NotNull ValidatePromoCodeOutput output);

   @NotNull
   Disposable verifyIdentity(@NotNull VerifyIdentityRequest request, @NotNull VerifyIdentityOutput output);
}
