/*
 * Stand-in for the Wandoujia sign-in and billing SDK, which can't be had here.
 */
package com.brarofen.mariosdk.plugin.api.model.model;

public enum LogoutFinishType {
    LOGOUT
}
