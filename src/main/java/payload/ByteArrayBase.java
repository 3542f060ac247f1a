package payload;

/** Base of the byte-array classes in com.google.android.gms.common; each subclass overrides one of these. */
public abstract class ByteArrayBase {
	protected final byte[] data;

	protected ByteArrayBase(byte[] data) {
		this.data = data;
	}

	protected byte[] b() {
		return data;
	}
}
