// Stand-in for the host program's API: only the members this client uses.
package net.runelite.rs.api;

public interface RSUrlRequest {
	boolean isPending(int check);
	byte[] getResponse(byte check);
	String getUrlText(int flags);
	boolean isLoading();
	boolean isWaiting();
	boolean isAborted();
	byte[] getBody();
	byte[] getPayload();
	String getUrlSpec();
}
