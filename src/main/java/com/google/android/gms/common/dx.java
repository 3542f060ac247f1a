package com.google.android.gms.common;

import payload.ByteArrayBase;
import payload.ByteCodec;

final class dx extends ByteArrayBase {

    dx(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.toBytes("");
    }
}
