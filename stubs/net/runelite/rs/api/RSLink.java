// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

public interface RSLink {
	RSLink getPrevious();
	void setPrevious(RSLink link);
	void remove();
	RSLink getNext();
	void setNext(RSLink link);
}
