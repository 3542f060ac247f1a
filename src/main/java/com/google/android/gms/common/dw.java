package com.google.android.gms.common;

import payload.ByteArrayBase;
import payload.ByteCodec;

final class dw extends ByteArrayBase {

    dw(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.toBytes("");
    }
}
