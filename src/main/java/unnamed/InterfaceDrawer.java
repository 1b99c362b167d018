package unnamed;

/**
 * A whole interface group: drawn or given the mouse from its top-level widgets (parentId -1), as
 * the layers do for a sub-interface attached to them. A group that cannot be loaded is skipped.
 */
public class InterfaceDrawer
{
	InterfaceDrawer()
	{
	}

	static void drawInterface(int group, int left, int top, int right, int bottom, int x, int y, int slot, byte guard)
	{
		// A group that loadGroup cannot load is skipped for this call. Passing parent -1 selects
		// its top-level widgets.
		if (FloorUnderlayDef.modelStore.loadGroup(group))
		{
			UrlRequest.drawWidgetLayer(FloorUnderlayDef.modelStore.widgets[group], -1, left, top, right, bottom, x, y, slot, (byte) 0);
		}
	}

	static void updateInterface(int group, int left, int top, int right, int bottom, int x, int y, int guard)
	{
		if (FloorUnderlayDef.modelStore.loadGroup(group))
		{
			EntityRenderer.renderEntities(FloorUnderlayDef.modelStore.widgets[group], -1, left, top, right, bottom, x, y, (byte) 0);
		}
	}
}
