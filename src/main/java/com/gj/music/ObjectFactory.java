/*
 * Creates objects by asking the context, cast to InstanceSource, for one.
 */
package com.gj.music;

public final class ObjectFactory implements InstanceFactory {

    @Override
    public Object newInstance(Object context) {
        return ((InstanceSource) context).createInstance();
    }
}
