/*
 * Collects country-related device data and VPN status for the bridge module, and each public
 * method settles the promise it is given. Country information joins per-SIM carrier and country
 * codes, the default subscription's network and SIM country, the first locale's country and the
 * default time zone into one map. VPN status reports whether the active network carries a VPN
 * transport.
 */
package com.galnotia.pulse.nativemodule.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

  public static void getCountryInformation(ReactApplicationContext context, Promise promise) {
    promise.resolve(buildCountryInformation(context));
  }

  private static WritableMap buildCountryInformation(ReactApplicationContext context) {
    Context appContext = context.getApplicationContext();
    TelephonyManager tm = (TelephonyManager) appContext
      .getSystemService(Context.TELEPHONY_SERVICE);
    // Stays 0 below API 30, so on API 29 the per-slot loop runs zero times and simCountries comes
    // out as "[]".
    int numSubs = 0;
    String localeCountry;

    if (android.os.Build.VERSION.SDK_INT >= 30) {
      numSubs = tm.getActiveModemCount();
    }

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      localeCountry = appContext.getResources().getConfiguration().getLocales().get(0)
        .getCountry();
    } else {
      localeCountry = appContext.getResources().getConfiguration().locale.getCountry();
    }

    JSONArray simDatas = new JSONArray();
    SubscriptionManager submanager = SubscriptionManager.from(appContext);

    // On API 29 and later each modem slot i gives its subscription IDs, and the first ID yields a
    // TelephonyManager scoped to that SIM. Its values are added only when its SIM country is
    // non-null. An exception is logged and skips only that slot.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      for (int i = 0; i < numSubs; i++) {
        JSONObject json_simData = new JSONObject();
        int[] buff = submanager.getSubscriptionIds(i);
        // Per-SIM details are read only while READ_PHONE_STATE is granted
        if (buff != null
          && ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
          try {
            TelephonyManager tmDual = tm.createForSubscriptionId(buff[0]);
            if (tmDual != null && tmDual.getSimCountryIso() != null) {
              json_simData.put("carrierName", tmDual.getSimOperatorName());
              json_simData.put("networkCountryIso", tmDual.getNetworkCountryIso().toUpperCase());
              json_simData.put("simCountry", tmDual.getSimCountryIso().toUpperCase());
              simDatas.put(json_simData);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      // Below API 29 a single entry is built from the default TelephonyManager.
      JSONObject json_simData = new JSONObject();
      try {
        json_simData.put("carrierName", tm.getSimOperatorName());
        json_simData.put("networkCountryIso", tm.getNetworkCountryIso().toUpperCase());
        json_simData.put("simCountry", tm.getSimCountryIso().toUpperCase());
        simDatas.put(json_simData);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // Country codes are upper-cased, for example "us" becomes "US". simCountries is the JSON array
    // serialized as a string, such as
    // [{"carrierName":"…","networkCountryIso":"US","simCountry":"US"}].
    WritableMap retobj = Arguments.createMap();

    retobj.putString("networkCountry", tm.getNetworkCountryIso().toUpperCase());
    retobj.putString("simCountry", tm.getSimCountryIso().toUpperCase());
    retobj.putString("simCountries", simDatas.toString());
    retobj.putString("localeCountry", localeCountry);
    retobj.putString("timeZone", TimeZone.getDefault().getID());

    return retobj;
  }

  /**
   * Resolves the strings "true" or "false", not booleans; having no active network, or no
   * capabilities for it, resolves "false".
   */
  public static void isVPNConnected(ReactApplicationContext context, Promise promise) {
    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
      .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      Network nw = cm.getActiveNetwork();
      if (nw != null) {
        NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
        if (actNw != null && actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
          promise.resolve("true");
        } else {
          promise.resolve("false");
        }
      } else {
        promise.resolve("false");
      }
    }

  }
}
