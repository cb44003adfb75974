package app.cast;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies the shared background scheduled executor of ExecutorsRegistrar. The container is
 * ignored.
 */
public final class MiscUtils implements ComponentFactory<ScheduledExecutorService> {
    @Override
    public ScheduledExecutorService create(ComponentContainer container) {
        // The registrar's first component is its @Background ScheduledExecutorService, whose factory
        // hands out the one shared executor and does not read the container.
        return (ScheduledExecutorService) new ExecutorsRegistrar().getComponents().get(0).getFactory()
                .create(container);
    }

    /**
     * Returns a mutable HashMap, unlike Collections.singletonMap.
     */
    public static HashMap<String, String> singletonMap(String key, String value) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put(key, value);
        return result;
    }

    /**
     * Unknown values return the string "null", not a null reference.
     */
    public static String strategyName(int strategy) {
        switch (strategy) {
            case 1:
                return "SUSPEND";
            case 2:
                return "DROP_OLDEST";
            case 3:
                return "DROP_LATEST";
            default:
                return "null";
        }
    }

    /**
     * Returns the builder so callers can keep appending. A null argument appends "null".
     */
    public static StringBuilder concatStrings(String s1, String s2, String s3, String s4, String s5) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        sb.append(s5);
        return sb;
    }
}
