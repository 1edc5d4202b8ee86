// Stand-in for the App Inventor runtime: only what SpreadSheets and its helpers use.
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
    String description();
    PropertyCategory category() default PropertyCategory.BEHAVIOR;
}
