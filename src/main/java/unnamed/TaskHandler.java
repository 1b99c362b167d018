/*
 * Runs one background worker thread that drains a FIFO linked list of Task objects, opening
 * sockets, starting daemon threads or opening URL streams for callers. Callers enqueue through
 * addTask or its near-identical copies, which link the task at queueTail under this object's
 * monitor and call notify. The worker, started by the constructor, waits on the same monitor,
 * unlinks queueHead and runs the task outside the lock. It records the outcome in task.state (1
 * success, 2 failure), with the opened object in task.result. shutdown sets a flag, wakes the
 * worker and joins it; clamp, bitCount, loadMapSection and upsertSceneObject are unrelated static
 * helpers.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import net.runelite.rs.api.RSTaskHandler;

public class TaskHandler implements Runnable, RSTaskHandler {
	/**
	 * Oldest pending task. queueHead and queueTail are both null when the queue is empty, and
	 * every read or write of them happens inside a synchronized(this) block.
	 */
	Task queueHead = null;
	/**
	 * Once shutdown sets this, the worker returns at its next check, leaving any queued tasks
	 * unprocessed.
	 */
	boolean shutdownFlag;
	Task queueTail = null;
	Thread workerThread;
	/**
	 * Static, so each TaskHandler constructed overwrites both values from the system properties.
	 */
	public static String javaVersion;
	public static String javaVendor;
	static final int BUFFER_SIZE = 1536;

	/**
	 * The same loop as run() without the outer exception wrapping; calling it runs the worker loop
	 * on the caller's thread, which then takes tasks from the same queue as workerThread.
	 */
	public final void processTasks() {
		while (true) {
			Task task;
			synchronized (this) {
				while (true) {
					if (shutdownFlag) {
						return;
					}
					if (queueHead != null) {
						task = queueHead;
						queueHead = queueHead.nextTask;
						if (null == queueHead) {
							queueTail = null;
						}
						break;
					}
					try {
						// wait releases the monitor so producers can link tasks. An interrupt is
						// ignored and the loop rechecks the flag and the head, which also covers
						// spurious wakeups.
						wait();
					} catch (InterruptedException ex) {
					}
				}
			}
			try {
				int kind = -2068869357 * task.ticks;
				if (1 == kind) {
					task.result = new Socket(InetAddress.getByName((String) task.payload), task.priority);
				} else if (kind == 2) {
					Thread thread = new Thread((Runnable) task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.priority);
					task.result = thread;
				} else if (kind == 4) {
					task.result = new DataInputStream(((URL) task.payload).openStream());
				}
				task.state = 1;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable t) {
				task.state = 2;
			}
		}
	}

	public final void shutdown(byte unused) {
		try {
			synchronized (this) {
				shutdownFlag = true;
				notifyAll();
			}
			try {
				workerThread.join();
			} catch (InterruptedException ex) {
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ig.ab(" + ')');
		}
	}

	@Override
	public final void run() {
		try {
			while (true) {
				Task task;
				synchronized (this) {
					while (true) {
						if (shutdownFlag) {
							return;
						}
						if (queueHead != null) {
							task = queueHead;
							queueHead = queueHead.nextTask;
							if (null == queueHead) {
								queueTail = null;
							}
							break;
						}
						try {
							wait();
						} catch (InterruptedException ex) {
						}
					}
				}
				// The task runs outside the synchronized block, so a slow DNS lookup, connect or
				// URL open does not block callers that are enqueueing.
				try {
					// The type stored by addTask is read back from ticks through the paired
					// multiplier. Kind 1 opens a Socket to the host name with task.priority as the
					// port, kind 2 starts a daemon thread, and kind 4 opens a URL stream; any
					// other kind does nothing yet still sets state 1.
					int kind = -2068869357 * task.ticks;
					if (1 == kind) {
						task.result = new Socket(InetAddress.getByName((String) task.payload), task.priority);
					} else if (kind == 2) {
						Thread thread = new Thread((Runnable) task.payload);
						// Daemon status has to be set before start, because Thread.setDaemon
						// throws once the thread is alive.
						thread.setDaemon(true);
						thread.start();
						thread.setPriority(task.priority);
						task.result = thread;
					} else if (kind == 4) {
						task.result = new DataInputStream(((URL) task.payload).openStream());
					}
					task.state = 1;
				} catch (ThreadDeath death) {
					throw death;
				} catch (Throwable t) {
					task.state = 2;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ig.run(" + ')');
		}
	}

	/**
	 * Same append as addTask, without the guard check or exception wrapping.
	 */
	final Task enqueueTask(int type, int priority, int unused, Object payload) {
		Task task = new Task();
		task.ticks = type * -1965255909;
		task.priority = priority;
		task.payload = payload;
		synchronized (this) {
			if (null != queueTail) {
				queueTail.nextTask = task;
				queueTail = task;
			} else {
				queueHead = task;
				queueTail = task;
			}
			// notify wakes one thread waiting on this monitor to take the new task.
			notify();
		}
		return task;
	}

	/**
	 * Queues a kind-1 task: the worker opens a Socket to host, using priority as the port.
	 */
	public final Task queueHostConnect(String host, int priority, int unused) {
		try {
			return addTask(1, priority, 0, host, -916988322);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ig.an(" + ')');
		}
	}

	/**
	 * Queues a kind-2 task: the worker starts runnable as a daemon thread with this priority.
	 */
	public final Task queueThreadStart(Runnable runnable, int priority, int unused) {
		try {
			return addTask(2, priority, 0, runnable, 1940410187);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ig.au(" + ')');
		}
	}

	/**
	 * With an empty queue, head and tail both become the new task; otherwise the old tail links to
	 * it and it becomes the tail, which keeps FIFO order. Guard 535124421 throws a wrapped
	 * IllegalStateException, but only when the queue is non-empty.
	 */
	final Task addTask(int type, int priority, int unused, Object payload, int guard) {
		try {
			Task task = new Task();
			task.ticks = type * -1965255909;
			task.priority = priority;
			task.payload = payload;
			synchronized (this) {
				if (null != queueTail) {
					if (guard != 535124421) {
						queueTail.nextTask = task;
						queueTail = task;
					} else {
						throw new IllegalStateException();
					}
				} else {
					queueHead = task;
					queueTail = task;
				}
				this.notify();
			}
			return task;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ig.ay(" + ')');
		}
	}

	/**
	 * Same append as addTask, without the guard check or exception wrapping.
	 */
	final Task appendTask(int type, int priority, int unused, Object payload) {
		Task task = new Task();
		task.ticks = type * -1965255909;
		task.priority = priority;
		task.payload = payload;
		synchronized (this) {
			if (null != queueTail) {
				queueTail.nextTask = task;
				queueTail = task;
			} else {
				queueHead = task;
				queueTail = task;
			}
			notify();
		}
		return task;
	}

	/**
	 * The defaults "Unknown" and "1.6" stay only if reading the properties throws. The worker
	 * starts last, after the fields it reads are set, as a daemon at Thread.MAX_PRIORITY (10), so
	 * it does not keep the JVM alive.
	 */
	public TaskHandler() {
		shutdownFlag = false;
		javaVendor = "Unknown";
		javaVersion = "1.6";
		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
		}

		this.shutdownFlag = false;
		this.workerThread = new Thread(this);
		this.workerThread.setPriority(10);
		this.workerThread.setDaemon(true);
		this.workerThread.start();
	}

	/**
	 * Bounds value to [min, max]: clamp(0, 10, 15) gives 10 and clamp(0, 10, -3) gives 0. If max
	 * is below min it throws IllegalArgumentException, or IllegalStateException when guard is 1,
	 * and either leaves wrapped by the catch.
	 */
	public static int clamp(int min, int max, int value, byte guard) {
		try {
			if (max < min) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
				}
			} else {
				return Math.max(min, Math.min(value, max));
			}
		} catch (RuntimeException runtimeException) {
			throw AnimatedGraphicsObject.wrapException(runtimeException, "ig.ae(" + ')');
		}
	}

	public final Task queueSocket(String host, int priority) {
		return this.addTask(1, priority, 0, host, 529919515);
	}

	public final Task queueThread(Runnable runnable, int priority) {
		return this.addTask(2, priority, 0, runnable, -1943688011);
	}

	public final Task queueDaemon(Runnable runnable, int priority) {
		return this.addTask(2, priority, 0, runnable, -604151910);
	}

	/**
	 * Same append as addTask, without the guard check or exception wrapping.
	 */
	final Task insertTask(int type, int priority, int unused, Object payload) {
		Task task = new Task();
		task.ticks = type * -1965255909;
		task.priority = priority;
		task.payload = payload;
		synchronized (this) {
			if (null != queueTail) {
				queueTail.nextTask = task;
				queueTail = task;
			} else {
				queueHead = task;
				queueTail = task;
			}
			notify();
		}
		return task;
	}

	/**
	 * Counts set bits by summing 2-bit, then 4-bit, then 8-bit fields in parallel; the shifts by 8
	 * and 16 fold the byte counts into the low byte. Example: 11 (1011) becomes 0110 after the
	 * pair step, 3 after the nibble step, and returns 3. For -1 it returns 32.
	 */
	public static int bitCount(int x, int unused) {
		try {
			x -= x >>> 1 & 0x55555555;
			x = (x & 0x33333333) + (x >>> 2 & 0x33333333);
			x = (x >>> 4) + x & 0xf0f0f0f;
			x += x >>> 8;
			x += x >>> 16;
			return x & 255;
		} catch (RuntimeException runtimeException) {
			throw AnimatedGraphicsObject.wrapException(runtimeException, "ig.ay(" + ')');
		}
	}

	/**
	 * Any guard other than 229 ends in a wrapped IllegalStateException before anything is changed.
	 * First it masks the collision flags of the 8x8 cells at localChunkX/localChunkZ on map
	 * offsetX. Then it reads data as 4 levels of 64x64 tiles in order. Only tiles on level fromX
	 * inside the 8x8 block starting at (fromZ, fromR) are decoded to a rotated destination inside
	 * the local chunk.
	 */
	static final void loadMapSection(Scene scene, byte[] data, int offsetX, int localChunkX, int localChunkZ, int fromX, int fromZ, int fromR, int toX, int toZ, int toR, short guard) {
		try {
			CollisionMap[] collisionMaps = scene.collisionMaps;
			if (collisionMaps != null) {
				if (guard != 229) {
					throw new IllegalStateException();
				}

				for (int dx = 0; dx < 8; ++dx) {
					if (guard != 229) {
						throw new IllegalStateException();
					}

					for (int dz = 0; dz < 8; ++dz) {
						if (guard != 229) {
							return;
						}

						// A cell is touched only when 0 < index < grid length on each axis; the z
						// bound comes from the column at localChunkX + dx.
						if (dx + localChunkX > 0 && dx + localChunkX < collisionMaps[offsetX].flags.length) {
							if (guard != 229) {
								return;
							}

							if (dz + localChunkZ > 0 && dz + localChunkZ < collisionMaps[offsetX].flags[localChunkX + dx].length) {
								if (guard != 229) {
									throw new IllegalStateException();
								}

								collisionMaps[offsetX].flags[localChunkX + dx][localChunkZ + dz] &= -1073741825;
							}
						}
					}
				}
			}

			ByteBuffer sectionBuffer = new ByteBuffer(data);

			for (int level = 0; level < 4; ++level) {
				if (guard != 229) {
					throw new IllegalStateException();
				}

				for (int tileX = 0; tileX < 64; ++tileX) {
					if (guard != 229) {
						throw new IllegalStateException();
					}

					for (int tileZ = 0; tileZ < 64; ++tileZ) {
						if (guard != 229) {
							return;
						}

						if (level == fromX) {
							if (guard != 229) {
								return;
							}

							if (tileX >= fromZ) {
								if (guard != 229) {
									return;
								}

								if (tileX < fromZ + 8) {
									if (guard != 229) {
										throw new IllegalStateException();
									}

									if (tileZ >= fromR) {
										if (guard != 229) {
											throw new IllegalStateException();
										}

										if (tileZ < fromR + 8) {
											int rotatedX = localChunkX + TileRotation.rotateX(tileX & 7, tileZ & 7, toX);
											int baseZ = localChunkZ;
											int flagX = tileX & 7;
											int flagZ = tileZ & 7;
											// Only the low two bits of toX choose the quarter
											// turn, so 5 acts like 1.
											int rotateDir = toX & 3;
											// Z offset of the tile inside the chunk after rotating it by rotateDir quarter turns
											int rotatedZ;
											// Example with in-chunk x=2, z=5: rotation 0 gives 5,
											// rotation 1 gives 7-2=5, rotation 2 gives 7-5=2, and
											// rotation 3 gives 2.
											if (rotateDir == 0) {
												if (guard != 229) {
													throw new IllegalStateException();
												}

												rotatedZ = flagZ;
											} else if (rotateDir == 1) {
												if (guard != 229) {
													throw new IllegalStateException();
												}

												rotatedZ = 7 - flagX;
											} else if (2 == rotateDir) {
												if (guard != 229) {
													return;
												}

												rotatedZ = 7 - flagZ;
											} else {
												rotatedZ = flagX;
											}

											int flagWorldX = localChunkX + toZ + (tileX & 7);
											int flagWorldZ = (tileZ & 7) + (toR + localChunkZ);
											MapDecoder.decodeMapSquare(scene, sectionBuffer, offsetX, rotatedX, rotatedZ + baseZ, flagWorldX, flagWorldZ, toX, 647230295);
											continue;
										}
									}
								}
							}
						}

						// Every other tile still goes through decodeMapSquare with the shared
						// buffer, using destination -1,-1 and map 0, so each of the 4x64x64 tiles
						// is visited in turn.
						MapDecoder.decodeMapSquare(scene, sectionBuffer, 0, -1, -1, 0, 0, 0, 647230295);
					}
				}
			}
		} catch (RuntimeException runtimeException) {
			throw AnimatedGraphicsObject.wrapException(runtimeException, "ig.ax(" + ')');
		}
	}

	/**
	 * Reuses the first spawn matching plane, tileX, tileY and layer. If none matches, it creates,
	 * initializes and appends a new one. Either way, the remaining fields are then overwritten.
	 */
	static void upsertSceneObject(Scene scene, int plane, int tileX, int tileY, int layer, int objectId, int shape, int rotation, int flags, int startDelay, int endDelay, byte guard) {
		try {
			NodeLinkedDeque spawnDeque = scene.spawns;
			PendingSpawn pending = null;

			// The first match stops the search, so later spawns with the same plane, tile and
			// layer are left as they are.
			for (PendingSpawn spawn = (PendingSpawn) spawnDeque.peekHeadCursor(); spawn != null; spawn = (PendingSpawn) spawnDeque.takeNextCursorNode()) {
				// With guard 1, the first spawn examined makes it return, and an empty deque makes
				// it throw, so nothing is changed either way.
				if (guard == 1) {
					return;
				}

				if (plane == 1938485659 * spawn.plane) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					if (tileX == spawn.tileX * 397976539) {
						if (guard == 1) {
							return;
						}

						if (tileY == spawn.tileY * 1338432725) {
							if (guard == 1) {
								return;
							}

							if (layer == -295319087 * spawn.layer) {
								if (guard == 1) {
									throw new IllegalStateException();
								}

								pending = spawn;
								break;
							}
						}
					}
				}
			}

			if (pending == null) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				pending = new PendingSpawn();
				pending.plane = plane * 1273760915;
				pending.layer = layer * 1036463921;
				pending.tileX = tileX * -1269915565;
				pending.tileY = tileY * 280198269;
				pending.animationOverride = -75332363;
				// A new spawn goes through updateSpotAnimation before insertAtTail appends it to
				// the deque.
				SpotAnimationUpdater.updateSpotAnimation(scene, pending, (byte) 3);
				spawnDeque.insertAtTail(pending);
			}

			// These are set on found and new spawns alike, so a repeat call for the same tile and
			// layer replaces the pending change instead of adding an entry.
			pending.newObjectId = objectId * -705594843;
			pending.newShape = shape * 824504841;
			pending.newRotation = -518810507 * rotation;
			pending.startCountdown = startDelay * 1509955665;
			pending.endCountdown = endDelay * -1679813369;
			pending.setFlagsFromIndex(flags, (byte) 121);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ig.kc(" + ')');
		}
	}
}
