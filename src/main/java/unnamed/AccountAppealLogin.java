/*
 * Reads an account id and a boolean flag from a ByteBuffer, and passes them to
 * ActionTarget.setFlag, through several read and write overrides that share the accountId and
 * rememberMe fields. attemptLogin trims the username and requests a session key from the
 * account-appeal service. It then builds a packet of two RSA-encrypted blocks and an
 * XTEA-encrypted username, posts it, and shows one of several sets of three message lines chosen
 * by the reply. drawThickLine draws a segment of a given thickness, relative to the camera centre,
 * as two filled triangles.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Random;

public class AccountAppealLogin extends SyncRecord {
	public static final int LOGIN_FAIL_CODE_OK = 22;

	static final int MAX_ROWS = 2160;

	final ComponentTree owner;

	/**
	 * Kept scaled: every read multiplies the raw int by 337925579, and every write multiplies by
	 * -379443229 before handing the result to setFlag.
	 */
	int accountId = -337925579;

	static final long TIMESTAMP_MASK = 2047L;

	boolean rememberMe;

	public static int[] RESULT_CODES;

	@Override
	void writeCompact(ActionTarget target) {
		target.setFlag(-379443229 * accountId, rememberMe, 2084135210);
	}

	@Override
	void readWithFlag(ByteBuffer buffer, int guard) {
		try {
			accountId = buffer.readInt(-1868365705) * 337925579;
			boolean flag;
			// Only a byte of exactly 1 sets the flag; any other byte value clears it.
			if (buffer.readUnsignedByte(-967713281) == 1) {
				if (guard == 922253597) {
					throw new IllegalStateException();
				}

				flag = true;
			} else {
				flag = false;
			}

			this.rememberMe = flag;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fa.ab(" + ')');
		}
	}

	@Override
	void writeAsBlock(ActionTarget target) {
		target.setFlag(-379443229 * accountId, this.rememberMe, 671598053);
	}

	@Override
	void readExtended(ByteBuffer buffer) {
		accountId = buffer.readInt(-1731120350) * 337925579;
		this.rememberMe = buffer.readUnsignedByte(-363154118) == 1;
	}

	@Override
	void readBasic(ByteBuffer buffer) {
		accountId = buffer.readInt(-2058426494) * 337925579;
		this.rememberMe = buffer.readUnsignedByte(-1736015607) == 1;
	}

	AccountAppealLogin(ComponentTree owner) {
		this.owner = owner;
	}

	@Override
	void writeAsSimple(ActionTarget target) {
		target.setFlag(-379443229 * accountId, this.rememberMe, -241638486);
	}

	static void attemptLogin(int guard) {
		try {
			// Trimming first means a name made only of spaces counts as empty below and is never
			// sent.
			LoginState.username = LoginState.username.trim();
			client.onUsernameChanged(-1);
			if (LoginState.username.length() == 0) {
				if (guard <= 1876100950) {
					throw new IllegalStateException();
				}
				// An empty name shows the empty-username lines and returns before any network
				// request is made.
				SplineMath.setConfigStrings(ActionTypes.emptyUsernameLine1, ActionTypes.emptyUsernameLine2, ActionTypes.emptyUsernameLine3, -746628699);
				return;
			}

			// Request a session key from the appeal service; 0 means none was received.
			long sessionKey;
			// Every path out of this block assigns sessionKey, and 0 stands for failure.
			fetchKey: {
				try {
					URL url = new URL(CacheUtil.buildUrl("services", false, (byte)-42) + "m=accountappeal/login.ws");
					URLConnection connection = url.openConnection();
					connection.setRequestProperty("connection", "close");
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setConnectTimeout(5000);
					OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
					// The first request only posts data1=req, and the reply's first eight bytes
					// become the key.
					writer.write("data1=req");
					writer.flush();
					InputStream input = connection.getInputStream();
					ByteBuffer response = new ByteBuffer(new byte[1000]);

					// Reads into a 1000-byte buffer until end of stream. If the buffer fills
					// before the stream ends, the loop exits and the key stays 0.
					do {
						int read = input.read(response.data, response.position * -1594286423, 1000 - response.position * -1594286423);
						if (-1 == read) {
							// Rewinding to 0 makes readLong take the first eight bytes received,
							// however many bytes arrived in total.
							response.position = 0;
							sessionKey = response.readLong((byte)38);
							break fetchKey;
						}

						response.position += read * 1214539161;
					} while (response.position * -1594286423 < 1000);

					sessionKey = 0L;
				} catch (Exception e) {
					// Any exception, including a connect timeout after 5000 ms, gives key 0 and
					// therefore the error lines.
					sessionKey = 0L;
				}
			}

			long key = sessionKey;
			int resultCode;
			if (key == 0L) {
				resultCode = 5;
			} else {
				String username = LoginState.username;
				Random random = new SecureRandom();
				ByteBuffer firstBlock = new ByteBuffer(128);
				ByteBuffer secondBlock = new ByteBuffer(128);
				// Two fresh random ints plus the high and low halves of the session key form the
				// four-int XTEA key. It encrypts the username and decrypts the reply.
				int[] keys = new int[]{random.nextInt(), random.nextInt(), (int)(key >> 32), (int)key};
				// First block: byte 10, four random ints, keys[0], keys[1], the session key, a
				// zero long, then four more random ints, all RSA-encrypted together.
				firstBlock.writeByte(10, (byte)26);

				for (int i = 0; i < 4; ++i) {
					if (guard <= 1876100950) {
						throw new IllegalStateException();
					}

					firstBlock.writeInt(random.nextInt(), (byte)58);
				}

				firstBlock.writeInt(keys[0], (byte)105);
				firstBlock.writeInt(keys[1], (byte)97);
				firstBlock.writeLong(key);
				firstBlock.writeLong(0L);

				for (int i = 0; i < 4; ++i) {
					firstBlock.writeInt(random.nextInt(), (byte)59);
				}

				firstBlock.encryptRsa(ColorUtil.exponent, ColorUtil.modulus, 1476916965);
				// Second block: byte 10, three random ints, two random longs, the key codes, and
				// one more random long, then RSA-encrypted.
				secondBlock.writeByte(10, (byte)27);

				for (int i = 0; i < 3; ++i) {
					if (guard <= 1876100950) {
						throw new IllegalStateException();
					}

					secondBlock.writeInt(random.nextInt(), (byte)46);
				}

				secondBlock.writeLong(random.nextLong());
				secondBlock.writeLong(random.nextLong());
				KeyCodeTable.writeKeyCodes(secondBlock, 1488623244);
				secondBlock.writeLong(random.nextLong());
				secondBlock.encryptRsa(ColorUtil.exponent, ColorUtil.modulus, -402421652);
				int encodedLength = StringCodec.encodedLength(username, 969716774);
				int paddedLength = encodedLength;
				// Pad the username block to a multiple of 8 bytes.
				if (encodedLength % 8 != 0) {
					if (guard <= 1876100950) {
						throw new IllegalStateException();
					}

					// For example, an encoded length of 13 becomes 13 + 8 - 5 = 16, while 16 is
					// left as it is.
					paddedLength = encodedLength + 8 - encodedLength % 8;
				}

				ByteBuffer usernameBlock = new ByteBuffer(paddedLength);
				usernameBlock.writeString(username, -760859713);
				// Moving the position to the padded length makes the length written into the
				// packet below cover the whole padded block, not just the encoded string.
				usernameBlock.position = paddedLength * 1214539161;
				usernameBlock.encryptXtea(keys, (byte)1);
				// The extra 5 bytes are the leading type byte 2, the two one-byte block lengths
				// and the two-byte username length.
				ByteBuffer packet = new ByteBuffer(5 + -1594286423 * firstBlock.position + -1594286423 * secondBlock.position + -1594286423 * usernameBlock.position);
				packet.writeByte(2, (byte)125);
				packet.writeByte(-1594286423 * firstBlock.position, (byte)34);
				packet.writeBytes(firstBlock.data, 0, -1594286423 * firstBlock.position, -1962365832);
				packet.writeByte(-1594286423 * secondBlock.position, (byte)121);
				packet.writeBytes(secondBlock.data, 0, -1594286423 * secondBlock.position, -1650375832);
				packet.writeShort(-1594286423 * usernameBlock.position, 2059231589);
				packet.writeBytes(usernameBlock.data, 0, -1594286423 * usernameBlock.position, -2060315051);
				String payload = OfferWorldComparator.decodeUtf8(packet.data, 1676528730);

				int appealResult;
				sendAppeal: {
					try {
						URL url = new URL(CacheUtil.buildUrl("services", false, (byte)-112) + "m=accountappeal/login.ws");
						URLConnection connection = url.openConnection();
						connection.setDoInput(true);
						connection.setDoOutput(true);
						connection.setConnectTimeout(5000);
						OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
						// The second post carries the URL-encoded packet text as data2, together
						// with the destination passwordchoice.ws.
						writer.write("data2=" + PacketCodec.urlEncode(payload, 550336594) + "&dest=" + PacketCodec.urlEncode("passwordchoice.ws", -874801618));
						writer.flush();
						InputStream input = connection.getInputStream();
						ByteBuffer response = new ByteBuffer(new byte[1000]);

						do {
							int read = input.read(response.data, response.position * -1594286423, 1000 - response.position * -1594286423);
							if (read == -1) {
								if (guard <= 1876100950) {
									throw new IllegalStateException();
								}

								writer.close();
								input.close();
								// The reply is matched as text against fixed prefixes: OFFLINE
								// gives 4, WRONG gives 7, RELOAD gives 3 and the social-network
								// notice gives 6.
								String text = new String(response.data);
								if (text.startsWith("OFFLINE")) {
									if (guard <= 1876100950) {
										return;
									}

									appealResult = 4;
								} else if (text.startsWith("WRONG")) {
									if (guard <= 1876100950) {
										throw new IllegalStateException();
									}

									appealResult = 7;
								} else if (text.startsWith("RELOAD")) {
									if (guard <= 1876100950) {
										throw new IllegalStateException();
									}

									appealResult = 3;
								} else if (text.startsWith("Not permitted for social network accounts.")) {
									if (guard <= 1876100950) {
										throw new IllegalStateException();
									}

									appealResult = 6;
								} else {
									// Any other reply is treated as XTEA-encrypted with the same
									// four keys built above.
									response.decryptXtea(keys, 1907894150);

									// Strip trailing zero bytes.
									while (response.position * -1594286423 > 0) {
										if (guard <= 1876100950) {
											return;
										}

										// The position ends just past the last byte received, so
										// this walks back over trailing zeros only.
										if (response.data[response.position * -1594286423 - 1] != 0) {
											break;
										}

										if (guard <= 1876100950) {
											return;
										}

										response.position -= 1214539161;
									}

									String page = new String(response.data, 0, -1594286423 * response.position);
									// A valid URL is opened and gives result 2; any other
									// decrypted text gives 5.
									if (UrlUtils.isValidUrl(page, -1099121272)) {
										if (guard <= 1876100950) {
											throw new IllegalStateException();
										}

										SectionEntry.openUrl(page, true, false, -1853374733);
										appealResult = 2;
									} else {
										appealResult = 5;
									}
								}

								break sendAppeal;
							}

							response.position += read * 1214539161;
						} while (response.position * -1594286423 < 1000);

						if (guard <= 1876100950) {
							throw new IllegalStateException();
						}

						// Reached when 1000 bytes arrived without end of stream, which counts as
						// an error.
						appealResult = 5;
					} catch (Throwable e) {
						e.printStackTrace();
						// Any failure during the second request is printed and shown with the
						// generic error lines.
						appealResult = 5;
					}
				}

				resultCode = appealResult;
			}

			// Each result code picks its three message lines, and only result 2 also moves the
			// login state to 6. Case 7 falls into the empty case 0, so result 0 changes nothing.
			switch(resultCode) {
			case 2:
				SplineMath.setConfigStrings(ActionTypes.appealSentLine1, ActionTypes.appealSentLine2, ActionTypes.appealSentLine3, -646083527);
				LoginState.setState(6, (byte)-124);
				break;
			case 3:
				SplineMath.setConfigStrings(ActionTypes.reloadLine1, ActionTypes.reloadLine2, ActionTypes.reloadLine3, -1832979453);
				break;
			case 4:
				SplineMath.setConfigStrings(ActionTypes.offlineLine1, ActionTypes.offlineLine2, ActionTypes.offlineLine3, -1547128516);
				break;
			case 5:
				SplineMath.setConfigStrings(ActionTypes.errorLine1, ActionTypes.errorLine2, ActionTypes.errorLine3, -368073024);
				break;
			case 6:
				SplineMath.setConfigStrings(ActionTypes.socialAccountLine1, ActionTypes.socialAccountLine2, ActionTypes.socialAccountLine3, -1995872263);
				break;
			case 7:
				SplineMath.setConfigStrings(ActionTypes.wrongLine1, ActionTypes.wrongLine2, ActionTypes.wrongLine3, -1046372089);
			case 0:
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fa.aa(" + ')');
		}
	}

	static final void drawThickLine(int startX, int startY, int endX, int endY, int color, int thickness, byte guard) {
		try {
			int deltaX = endX - startX;
			int deltaY = endY - startY;
			int absX = deltaX >= 0 ? deltaX : -deltaX;
			int absY;
			if (deltaY >= 0) {
				if (guard >= 1) {
					return;
				}

				absY = deltaY;
			} else {
				absY = -deltaY;
			}

			// The length is the larger of |deltaX| and |deltaY|, and a zero length draws nothing.
			int length = absX;
			if (length < absY) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				length = absY;
			}

			if (length == 0) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
			} else {
				// The steps are 16.16 fixed-point direction components. For example, deltaX=10 and
				// deltaY=0 give length 10, stepX=65536 and stepY=0.
				int stepX = (deltaX << 16) / length;
				int stepY = (deltaY << 16) / length;
				// Negating one component turns the direction into a perpendicular. In the example,
				// stepX becomes -65536.
				if (stepY <= stepX) {
					stepX = -stepX;
				} else {
					stepY = -stepY;
				}

				// Offsets perpendicular to the line, half the thickness on each side.
				int offsetX1 = thickness * stepY >> 17;
				int offsetX2 = stepY * thickness + 1 >> 17;
				int offsetY1 = thickness * stepX >> 17;
				int offsetY2 = 1 + stepX * thickness >> 17;
				// Corner coordinates are made relative to the CameraOffsets centre before drawing.
				int baseX = startX - CameraOffsets.centerX;
				int baseY = startY - CameraOffsets.centerY;
				int x1 = baseX + offsetX1;
				int x2 = baseX - offsetX2;
				int x3 = deltaX + baseX - offsetX2;
				int x4 = baseX + deltaX + offsetX1;
				int y1 = offsetY1 + baseY;
				int y2 = baseY - offsetY2;
				int y3 = deltaY + baseY - offsetY2;
				int y4 = deltaY + baseY + offsetY1;
				// The triangles (1,2,3) and (1,3,4) together cover the quad formed by the start
				// point and end point, each shifted by plus and minus the offsets.
				Viewport.setTriangle(x1, x2, x3);
				Viewport.fillTriangle(y1, y2, y3, x1, x2, x3, 0.0F, 0.0F, 0.0F, color);
				Viewport.setTriangle(x1, x3, x4);
				Viewport.fillTriangle(y1, y3, y4, x1, x3, x4, 0.0F, 0.0F, 0.0F, color);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fa.mc(" + ')');
		}
	}

	@Override
	void writeWithFlag(ActionTarget target, int guard) {
		try {
			target.setFlag(-379443229 * accountId, this.rememberMe, 1512090081);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fa.ay(" + ')');
		}
	}
}
