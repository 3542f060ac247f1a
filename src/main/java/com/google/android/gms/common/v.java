/*
 * Passes the constructor's bytes to ByteArrayBase, while getBytes decodes its literal through
 * ByteCodec on every call.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class v extends ByteArrayBase {

    v(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.decode("");
    }
}
