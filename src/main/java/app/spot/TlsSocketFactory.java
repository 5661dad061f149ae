/*
 * Supplies TLS sockets to the Apache HTTP client for https. connectSocket opens new connections,
 * and the layered createSocket wraps existing ones. Both share one lazily built SSLContext whose
 * trust manager is DefaultTrustManager over the system trust store. Both then run verifyHostname,
 * which forces the handshake and checks the certificate against the requested host before the
 * socket is returned.
 */
package app.spot;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements org.apache.http.conn.scheme.SocketFactory,
        org.apache.http.conn.scheme.LayeredSocketFactory {

    private SSLContext sslContext = null;

    public TlsSocketFactory() {
        super();


    }

    /**
     * Gets an instance of a new SSLContext and initializes it. 
     */
    private static SSLContext createSslContext() throws IOException {
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            // get a trust manager from the factory
            DefaultTrustManager trustManager = new DefaultTrustManager(null);
            TrustManager tm[] = { trustManager };
            // initialize the ssl context
            context.init(null, tm, null);

        } catch( Exception e ) {
            // Any setup failure is rethrown as IOException that keeps only the message, not the
            // cause.
            throw new IOException( e.getMessage() );
        }
        return context;
    }

    /**
     * Gets the SSLContext for this socket factory.
     * Initializes it on first funciton call.
     * 
     * @return SSLContext
     */
    private SSLContext getSslContext() throws IOException {
        // The context is built on first use, so construction cannot throw; a setup failure
        // surfaces as IOException from the first socket request.
        if( sslContext == null )
            sslContext = createSslContext();
        return sslContext;
    }

    /**
     * Completes the handshake and checks that the peer certificate matches the host.
     */
    private static void verifyHostname(SSLSocket socket, String host) throws IOException {
        // Forcing the handshake here means the session holds the peer certificate before the
        // check; a failed handshake throws.
        socket.startHandshake();
        SSLSession session = socket.getSession();
        // Uses the platform default hostname verifier; on a mismatch, the socket is closed before
        // the throw so it is not left open.
        if( !HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session) ) {
            socket.close();
            throw new SSLPeerUnverifiedException("Certificate does not match host " + host);
        }
    }

    /**
     * @see org.apache.http.conn.scheme.SocketFactory#connectSocket
     */
    @Override
    public Socket connectSocket(Socket sock, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {

        // Both timeouts come from the client's params; RestClient sets the read timeout to 0,
        // meaning no limit.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must come from createSocket(), because it is cast to SSLSocket.
        SSLSocket sslSocket = (SSLSocket)((sock != null) ? sock : createSocket());

        // Binding is skipped unless a local address or a positive local port was requested.
        if( (localAddress != null) || (localPort > 0) ) {
            // we need to bind explicitly
            if( localPort < 0 )
                localPort = 0; // indicates "any"
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(isa);
        }

        sslSocket.connect(remoteAddress, connTimeout);
        // The read timeout is set before verifyHostname, so it also bounds the handshake reads.
        sslSocket.setSoTimeout(soTimeout);
        verifyHostname(sslSocket, host);
        return sslSocket;
    }

    @Override
    public Socket createSocket()
            throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket sock)
            throws IllegalArgumentException {
        // Returns true for any socket passed in, without inspecting it.
        return true;
    }

    // -------------------------------------------------------------------
    /*
     * (non-Javadoc)
     * @see org.apache.http.conn.scheme.LayeredSocketFactory#createSocket(
     *          java.net.Socket, java.lang.String, int, boolean)
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose)
            throws IOException
    {
        // Layers TLS over an already connected socket, e.g. a proxy tunnel, using the same context
        // and host check.
        SSLSocket sslSocket = (SSLSocket)getSslContext().getSocketFactory().createSocket( socket, host, port, autoClose );
        verifyHostname(sslSocket, host);
        return sslSocket;
    }

    @Override
    public boolean equals(Object o) {
        // Any TlsSocketFactory equals any other, since instances take no constructor arguments;
        // hashCode matches this by using the class hash.
        if( o == null || !o.getClass().equals(TlsSocketFactory.class) )
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

}
