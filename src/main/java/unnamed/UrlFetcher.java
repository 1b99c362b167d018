/*
 * Carries out a UrlRequest over HTTP or HTTPS. A fetch method picks an opener by the URL's
 * protocol, the opener opens and configures the connection, readResponse consumes it, and a
 * finally block disconnects it. Any other protocol, and any IOException, ends the request by
 * setting a status derived from UrlRequest.seed instead of throwing. For HTTPS, customSsl decides
 * whether a lazily created shared ClientSocketFactory replaces the connection's socket factory. A
 * separate static method clears many cached client assets once LoginState.loaded is set.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class UrlFetcher extends NetRequest {
	static String lastUrl;
	static final int TAG_A = 1076101519;
	static final int TAG_B = 24624;
	/**
	 * When false, HTTPS connections get the shared ClientSocketFactory. When true, they keep the
	 * factory the URL connection came with.
	 */
	final boolean customSsl;

	@Override
	void fetchA(UrlRequest request) throws IOException {
		URLConnection connection = null;

		try {
			String protocol = request.url.getProtocol();
			if(protocol.equals("http")) {
				connection = this.openConnection(request, 1651347036);
			} else {
				if(!protocol.equals("https")) {
					// An unsupported scheme sets the failure status and returns before any
					// connection opens, so the finally block sees null.
					request.status = 1636210199 * UrlRequest.seed;
					return;
				}

				connection = this.openSecureConnection(request, -1026984576);
			}

			// Reached only after a connection has opened and been configured.
			readResponse(connection, request, 1214448253);
		} catch (IOException e) {
			// The IOException is recorded in status and not rethrown, even though the method
			// declares it.
			request.status = 1636210199 * UrlRequest.seed;
		} finally {
			// Runs on success, on failure and on the early return. connection stays null when the
			// scheme is unsupported or opening it failed.
			if(connection != null && connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}

		}

	}

	/**
	 * The cast assumes an https URL, which is the only branch that calls this method. Any guard at
	 * or above 642443748 throws IllegalStateException, and every shown caller passes a negative
	 * value.
	 */
	URLConnection openSecureConnection(UrlRequest request, int guard) throws IOException {
		try {
			HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
			if(!this.customSsl) {
				if(guard >= 642443748) {
					throw new IllegalStateException();
				}

				HttpsURLConnection secureConnection = connection;
				if(null == ClientSocketFactory.instance) {
					if(guard >= 642443748) {
						throw new IllegalStateException();
					}

					// Created once and stored statically, so every fetcher without customSsl
					// shares the same factory.
					ClientSocketFactory.instance = new ClientSocketFactory();
				}

				secureConnection.setSSLSocketFactory(ClientSocketFactory.instance);
			}

			// Both openers configure the connection before returning it, so fetch methods always
			// receive a configured connection.
			this.configureConnection(connection, (byte) -33);
			return connection;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "el.ap(" + ')');
		}
	}

	URLConnection openConnection(UrlRequest request, int guard) throws IOException {
		try {
			URLConnection connection = request.url.openConnection();
			this.configureConnection(connection, (byte) -15);
			return connection;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "el.ar(" + ')');
		}
	}

	/**
	 * Same flow as fetchA, but runtime failures are wrapped with a label. Only guard equal to
	 * Integer.MIN_VALUE satisfies the <= checks and throws.
	 */
	@Override
	void fetchChecked(UrlRequest request, int guard) throws IOException {
		try {
			URLConnection connection = null;

			try {
				String protocol = request.url.getProtocol();
				if(protocol.equals("http")) {
					if(guard <= Integer.MIN_VALUE) {
						throw new IllegalStateException();
					}

					connection = this.openConnection(request, 1987557843);
				} else {
					if(!protocol.equals("https")) {
						request.status = 1636210199 * UrlRequest.seed;
						return;
					}

					if(guard <= Integer.MIN_VALUE) {
						throw new IllegalStateException();
					}

					connection = this.openSecureConnection(request, -2113577919);
				}

				readResponse(connection, request, 1214448253);
			} catch (IOException e) {
				request.status = 1636210199 * UrlRequest.seed;
				return;
			} finally {
				if(connection != null) {
					if(guard <= Integer.MIN_VALUE) {
						throw new IllegalStateException();
					}

					if(connection instanceof HttpURLConnection) {
						if(guard <= Integer.MIN_VALUE) {
							throw new IllegalStateException();
						}

						((HttpURLConnection) connection).disconnect();
					}
				}

			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "el.ab(" + ')');
		}
	}

	@Override
	void fetchB(UrlRequest request) throws IOException {
		URLConnection connection = null;

		try {
			String protocol = request.url.getProtocol();
			if(protocol.equals("http")) {
				connection = this.openConnection(request, 1999204379);
			} else {
				if(!protocol.equals("https")) {
					request.status = 1636210199 * UrlRequest.seed;
					return;
				}

				connection = this.openSecureConnection(request, -1289951638);
			}

			readResponse(connection, request, 1214448253);
		} catch (IOException e) {
			request.status = 1636210199 * UrlRequest.seed;
		} finally {
			if(connection != null && connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}

		}

	}

	@Override
	void fetchC(UrlRequest request) throws IOException {
		URLConnection connection = null;

		try {
			String protocol = request.url.getProtocol();
			if(protocol.equals("http")) {
				connection = this.openConnection(request, 1686406278);
			} else {
				if(!protocol.equals("https")) {
					request.status = 1636210199 * UrlRequest.seed;
					return;
				}

				connection = this.openSecureConnection(request, -1118501154);
			}

			readResponse(connection, request, 1214448253);
		} catch (IOException e) {
			// The failure status here uses a different multiplier of UrlRequest.seed than the
			// unsupported-protocol status a few lines above.
			request.status = UrlRequest.seed * -808956798;
		} finally {
			if(connection != null && connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}

		}

	}

	/**
	 * Same as openConnection but without the guard argument or exception wrapping, like
	 * openRawConnectionB, C and D.
	 */
	URLConnection openRawConnection(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		this.configureConnection(connection, (byte) -52);
		return connection;
	}

	URLConnection openRawConnectionB(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		this.configureConnection(connection, (byte) -97);
		return connection;
	}

	/**
	 * capacity is passed unchanged to the NetRequest constructor.
	 */
	public UrlFetcher(boolean customSsl, int capacity) {
		super(capacity);
		this.customSsl = customSsl;
	}

	/**
	 * Adds a menu entry through client.menu.addEntry with the two strings and four ints, fixing
	 * the remaining arguments at -1, false and -1, and returns the int that call produces.
	 */
	public static final int parseRequest(String first, String second, int p0, int p1, int p2, int p3, int guard) {
		try {
			return client.menu.addEntry(first, second, p0, p1, p2, p3, -1, false, -1, (byte) 122);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "el.lc(" + ')');
		}
	}

	URLConnection openRawConnectionC(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		this.configureConnection(connection, (byte) -69);
		return connection;
	}

	/**
	 * Same as openSecureConnection, without the guard checks or exception wrapping.
	 */
	URLConnection openSecureConnectionB(UrlRequest request) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if(!this.customSsl) {
			HttpsURLConnection secureConnection = connection;
			if(null == ClientSocketFactory.instance) {
				ClientSocketFactory.instance = new ClientSocketFactory();
			}

			secureConnection.setSSLSocketFactory(ClientSocketFactory.instance);
		}

		this.configureConnection(connection, (byte) -5);
		return connection;
	}

	URLConnection openRawConnectionD(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		this.configureConnection(connection, (byte) -21);
		return connection;
	}

	/**
	 * Does nothing when LoginState.loaded is false, except that a guard of 2 or more then throws.
	 * Otherwise it nulls cached images and state, resets both title sprites and the allocator,
	 * refreshes panels and sends a status flag.
	 */
	static void resetClientState(byte guard) {
		try {
			if(!LoginState.loaded) {
				if(guard >= 2) {
					throw new IllegalStateException();
				}

			} else {
				LoginState.titleImage = null;
				WorldMapEvent.pendingEvents = null;
				ClientState.cachedSprites = null;
				LocPriority.locStore = null;
				client.setLeftTitleSprite(-1);
				AttackOption.cache = null;
				client.setRightTitleSprite(-1);
				FillMode.cachedObject = null;
				LoginState.logoImage = null;
				Vector3.scratchBuffer = null;
				MathUtil.frame = null;
				ProfileEntry.cacheSlots = null;
				ScriptStack.stackData = null;
				ComponentTree.sharedBlocks = null;
				Windows1252Codec.sessionSlots = null;
				LoginScreenFire.fire = null;
				Allocator.instance.reset((byte) 0);
				StepType.refreshPanels(0, 100, (byte) 3);
				SourceCallable.getDefaultFormat((byte) 0).sendStatusFlag(true, -2061302085);
				// Cleared last, so a repeat call does nothing, while a failure in any earlier step
				// leaves loaded true and a later call runs the whole reset again.
				LoginState.loaded = false;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "el.au(" + ')');
		}
	}
}
