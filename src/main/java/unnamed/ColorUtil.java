package unnamed;

import java.math.BigInteger;
import java.util.Properties;

/**
 * The game server's RSA public key, which encrypts the login block: rsa.exponent and rsa.modulus
 * of the client's settings.
 */
public class ColorUtil {
	static final BigInteger exponent;
	static final BigInteger modulus;

	static {
		// Both properties must be present decimal integers, or class initialisation fails.
		Properties settings = client.loadSettings();
		exponent = new BigInteger(settings.getProperty("rsa.exponent"));
		modulus = new BigInteger(settings.getProperty("rsa.modulus"));
	}
}
