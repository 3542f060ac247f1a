/*
 * Hands its bytes to ByteArrayBase, while getBytes ignores them and returns ByteCodec's decoding
 * of a fixed string.
 */
package com.google.android.gms.common;

import util.ByteArrayBase;
import util.ByteCodec;

final class fj extends ByteArrayBase {
    fj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.decode("");
    }
}
