/*
 * Holds the result type used by the biometric gate.
 */
package com.selnotra.notestore.utils;

/**
 * Result contract for the biometric gate in front of the parental PIN.
 */
public final class ParentalBiometric {

    /**
     * Marker type with no members. PinBiometricResult implements it.
     */
    public interface Result {
    }
}
