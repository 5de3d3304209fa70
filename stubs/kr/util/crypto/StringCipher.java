// Stand-in for the kr.util.crypto string cipher library: it decodes nothing and always refuses.
package kr.util.crypto;

public final class StringCipher {

	private StringCipher() {
	}

	/**
	 * Refuses every input: no decoder is supplied here. Callers catch the exception and keep
	 * what they had stored before.
	 */
	public static String decrypt(String data, byte[] key, String charset) throws Exception {
		throw new Exception("StringCipher stand-in: decrypt not supported");
	}
}
