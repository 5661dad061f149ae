package com.google.android.gms.common;

final class Ia extends h.da
{
	Ia(byte[] source)
	{
		super(source);
	}

	@Override
	protected byte[] b() {
		return h.a_2.a("");
	}
}
