/*
 * Implementers expose a distance as a boxed Double, so null is possible.
 */
package com.sysavel.zzg.model.map;

public interface DistanceObj {
    Double getDistance();
}
