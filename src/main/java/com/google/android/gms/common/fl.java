/*
 * Passes the constructor's array to ByteArrayBase and overrides getBytes to return
 * ByteCodec-decoded data from a fixed string.
 */
package com.google.android.gms.common;

import util.ByteArrayBase;
import util.ByteCodec;

final class fl extends ByteArrayBase {
    fl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.decode("");
    }
}
