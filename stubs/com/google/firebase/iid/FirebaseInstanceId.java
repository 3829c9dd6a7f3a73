/*
 * Stand-in for the push service's instance id (com.google.firebase.iid), whose server no machine
 * here reaches: there is never a token to give, so getToken() answers null.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
