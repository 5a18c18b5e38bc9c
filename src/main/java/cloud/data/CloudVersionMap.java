/*
 * Copies the given versions into a HashMap of its own at construction; later changes to the source
 * map do not reach it.
 */
package cloud.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The versions the getversions answer announces (key to version string), handed to the listeners
 * of MonitorManager.TYPE_CLOUD_VERSION.
 */
public class CloudVersionMap extends HashMap<String, String> {
    public CloudVersionMap(Map<String, String> versions) {
        super(versions);
    }
}
