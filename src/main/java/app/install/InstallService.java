/*
 * Interface for one device's install service: identity getters, plus two calls that return at once
 * with an Operation that can be waited on or given a callback.
 */
package app.install;

import java.util.concurrent.Future;

/**
 * A TV's install service: its installed version of the receiver app, and its store page.
 */
public interface InstallService {
    String getId();

    String getName();

    Operation<Void> installByAsin();

    Operation<String> getInstalledPackageVersion();

    /**
     * A pending call; the listener hears of its end.
     */
    interface Operation<T> extends Future<T> {
        /**
         * Operation is a Future, so callers can block on get or set an InstallCallback that
         * receives the finished future.
         */
        void setListener(InstallCallback<T> listener);
    }

    interface InstallCallback<T> {
        void onComplete(Future<T> future);
    }
}
