/*
 * Stand-in for the Wandoujia sign-in and billing SDK, which can't be had here: the result of a payment.
 */
package com.brarofen.mariosdk.plugin.api.model.model;

public class PayResult {
}
