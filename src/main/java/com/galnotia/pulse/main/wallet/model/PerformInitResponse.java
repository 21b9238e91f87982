/*
 * Wraps the top-level JSON reply whose body object Gson maps to the body field. There is no
 * setter, so only deserialization fills it.
 */
package com.galnotia.pulse.main.wallet.model;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PerformInitResponse {

  private PerformInitBody body;

  public PerformInitBody getBody() {
    return body;
  }

  @Override
  public String toString() {
    return ReflectionToStringBuilder.toString(this, ToStringStyle.JSON_STYLE);
  }
}
