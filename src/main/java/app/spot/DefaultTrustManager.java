/*
 * Wraps the first X509 trust manager that the platform's default TrustManagerFactory produces, and
 * forwards both certificate checks and the accepted-issuer list to it unchanged. The delegate is
 * fixed once in the constructor.
 */
package app.spot;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustManager implements X509TrustManager {

	private X509TrustManager delegate = null;
	private static final X509Certificate[] EMPTY_CHAIN = {};
	
	public DefaultTrustManager(KeyStore trustStore) throws KeyStoreException, NoSuchAlgorithmException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(
				TrustManagerFactory.getDefaultAlgorithm() );
		// With a null KeyStore, as TlsSocketFactory passes, the factory falls back to the system's
		// default trust store.
		factory.init( trustStore );
		
		// take the first in the list
		TrustManager tManager[] = factory.getTrustManagers();
		if( tManager.length == 0 )
			throw new NoSuchAlgorithmException( "no trust manager found" );
		// The cast assumes the first manager is an X509TrustManager; any other type throws
		// ClassCastException here.
		delegate = (X509TrustManager)tManager[0];
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException 
	{
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException 
	{
		delegate.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}

}
