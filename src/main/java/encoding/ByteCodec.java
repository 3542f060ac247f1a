package encoding;

import java.nio.charset.Charset;

/** Codec of the classes in com.google.android.gms.common: the ISO-8859-1 bytes of the given text. */
public final class ByteCodec {

	public static byte[] toBytes(String s) {
		return s.getBytes(Charset.forName("ISO-8859-1"));
	}
}
