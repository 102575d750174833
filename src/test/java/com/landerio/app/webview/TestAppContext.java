package com.landerio.app.webview;

import net.wequick.small.Small;

/** The host's part under Robolectric: it merges its resources into the bundle's, then starts the bundle. */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        // Must come before super.onCreate so the bundle already sees the host's resources.
        Small.setUp(this);
        super.onCreate();
    }
}
