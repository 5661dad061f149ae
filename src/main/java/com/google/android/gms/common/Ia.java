/*
 * Passes a byte array to ByteSource and overrides its default bytes with BytesLoader output.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class Ia extends ByteSource
{
	Ia(byte[] source)
	{
		super(source);
	}

	@Override
	protected byte[] getDefaultBytes() {
		return BytesLoader.load("");
	}
}
