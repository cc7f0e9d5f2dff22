/*
 * Stands in for androidx.lifecycle.AndroidViewModel (lifecycle-viewmodel, an AAR no registry
 * serves): a ViewModel that knows the application.
 */
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {
    private final Application application;

    public AndroidViewModel(Application application) {
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    public <T extends Application> T getApplication() {
        return (T) application;
    }
}
