/*
 * Subclass of h.bc that passes its byte array to the superclass and overrides b() with the bytes
 * from h.a.a.
 */
package com.google.android.gms.common;

final class db extends h.bc {

    db(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return h.a.a("");
    }
}
