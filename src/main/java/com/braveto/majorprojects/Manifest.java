/*
 * Holds one custom permission name as a string constant.
 */
package com.braveto.majorprojects;

public final class Manifest {

    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.braveto.majorprojects.permission.JPUSH_MESSAGE";
    }
}
