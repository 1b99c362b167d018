/*
 * Represents one clan channel member for the RSClanChannelMember interface, holding a raw rank
 * byte, a stored world value and a Username, and ordering members by name through compareTo. The
 * same class also holds unrelated static client routines: a tick that runs LevelTier.pool when it
 * exists, a scene location pick for a given x and y, and handleDialogAction, which maps a login
 * response code to three message lines, login sub-state changes and game-state changes. Each of
 * these static routines rethrows any RuntimeException wrapped by
 * AnimatedGraphicsObject.wrapException with a fixed tag string.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanRank;
import net.runelite.rs.api.RSClanChannelMember;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUsername;

public class ClanChannelMember implements RSClanChannelMember {
	@Override
	public int compareTo(Nameable nameable) {
		// Orders members by String.compareTo on their names, so the ordering is case-sensitive and
		// lexicographic; a null name on either side, including a null username on this member,
		// ends in a NullPointerException.
		return getName().compareTo(nameable.getName());
	}

	/**
	 * Raw rank byte, returned as-is by getRSRank; getRank turns it into a ClanRank through the
	 * client instance.
	 */
	public byte rank;

	/**
	 * Within this class the field is read only by getWorld; reading it directly gives the stored
	 * form.
	 */
	public int worldId;

	/**
	 * Backs both getUsername and getName; while it is null, getName and compareTo throw
	 * NullPointerException.
	 */
	public Username username;

	public String getPrevName() {
		// Always null, since this member keeps no previous name.
		return null;
	}

	public ClanRank getRank() {
		// Requires client.clientInstance to be an RSClient; any other type gives a
		// ClassCastException here.
		return ((RSClient) client.clientInstance).getClanRankFromRs(getRSRank());
	}

	@Override
	public String getName() {
		// Delegates to the Username with no null check.
		return getUsername().getName();
	}

	public byte getRSRank() {
		return rank;
	}

	public int getWorld() {
		// the stored world id is encoded and decoded by this multiplier
		return 1845021349 * worldId;
	}

	public RSUsername getUsername() {
		return username;
	}

	static final int RANK_LIMIT = 41;

	static int pendingCount = 0;

	static final void tickAction(int guard) {
		try {
			// The tick does nothing while the pool has not been created.
			if (null != LevelTier.pool) {
				LevelTier.pool.run(1596485951);
			}
		} catch (RuntimeException e) {
			// The tag string identifies this method in the wrapped exception, which carries the
			// caught exception along.
			throw AnimatedGraphicsObject.wrapException(e, "fl.he(" + ')');
		}
	}

	static final void refreshWidget(Scene scene, int x, int y, byte guard) {
		try {
			// The plane comes from the scene itself, read through a fixed multiplier; only x and y
			// come from the caller.
			WorldMapSectionType.pickBestLocation(scene, -208768165 * scene.plane, x, y, 828649954);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fl.lu(" + ')');
		}
	}

	ClanChannelMember() {}

	// Shows the login screen message that belongs to the given response code.
	static void handleDialogAction(int responseCode, int guard) {
		try {
			// Camera X is recorded before any branch runs so that the check after the chain can
			// tell whether handling the code moved the camera.
			int startCameraX = AngleUtils.getCameraX(360935784);
			// In most branches guard is first compared with 1707152187; at or above it the branch
			// throws IllegalStateException or returns without any change, so callers must pass a
			// smaller guard for the code to take effect.
			if (responseCode == -3) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				// The three strings become the three message lines; the trailing int is only
				// passed through.
				SplineMath.setConfigStrings(NullCursor.responseNeg3Line1, NullCursor.responseNeg3Line2, NullCursor.responseNeg3Line3, -272079301);
			} else if (-2 == responseCode) {
				if (guard >= 1707152187) {
					return;
				}
				SplineMath.setConfigStrings(NullCursor.responseNeg2Line1, NullCursor.responseNeg2Line2, NullCursor.responseNeg2Line3, -1346878253);
			} else if (-1 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.responseNeg1Line1, NullCursor.responseNeg1Line2, NullCursor.responseNeg1Line3, -388728377);
			} else if (responseCode == 3) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				// Code 3 shows no message: it switches login sub-state to 3 and stores a value in
				// LoginState.linkIndex, then still reaches the shared game-state step at the end.
				LoginState.setState(3, (byte) -52);
				LoginState.linkIndex = -1138845619;
			} else if (responseCode == 4) {
				if (guard >= 1707152187) {
					return;
				}
				// Codes 4, 18 and 32 call MouseRecorder.setDelay with 0, 1 and 2 respectively and
				// set no message in their branch.
				MouseRecorder.setDelay(0, -1071160896);
			} else if (5 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				LoginState.linkIndex = 2017276058;
				SplineMath.setConfigStrings(NullCursor.response5Line1, NullCursor.response5Line2, NullCursor.response5Line3, -1889547826);
			} else if (68 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				// The first code 68 sets client.retriedOnce, resets client state and returns
				// before the shared game-state step; once the flag is set, every later 68 shows
				// the code 6 message lines instead.
				if (!client.retriedOnce) {
					if (guard >= 1707152187) {
						throw new IllegalStateException();
					}
					client.retriedOnce = true;
					PathGrid.resetClientState(1598929448);
					return;
				}
				SplineMath.setConfigStrings(NullCursor.response6Line1, NullCursor.response6Line2, NullCursor.response6Line3, -809008213);
			} else if (!client.suppressCode6 && responseCode == 6) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response6Line1, NullCursor.response6Line2, NullCursor.response6Line3, -1018703880);
			} else if (7 == responseCode) {
				if (guard >= 1707152187) {
					return;
				}
				SplineMath.setConfigStrings(NullCursor.response7Line1, NullCursor.response7Line2, NullCursor.response7Line3, -1502860313);
			} else if (responseCode == 8) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response8Line1, NullCursor.response8Line2, NullCursor.response8Line3, -1573956544);
			} else if (responseCode == 9) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response9Line1, NullCursor.response9Line2, NullCursor.response9Line3, -1996767243);
			} else if (responseCode == 10) {
				// Codes 10, 13, 24 and 25, like 18, 62 and 65, skip the guard test and always act.
				SplineMath.setConfigStrings(NullCursor.response10Line1, NullCursor.response10Line2, NullCursor.response10Line3, -550827087);
			} else if (responseCode == 11) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response11Line1, NullCursor.response11Line2, NullCursor.response11Line3, -1124168224);
			} else if (12 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response12Line1, NullCursor.response12Line2, NullCursor.response12Line3, -819623154);
			} else if (responseCode == 13) {
				SplineMath.setConfigStrings(NullCursor.response13Line1, NullCursor.response13Line2, NullCursor.response13Line3, -1853951942);
			} else if (14 == responseCode) {
				if (guard >= 1707152187) {
					return;
				}
				SplineMath.setConfigStrings(NullCursor.response14Line1, NullCursor.response14Line2, NullCursor.response14Line3, -156568436);
			} else if (16 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response16Line1, NullCursor.response16Line2, NullCursor.response16Line3, -879665197);
				// After the code 16 message is set, login sub-state moves to 33.
				LoginState.setState(33, (byte) -6);
			} else if (responseCode == 17) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response17Line1, NullCursor.response17Line2, NullCursor.response17Line3, -1848408335);
			} else if (responseCode == 18) {
				MouseRecorder.setDelay(1, -1071160896);
			} else if (19 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response19Line1, NullCursor.response19Line2, NullCursor.response19Line3, -1264496747);
			} else if (20 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response20Line1, NullCursor.response20Line2, NullCursor.response20Line3, -1320793049);
			} else if (22 == responseCode) {
				if (guard >= 1707152187) {
					return;
				}
				SplineMath.setConfigStrings(NullCursor.response22Line1, NullCursor.response22Line2, NullCursor.response22Line3, -1069517178);
			} else if (23 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response23Line1, NullCursor.response23Line2, NullCursor.response23Line3, -613441088);
			} else if (24 == responseCode) {
				SplineMath.setConfigStrings(NullCursor.response24Line1, NullCursor.response24Line2, NullCursor.response24Line3, -1747682209);
			} else if (25 == responseCode) {
				SplineMath.setConfigStrings(NullCursor.response25Line1, NullCursor.response25Line2, NullCursor.response25Line3, -1288031264);
			} else if (26 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response26Line1, NullCursor.response26Line2, NullCursor.response26Line3, -2074539299);
			} else if (27 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response27Line1, NullCursor.response27Line2, NullCursor.response27Line3, -1250698559);
			} else if (responseCode == 31) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response31Line1, NullCursor.response31Line2, NullCursor.response31Line3, -763436873);
			} else if (32 == responseCode) {
				if (guard >= 1707152187) {
					return;
				}
				MouseRecorder.setDelay(2, -1071160896);
			} else if (responseCode == 37) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response37Line1, NullCursor.response37Line2, NullCursor.response37Line3, -865295733);
			} else if (responseCode == 38) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response38Line1, NullCursor.response38Line2, NullCursor.response38Line3, -811947566);
			} else if (74 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(NullCursor.response74Line1, NullCursor.response74Line2, NullCursor.response74Line3, -1670245938);
			} else if (55 == responseCode) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				// Code 55 moves login sub-state to 8 without setting any message.
				LoginState.setState(8, (byte) -2);
			} else {
				// Codes 56 and 57 set their message and game state 11, then return, so they skip
				// the shared game-state-10 step and the camera check.
				if (56 == responseCode) {
					if (guard >= 1707152187) {
						throw new IllegalStateException();
					}
					SplineMath.setConfigStrings(NullCursor.response56Line1, NullCursor.response56Line2, NullCursor.response56Line3, -1851013889);
					AxComparator.setGameState(11, (byte) -10);
					return;
				}
				if (57 == responseCode) {
					if (guard >= 1707152187) {
						throw new IllegalStateException();
					}
					SplineMath.setConfigStrings(NullCursor.response57Line1, NullCursor.response57Line2, NullCursor.response57Line3, -206533722);
					AxComparator.setGameState(11, (byte) -14);
					return;
				}
				// Codes 62, 63 and 65 set game state 10, sub-state 9 and their message, then
				// return before the shared step.
				if (61 != responseCode) {
					if (responseCode == 62) {
						AxComparator.setGameState(10, (byte) -128);
						LoginState.setState(9, (byte) -74);
						SplineMath.setConfigStrings(NullCursor.response62Line1, NullCursor.response62Line2, NullCursor.response62Line3, -526855248);
						return;
					}
					if (responseCode == 63) {
						if (guard >= 1707152187) {
							throw new IllegalStateException();
						}
						AxComparator.setGameState(10, (byte) -120);
						LoginState.setState(9, (byte) -73);
						SplineMath.setConfigStrings(NullCursor.response63Line1, NullCursor.response63Line2, NullCursor.response63Line3, -1986702633);
						return;
					}
					if (responseCode == 65) {
						AxComparator.setGameState(10, (byte) -39);
						LoginState.setState(9, (byte) -78);
						SplineMath.setConfigStrings(NullCursor.response65Line1, NullCursor.response65Line2, NullCursor.response65Line3, -1658980471);
						return;
					}
					// This guard test runs for every code not matched so far, unknown codes
					// included.
					if (guard >= 1707152187) {
						throw new IllegalStateException();
					}
					// Code 67 does exactly what code 65 does, message lines included.
					if (responseCode == 67) {
						if (guard >= 1707152187) {
							throw new IllegalStateException();
						}
						AxComparator.setGameState(10, (byte) -39);
						LoginState.setState(9, (byte) -78);
						SplineMath.setConfigStrings(NullCursor.response65Line1, NullCursor.response65Line2, NullCursor.response65Line3, -1658980471);
						return;
					}
					// Codes 71, 73 and 72 set game state 10 and sub-state 7, 6 or 32, and unlike
					// 62 to 67 do not return, so they still reach the shared step and camera
					// check.
					if (71 == responseCode) {
						if (guard >= 1707152187) {
							throw new IllegalStateException();
						}
						AxComparator.setGameState(10, (byte) -28);
						LoginState.setState(7, (byte) -95);
						SplineMath.setConfigStrings("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Example Support.", -1852142385);
					} else if (responseCode == 73) {
						if (guard >= 1707152187) {
							return;
						}
						AxComparator.setGameState(10, (byte) -113);
						LoginState.setState(6, (byte) -95);
						SplineMath.setConfigStrings(NullCursor.response73Line1, NullCursor.response73Line2, NullCursor.response73Line3, -300961694);
					} else if (72 == responseCode) {
						if (guard >= 1707152187) {
							throw new IllegalStateException();
						}
						AxComparator.setGameState(10, (byte) -22);
						LoginState.setState(32, (byte) -71);
					} else {
						// Any code that matched no test above, including 6 while it is suppressed,
						// shows the default message lines.
						SplineMath.setConfigStrings(NullCursor.defaultResponseLine1, NullCursor.defaultResponseLine2, NullCursor.defaultResponseLine3, -984791536);
					}
				} else {
					// Code 61 asks for a date of birth, with blank first and third lines, and
					// moves login sub-state to 7.
					if (guard >= 1707152187) {
						return;
					}
					SplineMath.setConfigStrings("", "Please enter your date of birth (DD/MM/YYYY)", "", -1683553459);
					LoginState.setState(7, (byte) -12);
				}
			}
			// Every branch that did not return reaches this, so game state ends at 10 even where
			// the branch already set it.
			AxComparator.setGameState(10, (byte) -94);
			// Login sub-state is forced to 9 only when camera X has not changed since the start
			// and the client's login state reports active.
			if (startCameraX == AngleUtils.getCameraX(-139916490)) {
				if (guard >= 1707152187) {
					throw new IllegalStateException();
				}
				if (client.loginState.isActive(-2100978975)) {
					if (guard >= 1707152187) {
						throw new IllegalStateException();
					}
					LoginState.setState(9, (byte) -1);
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fl.hd(" + ')');
		}
	}
}
