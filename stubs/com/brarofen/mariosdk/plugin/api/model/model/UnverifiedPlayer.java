/*
 * Stand-in for the Wandoujia sign-in and billing SDK, which can't be had here: the player that login gives.
 */
package com.brarofen.mariosdk.plugin.api.model.model;

public class UnverifiedPlayer {
    private final String id;
    private final String token;

    public UnverifiedPlayer(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
