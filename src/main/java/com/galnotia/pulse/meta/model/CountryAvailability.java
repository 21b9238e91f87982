/*
 * Holds the outcome of a country availability check: whether the service is offered in the
 * country, whether the meta fetch failed, whether mobile login is enabled, plus the country's meta
 * JSON and its landing-screen image map. The three flags are fixed at construction, while the
 * country JSON and the image map can be replaced through setters.
 */
package com.galnotia.pulse.meta.model;

import java.util.HashMap;

import org.json.JSONObject;

public class CountryAvailability {

    private JSONObject country;
    private final boolean  isPulseAvailable;
    /**
     * True when the meta response could not be fetched or had no common section; the service then
     * leaves the other two flags false.
     */
    private final boolean  isMetaCallFail;
    private final boolean  isMobileLogInEnabled;
    private HashMap<String, String> landScreenImage;

    public CountryAvailability(boolean isPulseAvailable, boolean isMetaCallFail, boolean isMobileLogInEnabled,
                               JSONObject countryObj, HashMap<String, String> landScreenImage) {
        this.isPulseAvailable = isPulseAvailable;
        this.isMetaCallFail = isMetaCallFail;
        this.isMobileLogInEnabled = isMobileLogInEnabled;
        this.country = countryObj;
        this.landScreenImage = landScreenImage;
    }

    public JSONObject getCountry() {
        return country;
    }

    public HashMap<String, String> getLandScreenImage() {
        return landScreenImage;
    }

    public boolean isMetaCallFail() {
        return isMetaCallFail;
    }

    public boolean isMobileLogInEnabled() {
        return isMobileLogInEnabled;
    }

    public boolean isPulseAvailable() {
        return isPulseAvailable;
    }

    public void setCountry(JSONObject country) {
        this.country = country;
    }

    public void setLandScreenImage(HashMap<String, String> landScreenImage) {
        this.landScreenImage = landScreenImage;
    }
}
