/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.valvitor.mall;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.xnfs.mall.permission.JPUSH_MESSAGE";
    }
}
