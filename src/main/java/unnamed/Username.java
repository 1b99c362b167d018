package unnamed;

import net.runelite.rs.api.RSUsername;

public class Username implements Comparable, RSUsername {

	String name;
	String cleanName;

	public String getDisplayName() {
		return this.getRawName((byte) -18);
	}

	public Username(String raw, LoginType loginType) {
		this.name = raw;
		Username self = this;
		String cleaned;
		if (raw != null) {
			int start = 0;
			int end = raw.length();

			// Trim non-breaking spaces, spaces, underscores and hyphens from both ends
			char c;
			while (start < end && ((c = raw.charAt(start)) == 160 || ' ' == c || '_' == c || '-' == c)) {
				++start;
			}

			while (end > start && ((c = raw.charAt(end - 1)) == 160 || ' ' == c || '_' == c || '-' == c)) {
				--end;
			}

			int length = end - start;
			if (length >= 1) {
				byte maxLength;
				if (loginType == null) {
					maxLength = 12;
				} else {
					switch (-1910764611 * loginType.index) {
						case 4:
							maxLength = 20;
							break;
						default:
							maxLength = 12;
					}
				}

				if (length <= maxLength) {
					StringBuilder builder = new StringBuilder(length);

					for (int index = start; index < end; ++index) {
						char current = raw.charAt(index);
						if (CharacterFilter.isUsernameChar(current, (byte) -127)) {
							char normalized = CharacterFilter.normalizeUsernameChar(current, (byte) -114);
							if ('\u0000' != normalized) {
								builder.append(normalized);
							}
						}
					}

					if (builder.length() == 0) {
						cleaned = null;
					} else {
						cleaned = builder.toString();
					}

					self.cleanName = cleaned;
					return;
				}
			}

			cleaned = null;
			self.cleanName = cleaned;
		} else {
			cleaned = null;
			self.cleanName = cleaned;
		}
	}

	public boolean isSameName(Object other) {
		if (!(other instanceof Username)) {
			return false;
		} else {
			Username otherUsername = (Username) other;
			if (this.cleanName == null) {
				return null == otherUsername.cleanName;
			} else if (null == otherUsername.cleanName) {
				return false;
			} else if (this.hashCode() != otherUsername.hashCode()) {
				return false;
			} else {
				return this.cleanName.equals(otherUsername.cleanName);
			}
		}
	}

	public boolean hasName(byte dummy) {
		try {
			return null != this.cleanName;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vf.ax(" + ')');
		}
	}

	public int nameHash() {
		if (this.cleanName == null) {
			return 0;
		} else {
			return this.cleanName.hashCode();
		}
	}

	public String getRawName(byte dummy) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vf.ab(" + ')');
		}
	}

	public int hashCode() {
		try {
			if (this.cleanName == null) {
				return 0;
			} else {
				return this.cleanName.hashCode();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vf.hashCode(" + ')');
		}
	}

	public String toString() {
		try {
			return this.getRawName((byte) -85);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vf.toString(" + ')');
		}
	}

	public Username(String raw) {
		this.name = raw;
		Username self = this;
		LoginType loginType = LoginType.THREE;
		String cleaned;
		if (raw != null) {
			int start = 0;
			int end = raw.length();

			char c;
			while (start < end && ((c = raw.charAt(start)) == 160 || ' ' == c || '_' == c || '-' == c)) {
				++start;
			}

			while (end > start && ((c = raw.charAt(end - 1)) == 160 || ' ' == c || '_' == c || '-' == c)) {
				--end;
			}

			int length = end - start;
			if (length >= 1) {
				byte maxLength;
				if (null == loginType) {
					maxLength = 12;
				} else {
					switch (loginType.index * -1910764611) {
						case 4:
							maxLength = 20;
							break;
						default:
							maxLength = 12;
					}
				}

				if (length <= maxLength) {
					StringBuilder builder = new StringBuilder(length);

					for (int index = start; index < end; ++index) {
						char current = raw.charAt(index);
						if (CharacterFilter.isUsernameChar(current, (byte) -54)) {
							char normalized = CharacterFilter.normalizeUsernameChar(current, (byte) -28);
							if ('\u0000' != normalized) {
								builder.append(normalized);
							}
						}
					}

					if (builder.length() == 0) {
						cleaned = null;
					} else {
						cleaned = builder.toString();
					}

					self.cleanName = cleaned;
					return;
				}
			}

			cleaned = null;
			self.cleanName = cleaned;
		} else {
			cleaned = null;
			self.cleanName = cleaned;
		}
	}

	public int compareTo(Object other) {
		try {
			return this.compareNames((Username) other, (short) 132);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vf.compareTo(" + ')');
		}
	}

	public String getNormalizedName(int dummy) {
		try {
			return this.cleanName;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vf.ay(" + ')');
		}
	}

	public int nameHashCode() {
		if (this.cleanName == null) {
			return 0;
		} else {
			return this.cleanName.hashCode();
		}
	}

	public String getRawNameField() {
		return this.name;
	}

	public String getOriginalName() {
		return this.getRawName((byte) -37);
	}

	public boolean isNamed() {
		return null != this.cleanName;
	}

	public int compareName(Object other) {
		return this.compareNames((Username) other, (short) 132);
	}

	public int compareNameAlt(Object other) {
		return this.compareNames((Username) other, (short) 132);
	}

	public int compareNames(Username other, short dummy) {
		try {
			if (null == this.cleanName) {
				if (dummy != 132) {
					throw new IllegalStateException();
				}
				if (other.cleanName == null) {
					if (dummy != 132) {
						throw new IllegalStateException();
					}
					return 0;
				}
				return 1;
			}
			if (null == other.cleanName) {
				if (dummy != 132) {
					throw new IllegalStateException();
				}
				return -1;
			}
			return this.cleanName.compareTo(other.cleanName);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vf.ao(" + ')');
		}
	}

	public String getSourceName() {
		return this.name;
	}

	public String getInitialName() {
		return this.name;
	}

	public boolean hasCleanName() {
		return null != this.cleanName;
	}

	public String getCleanName() {
		return this.cleanName;
	}

	public String getInputName() {
		return this.name;
	}

	public boolean equals(Object other) {
		try {
			if (!(other instanceof Username)) {
				return false;
			} else {
				Username otherUsername = (Username) other;
				if (this.cleanName == null) {
					return null == otherUsername.cleanName;
				} else if (null == otherUsername.cleanName) {
					return false;
				} else if (this.hashCode() != otherUsername.hashCode()) {
					return false;
				} else {
					return this.cleanName.equals(otherUsername.cleanName);
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vf.equals(" + ')');
		}
	}

	public int compareToName(Username other) {
		return null == this.cleanName ? (other.cleanName == null ? 0 : 1) : (null == other.cleanName ? -1 : this.cleanName.compareTo(other.cleanName));
	}

	public int compareToNameAlt(Username other) {
		return null == this.cleanName ? (other.cleanName == null ? 0 : 1) : (null == other.cleanName ? -1 : this.cleanName.compareTo(other.cleanName));
	}

	public String getName() {
		return this.getRawName((byte) -85);
	}
}
