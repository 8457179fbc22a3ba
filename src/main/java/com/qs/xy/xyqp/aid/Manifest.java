package com.qs.xy.xyqp.aid;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name string; it must match the name declared in the manifest.
         */
        public static final String JPUSH_MESSAGE="com.qs.xy.xyqp.aid.permission.JPUSH_MESSAGE";
    }
}
