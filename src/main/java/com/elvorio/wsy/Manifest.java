package com.elvorio.wsy;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Permission names are compared as exact strings, so any other copy must match this value.
     */
    public static final class permission {
        public static final String lixianglssc="getui.permission.GetuiService.com.elvorio.lixianglssc";
    }
}
