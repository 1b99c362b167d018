/*
 * Wraps the runtime's default TLS socket factory and forwards every call to it with the same
 * arguments, adding nothing of its own. The cipher-suite lists and each kind of socket come
 * straight from the default factory. That includes plain, host-and-port and address sockets,
 * sockets bound to a local address, and TLS layered over an open socket. Only the shared instance
 * field lets callers reach one factory.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory every https fetch shares: it makes the sockets through the default TLS
 * factory of the Java runtime.
 */
public class ClientSocketFactory extends SSLSocketFactory {
	static ClientSocketFactory instance;
	/**
	 * Taken once per instance from SSLSocketFactory.getDefault, so the runtime's default TLS
	 * settings apply to every socket made here.
	 */
	final SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();

	ClientSocketFactory() {
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return this.factory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return this.factory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
		// also closes the one beneath.
		return this.factory.createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		// The socket comes back unconnected; the caller must connect it before use.
		return this.factory.createSocket();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return this.factory.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return this.factory.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return this.factory.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return this.factory.createSocket(address, port, localAddress, localPort);
	}
}
