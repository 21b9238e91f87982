/*
 * Top-level response envelope that HttpRequestUtil.sendRequest parses with Gson. Only body is read
 * there; correlationId, msgId, operation, status and txId are carried along only for logging
 * through toString.
 */
package com.galnotia.pulse.wallet.model;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PerformInitResponse {

  /**
   * Null when the response JSON has no body member, which makes sendRequest fail with a
   * RuntimeException.
   */
  private PerformInitBody body;
  private String correlationId;
  private String msgId;
  private String operation;
  private PerformInitStatus status;
  private String txId;

  public PerformInitBody getBody() {
    return body;
  }

  public String getCorrelationId() {
    return correlationId;
  }

  public String getMsgId() {
    return msgId;
  }

  public String getOperation() {
    return operation;
  }

  public PerformInitStatus getStatus() {
    return status;
  }

  public String getTxId() {
    return txId;
  }

  public void setBody(PerformInitBody body) {
    this.body = body;
  }

  public void setCorrelationId(String correlationId) {
    this.correlationId = correlationId;
  }

  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }

  public void setStatus(PerformInitStatus status) {
    this.status = status;
  }

  public void setTxId(String txId) {
    this.txId = txId;
  }

  @Override
  public String toString() {
    // The reflected output includes the nested body field, so a logged response shows it too.
    return ReflectionToStringBuilder.toString(this, ToStringStyle.JSON_STYLE);
  }
}
