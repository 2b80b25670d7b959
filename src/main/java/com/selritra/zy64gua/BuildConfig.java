package com.selritra.zy64gua;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
