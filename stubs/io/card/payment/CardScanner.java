/*
 * Stand-in for the card scanner library's camera scanner (a customised card.io build that is not
 * served). This build has no card recognition on the device, so no processor is supported and the
 * scan screen falls back to manual entry.
 */
package io.card.payment;

public class CardScanner {

    private CardScanner() {
    }

    public static boolean processorSupported() {
        return false;
    }
}
