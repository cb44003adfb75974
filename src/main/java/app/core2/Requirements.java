/*
 * Dagger builder check: requireSet throws when the requirement is null.
 */
package app.core2;

import dagger.internal.Preconditions;

/**
 * Checks that what a component builder needs was set.
 */
public final class Requirements {
    private Requirements() {
    }

    public static <T> void requireSet(T requirement, Class<T> type) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }
}
