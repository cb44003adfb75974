/*
 * Holds one node of a singly linked chain that pairs a Runnable with the Executor meant to run it.
 * The next field is mutable, so nodes can be relinked after they are built.
 */
package app.support;

import java.util.concurrent.Executor;

import javax.annotation.CheckForNull;

public final class ExecutionNode {
   public static final ExecutionNode EMPTY_NODE = new ExecutionNode();
   @CheckForNull
   public ExecutionNode next;
   @CheckForNull
   public final Runnable task;
   @CheckForNull
   public final Executor executor;

   /**
    * Leaves both task and executor null; EMPTY_NODE is built this way.
    */
   public ExecutionNode() {
      this.task = null;
      this.executor = null;
   }

   public ExecutionNode(Runnable task, Executor executor) {
      this.task = task;
      this.executor = executor;
   }
}
