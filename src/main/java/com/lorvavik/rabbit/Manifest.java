/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.lorvavik.rabbit;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorvavik.rabbit.permission.C2D_MESSAGE";
    }
}
