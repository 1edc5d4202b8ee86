// Stand-in for the App Inventor runtime: only what SpreadSheets and its helpers use.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent implements Component {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }

    @Override
    public Form $form() {
        return form;
    }
}
