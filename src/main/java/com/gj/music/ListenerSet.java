/*
 * Delivers events to a set of listeners on one looper's thread. queueEvent snapshots the current
 * listeners and queues a task that dispatches one event to each of them. flushEvents runs the
 * queued tasks in order; a flush that starts inside another flush only appends to the running
 * queue, so events keep their order. Each dispatch also records the event's flag in the listener's
 * holder, and a handler message posted at the front of the queue then makes handleMessage hand
 * each holder's collected flags to the Event callback. add locks against release; the other entry
 * points check the thread when checking is enabled.
 */
package com.gj.music;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.HandlerWrapper;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
  /**
   * Clock used to create the handler; it is passed on to copies.
   */
  public final Clock handlerFactory;
  /**
   * Holds ListenerHolder objects and is passed to copies as the same set, so adding or removing on
   * either copy affects both.
   */
  public final CopyOnWriteArraySet listeners;

  public final Event listenerInvoker;

  /**
   * Guards released so that add and release do not interleave.
   */
  public final Object lock;

  /**
   * Tasks being run by the outermost flush; a non-empty queue means a flush is in progress.
   */
  public final ArrayDeque runningQueue;
  public final ArrayDeque queuedEvents;
  public final HandlerWrapper handler;

  public boolean released;
  public boolean threadCheckEnabled;

  public ListenerSet(Looper looper, Clock clock, Event listenerInvoker) {
    this(new CopyOnWriteArraySet(), looper, clock, listenerInvoker, /* throwsWhenUsingWrongThread= */ true);
  }

  public ListenerSet(
      CopyOnWriteArraySet listeners,
      Looper looper,
      Clock clock,
      Event listenerInvoker,
      boolean throwsWhenUsingWrongThread) {
    this.handlerFactory = clock;
    this.listeners = listeners;
    this.listenerInvoker = listenerInvoker;
    this.lock = new Object();
    this.runningQueue = new ArrayDeque();
    this.queuedEvents = new ArrayDeque();
    // Every message from this handler is routed to handleMessage.
    this.handler = clock.createHandler(looper, (message) -> ListenerSet.this.handleMessage(message));
    this.threadCheckEnabled = throwsWhenUsingWrongThread;
  }

  public ListenerSet withLooper(Looper looper, Event listenerInvoker) {
    return this.copy(
        looper, this.handlerFactory, listenerInvoker);
  }

  /**
   * The set compares holders by their listener, so adding the same listener twice keeps one entry.
   */
  public void add(Object listener) {
    Assertions.checkNotNull(listener);
    synchronized(this.lock) {
      if (this.released) {
        return;
      }
      this.listeners.add(new ListenerSet.ListenerHolder(listener));
    }
  }

  public void remove(Object listener) {
    this.verifyThread();

    for (ListenerSet.ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerSet.ListenerHolder>) this.listeners) {
      if (listenerHolder.listener.equals(listener)) {
        // Releasing first hands any pending flags to the invoker, so a removed listener still gets
        // its last batch.
        listenerHolder.release(this.listenerInvoker);
        this.listeners.remove(listenerHolder);
      }
    }
  }

  public ListenerSet copy(Looper looper, Clock clock, Event listenerInverter) {
    return new ListenerSet(this.listeners, looper, clock, listenerInverter, this.threadCheckEnabled);
  }

  public void sendEvent(int eventFlag, Action event) {
    queueEvent(eventFlag, event);
    flushEvents();
  }

  public void queueEvent(final int eventFlag, Action eventFlag2) {
    this.verifyThread();
   // The snapshot fixes who receives this event; listeners added or removed after queueing do not
   // change it.
   CopyOnWriteArraySet listenerSnapshot = new CopyOnWriteArraySet(this.listeners);
    this.queuedEvents.add((Runnable) () -> invokeListeners(listenerSnapshot, eventFlag, eventFlag2));
  }

  public void flushEvents() {
    verifyThread();
    if (!queuedEvents.isEmpty()) {
      // Message 1 makes handleMessage flush the listeners once the queue has run.
      if (!handler.hasMessages(1)) {
        // Front of the queue, so the flag batch is delivered before other pending messages, and it
        // is sent only once while one is waiting.
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(1));
      }
      boolean recursiveFlush = !runningQueue.isEmpty();
      runningQueue.addAll(queuedEvents);
      queuedEvents.clear();
      if (!recursiveFlush) {
        // The task is peeked, run, then removed, so runningQueue stays non-empty during the run
        // and a nested flush only appends.
        while (!runningQueue.isEmpty()) {
          ((Runnable) runningQueue.peekFirst()).run();
          runningQueue.removeFirst();
        }
      }
    }
  }

  /**
   * After this, add ignores new listeners; existing holders deliver their pending flags once, and
   * the set is emptied.
   */
  public void release() {
    verifyThread();
    synchronized(this.lock) {
      this.released = true;
    }

    for (ListenerSet.ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerSet.ListenerHolder>) this.listeners) {
      listenerHolder.release(this.listenerInvoker);
    }

    this.listeners.clear();
  }

  public final boolean handleMessage(Message msg) {
    for (ListenerSet.ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerSet.ListenerHolder>) this.listeners) {
      listenerHolder.flush(this.listenerInvoker);
      // A flush callback that queued a new message 1 ends this pass, and that later message
      // finishes delivery. For example, events with flags 3 and 5 dispatched before the message
      // runs reach each listener as one set {3, 5}.
      if (this.handler.hasMessages(1)) {
        break;
      }
    }

    return true;
  }

  public static void invokeListeners(CopyOnWriteArraySet listeners, int eventFlag, Action eventFlag2) {
    for (ListenerSet.ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerSet.ListenerHolder>) listeners) {
      listenerHolder.dispatch(eventFlag, eventFlag2);
    }
  }

  public final void verifyThread() {
    if (this.threadCheckEnabled) {
      Assertions.checkState(Thread.currentThread() == this.handler.getLooper().getThread());
    }
  }
  /** A listener and its corresponding flag set. */
  public static final class ListenerHolder {
    public final Object listener;

    /**
     * Collects the flags dispatched since the last flush; flush replaces it with a fresh builder.
     */
    public IntBoolSet.Builder flagsBuilder;

    public boolean released;
    public boolean pendingEvent;

    public ListenerHolder(Object listener) {
      this.listener = listener;
      this.flagsBuilder = new IntBoolSet.Builder();
    }
    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (other == null || ListenerSet.ListenerHolder.class != other.getClass()) {
        return false;
      }
      return listener.equals(((ListenerSet.ListenerHolder) other).listener);
    }

    @Override
    public int hashCode() {
      return listener.hashCode();
    }

    public void release(Event placeholderBase2) {
      released = true;
      if (pendingEvent) {
        pendingEvent = false;
        placeholderBase2.onEvent(listener, flagsBuilder.build());
      }
    }

    public void flush(Event eventFlag2) {
      if (!released && pendingEvent) {
        IntBoolSet flags = flagsBuilder.build();
        flagsBuilder = new IntBoolSet.Builder();
        pendingEvent = false;
        eventFlag2.onEvent(listener, flags);
      }
    }

    public void dispatch(int eventFlag, Action event) {
      if (!released) {
        // Flag -1 adds no flag but still marks the holder pending, so flush will fire.
        if (eventFlag != -1) {
          flagsBuilder.add(eventFlag);
        }
        pendingEvent = true;
        event.invoke(listener);
      }
    }
  }
  public static interface Action {
    void invoke(Object listener);
  }

  public static interface Event {
    void onEvent(Object listener, IntBoolSet flags);
  }
}
