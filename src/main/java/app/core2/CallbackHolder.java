/*
 * One class that serves three unrelated callback roles through the kind field and two untyped
 * slots, first and second, whose meaning depends on which interface method is called. accept
 * passes an event source and info to a handler; onComplete treats the slots as a task registry and
 * a completion source and unregisters the source; provide builds a ContextClient from a context
 * module and an options provider. Callers must fill the slots with the types the invoked method
 * casts to.
 */
package app.core2;

import android.content.Context;

import integration.PendingTaskRegistry;
import integration.ValueProvider;
import platform.ContextClient;
import platform.ContextModule;
import platform.ServiceOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CallbackHolder implements ValueConsumer, ValueProvider, OnCompleteListener
{
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void accept(final Object o) {
        // Any kind other than 2, including the 0 set by the string constructor, makes accept do
        // nothing.
        switch (this.kind) {

            case 2: {
                ((EventHandler)o).handle((EventSource)this.first, (EventInfo)this.second);
                break;
            }
        }
    }

    @Override
    public final void onComplete(final Task result)
    {
        final PendingTaskRegistry registry = (PendingTaskRegistry)this.first;
        final TaskCompletionSource source = (TaskCompletionSource)this.second;
        // Holding registry.lock serializes this removal with any other block synchronized on that
        // lock.
        synchronized (registry.lock)
        {
            registry.pendingTasks.remove(source);
        }
    }

    @Override
    public final Object provide()
    {
        final Context context = ((ContextModule)this.first).getContext();
        // The options come from calling the second slot's provider on each provide call, not from
        // a stored value.
        final Object options = ((ValueProvider)this.second).provide();
        return new ContextClient(context, (ServiceOptions)options);
    }

    /**
     * This constructor fixes kind at 0, under which accept does nothing.
     */
    public CallbackHolder(String s, String[] arr)
    {
        kind = 0;
        first = s;
        second = arr;

    }

    public CallbackHolder(Object first, Object second, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
