/*
 * Turns each SDK name into a class name under a fixed package and instantiates that class by
 * reflection as a Tracker. Each class must be a Tracker with a public no-argument constructor.
 * Names whose class can't be found or built are printed and skipped, so the returned list can be
 * shorter than the set. The list follows the set's iteration order, and the time taken is printed
 * to standard output.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the tracker implementations of the enabled SDKs by reflection.
 */
public class TrackerLoader {

    private final Context context;
    /**
     * The constructor always replaces this initial empty set with the caller's set.
     */
    private Set<String> sdkNames = new HashSet<>();

    public TrackerLoader(Context context, Set<String> sdkNames) {
        this.context = context;
        this.sdkNames = sdkNames;
    }

    public List<Tracker> loadTrackers() {
        List<Tracker> trackers = new ArrayList<Tracker>();

        Class<? extends Tracker> tClass = null;
        Constructor<? extends Tracker> tConstructor = null;
        String className = null;
        long start = 0;
        long end = 0;
        start = System.currentTimeMillis();
        for (String sdkName : sdkNames) {
            try {
                // The name is lowercased to form the package segment; for example "Adjust" becomes
                // "<prefix>.adjust.TrackImpl".
                className = "com.ef.efekta.tracklayer.sdks." + sdkName.toLowerCase() + ".TrackImpl";
                tClass = Class.forName(className)
                        .asSubclass(Tracker.class);
                // Only a public no-argument constructor is looked up; any other shape raises
                // NoSuchMethodException, which is caught below.
                tConstructor = tClass.getConstructor();
                trackers.add(tConstructor.newInstance());
                System.out.println(">>> " + className + " class loaded successfully.");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        end = System.currentTimeMillis();
        System.out.println(">>> duration (ms) = " + (end - start));

        return trackers;
    }
}
