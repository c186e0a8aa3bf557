/*
 * Declares an empty interface with no methods or constants.
 */
package sdk.mivetra.net;

public interface Marker {
}
