/*
 * Forwards its byte array to the superclass; b returns the result of h.a.a on a string literal.
 */
package com.google.android.gms.common;

final class ev extends h.bc {
    ev(byte[] byteBuffer) {
        super(byteBuffer);
    }

    @Override
    protected byte[] b() {
        return h.a.a("");
    }
}
