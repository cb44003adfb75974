/*
 * Keeps up to 20 reusable PoolItems in a queue. acquire takes one or calls the subclass's create,
 * and release stores an item only while fewer than 20 are held, dropping extras. The view-taking
 * constructor holds a weak reference to the view for getAliveObserver, which returns null once
 * that view is collected or its observer is no longer alive.
 */
package util.pool;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Queue;

public abstract class ViewPool {
    public Queue<PoolItem> backing;

    public ViewPool() {
        this.backing = new ArrayDeque(20);
    }

    public final PoolItem acquire() {
        PoolItem item = backing.poll();
        if (item == null) {
            item = create();
        }
        return item;
    }

    public final void release(PoolItem item) {
        if (backing.size() < 20) {
            backing.offer(item);
        }
    }

    public abstract PoolItem create();

    public WeakReference<View> viewReference;

    public ViewPool(View view) {
        this.viewReference = new WeakReference<>(view);
    }

    public final ViewTreeObserver getAliveObserver() {
        View view = this.viewReference.get();
        if (view == null) {
            return null;
        } else {
            ViewTreeObserver observer = view.getViewTreeObserver();
            return observer != null && observer.isAlive() ? observer : null;
        }
    }
}
