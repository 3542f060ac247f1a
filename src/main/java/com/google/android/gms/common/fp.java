/*
 * Passes the given array to ByteArrayBase and supplies b() with the output of ByteCodec.decode on
 * a constant string.
 */
package com.google.android.gms.common;

import util.ByteArrayBase;
import util.ByteCodec;

final class fp extends ByteArrayBase {

    fp(byte[] value) {
        super(value);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.decode("");
    }

}
