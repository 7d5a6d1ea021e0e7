/*
 * Declares the app's C2D_MESSAGE permission name as a constant.
 */
package com.zenlavel.ttworld_coup;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenlavel.ttworld_coup.permission.C2D_MESSAGE";
    }
}
