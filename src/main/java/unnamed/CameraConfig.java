package unnamed;

/**
 * Which widget clicks go to the server as button packets: a widget whose content the client draws
 * itself (content types 1336 to 1339 and 1400 to 1402: the 3D view, minimap, compass, world map
 * and the like) handles its clicks locally.
 */
public class CameraConfig {

	static boolean checkContentType(Widget2 widget, int guard) {
		int contentType = -1816460999 * widget.contentType;
		if (contentType >= 1336 && contentType <= 1339) {
			return false;
		}
		// The ranges are inclusive: 1336, 1339, 1400 and 1402 return false, while 1340 to 1399
		// return true.
		return contentType < 1400 || contentType > 1402;
	}
}
