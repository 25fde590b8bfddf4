/*
 * A plain holder filled by UserInformation.getUser; the balances mojodi and etebar stay strings,
 * as stored.
 */
package com.calbedor.android.common.local_storage.cache.model;

/**
 * The signed-in user as stored on the phone; token is "" when nobody is signed in.
 */
public class User {

    public String token;
    public String phoneNumber;
    public String name;
    public String avatarUrl;
    public String mojodi;
    public String etebar;
}
