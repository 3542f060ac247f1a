package com.google.android.gms.common;

import payload.ByteArrayBase;
import payload.ByteCodec;

final class dy extends ByteArrayBase {

    dy(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.toBytes("");
    }
}
