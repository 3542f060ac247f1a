/*
 * Hands a byte array to h.bc and overrides b() with one fixed h.a.a call.
 */
package com.google.android.gms.common;

/**
 * 字节数组实体
 */
final class ah extends h.bc {

    ah(byte[] data) {
        super(data);
    }

    /**
     * 返回由空字符串转换得到的字节数组
     *
     * @return byte[]
     */
    @Override
    protected byte[] b() {
        return h.a.a("");
    }

}
