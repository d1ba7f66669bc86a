package com.gj.music;

/**
 * Loading this class initializes NativeLibraries.NativeLibrary, at most once per class loader.
 */
public abstract class LibraryLoader {

  static {
    // Reading the instance makes sure its class is initialized.
    NativeLibraries.NativeLibrary instance = NativeLibraries.NativeLibrary.INSTANCE;
  }

  /** Does nothing itself; calling it runs the static initializer of this class. */
  public static void loadLibrary() {
  }
}
