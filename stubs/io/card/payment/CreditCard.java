/*
 * Stand-in for the card scanner library's scan result (a customised card.io build that is not
 * served): the card number read.
 */
package io.card.payment;

public class CreditCard {

    public String cardNumber;

    public CreditCard() {
    }

    public CreditCard(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
