package com.mivorio.dev692039.app728757;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the app launch event along with the package name.
 */
final class AppLaunchListener implements b
{

    @Override
    public final void a()
    {
        // The package name goes out twice: once on its own here, and again as a parameter of the
        // app_launch event below.
        a.a("package_name", "com.mivorio.dev692039.app728757");

        // Log event
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev692039.app728757");
        a.a("app_launch", params);
    }
}
