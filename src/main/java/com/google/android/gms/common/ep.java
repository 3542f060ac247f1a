package com.google.android.gms.common;

import codec.ByteArrayBase;
import codec.ByteCodec;

final class ep extends ByteArrayBase {
    ep(byte[] bytes) {
        super(bytes);
    }

    // Supplies this block's bytes, decoded from their string form.
    @Override
    protected byte[] getBytes() {
        return ByteCodec.decode("");
    }
}
