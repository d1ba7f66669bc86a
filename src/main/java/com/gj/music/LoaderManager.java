/*
 * Abstract loader manager whose create method builds a LoaderManagerImpl, while subclasses
 * implement clearing and dumping.
 */
package com.gj.music;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
  public static LoaderManager create(LifecycleOwner lifecycleOwner) {
    // The owner must also implement ViewModelStoreOwner, or this cast throws ClassCastException.
    return new LoaderManagerImpl(lifecycleOwner, ((ViewModelStoreOwner) lifecycleOwner).getViewModelStore());
  }

  public abstract void clearLoaders();

  public abstract void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);
}
