/*
 * Carries the inner body of a server reply. Gson fills the private fields directly from JSON, so
 * the setters are not needed for that. toString renders every field as JSON text by reflection.
 */
package com.galnotia.pulse.main.wallet.model;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PerformInitBody {
  private String payload;
  private String pmk;
  private String responseStatus;
  private String signature;
  private String timestamp;

  public String getPayload() {
    return payload;
  }

  public String getPmk() {
    return pmk;
  }

  public String getResponseStatus() {
    return responseStatus;
  }

  public String getSignature() {
    return signature;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public void setPayload(String payload) {
    this.payload = payload;
  }

  public void setPmk(String pmk) {
    this.pmk = pmk;
  }

  public void setResponseStatus(String responseStatus) {
    this.responseStatus = responseStatus;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * sendRequest returns this output to its caller. Because reflection reads every field, a field
   * added later appears in that text without further change, and unset fields print as null.
   */
  @Override
  public String toString() {
    return ReflectionToStringBuilder.toString(this, ToStringStyle.JSON_STYLE);
  }
}
