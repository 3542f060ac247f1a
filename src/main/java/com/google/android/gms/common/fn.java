/*
 * Holds a byte array through ByteArrayBase and overrides b() to return the bytes ByteCodec decodes
 * from a fixed literal.
 */
package com.google.android.gms.common;

import util.ByteArrayBase;
import util.ByteCodec;

final class fn extends ByteArrayBase {

    fn(byte[] value) {
        super(value);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.decode("");
    }

}
