/*
 * Stand-in for the PayU payment gateway (a billing service) that PaymentPayU hands the payment to.
 * No payment is made here: every request is answered as not paid (status "failure").
 */
package com.payu.stub;

public final class PayUGateway {

    public static final String STATUS_FAILURE = "failure";

    private PayUGateway() {
    }

    /** The gateway's answer for one payment request. */
    public static final class Result {
        public final String txnid;
        public final String status;
        public final String message;

        Result(String txnid, String status, String message) {
            this.txnid = txnid;
            this.status = status;
            this.message = message;
        }

        public boolean isPaid() {
            return false;
        }
    }

    /** Takes the payment details and always answers unpaid. */
    public static Result pay(String txnid, String amount, String challanNo, String registrationNo) {
        return new Result(txnid, STATUS_FAILURE, "Payment not completed (PayU stand-in: no payment is made)");
    }
}
