package com.google.android.gms.common;

import codec.ByteArrayBase;
import codec.ByteCodec;

final class dm extends ByteArrayBase {
    dm(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] loadBytes() {
        return ByteCodec.decode("");
    }
}
