/*
 * Turns a packed music file into MIDI bytes held in data, and records in nodeCache which notes
 * each bank-and-program value plays. The constructor makes two passes over the input. The first
 * walks the opcode stream and the controller-number stream to count each kind of event, which
 * gives both the exact output length and the start of each per-field value stream. The second
 * replays the opcodes, pulls deltas, keys, velocities and controller values from those streams,
 * and writes the events. The three static loaders fetch the file bytes from an Archive and return
 * null when none come back.
 */
package unnamed;

import net.runelite.rs.api.RSMusicTrack;

public class MusicTrack extends Node2 implements RSMusicTrack
{
	/**
	 * The whole output file, sized exactly by the first pass.
	 */
	byte[] data;
	/**
	 * Keyed by a channelPrograms value (bank bits plus program); each node marks the notes played
	 * with nonzero velocity under that value.
	 */
	NodeHashTable nodeCache = new NodeHashTable(16);

	// Rebuilds a standard MIDI file from the packed track format, whose event fields are stored in separate streams.
	MusicTrack(ByteBuffer buffer) {
		// The last three bytes are a trailer: a one-byte track count and a two-byte division, read
		// before rewinding to the opcode stream at offset 0.
		buffer.position = (buffer.data.length - 3) * 1214539161;
		int trackCount = buffer.readUnsignedByte(35125038);
		int division = buffer.readUnsignedShort(-1934447241);
		// Starting size: 14 header bytes, plus 8 per track for the chunk tag and length and 2 for
		// the bytes 47, 0 that close each track; status bytes are added one at a time below.
		int length = 14 + trackCount * 10;
		buffer.position = 0;
		int tempoCount = 0;
		int noteOnCount = 0;
		int noteOffCount = 0;
		int controllerCount = 0;
		int pitchBendCount = 0;
		int channelPressureCount = 0;
		int polyPressureCount = 0;
		int programChangeCount = 0;
		int trackIndex = 0;

		// first pass: count the events of each kind to size the streams
		while (trackIndex < trackCount) {
			int previousOpcode = -1;

			while (true) {
				int opcode = buffer.readUnsignedByte(-1546032770);
				// A status byte is only counted when the second pass would write one.
				// previousOpcode keeps only the low nibble, so an opcode with a nonzero high
				// nibble always counts: 0x00 after 0x00 adds nothing, while 0x10 after 0x00 adds
				// one.
				if (opcode != previousOpcode) {
					++length;
				}

				previousOpcode = opcode & 15;
				// Opcode 7 closes the current track, and 23 is a tempo event, checked on the full
				// byte because its low nibble is also 7. Any other low nibble above 6, such as
				// 0x27 or 0x08, throws.
				if (opcode == 7) {
					++trackIndex;
					break;
				}

				if (opcode == 23) {
					++tempoCount;
				} else {
					if (previousOpcode == 0) {
						++noteOnCount;
						continue;
					}

					if (previousOpcode == 1) {
						++noteOffCount;
						continue;
					}

					if (previousOpcode == 2) {
						++controllerCount;
						continue;
					}

					if (previousOpcode == 3) {
						++pitchBendCount;
						continue;
					}

					if (previousOpcode == 4) {
						++channelPressureCount;
						continue;
					}

					if (previousOpcode == 5) {
						++polyPressureCount;
						continue;
					}

					if (previousOpcode != 6) {
						throw new RuntimeException();
					}

					++programChangeCount;
				}
			}
		}

		// Data bytes per event: 5 for tempo (type, length and three tempo bytes), two each for
		// note on, note off, controller, pitch bend and poly pressure, and one for channel
		// pressure and program change.
		length += 5 * tempoCount + 2 * (noteOnCount + noteOffCount + controllerCount + pitchBendCount + polyPressureCount) + (channelPressureCount + programChangeCount);
		int deltaTimesOffset = buffer.position * -1594286423;
		// Every event, including the end of each track, has one delta-time varint. Reading them
		// all only measures the stream, and that byte count is added as the size of the deltas
		// written out.
		int eventCount = trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + polyPressureCount + programChangeCount;

		for (int index = 0; index < eventCount; ++index) {
			buffer.readVarInt(-136361346);
		}

		length += buffer.position * -1594286423 - deltaTimesOffset;
		int controllerOffset = buffer.position * -1594286423;
		int modWheelCount = 0;
		int modWheelLsbCount = 0;
		int volumeCount = 0;
		int volumeLsbCount = 0;
		int panCount = 0;
		int panLsbCount = 0;
		int nrpnMsbCount = 0;
		int nrpnLsbCount = 0;
		int rpnMsbCount = 0;
		int rpnLsbCount = 0;
		int switchCount = 0;
		int otherControllerCount = 0;
		int controller = 0;

		for (int index = 0; index < controllerCount; ++index) {
			// Controller numbers are delta coded: each byte is added to the previous number and
			// masked to 0..127, so a previous 7 plus a byte of 3 gives 10 (pan). The second pass
			// must decode them the same way.
			controller = controller + buffer.readUnsignedByte(-593192398) & 127;
			if (controller != 0 && controller != 32) {
				if (controller == 1) {
					++modWheelCount;
				} else if (controller == 33) {
					++modWheelLsbCount;
				} else if (controller == 7) {
					++volumeCount;
				} else if (controller == 39) {
					++volumeLsbCount;
				} else if (controller == 10) {
					++panCount;
				} else if (controller == 42) {
					++panLsbCount;
				} else if (controller == 99) {
					++nrpnMsbCount;
				} else if (controller == 98) {
					++nrpnLsbCount;
				} else if (controller == 101) {
					++rpnMsbCount;
				} else if (controller == 100) {
					++rpnLsbCount;
				} else if (controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123) {
					++switchCount;
				} else {
					++otherControllerCount;
				}
			} else {
				// Bank select values (controllers 0 and 32) take their bytes from the program
				// change stream, so that stream grows here.
				++programChangeCount;
			}
		}

		// offsets of each value stream within the input
		int opcodeOffset = 0;
		int switchOffset = buffer.position * -1594286423;
		buffer.position += switchCount * 1214539161;
		int polyPressureOffset = buffer.position * -1594286423;
		buffer.position += polyPressureCount * 1214539161;
		int channelPressureOffset = buffer.position * -1594286423;
		buffer.position += channelPressureCount * 1214539161;
		int pitchBendMsbOffset = buffer.position * -1594286423;
		buffer.position += pitchBendCount * 1214539161;
		int modWheelOffset = buffer.position * -1594286423;
		buffer.position += modWheelCount * 1214539161;
		int volumeOffset = buffer.position * -1594286423;
		buffer.position += volumeCount * 1214539161;
		int panOffset = buffer.position * -1594286423;
		buffer.position += panCount * 1214539161;
		// One key stream serves note on, note off and poly pressure events, in file order.
		int keyOffset = buffer.position * -1594286423;
		buffer.position += (noteOnCount + noteOffCount + polyPressureCount) * 1214539161;
		int noteOnVelocityOffset = buffer.position * -1594286423;
		buffer.position += noteOnCount * 1214539161;
		int otherControllerOffset = buffer.position * -1594286423;
		buffer.position += otherControllerCount * 1214539161;
		int noteOffVelocityOffset = buffer.position * -1594286423;
		buffer.position += noteOffCount * 1214539161;
		int modWheelLsbOffset = buffer.position * -1594286423;
		buffer.position += modWheelLsbCount * 1214539161;
		int volumeLsbOffset = buffer.position * -1594286423;
		buffer.position += volumeLsbCount * 1214539161;
		int panLsbOffset = buffer.position * -1594286423;
		buffer.position += panLsbCount * 1214539161;
		int programChangeOffset = buffer.position * -1594286423;
		buffer.position += programChangeCount * 1214539161;
		// Pitch bend has two streams: the high part sits earlier at pitchBendMsbOffset and the low
		// part starts here.
		int pitchBendLsbOffset = buffer.position * -1594286423;
		buffer.position += pitchBendCount * 1214539161;
		int nrpnMsbOffset = buffer.position * -1594286423;
		buffer.position += nrpnMsbCount * 1214539161;
		int nrpnLsbOffset = buffer.position * -1594286423;
		buffer.position += nrpnLsbCount * 1214539161;
		int rpnMsbOffset = buffer.position * -1594286423;
		buffer.position += rpnMsbCount * 1214539161;
		int rpnLsbOffset = buffer.position * -1594286423;
		buffer.position += rpnLsbCount * 1214539161;
		int tempoOffset = buffer.position * -1594286423;
		buffer.position += tempoCount * -651349813;
		// The output size is fixed here, so the second pass must write exactly the bytes counted
		// above.
		this.data = new byte[length];
		ByteBuffer output = new ByteBuffer(this.data);
		// File header: a four-byte tag, a header length of 6, format 1 when there is more than one
		// track and 0 otherwise, then the track count and the division from the trailer.
		output.writeInt(1297377380, (byte) 50);
		output.writeInt(6, (byte) 77);
		output.writeShort(trackCount > 1 ? 1 : 0, 2059231589);
		output.writeShort(trackCount, 2059231589);
		output.writeShort(division, 2059231589);
		// Delta times are read by moving the buffer position, while every other stream is read
		// through its own offset.
		buffer.position = deltaTimesOffset * 1214539161;
		// Channel, key, velocities, pressures, pitch bend and controllerValues are running sums
		// shared by all tracks and are never reset per track.
		int channel = 0;
		int key = 0;
		int noteOnVelocity = 0;
		int noteOffVelocity = 0;
		int pitchBend = 0;
		int channelPressure = 0;
		int polyPressure = 0;
		int[] controllerValues = new int[128];
		int currentController = 0;
		int[] channelBanks = new int[16];
		int[] channelPrograms = new int[16];
		// Banks hold bank-select bits, MSB from bit 14 and LSB from bit 7; channel 9 starts at 128
		// in both its bank and its program value.
		channelPrograms[9] = channelBanks[9] = 128;

		for (int track = 0; track < trackCount; ++track) {
			// Each track chunk is a tag followed by room for its length, which is measured from
			// trackStart and passed to writeLengthInt when the track ends.
			output.writeInt(1297379947, (byte) 65);
			output.position += 563189348;
			int trackStart = output.position * -1594286423;
			// Absolute tick within this track, passed to NodeBase when a program's first note is
			// seen.
			int time = 0;
			int previousOpcode = -1;

			while (true) {
				int delta = buffer.readVarInt(-1140474757);
				output.writeVarInt(delta, -851220027);
				time += delta;
				// Opcodes are read in order from the start of the input.
				int opcode = buffer.data[opcodeOffset++] & 255;
				boolean statusChanged = opcode != previousOpcode;
				previousOpcode = opcode & 15;
				if (opcode == 7) {
					if (statusChanged) {
						output.writeByte(255, (byte) 38);
					}

					// End-of-track meta event 255, 47, 0, after which the chunk length is filled
					// in.
					output.writeByte(47, (byte) 73);
					output.writeByte(0, (byte) 118);
					output.writeLengthInt(output.position * -1594286423 - trackStart, -1044799350);
					break;
				}

				if (opcode == 23) {
					if (statusChanged) {
						output.writeByte(255, (byte) 17);
					}

					output.writeByte(81, (byte) 42);
					output.writeByte(3, (byte) 118);
					output.writeByte(buffer.data[tempoOffset++], (byte) 67);
					output.writeByte(buffer.data[tempoOffset++], (byte) 116);
					output.writeByte(buffer.data[tempoOffset++], (byte) 66);
				} else {
					// The high nibble toggles channel bits: channel 3 with opcode 0x20 becomes 3 ^
					// 2 = 1, so the status byte is 144 + 1.
					channel ^= opcode >> 4;
					if (previousOpcode == 0) {
						if (statusChanged) {
							output.writeByte(144 + channel, (byte) 119);
						}

						key += buffer.data[keyOffset++];
						noteOnVelocity += buffer.data[noteOnVelocityOffset++];
						int note = key & 127;
						int velocity = noteOnVelocity & 127;
						output.writeByte(note, (byte) 40);
						output.writeByte(velocity, (byte) 109);
						// Only notes with velocity above 0 are recorded, under the channel's
						// bank-plus-program value, and the node is created the first time it is
						// used.
						if (velocity > 0) {
							int nodeID = channelPrograms[channel];
							NodeBase node = (NodeBase) this.nodeCache.get(nodeID);
							if (node == null) {
								node = new NodeBase(time);
								nodeCache.put(node, nodeID);
							}

							node.flags.set(note);
						}
					} else if (previousOpcode == 1) {
						if (statusChanged) {
							output.writeByte(128 + channel, (byte) 120);
						}

						key += buffer.data[keyOffset++];
						noteOffVelocity += buffer.data[noteOffVelocityOffset++];
						output.writeByte(key & 127, (byte) 119);
						output.writeByte(noteOffVelocity & 127, (byte) 33);
					} else if (previousOpcode == 2) {
						if (statusChanged) {
							output.writeByte(176 + channel, (byte) 56);
						}

						// Controller numbers are decoded the same way as in the first pass, from
						// the controller-number stream.
						currentController = currentController + buffer.data[controllerOffset++] & 127;
						output.writeByte(currentController, (byte) 33);
						int value;
						if (currentController != 0 && currentController != 32) {
							if (1 == currentController) {
								value = buffer.data[modWheelOffset++];
							} else if (33 == currentController) {
								value = buffer.data[modWheelLsbOffset++];
							} else if (7 == currentController) {
								value = buffer.data[volumeOffset++];
							} else if (39 == currentController) {
								value = buffer.data[volumeLsbOffset++];
							} else if (10 == currentController) {
								value = buffer.data[panOffset++];
							} else if (42 == currentController) {
								value = buffer.data[panLsbOffset++];
							} else if (99 == currentController) {
								value = buffer.data[nrpnMsbOffset++];
							} else if (98 == currentController) {
								value = buffer.data[nrpnLsbOffset++];
							} else if (currentController == 101) {
								value = buffer.data[rpnMsbOffset++];
							} else if (currentController == 100) {
								value = buffer.data[rpnLsbOffset++];
							} else if (64 != currentController && 65 != currentController && 120 != currentController && 121 != currentController && 123 != currentController) {
								value = buffer.data[otherControllerOffset++];
							} else {
								value = buffer.data[switchOffset++];
							}
						} else {
							value = buffer.data[programChangeOffset++];
						}

						// Values are delta coded per controller number: the unmasked sum is kept
						// in controllerValues and only its low 7 bits are written.
						value += controllerValues[currentController];
						controllerValues[currentController] = value;
						value &= 127;
						output.writeByte(value, (byte) 98);
						// Bank select MSB replaces bits 14..20 of the channel bank, and controller
						// 32 (LSB) replaces bits 7..13.
						if (currentController == 0) {
							channelBanks[channel] = (-2080769 & channelBanks[channel]) + (value << 14);
						}

						if (currentController == 32) {
							channelBanks[channel] = (channelBanks[channel] & -16257) + (value << 7);
						}
					} else if (previousOpcode == 3) {
						if (statusChanged) {
							output.writeByte(224 + channel, (byte) 41);
						}

						// Pitch bend is a running value built from the low delta plus the high
						// delta shifted by 7; it is written as its low 7 bits and then the next 7.
						pitchBend = pitchBend + buffer.data[pitchBendLsbOffset++] + (buffer.data[pitchBendMsbOffset++] << 7);
						output.writeByte(pitchBend & 127, (byte) 87);
						output.writeByte(pitchBend >> 7 & 127, (byte) 42);
					} else if (previousOpcode == 4) {
						if (statusChanged) {
							output.writeByte(208 + channel, (byte) 61);
						}

						channelPressure += buffer.data[channelPressureOffset++];
						output.writeByte(channelPressure & 127, (byte) 79);
					} else if (previousOpcode == 5) {
						if (statusChanged) {
							output.writeByte(160 + channel, (byte) 26);
						}

						key += buffer.data[keyOffset++];
						polyPressure += buffer.data[polyPressureOffset++];
						output.writeByte(key & 127, (byte) 21);
						output.writeByte(polyPressure & 127, (byte) 59);
					} else {
						// Unknown event types throw here, as they do in the first pass.
						if (previousOpcode != 6) {
							throw new RuntimeException();
						}

						if (statusChanged) {
							output.writeByte(192 + channel, (byte) 88);
						}

						// Program numbers are not delta coded. The channel's value becomes bank
						// plus program: bank MSB 1 and LSB 0 with program 5 gives 16384 + 5 =
						// 16389.
						byte program = buffer.data[programChangeOffset++];
						channelPrograms[channel] = channelBanks[channel] + program;
						output.writeByte(program, (byte) 22);
					}
				}
			}
		}
	}

	/**
	 * Returns null when the archive yields no bytes for the group and file; otherwise decodes them
	 * into a track.
	 */
	public static MusicTrack loadTrack(Archive archive, int groupId, int fileId) {
		byte[] bytes = archive.getFile(groupId, fileId, 1342326069);
		return bytes == null ? null : new MusicTrack(new ByteBuffer(bytes));
	}

	/**
	 * Same as loadTrack apart from the last argument passed to getFile.
	 */
	public static MusicTrack fetchTrack(Archive archive, int groupId, int fileId) {
		byte[] bytes = archive.getFile(groupId, fileId, -1967664549);
		return bytes == null ? null : new MusicTrack(new ByteBuffer(bytes));
	}

	/**
	 * Same as loadTrack apart from the last argument passed to getFile.
	 */
	public static MusicTrack readTrack(Archive archive, int groupId, int fileId) {
		byte[] bytes = archive.getFile(groupId, fileId, 1474128542);
		return bytes == null ? null : new MusicTrack(new ByteBuffer(bytes));
	}
}
