/*
 * Holds one drawable resource id that the ellipsized text builder loads.
 */
package com.cylavel.text;

public final class AppResources {
    
    public static final class Drawables {
        public static final int drawableId = 2131231249;
    }

}
