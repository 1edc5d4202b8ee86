// Stand-in for the App Inventor runtime: only what SpreadSheets and its helpers use.
package com.google.appinventor.components.runtime;

public interface Component {
    /** The screen that receives this component's events. */
    Form $form();
}
