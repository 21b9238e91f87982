package com.galnotia.pulse.main.wallet.model;

/**
 * Declares no fields, so Gson sets nothing on it when mapping JSON.
 */
public class PerformInitBody {
}
