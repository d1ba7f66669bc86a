package com.gj.music;

import javax.inject.Provider;

/** A provider created for one module binding (the role of Dagger's Factory). */
public interface DependencyFactory<T> extends Provider<T> {
}
