/*
 * Converts an InvocationHandler into a WebMessagePortBoundaryInterface using the support library's
 * reflection cast, and keeps the resulting object in a public field.
 */
package com.gj.music;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class WebMessagePortAdapter extends AbstractStub {
    public WebMessagePortBoundaryInterface boundaryInterface;

    public WebMessagePortAdapter(InvocationHandler invocationHandler) {
        this.boundaryInterface = (WebMessagePortBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, invocationHandler);
    }
}
