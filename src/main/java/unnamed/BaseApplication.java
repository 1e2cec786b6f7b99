package unnamed;

import android.app.Application;

/**
 * Base class of the app's Application.
 */
public class BaseApplication extends Application {
}
