// Stand-in for the App Inventor runtime: only what SpreadSheets and its helpers use.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    /** Hands an event to the screen of the component that raised it. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        return component.$form().dispatchEvent(component, eventName, args);
    }
}
