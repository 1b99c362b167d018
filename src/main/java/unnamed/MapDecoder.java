/*
 * Reads map data and server requests from byte buffers. decodeMapSquare parses one tile's
 * variable-length terrain record into the scene's height and setting arrays and into shared
 * overlay, shape, rotation and underlay tables. readParamTable fills a node table with integer or
 * string parameters, and processReflectionEntries answers the next queued reflection check by
 * appending results to an outgoing packet. Each tile's bytes follow the previous tile's, so
 * decodeMapSquare consumes its whole record even for tiles it discards.
 */
package unnamed;

import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MapDecoder {

	static Widget2 cachedState;
	public static Applet applet;
	/**
	 * Rescales the low seven bits of color by factor/128, clamps them to 2..126 and keeps bits
	 * 7-15; -1 yields 12345678 instead. Example: color 4660 has low bits 52 and upper part 4608;
	 * factor 64 gives 64*52/128 = 26, so the result is 4634.
	 */
	static final int clampSpeed(int color, int factor, byte guard) {
		try {
			if(-1 == color) {
				if(guard != 1) {
					throw new IllegalStateException();
				} else {
					return 12345678;
				}
			} else {
				int scaled = factor * (color & 127) / 128;
				if(scaled < 2) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					scaled = 2;
				} else if(scaled > 126) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					scaled = 126;
				}

				return (color & 0xff80) + scaled;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "je.ah(" + ')');
		}
	}
	
	/**
	 * Reads a count byte (0-255), then for each entry a flag byte (1 means string, anything else
	 * int), a three-byte id and the value. A non-null oldTable is filled in place and returned;
	 * only a null one causes a new table sized from the count.
	 */
	static final NodeHashTable readParamTable(ByteBuffer buffer, NodeHashTable oldTable) {
		int nodecount = buffer.readUnsignedByte(134915753);
		NodeHashTable newTable = oldTable;
		if (oldTable == null) {
			int newSize = WorldMapEvent.nextPowerOfTwo(nodecount, -1598013659);
			newTable = new NodeHashTable(newSize);
		}
	
		for (int index = 0; index < nodecount; ++index) {
			boolean isString = buffer.readUnsignedByte(-927234937) == 1;
			int id = buffer.readMedium(417473921);
			Node2 node;
			if (isString) {
				node = new StringValueNode(buffer.readString((byte) 1));
			} else {
				node = new IntegerNode2(buffer.readInt(-1230542784));
			}
	
			newTable.insert(node, id);
		}
	
		return newTable;
	}
	
	/**
	 * Gives defaultVal when the table is null or holds nothing under nodeHash; otherwise the
	 * stored node is read as a string node. getStringValue, getStringOrDefault, getStringOrNull
	 * and getStringFallback follow the same steps.
	 */
	static String getStringParam(NodeHashTable params, int nodeHash, String defaultVal) {
		if (params == null) {
			return defaultVal;
		} else {
			StringValueNode stringNode = (StringValueNode) params.findNode(nodeHash);
			if (stringNode == null) {
				return defaultVal;
			} else {
				return (String) stringNode.value;
			}
		}
	}

	static String getStringValue(NodeHashTable table, int index, String defaultValue) {
		if (table == null) {
			return defaultValue;
		} else {
			StringValueNode n = (StringValueNode) table.findNode(index);
			if (n == null) {
				return defaultValue;
			} else {
				return (String) n.value;
			}
		}
	}

	static String getStringOrDefault(NodeHashTable table, int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		}
		StringValueNode node = (StringValueNode) table.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	/**
	 * Returns null on a miss only when defaultValue is null.
	 */
	static String getStringOrNull(NodeHashTable table, int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		}

		StringValueNode node = (StringValueNode) table.findNode(key);
		if (node == null) {
			return defaultValue;
		}

		return (String) node.value;
	}
	
	/**
	 * Takes the next pending ReflectionCheck and writes its index, then one reply per entry; with
	 * nothing queued it writes nothing. An entry whose fieldOffsets value is nonzero has that byte
	 * sent as its reply instead of running any operation.
	 */
	public static void processReflectionEntries(PacketBuffer buffer, short opcode) {

		try {
			ReflectionCheck check = (ReflectionCheck) MemberCache.memberSlot.nextValue();
			
			if (null == check){
				return;
			}

			// Start of this response, handed to writeCrc once every entry is written.
			int n = buffer.position * -1594286423;
			buffer.writeInt(check.index * -534347087, (byte) 47);
			
			for (int i = 0; i < check.counter * 15477595; i++) {
				if (opcode != 334){
					throw new IllegalStateException();
				}

				if (0 != check.fieldOffsets[i]) {
					if (opcode != 334){
						return;
					}

					buffer.writeByte(check.fieldOffsets[i], (byte) 81);
				} else {
					try {
						// Codes 0 and 1 read or set a static int field, 2 and 4 report field or
						// method modifiers, 3 invokes a static method; codes 0, 1, 2 and 4 begin
						// their reply with a 0 byte.
						int id = check.intArgsB[i];
						
						if (0 == id) {
							int fieldValue = check.fields[i].getInt(null);
							buffer.writeByte(0, (byte) 110);
							buffer.writeInt(fieldValue, (byte) 84);
						} else if (1 == id) {
							if (opcode != 334){
								return;
							}

							check.fields[i].setInt(null, check.intArgsA[i]);
							buffer.writeByte(0, (byte) 29);
						} else if (id == 2) {
							if (opcode != 334){
								throw new IllegalStateException();
							}

							int modifiers = check.fields[i].getModifiers();
							
							buffer.writeByte(0, (byte) 123);
							buffer.writeInt(modifiers, (byte) 36);
						}
						
						if (id == 3) {
							if (opcode != 334){
								return;
							}

							Method method = check.methods[i];
							byte[][] args = check.args[i];
							// Each argument is a separately serialized object, deserialized in
							// order; the method is invoked with a null receiver, so it must be
							// static.
							Object[] myArgs = new Object[args.length];
							for (int argID = 0; argID < args.length; argID++) {
								if (opcode != 334){
									return;
								}
								
								ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(args[argID]));
								Object o = in.readObject();
								myArgs[argID] = o;
							}
							Object val = method.invoke(null, myArgs);
							
							// Result tag: 0 for null, 1 for a Number sent as a long, 2 for a
							// String, 4 for any other type with no payload.
							if (null == val) {
								if (opcode != 334){
									return;
								}

								buffer.writeByte(0, (byte) 43);
							} else if (val instanceof Number) {
								if (opcode != 334){
									throw new IllegalStateException();
								}

								buffer.writeByte(1, (byte) 86);
								buffer.writeLong(((Number)val).longValue());
							} else if (val instanceof String) {
								if (opcode != 334){
									throw new IllegalStateException();
								}

								buffer.writeByte(2, (byte) 30);
								buffer.writeString((String)val, -1628665204);
							} else {
								buffer.writeByte(4, (byte) 110);
							}
						} else if (4 == id) {
							int modifiers = check.methods[i].getModifiers();
							buffer.writeByte(0, (byte) 121);
							buffer.writeInt(modifiers, (byte) 53);
						}
						continue;
					} catch (ClassNotFoundException e) {
						buffer.writeByte(-10, (byte) 85);
					} catch (InvalidClassException e) {
						buffer.writeByte(-11, (byte) 88);
					} catch (StreamCorruptedException e) {
						buffer.writeByte(-12, (byte) 106);
					} catch (OptionalDataException e) {
						buffer.writeByte(-13, (byte) 61);
					} catch (IllegalAccessException e) {
						buffer.writeByte(-14, (byte) 110);
					} catch (IllegalArgumentException e) {
						buffer.writeByte(-15, (byte) 42);
					} catch (InvocationTargetException e) {
						buffer.writeByte(-16, (byte) 126);
					} catch (SecurityException e) {
						buffer.writeByte(-17, (byte) 80);
					} catch (IOException e) {
						buffer.writeByte(-18, (byte) 126);
					} catch (NullPointerException e) {
						buffer.writeByte(-19, (byte) 85);
					} catch (Exception e) {
						buffer.writeByte(-20, (byte) 21);
					} catch (Throwable e) {
						buffer.writeByte(-21, (byte) 37);
					}
					continue;
				}
			}
			
			buffer.writeCrc(n, -2093132011);
			// Reached only after every entry is written; a RuntimeException earlier skips this and
			// is rethrown through wrapException.
			check.unlink();
		}
		catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "je.ay(" + ')');
		}
	}
	
	/**
	 * Returns widget.isHidden; a null widget's NullPointerException is rethrown through
	 * wrapException.
	 */
	static boolean isFlagSet(Widget2 widget, int dummy) {
		try {
			return widget.isHidden;
		} catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "je.of(" + ')');
		}
	}
	/**
	 * Always throws, so the class is used only through its static members.
	 */
	MapDecoder() throws Throwable {
		throw new Error();
	}
	
	/**
	 * The tile is stored only if z is 0-3 and x and y are below the tileHeights dimensions minus
	 * one; otherwise its bytes are read and dropped. Levels above 0 derive heights from the level
	 * below, so z-1 must be decoded first at the same x and y.
	 */
	static final void decodeMapSquare(Scene scene, ByteBuffer buffer, int z, int x, int y, int baseX, int baseY, int rotation, int guard) {
		try {
			int[][][] tileHeights = scene.tileHeights;
			byte[][][] tileSettings = scene.tileSettings;
			if(z >= 0 && z < 4) {
				if(guard != 647230295) {
					throw new IllegalStateException();
				}
				if(x >= 0) {
					if(guard != 647230295) {
						throw new IllegalStateException();
					}
					if(x < tileHeights[0].length - 1) {
						if(guard != 647230295) {
							return;
						}
						if(y >= 0) {
							if(guard != 647230295) {
								throw new IllegalStateException();
							}
							if(y < tileHeights[0][0].length - 1) {
								if(guard != 647230295) {
									throw new IllegalStateException();
								}
								// Settings start cleared, so only attributes present in this
								// record survive.
								tileSettings[z][x][y] = 0;

								while(true) {
									int attribute = buffer.readUnsignedByte(-1774415105);
									if(0 == attribute) {
										if(guard != 647230295) {
											throw new IllegalStateException();
										}
										if(0 == z) {
											if(guard != 647230295) {
												throw new IllegalStateException();
											}
											// no explicit height: derive the ground height from noise
											int[] column = tileHeights[0][x];
											int noiseX = baseX + 932731;
											int noiseY = 556238 + baseY;
											// Sums three noise samples at scales 4, 2 and 1, each
											// centred by subtracting 128 and weighted 1, 1/2 and
											// 1/4, then scales by 0.3 and adds 35; a zero sum
											// gives 35, stored as -280.
											int height = (int) ((ObjectStateNode.bilinearInterpolate(noiseX + 45365, noiseY + 91923, 4, (byte) 103) - 128
													+ (ObjectStateNode.bilinearInterpolate(10294 + noiseX, noiseY + 37821, 2, (byte) -20) - 128 >> 1)
													+ (ObjectStateNode.bilinearInterpolate(noiseX, noiseY, 1, (byte) 71) - 128 >> 2)) * 0.3) + 35;
											if(height < 10) {
												if(guard != 647230295) {
													throw new IllegalStateException();
												}
												height = 10;
											} else if(height > 60) {
												if(guard != 647230295) {
													return;
												}
												height = 60;
											}
											// Heights are stored as negative multiples of 8 after
											// clamping to 10-60, so ground lands between -80 and
											// -480.
											column[y] = 8 * -height;
											return;
										}
										// An upper level without its own height sits 240 units
										// above the level below, heights decreasing upward.
										tileHeights[z][x][y] = tileHeights[z - 1][x][y] - 240;
										return;
									}

									if(1 == attribute) {
										if(guard != 647230295) {
											throw new IllegalStateException();
										}
										int heightValue = buffer.readUnsignedByte(-2068648361);
										// A height byte of 1 is read as 0, so 0 and 1 both give
										// the same height.
										if(1 == heightValue) {
											if(guard != 647230295) {
												throw new IllegalStateException();
											}
											heightValue = 0;
										}

										if(0 == z) {
											if(guard != 647230295) {
												throw new IllegalStateException();
											}
											tileHeights[0][x][y] = -heightValue * 8;
											return;
										}
										tileHeights[z][x][y] = tileHeights[z - 1][x][y] - 8 * heightValue;
										return;
									}

									// Values 2-49 carry a two-byte overlay id; the shape is
									// (attribute-2)/4 and the rotation adds the placement rotation
									// modulo 4. Example: attribute 10 with rotation 3 gives shape
									// 2 and rotation (3+8)&3 = 3.
									if(attribute <= 49) {
										if(guard != 647230295) {
											throw new IllegalStateException();
										}
										SceneLoader.overlayIds[z][x][y] = (short) buffer.readUnsignedShort((byte) -40);
										KeyTableConstants.keyTable[z][x][y] = (byte) ((attribute - 2) / 4);
										Lookups.buffers[z][x][y] = (byte) (rotation + (attribute - 2) & 3);
										continue;
									}

									// Values 50-81 set tile settings to 1-32, overwriting any
									// earlier value in this record.
									if(attribute <= 81) {
										if(guard != 647230295) {
											throw new IllegalStateException();
										}
										tileSettings[z][x][y] = (byte) (attribute - 49);
										continue;
									}

									// Values 82-255 store underlay ids 1-174 and keep the loop
									// reading.
									SceneLoader.underlayIds[z][x][y] = (short) (attribute - 81);
								}
							}
						}
					}
				}
			}

			// tile lies outside the scene: consume its data without storing it
			while(true) {
				// Mirrors the in-range parsing byte for byte: 1 skips its height byte, 2-49 skip
				// their overlay short, and 50 and above have no payload.
				int attribute = buffer.readUnsignedByte(-1427475005);
				if(attribute == 0) {
					if(guard != 647230295) {
						return;
					}
					break;
				}

				if(attribute == 1) {
					if(guard != 647230295) {
						return;
					}
					buffer.readUnsignedByte(-1288440740);
					break;
				}

				if(attribute <= 49) {
					if(guard != 647230295) {
						throw new IllegalStateException();
					}
					buffer.readUnsignedShort((byte) -81);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "je.am(" + ')');
		}
	}

	static String getStringFallback(NodeHashTable params, int paramKey, String defaultValue) {
		if (params == null) {
			return defaultValue;
		} else {
			StringValueNode node = (StringValueNode) params.findNode(paramKey);
			if (node == null) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}
}
