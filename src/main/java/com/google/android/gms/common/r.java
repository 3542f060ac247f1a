package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class r extends ByteArrayBase {

    r(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.decode("");
    }
}
