// Stand-in for the App Inventor runtime: only what SpreadSheets and its helpers use.
package com.google.appinventor.components.annotations;

public @interface DesignerComponent {
    int version();
    String description();
    com.google.appinventor.components.common.ComponentCategory category();
    boolean nonVisible();
    String iconName();
    String versionName();
}
