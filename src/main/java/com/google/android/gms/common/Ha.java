package com.google.android.gms.common;

final class Ha extends h.da
{
	Ha(byte[] source)
	{
		super(source);
	}

	@Override
	protected byte[] b() {
		return h.a_2.a("");
	}
}
