/*
 * Holds a byte array through ByteArrayBase and supplies its own computeBytes.
 */
package com.google.android.gms.common;

import codec.ByteArrayBase;
import codec.ByteCodec;

final class hk extends ByteArrayBase {

    hk(byte[] bytes) {
        super(bytes);
    }

    /**
     * Result comes from ByteCodec.toBytes applied to a fixed string literal.
     */
    @Override
    protected byte[] computeBytes() { 
        return ByteCodec.toBytes("");
    }
}
