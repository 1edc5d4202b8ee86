// Stand-in for the App Inventor runtime: only what SpreadSheets and its helpers use.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * A screen: an Activity that holds its components and receives their events. An app's screen is a
 * subclass whose dispatchEvent does what its event blocks say.
 */
public class Form extends Activity implements ComponentContainer {
    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    /** Handles an event of one of this screen's components; answers whether a block handled it. */
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        return false;
    }
}
