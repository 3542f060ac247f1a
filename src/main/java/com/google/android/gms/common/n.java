/*
 * Passes a given byte array to ByteArrayBase, and overrides b() to supply bytes decoded by
 * ByteCodec from a constant string.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class n extends ByteArrayBase
{
    n(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected byte[] b()
    {
        return ByteCodec.decode("");
    }
}
