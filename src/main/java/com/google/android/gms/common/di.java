package com.google.android.gms.common;

import codec.ByteArrayBase;
import codec.ByteCodec;

final class di extends ByteArrayBase {
    di(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] loadBytes() {
        return ByteCodec.decode("");
    }
}
