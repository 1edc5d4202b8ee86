// Stand-in for the App Inventor runtime: only what SpreadSheets and its helpers use.
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
}
