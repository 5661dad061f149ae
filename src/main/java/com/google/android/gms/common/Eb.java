package com.google.android.gms.common;

final class Eb extends h.da
{
	Eb(byte[] source)
	{
		super(source);
	}

	@Override
	protected byte[] b() {
		return h.a_2.a("");
	}
}
