/*
 * A plain stand-in for a Google Analytics tracker, which no package registry serves.
 * Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

/**
 * It has no methods, unlike the real Tracker's send.
 */
public class Tracker {
}
