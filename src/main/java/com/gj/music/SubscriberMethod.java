/*
 * Describes one event subscriber method: the reflected Method, its event type, ThreadMode,
 * priority and sticky flag. Equality rests on a lazily built text of declaring class, method name
 * and event type, so two instances wrapping the same method signature compare equal.
 */
package com.gj.music;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

    public class SubscriberMethod {
        public final Method method;
        public final ThreadMode threadMode;
        public final Class<?> eventType;
        public final int priority;
        public final boolean sticky;
        /**
         * Null until checkMethodString first runs, which equals triggers on both sides.
         */
        public String methodString;

        public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
            this.method = method;
            this.threadMode = threadMode;
            this.eventType = eventType;
            this.priority = priority;
            this.sticky = sticky;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (other instanceof SubscriberMethod) {
                checkMethodString();
                SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
                otherSubscriberMethod.checkMethodString();
                return methodString.equals(otherSubscriberMethod.methodString);
            } else {
                return false;
            }
        }

        /**
         * Synchronized so the text is built once per instance; for a class a.B with method onEvent
         * taking a.Evt it yields "a.B#onEvent(a.Evt".
         */
        public final synchronized void checkMethodString() {
            if (methodString == null) {
                StringBuilder builder = new StringBuilder(64);
                builder.append(method.getDeclaringClass().getName());
                builder.append('#').append(method.getName());
                builder.append('(').append(eventType.getName());
                methodString = builder.toString();
            }
        }

        @Override
        public int hashCode() {
            // Method.hashCode depends on the declaring class and method name, both part of
            // methodString, so instances that are equal also hash equally.
            return method.hashCode();
        }
    }
