/*
 * Immutable result holder that carries a single integer code.
 */
package com.gj.music;

public final class ResultCode extends ResultBase {
    public final int code;

    public ResultCode(int code) {
        this.code = code;
    }
}
