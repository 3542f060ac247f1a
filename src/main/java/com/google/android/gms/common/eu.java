/*
 * Hands the given byte array to the superclass and overrides b to return whatever h.a.a returns
 * for a string literal.
 */
package com.google.android.gms.common;

final class eu extends h.bc {
    eu(byte[] byteBuffer) {
        super(byteBuffer);
    }

    @Override
    protected byte[] b() {
        return h.a.a("");
    }
}
