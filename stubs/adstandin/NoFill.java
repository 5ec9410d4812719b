// Stand-in control for the ad-network stand-ins in stubs/ (no real network is reachable here):
// each stand-in answers at once with a fill unless a test has named its network here.
package adstandin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class NoFill {
    private static final Set<String> NETWORKS = ConcurrentHashMap.newKeySet();

    private NoFill() {
    }

    /** Makes the named network's stand-in answer no-fill (true) or fill (false). */
    public static void set(String network, boolean noFill) {
        if (noFill) {
            NETWORKS.add(network);
        } else {
            NETWORKS.remove(network);
        }
    }

    public static void clear() {
        NETWORKS.clear();
    }

    public static boolean is(String network) {
        return network != null && NETWORKS.contains(network);
    }
}
