/*
 * Static shortcuts over a Firebase ComponentContainer: each wraps a class in an unqualified
 * Qualified key and forwards to the matching container lookup. Depending on the method, the result
 * is a single instance, a set, a provider, a set provider or a deferred handle. Two methods take a
 * Qualified key the caller has already built.
 */
package com.gj.music;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

/** 从 ComponentContainer 获取组件的静态辅助方法 */
public abstract class ComponentLookup {
    public static Object getInstance(ComponentContainer container, Class interfaceClass) {
        return container.get(Qualified.unqualified(interfaceClass));
    }

    public static Set getSetQualified(ComponentContainer container, Qualified qualified) {
       // Resolves the set provider at once and returns its result rather than the provider.
       return (Set) container.setOfProvider(qualified).get();

    }

    public static Provider getProvider(ComponentContainer container, Class interfaceClass) {
        return container.getProvider(Qualified.unqualified(interfaceClass));
    }

    public static Provider getSetProvider(ComponentContainer container, Class interfaceClass) {
        return container.setOfProvider(Qualified.unqualified(interfaceClass));
    }

    public static Deferred getDeferred(ComponentContainer container, Class interfaceClass) {
        return container.getDeferred(Qualified.unqualified(interfaceClass));
    }


    public static Set getSet(ComponentContainer container, Class interfaceClass) {
        return container.setOf(Qualified.unqualified(interfaceClass));
    }

    public static Object getOptional(ComponentContainer container, Qualified qualified) {
        Provider provider = container.getProvider(qualified);
        // A null provider means there is nothing to fetch, so null is returned; otherwise the
        // provider's own result is passed on, which may itself be null.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
}
