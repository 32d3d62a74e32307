/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.bridarex.cqdazong.direr;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.bridarex.cqdazong.direr.permission.JPUSH_MESSAGE";
    }
}
