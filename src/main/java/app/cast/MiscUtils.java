package app.cast;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import xb.u_2;

/**
 * Supplies the shared scheduled executor from ExecutorsRegistrar.a. The container argument is
 * ignored.
 */
public final class MiscUtils implements xb.e_2 {
    @Override
    public Object c(u_2 container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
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
