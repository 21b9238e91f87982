/*
 * Downloads a JSON meta document through MetaDataFetcher and flattens it into one key-to-label
 * map. fetchLabels fetches synchronously and turns a null response into a JSONException.
 * parseLabels then reads two arrays: the "elements" of each "screens" entry whose key is in the
 * supported set, followed by every "commons" entry that has a label. Commons are written second,
 * so a commons key replaces a screen element label with the same key.
 */
package com.galnotia.pulse.main.meta.service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryAvailabilityService {


	HashMap<String, String> labelMap = null;

	private HashMap<String, String> parseLabels(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        JSONArray generalKeys = jsonObject.optJSONArray("screens");
        JSONArray commonKeys= jsonObject.optJSONArray("commons");

		HashMap<String, String> jsonToMap = new HashMap<>();
        Set<String> supportedKeys = getSupportedKeys();
		for (int i = 0; i < generalKeys.length(); i++) {

			JSONObject screenJSON = new JSONObject(String.valueOf(generalKeys.get(i)));
			String option = screenJSON.optString("key");

			if(option != null && supportedKeys.contains(option)) {

				JSONArray elements = screenJSON.optJSONArray("elements");
				for (int j = 0; j < elements.length(); j++) {
					JSONObject element = new JSONObject(String.valueOf(elements.get(j)));
					// String labels are stored as they are and Boolean labels as "true" or
					// "false"; an element label of any other type, such as a number, is skipped.
					if(element.opt("label") instanceof String){
						jsonToMap.put(element.optString("key"), element.optString("label"));
					}
					if(element.opt("label") instanceof Boolean){
						jsonToMap.put(element.optString("key"), (String.valueOf(element.optBoolean("label"))));
					}

				}
			}
		}
		for(int j = 0; j<commonKeys.length(); j++) {
			JSONObject commonLabel = new JSONObject(String.valueOf(commonKeys.get(j)));
			// Unlike screen elements, a common label of any type is kept and converted with
			// String.valueOf, so a numeric label 5 is stored as "5".
			if (commonLabel.has("label")){
				jsonToMap.put(commonLabel.optString("key"), (String.valueOf(commonLabel.get("label"))));
			}

		}
		return jsonToMap;

	}

    /**
     * Only screens keyed "RegisterNew" or "newRegistration" contribute element labels, and the set
     * is rebuilt on each parse.
     */
    private Set<String> getSupportedKeys() {
        Set<String> set = new HashSet<>();
        String[] keys = {"RegisterNew", "newRegistration"};

        for(int i=0; i<keys.length; i++){
            set.add(keys[i]);
        }

        return set;
    }

    public HashMap<String, String> fetchLabels(String commonMetaHttpUrl) throws JSONException {
		MetaDataFetcher<String> countryAvailabilityObjectMetaDataFetcher = new MetaDataFetcher<>(String.class);
		String metaJsonString = countryAvailabilityObjectMetaDataFetcher.fetchSync(commonMetaHttpUrl);
		if (metaJsonString == null) {
			throw new JSONException("Language meta is unavailable");
		}
		return parseLabels(metaJsonString);
	}

}
