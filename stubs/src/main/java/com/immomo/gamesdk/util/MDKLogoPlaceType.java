/* Stand-in for the Momo game SDK's float icon places. */
package com.immomo.gamesdk.util;

public enum MDKLogoPlaceType {
    MDKLogoPlaceLeftLower
}
