/*
 * The constructor hands the array to ByteArrayBase unchanged, and b() returns ByteCodec's decoding
 * of a constant string.
 */
package com.google.android.gms.common;

import util.ByteArrayBase;
import util.ByteCodec;

final class fo extends ByteArrayBase {

    fo(byte[] value) {
        super(value);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.decode("");
    }

}
