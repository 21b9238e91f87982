/*
 * Holds an error's status, code and message, read through getters, with no setters. toString
 * formats it as "Error status:code message". CLIENT_ERROR, LOGIC_ERROR and
 * MISMATCHING_TOKEN_UPDATE are public static int values.
 */
package com.twilio.sync;

public class ErrorInfo {
    public static int CLIENT_ERROR = 0;
    public static int LOGIC_ERROR = -6;
    public static int MISMATCHING_TOKEN_UPDATE = -5;
    private int errorCode;
    private String errorMessage;
    private int errorStatus;

    public ErrorInfo(int errorStatus, int errorCode, String errorMessage) {
        this.errorStatus = errorStatus;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Status is fixed to CLIENT_ERROR (0), so new ErrorInfo(3, "x").toString() gives "Error 0:3
     * x".
     */
    public ErrorInfo(int errorCode, String errorMessage) {
        this.errorStatus = CLIENT_ERROR;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.errorMessage;
    }

    public int getStatus() {
        return this.errorStatus;
    }

    @Override
    public String toString() {
        return "Error " + this.errorStatus + ":" + this.errorCode + " " + this.errorMessage;
    }
}
