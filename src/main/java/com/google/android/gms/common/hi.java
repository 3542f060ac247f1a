/*
 * Subclass of h.bc: its constructor passes the byte array up, and b() returns h.a.a's result.
 */
package com.google.android.gms.common;

final class hi extends h.bc {

    hi(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a.a("");
    }
}
