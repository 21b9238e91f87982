/*
 * Decides whether the service is offered in a country by reading a merged meta document fetched
 * over HTTP, and packs the answer into CountryAvailability. checkCountryAvailable does the work:
 * it checks the country against the enabled list, may fall back to the first enabled country when
 * switching is allowed, then derives mobile login and landing images. getCountryAvailabilityMeta
 * first resolves the country from a meta-info URL when none is given, then delegates.
 * fetchLanguageMeta separately turns a labels document into a key-to-label map.
 */
package com.galnotia.pulse.meta.service;

import com.galnotia.pulse.meta.model.CountryAvailability;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryAvailabilityService {

  private static final String TAG = CountryAvailabilityService.class.getName();
  /**
   * Written by checkCountryAvailable and read by getCountryAvailabilityMeta after its nested call,
   * so results carry whatever images the last check on this instance stored; null until a check
   * reaches a response with a common section.
   */
  HashMap<String, String> landScreenImage = null;

  /**
   * True when some mobileEnabledCountries entry has a countryCode2 equal to country; a null array,
   * a null country or no match gives false.
   */
  private boolean checkMobileLogInEnabled(JSONArray metaInfoResponseJSONArray, String country)
      throws JSONException {

    if (metaInfoResponseJSONArray != null && country != null) {
      for (int i = 0; i < metaInfoResponseJSONArray.length(); i++) {
        // Each element is turned into a string and reparsed, so an entry may be held either as a
        // JSONObject or as a JSON string.
        JSONObject entry = new JSONObject(String.valueOf(metaInfoResponseJSONArray.get(i)));
        String mobileEnabledCountry = entry.optString("countryCode2");
        if (country.equals(mobileEnabledCountry)) {

          return true;
        }
      }
    }
    return false;
  }

  /**
   * Collects labels from screens whose key is in getScreenKeys, then from the commons array.
   * Commons run second and overwrite screen labels with the same key: an element title labelled
   * Join followed by a common title labelled Hi leaves Hi in the map.
   */
  private HashMap<String, String> fetchLabel(String response) throws JSONException {
    JSONObject merged = new JSONObject(response);

    JSONArray screens = merged.optJSONArray("screens");
    JSONArray commonLabel = merged.optJSONArray("commons");


    int screensLength = screens.length();
    HashMap<String, String> labelMap = new HashMap<String, String>();
    Set<String> screenKeys = getScreenKeys();

    for (int i = 0; i < screensLength; i++) {
      JSONObject screenJSON = new JSONObject(String.valueOf(screens.get(i)));
      String screenKey = screenJSON.optString("key");
      if (screenKey != null && screenKeys.contains(screenKey)) {
        JSONArray elements = screenJSON.optJSONArray("elements");
        int elementLen = elements.length();

        for (int j = 0; j < elementLen; j++) {
          JSONObject element = new JSONObject(String.valueOf(elements.get(j)));
          // An element without a label is skipped, as are labels that are neither string nor
          // boolean; booleans are stored as "true" or "false".
          if(element.opt("label") instanceof String) {
            labelMap.put(element.optString("key"), element.optString("label"));
          }
          if (element.opt("label") instanceof Boolean) {
            labelMap.put(element.optString("key"),
                String.valueOf(element.optBoolean("label")));
          }
        }
      }
    }

    for (int k = 0; k < commonLabel.length(); k++) {
      JSONObject commonLabel2 = new JSONObject(String.valueOf(commonLabel.get(k)));
      if (commonLabel2.has("label")) {
        // Unlike screen elements, common labels of any type are kept, stored as their string form.
        labelMap.put(commonLabel2.optString("key"), String.valueOf(commonLabel2.get("label")));
      }
    }

    return labelMap;
  }

  private Set<String> getScreenKeys() {
    Set<String> screenKeysSet = new HashSet<String>();
    final String[] screenKeys = {"RegisterNew", "newRegistration"};
    for (String key : screenKeys) {
      screenKeysSet.add(key);
    }
    return screenKeysSet;
  }

  /**
   * Returns the boolean stored under country in the switch map, but only when the switch flag is
   * on and country is non-empty; false otherwise or when no key matches.
   */
  private boolean isCountrySwitchValid(JSONObject switchCountryJson, boolean countrySwitchFlag,
                                       String country) throws JSONException {
    boolean isSwitchCountryValid = false;
    if (countrySwitchFlag && country != null && !country.isEmpty()) {
      for (Iterator keys = switchCountryJson.keys(); keys.hasNext(); ) {
        String key = (String) keys.next();
        if (key != null && country.equals(key)) {
          isSwitchCountryValid = switchCountryJson.optBoolean(key);
          break;
        }
      }
    }
    return isSwitchCountryValid;
  }

  /**
   * True when country equals the countryCode2 of any enabledCountries entry; a null array gives
   * false.
   */
  private boolean isCountryValid(String country, JSONArray enabledCountries) throws JSONException {
    if (enabledCountries != null) {
      for (int i = 0; i < enabledCountries.length(); i++) {
        JSONObject entry = new JSONObject(String.valueOf(enabledCountries.get(i)));
        String enabledCountries2 = entry.optString("countryCode2");
        if (country.equals(enabledCountries2)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * isMetaCallFail starts true and is cleared only once the response holds a common object, so an
   * empty or failed fetch reports a failed meta call with the other flags false.
   */
  public CountryAvailability checkCountryAvailable(String country, String switchCountry) {
    boolean isCountryValid = false;
    boolean isPulseAvailable = false;
    boolean isMetaCallFail = true;
    boolean isMobileLogInEnabled = false;
    JSONObject countryObj = null;
    try {
      String response = new MetaDataFetcher<>(String.class)
          .fetchMeta("https://api.meta-service.example/api/v1_0_0/cms/m::common_merged_http");
      if (response != null && !response.isEmpty()) {
        JSONObject merged = new JSONObject(response);
        JSONObject common = merged.optJSONObject("common");
        if (common != null) {
          isMetaCallFail = false;
          JSONObject switchCountryJson = common.optJSONObject("countrySwitchEnabledDevices");
          boolean countrySwitchFlag = common.optBoolean("enableCountrySwitch");
          JSONArray metaInfoResponseJSONArray = common.optJSONArray("mobileEnabledCountries");
          JSONArray enabledCountries = common.optJSONArray("enabledCountries");
          isCountryValid = isCountryValid(country, enabledCountries);
          // An unlisted country falls back only when switching applies: with enabledCountries DE
          // then FR, country US, enableCountrySwitch true and countrySwitchEnabledDevices mapping
          // GB to true, a switchCountry of GB gives DE; any other switchCountry gives an empty
          // country and isPulseAvailable false.
          if (!isCountryValid) {
            boolean isSwitchValid = isCountrySwitchValid(switchCountryJson, countrySwitchFlag,
                switchCountry);
            if (isSwitchValid) {
              country = fetchDefaultCountry(enabledCountries);
            } else {
              country = "";
            }
          }

          isPulseAvailable = country != null && !country.isEmpty();
          isMobileLogInEnabled = checkMobileLogInEnabled(metaInfoResponseJSONArray, country);

          // A fresh map replaces the shared field before the lookups, so a later failure leaves an
          // empty or partly filled map rather than the previous check's images.
          landScreenImage = new HashMap<>();
          JSONObject countriesJSON = merged.optJSONObject("countries");
          countryObj = countriesJSON.optJSONObject(country);


          JSONObject metaLandImages = countryObj.optJSONObject("landingScreenImages");
          for (Iterator keys = metaLandImages.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            landScreenImage.put(key, metaLandImages.optString(key));
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new CountryAvailability(isPulseAvailable, isMetaCallFail, isMobileLogInEnabled,
        countryObj, landScreenImage);
  }

  public String fetchDefaultCountry(JSONArray responseArray) throws JSONException {
    JSONObject defaultCountry = new JSONObject(String.valueOf(responseArray.get(0)));
    return responseArray.get(0) != null ?
        defaultCountry.optString("countryCode2") : "";

  }

  /**
   * Fetches the labels document and maps it with fetchLabel; a null response is reported as a
   * JSONException, the same type that parsing throws.
   */
  public HashMap<String, String> fetchLanguageMeta(String commonMetaHttpUrl)
      throws JSONException {
    final MetaDataFetcher<String> metaDataFetcher = new MetaDataFetcher<>(String.class);
    String label = metaDataFetcher.fetchMeta(commonMetaHttpUrl);
    if (label == null) {
      throw new JSONException("Language meta is unavailable");
    }
    return fetchLabel(label);

  }

  /**
   * With no country given, it is read from countryCode in the document at metaInfoHttpUrl; a null
   * response parses as an empty object, giving an empty code and the default flags with
   * isMetaCallFail true. The returned image map is the shared field that the nested
   * checkCountryAvailable call fills.
   */
  public CountryAvailability getCountryAvailabilityMeta(String country, String metaInfoHttpUrl,
      String switchCountry) {
    boolean isPulseAvailable = false;
    boolean isMetaCallFail = true;
    boolean isMobileLogInEnabled = false;
    JSONObject countryJson = null;
    if (country == null || country.isEmpty()) {
      String response = new MetaDataFetcher<>(String.class)
          .fetchMeta(metaInfoHttpUrl);
      try {
        JSONObject merged = new JSONObject(response != null ? response : "{}");
        country = merged.optString("countryCode");
        if (response != null && country != null && !country.isEmpty()) {
          CountryAvailability countryAvailability = checkCountryAvailable(country, switchCountry);
          isPulseAvailable = countryAvailability.isPulseAvailable();
          isMetaCallFail = countryAvailability.isMetaCallFail();
          isMobileLogInEnabled = countryAvailability.isMobileLogInEnabled();
          countryJson = countryAvailability.getCountry();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      CountryAvailability countryAvailability = checkCountryAvailable(country, switchCountry);
      isPulseAvailable = countryAvailability.isPulseAvailable();
      isMetaCallFail = countryAvailability.isMetaCallFail();
      isMobileLogInEnabled = countryAvailability.isMobileLogInEnabled();
      countryJson = countryAvailability.getCountry();
    }
    return new CountryAvailability(isPulseAvailable, isMetaCallFail, isMobileLogInEnabled,
        countryJson, landScreenImage);
  }

}
