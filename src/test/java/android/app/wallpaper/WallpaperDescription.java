/*
 * Host shim for Robolectric 4.18.1 on SDK 35: its WallpaperManager shadow names this SDK 36
 * class in a method signature, and without it WallpaperManager cannot load in the SDK 35 sandbox.
 * Nothing calls it.
 */
package android.app.wallpaper;

/**
 * Empty and final: only the class name has to resolve when the shadow's method signature is
 * loaded.
 */
public final class WallpaperDescription
{
}
