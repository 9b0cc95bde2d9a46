// Stand-in for androidx.multidex's MultiDexApplication: a plain Application; the JVM needs no extra dex files.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
