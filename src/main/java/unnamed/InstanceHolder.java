/*
 * Lazily creates one shared instance; getInstance is synchronized so that concurrent first calls
 * cannot create two.
 */
package unnamed;

public class InstanceHolder {
    private static InstanceHolder instance;

    private InstanceHolder() {
    }

    public static synchronized InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }

}
