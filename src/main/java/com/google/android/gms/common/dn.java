package com.google.android.gms.common;

import codec.ByteArrayBase;
import codec.ByteCodec;

final class dn extends ByteArrayBase {
    dn(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] loadBytes() {
        return ByteCodec.decode("");
    }
}
