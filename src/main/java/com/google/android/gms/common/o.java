/*
 * Hands its byte array to ByteArrayBase, and its b() override yields the bytes ByteCodec decodes
 * from a fixed string.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class o extends ByteArrayBase
{
    o(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected byte[] b()
    {
        return ByteCodec.decode("");
    }
}
