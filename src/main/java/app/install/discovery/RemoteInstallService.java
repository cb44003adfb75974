/*
 * Adapts a discovered Device to InstallService, taking its id and name from the device. Each
 * remote call is wrapped as a task and submitted to this instance's SerialExecutor. That executor
 * turns every task into a TrackedFuture, which callers receive as an Operation and which calls its
 * listener when the task ends. Calls on one instance queue behind each other, while separate
 * instances run independently.
 */
package app.install.discovery;

import app.discovery.Device;

import app.install.InstallService;

import org.apache.thrift.TApplicationException;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import remote.RemoteInstaller;

/**
 * Wraps a discovered device as an InstallService. Identity is the device id, and each instance
 * runs its remote calls on its own single-thread executor.
 */
public final class RemoteInstallService implements InstallService {
   public Device device;
   public SerialExecutor executor;

   public RemoteInstallService(Device device) {
      this.device = device;
      this.executor = new SerialExecutor();
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Equal to any InstallService with the same id, so two wrappers of one device match;
      // hashCode uses the same id to stay consistent.
      if (other instanceof InstallService) {
         result = this.device.id.equals(((InstallService) other).getId());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final String getId() {
      return this.device.id;
   }

   @Override
   public final String getName() {
      return this.device.name;
   }

   public final SerialExecutor getExecutor() {
      return this.executor;
   }

   @Override
   public final int hashCode() {
      return this.device.id.hashCode();
   }

   @Override
   public final InstallService.Operation installByAsin() {
      // The request is built here, but the task runs it later on the executor thread, so this
      // method returns without waiting for the device.
      InstallRequest request = new InstallRequest();
      // The cast relies on SerialExecutor.newTaskFor returning a TrackedFuture, which implements
      // Operation.
      return (InstallService.Operation) this.executor.submit(new ServiceCallTask(this, request, "Cannot install product from remote install service"));
   }

   @Override
   public final InstallService.Operation getInstalledPackageVersion() {
      PackageVersionQuery query = new PackageVersionQuery(this);
      return (InstallService.Operation) this.executor.submit(new ServiceCallTask(this, query, "Cannot get installed package version from remote install service"));
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // Gives name (id), for example Den (a1) for a device named Den with id a1; a null name
      // prints as null.
      builder.append(this.device.name);
      builder.append(" (");
      builder.append(this.device.id);
      builder.append(")");
      return builder.toString();
   }

   /**
    * One thread and an unbounded queue: calls for a device run in submission order, never in
    * parallel.
    */
   public final class SerialExecutor extends ThreadPoolExecutor {
      public SerialExecutor() {
         // Core and maximum size of 1 give a single worker. The 10 second keep-alive applies to
         // that core thread once timeout is allowed below. The unbounded queue means tasks are
         // queued rather than rejected while the executor runs.
         super(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
         // An idle thread ends, so a wrapper no longer used can be collected.
         allowCoreThreadTimeOut(true);
      }

      @Override
      public final void finalize() {
         shutdown();
      }

      @Override
      public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
         // Every submitted task becomes a TrackedFuture so it can report completion to a listener.
         return RemoteInstallService.this.new TrackedFuture(callable);
      }

      @Override
      public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
         // submit with a Runnable arrives here and yields the given value on success; execute
         // passes its Runnable through without newTaskFor.
         return RemoteInstallService.this.new TrackedFuture(runnable, value);
      }

      @Override
      public final <T> Future<T> submit(Callable<T> callable) {
         // Only delegates; AbstractExecutorService.submit calls newTaskFor, so the returned Future
         // is a TrackedFuture.
         return super.submit(callable);
      }
   }

   /**
    * Future that notifies a single completion listener when the task finishes.
    */
   public final class TrackedFuture<T> extends FutureTask<T> implements InstallService.Operation<T> {
      /**
       * Set by setListener while the task is still running; read by done under the same monitor.
       */
      public InstallService.InstallCallback<T> completionListener;

      public TrackedFuture(Callable<T> callable) {
         super(callable);
      }

      public TrackedFuture(Runnable runnable, T value) {
         super(runnable, value);
      }

      @Override
      public final synchronized void done() {
         if (this.completionListener != null) {
            this.completionListener.onComplete(this);
         }

      }

      /**
       * Both methods share the instance monitor, so a listener set around completion is called
       * once, either here or by done; a second listener set before the end replaces the first.
       */
      @Override
      public final synchronized void setListener(InstallService.InstallCallback<T> listener) {
         // Already finished: the listener is called at once and not stored.
         if (this.isDone()) {
            listener.onComplete(this);
         } else {
            this.completionListener = listener;
         }

      }
   }

   /**
    * Inner class, so it is created through an owner instance (owner.new ...).
    */
   public final class VersionNotFoundException extends Exception {
      /**
       * Fixed message; the Thrift application error that caused it is kept as the cause.
       */
      public VersionNotFoundException(TApplicationException cause) {
         super("NotFoundInstalledPackageVersionException", cause);
      }
   }

   public interface ResultCallable<T> {
      /**
       * One remote call made with a RemoteInstaller client; whatever it throws passes to the
       * caller.
       */
      T execute(RemoteInstaller client) throws Exception;
   }
}
