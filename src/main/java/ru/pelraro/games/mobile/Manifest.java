/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package ru.pelraro.games.mobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ru.pelraro.games.mobile.spiders.permission.C2D_MESSAGE";
    }
}
