/*
 * Stand-in for the Firebase Realtime Database's DatabaseError: what a failed write hands to its
 * CompletionListener. The stand-in's writes stay on this device and do not fail, so it makes
 * none; the app only tells an error from none.
 */
package com.google.firebase.database;

public class DatabaseError {
}
