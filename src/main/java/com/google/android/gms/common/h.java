package com.google.android.gms.common;

import java.nio.charset.Charset;

/** Base (bc) and codec (a) of the byte-array classes of this package that import neither. */
final class h {

	abstract static class bc {
		protected final byte[] data;

		bc(byte[] data) {
			this.data = data;
		}

		protected abstract byte[] b();
	}

	static final class a {
		static byte[] a(String s) {
			return s.getBytes(Charset.forName("ISO-8859-1"));
		}
	}
}
