package com.gj.music;

import com.google.protobuf.ExtensionRegistryLite;

import java.lang.reflect.Method;

/**
 * Loads the extension registry class by its fully-qualified class name.
 */
@SuppressWarnings("rawtypes")
public abstract class ExtensionRegistryLoader {
  /**
   * Null when the class is not on the classpath. Every factory call then returns null.
   */
  public static final Class EXTENSION_REGISTRY_CLASS = loadExtensionRegistryClass();

  /**
   * Loads the empty registry, falling back to the built-in empty one.
   */
  public static ExtensionRegistryLite getRegistry() {
    // Falls back to EMPTY when the class or method is missing or the call fails.
    ExtensionRegistryLite registry = invokeRegistryFactory("getEmptyRegistry");

    return registry != null ? registry : ExtensionRegistryLite.getEmptyRegistry();
  }

  @SuppressWarnings("unchecked")
  public static final ExtensionRegistryLite invokeRegistryFactory(String methodName) {
    if (EXTENSION_REGISTRY_CLASS == null) {
      return null;
    }

    try {
      Method method = EXTENSION_REGISTRY_CLASS.getDeclaredMethod(methodName);
      // Static no-argument factory, so the receiver is null. Any exception, including a failed
      // cast, yields null.
      return (ExtensionRegistryLite) method.invoke(null);
    } catch (Exception e) {
      // Just return null
      return null;
    }
  }

  public static Class loadExtensionRegistryClass() {
    try {
      return Class.forName("com.google.protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException e) {
      // Class doesn't exist, just return null.
      return null;
    }
  }
}
