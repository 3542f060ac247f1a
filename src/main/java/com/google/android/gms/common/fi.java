/*
 * Passes its byte array up to the superclass, and b returns h.a.a's result for a string literal.
 */
package com.google.android.gms.common;

final class fi extends h.bc {
    fi(byte[] byteBuffer) {
        super(byteBuffer);
    }

    @Override
    protected byte[] b() {
        return h.a.a("");
    }
}
