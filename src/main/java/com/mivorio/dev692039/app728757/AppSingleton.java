package com.mivorio.dev692039.app728757;

/**
 * A singleton without state.
 */
public final class AppSingleton
{

    // Holds the lazily created instance
    static final class InstanceHolder
    {
        /**
         * Created on the first access of InstanceHolder, and JVM class initialization makes that
         * thread-safe.
         */
        public static final AppSingleton INSTANCE = new AppSingleton();
    }

    private AppSingleton()
    {
    }

}
