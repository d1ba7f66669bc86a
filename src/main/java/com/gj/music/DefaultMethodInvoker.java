/*
 * Picks a platform once, when the class loads, and uses it to call interface default methods
 * reflectively and to choose call-adapter factories and a callback executor. createPlatform
 * returns AndroidPlatform when the VM name is Dalvik, otherwise a general instance with
 * default-method support on. With support on, the constructor opens the private Lookup(Class, int)
 * constructor so invokeDefaultMethod gets a lookup with full access to the declaring interface,
 * falling back to MethodHandles.lookup() when that constructor is missing. AndroidPlatform turns
 * support on from API 24, invokes default methods only from API 26, and posts callbacks to the
 * main thread.
 */
package com.gj.music;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/** Invokes Java default methods with version-dependent support between Java/Android platforms. */
public class DefaultMethodInvoker {
  public static final DefaultMethodInvoker defaultInstance = createPlatform();

  public final boolean supportsDefaultMethods;
  public final Constructor<Lookup> lookupConstructor;

  /** Returns the shared instance for the current platform. */
  public static DefaultMethodInvoker getInstance() {
    return defaultInstance;
  }

  public DefaultMethodInvoker(boolean supportsDefaultMethods) {
    this.supportsDefaultMethods = supportsDefaultMethods;
    Constructor<Lookup> lookupConstructor = null;
    if (supportsDefaultMethods) {
      try {
        // The constructor is private and made accessible; if the runtime lacks it,
        // lookupConstructor stays null.
        lookupConstructor = Lookup.class.getDeclaredConstructor(Class.class, int.class);
        lookupConstructor.setAccessible(true);
      } catch (NoClassDefFoundError | NoSuchMethodException ignored) {
        // Ignored
      }
    }
    this.lookupConstructor = lookupConstructor;
  }

  /** Determines whether a {@link Method} is a default method. */
  public boolean isDefaultMethod(final Method method) {
    return supportsDefaultMethods && method.isDefault();
  }

  /**
   * Invokes an interface default method on the given object. Any failure of the call is rethrown
   * unchanged.
   */
  public Object invokeDefaultMethod(
      final Method method, Class<?> declaringClass, final Object object, final Object... args)
      throws IllegalAccessException, InstantiationException, InvocationTargetException {
    try {
      // The mode -1 has every bit set, granting all access modes, which unreflectSpecial needs to
      // run the interface's default body on an object of another class.
      Lookup lookup =
          lookupConstructor != null
              ? lookupConstructor.newInstance(declaringClass, -1)
              : MethodHandles.lookup();
      return lookup.unreflectSpecial(method, declaringClass).bindTo(object).invokeWithArguments(args);
    } catch(Throwable t) {
      throw rethrow(t);
    }
  }

  public List getAdapterFactories() {
    // With support on, Java8AdapterFactory is the only entry; with it off, the list is empty.
    return supportsDefaultMethods
        ? Collections.singletonList(Java8AdapterFactory.INSTANCE)
        : Collections.emptyList();
  }

  public Executor getCallbackExecutor() {
    return null;
  }

  public List createAdapterFactories(final Executor callbackExecutor) {
    final ExecutorCallAdapterFactory executorFactory = new ExecutorCallAdapterFactory(callbackExecutor);
    // The executor factory is present in both cases; with support on, the Java8 factory is listed
    // ahead of it.
    return supportsDefaultMethods
        ? Arrays.asList(new CallAdapterSupport.Factory[] {Java8CallAdapterFactory.INSTANCE, executorFactory})
        : Collections.singletonList(executorFactory);
  }

  public int getPlatformFlag() {
    return supportsDefaultMethods ? 1 : 0;
  }

  public static DefaultMethodInvoker createPlatform() {
    // Only the exact VM name Dalvik selects the Android path; any other VM gets full
    // default-method support.
    return "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidPlatform() : new DefaultMethodInvoker(true);
  }

  // Rethrows any throwable without wrapping or declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class AndroidPlatform extends DefaultMethodInvoker {
    public AndroidPlatform() {
      // Below API 24 support is off, so isDefaultMethod returns false without calling
      // Method.isDefault and no Lookup constructor is fetched.
      super(Build.VERSION.SDK_INT >= 24);
    }

    @Override
    public Executor getCallbackExecutor() {
      return new MainThreadExecutor();
    }

    @Override
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, Object... args)
        throws IllegalAccessException, InstantiationException, InvocationTargetException {
      // On API 24 and 25 default methods are detected but calling one throws; from API 26 the
      // shared lookup path runs.
      if (Build.VERSION.SDK_INT < 26) {
        throw new UnsupportedOperationException(
            "Calling default methods on API 24 and 25 is not supported");
      }
      return super.invokeDefaultMethod(method, declaringClass, object, args);
    }

    public static final class MainThreadExecutor implements Executor {
      public final Handler handler = new Handler(Looper.getMainLooper());

      @Override
      public void execute(Runnable r) {
        // Runnables run later on the main looper, in the order they were posted.
        handler.post(r);
      }
    }
  }
}
