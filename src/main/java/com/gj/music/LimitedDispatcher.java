/*
 * Coroutine dispatcher that sends work to an underlying dispatcher while at most parallelism
 * LimitedWorker runnables are active at once. dispatch always enqueues the block first. If a slot
 * is free, dispatch raises the shared counter and submits a worker, and that worker drains the
 * queue. takeTask gives the slot back when the queue is empty. The counter is changed through an
 * AtomicIntegerFieldUpdater, and the lock makes acquire and release atomic against the queue
 * check. Delay calls are forwarded to the base dispatcher, or to DelayProvider's default when the
 * base is not a Delay.
 */
package com.gj.music;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// 限制并行度的协程调度器
public final class LimitedDispatcher extends CoroutineDispatcher implements Delay {
  // 按字段名更新运行中的工作者计数
  public static final AtomicIntegerFieldUpdater<LimitedDispatcher> RUNNING_WORKERS =
      AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
  // 同步工作者计数器，记录当前运行中的工作者数量
  private volatile int runningWorkers$volatile;
  // 延时任务的实现
  public final Delay delay;
  // 基础调度器，所有任务最终由此调度器执行
  public final CoroutineDispatcher dispatcher;
  public final int parallelism;
  public final String name;
  // 串行队列，用于排队等待执行的任务
  public final TaskQueue queue;
  // 用于同步的锁对象
  public final Object lock;

  public LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism, String name) {
    Delay dispatcherDelay;
    if (dispatcher instanceof Delay) {
      dispatcherDelay = (Delay) dispatcher;
    } else {
      dispatcherDelay = null;
    }
    // 基础调度器不支持延时时使用默认实现
    delay = dispatcherDelay == null ? DelayProvider.getDefaultDelay() : dispatcherDelay;
    this.dispatcher = dispatcher;
    this.parallelism = parallelism;
    this.name = name;
    queue = new TaskQueue(false);
    lock = new Object();
  }

  @Override
  public void dispatch(CoroutineContext context, Runnable block) {
    dispatch(block, false);
  }

  @Override
  public String toString() {
    // Without a name this shows the base dispatcher and the limit.
    return name == null ? dispatcher + ".limitedParallelism(" + parallelism + ")" : name;
  }

  /**
   * The lock-free counter read skips the lock when the dispatcher is clearly full. The block stays
   * queued either way, so a running worker will pick it up.
   */
  private void dispatch(Runnable block, boolean tailDispatch) {
    // 将任务添加到串行队列
    queue.add(block);

    // 如果当前运行的工作者达到并行度限制，或者没能获得工作者
    if (RUNNING_WORKERS.get(this) >= parallelism || !tryAcquireWorker()) {
      return;
    }

    // 从队列中取出任务，如果没有任务就直接返回
    Runnable task = takeTask();
    // Null when another worker drained the queue first; takeTask has then already released the
    // slot taken above.
    if (task == null) {
      return;
    }

    // tailDispatch 时通过安全分派交给基础调度器，否则直接分派
    if (tailDispatch) {
      // Only yields arrive here with tailDispatch set, and they go through
      // DispatchUtils.safeDispatch instead of the plain dispatch call.
      DispatchUtils.safeDispatch(dispatcher, this, new LimitedWorker(task));
    } else {
      dispatcher.dispatch(this, new LimitedWorker(task));
    }
  }

  // 尝试获取工作者资源，根据情况调整运行计数器
  public final boolean tryAcquireWorker() {
    // Check and increment happen under one lock, so two callers cannot both take the last slot.
    synchronized (lock) {
      if (RUNNING_WORKERS.get(this) < parallelism) {
        RUNNING_WORKERS.incrementAndGet(this);
        return true;
      }
    }
    return false;
  }

  @Override
  public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
    delay.scheduleResumeAfterDelay(timeMillis, continuation);
  }

  @Override
  public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
    return delay.invokeOnTimeout(timeMillis, block, context);
  }

  @Override
  public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
    ParallelismUtils.checkParallelism(parallelism);
    // A limit at or above this one cannot widen it, so this dispatcher is returned, wrapped under
    // the given name.
    if (parallelism >= this.parallelism) {
      return ParallelismUtils.withName(this, name);
    }
    return super.limitedParallelism(parallelism, name);
  }

  @Override
  public void dispatchYield(CoroutineContext context, Runnable block) {
    dispatch(block, true);
  }

  // 内部类，表示工作者，循环执行队列中的任务
  public final class LimitedWorker implements Runnable {
    public Runnable task;

    public LimitedWorker(Runnable task) {
      this.task = task;
    }

    @Override
    public void run() {
      // A failing task is reported to the exception handler and the loop goes on. The loop stops
      // when the queue is empty. It also stops after 16 tasks if the base dispatcher reports that
      // a dispatch is needed; until then it keeps running.
      int fairnessCounter = 0;
      do {
        try {
          task.run();
        } catch (Throwable e) {
          // 异常处理
          CoroutineExceptions.handle(EmptyCoroutineContext.INSTANCE, e);
        }
        // 尝试从队列获取下一个任务
        Runnable next = takeTask();
        if (next == null) {
          return;
        }
        task = next;
        // 防止独占线程: 执行 16 个任务后，若基础调度器需要分派则重新分派
      } while (++fairnessCounter < 16 || !DispatchUtils.safeIsDispatchNeeded(dispatcher, LimitedDispatcher.this));
      // Resubmits itself with its current task and keeps its slot, so the counter is unchanged.
      DispatchUtils.safeDispatch(dispatcher, LimitedDispatcher.this, this);
    }
  }

  // 从串行队列中取任务，如果拿不到则尝试释放当前工作者资源
  public final Runnable takeTask() {
    // If the poll finds nothing, the slot is released under the lock. If a block arrived in the
    // meantime, which dispatch may have left queued because the counter looked full, the slot is
    // taken back and the poll is retried.
    while (true) {
      Runnable task = (Runnable) queue.poll();
      if (task != null) {
        return task;
      }
      synchronized (lock) {
        RUNNING_WORKERS.decrementAndGet(this);
        if (queue.size() == 0) {
          return null;
        }
        RUNNING_WORKERS.incrementAndGet(this);
      }
    }
  }
}
