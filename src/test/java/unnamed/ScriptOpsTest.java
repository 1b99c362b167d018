/*
 * Runs interpreter ops against archives that server.CachePacker packs from stubs/server/cache, and
 * against small scripts built with ScriptInterpreterTest.script. packAndOpen packs once for the
 * class, installs archive 2 for definitions and database tables and archive 12 for scripts, and
 * clears their caches. Tests that swap ClientConfig.archive for a one-script archive restore
 * archive 12 at the end, since that field is shared static state.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ScriptInterpreterTest.op;
import static unnamed.ScriptInterpreterTest.script;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.CachePacker;

class ScriptOpsTest
{
	static CachePacker packer;

	/** An archive of the stand-in's cache, filled as the update server packs it. */
	static Archive open(int id)
	{
		// The index comes from group 255 and is stored first with the true flag. groupIds is read
		// only after that, and each listed group is then stored from the packer.
		Archive archive = new Archive(null, null, null, id, false, false, false, false, false);
		archive.store(id, packer.get(255, id), true, false, (byte) 0);
		for (int group : archive.groupIds)
		{
			archive.store(group, packer.get(id, group), false, false, (byte) 0);
		}
		return archive;
	}

	@BeforeAll
	static void packAndOpen() throws IOException
	{
		packer = CachePacker.pack(Path.of("stubs/server/cache"), CachePacker.GZIP, 13);
		Definition.archive = DbTable.archive = DbRowType.archive = open(2);
		ClientConfig.archive = open(12);
		Definition.cache.clear();
		DbTable.clearAll();
		DbRowType.rowCache.clear();
	}

	@Test
	void rootWidgetOnLoadSetsVarpAndVarbitCallsScriptAndLooksUpTheDatabase()
	{
		FloorUnderlayDef.modelStore = new WidgetLoader(open(3), null, null, null, null);
		DateFormats.loaded[0] = false;
		FloorUnderlayDef.modelStore.loadGroupChildren(0, 0);
		Widget2 result = FloorUnderlayDef.modelStore.widgets[0][40];
		ScriptEvent event = new ScriptEvent();
		event.source = result;
		// The event's arguments are the decoded widget's onLoad array, so the script id and its
		// arguments come from the packed widget data.
		event.arguments = result.onLoad;

		MathUtil.runScript(event, 0);

		assertEquals("varp 95 varbit 5 sum 100 db Gold 25", result.text);
	}

	@Test
	void varbitSetThroughScriptLeavesTheVarpsOtherBitsAlone() throws IOException
	{
		// Varbit 2 of the stand-in's cache is bits 4..6 of varp 120; 8 does not fit and clears them.
		ClientConfig.archive = ScriptInterpreterTest.archive(730, script(0, 0, op(0, -1), op(2, 120), op(0, 2), op(5, 2),
				op(1, 120), op(4, 2), op(0, 8), op(5, 2), op(1, 120), op(21, 0)));
		ScriptEvent event = new ScriptEvent();
		event.setArguments(new Object[] {730});

		MathUtil.runScript(event, 0);

		// Op 2 sets varp 120 to -1. Writing 2 to varbit 2 puts 0x20 into mask 0x70, giving
		// 0xFFFFFFAF; op 4 reads 2 back; writing 8 leaves those bits 0, giving 0xFFFFFF8F.
		assertEquals(0xFFFFFFAF, ScriptStack.intStack[0]);
		assertEquals(2, ScriptStack.intStack[1]);
		assertEquals(0xFFFFFF8F, ScriptStack.intStack[2]);
		ClientConfig.archive = open(12);
	}

	@Test
	void containerReadsAndStringOpsPushTheirResults() throws IOException
	{
		ConfigEntry container = new ConfigEntry();
		container.ids = new int[] {5, 7, 5};
		container.amounts = new int[] {2, 3, 4};
		ConfigEntry.cache.put(container, 93);
		ClientConfig.archive = ScriptInterpreterTest.archive(731, script(0, 0, op(0, 93), op(0, 1), op(3300, 0),
				op(0, 93), op(0, 3), op(3300, 0), op(0, 93), op(0, 2), op(3301, 0), op(0, 93), op(0, 5), op(3302, 0),
				op(3, "<col=ff0000>Gold</col>"), op(4100, 0), op(0, 5), op(4101, 0), op(3, "abc"), op(4102, 0), op(21, 0)));
		ScriptEvent event = new ScriptEvent();
		event.setArguments(new Object[] {731});

		MathUtil.runScript(event, 0);

		// Container 93 holds ids 5, 7, 5 with amounts 2, 3, 4. Op 3300 gives 7 at slot 1 and -1 at
		// slot 3, which is past the end; op 3301 gives 4 at slot 2; op 3302 gives 6, the total of
		// item 5. Op 4100 strips the colour tags, 4101 turns 5 into "+5", and 4102 gives one * per
		// character of "abc".
		assertEquals(7, ScriptStack.intStack[0]);
		assertEquals(-1, ScriptStack.intStack[1]);
		assertEquals(4, ScriptStack.intStack[2]);
		assertEquals(6, ScriptStack.intStack[3]);
		assertEquals("Gold", ScriptStack.stringStack[0]);
		assertEquals("+5", ScriptStack.stringStack[1]);
		assertEquals("***", ScriptStack.stringStack[2]);
		// Removes container 93 from the shared cache and puts back archive 12, so later tests see
		// the packed scripts.
		container.remove();
		ClientConfig.archive = open(12);
	}

	@Test
	void clanSettingFlagOpSetsTheMembersFlagAndTheScriptGoesOn() throws IOException
	{
		ActionTarget settings = new ActionTarget();
		settings.setLabel(0L, "Alice", 0, 0);
		client.clanSettings[0] = settings;
		// 3821 takes member 0, flag 1 and channel slot 0; the script then pushes 42.
		ClientConfig.archive = ScriptInterpreterTest.archive(732, script(0, 0, op(0, 0), op(0, 1), op(0, 0),
				op(3821, 0), op(0, 42), op(21, 0)));
		ScriptEvent event = new ScriptEvent();
		event.setArguments(new Object[] {732});

		MathUtil.runScript(event, 0);

		assertEquals(true, settings.enabled[0]);
		assertEquals(42, ScriptStack.intStack[0]);
		client.clanSettings[0] = null;
		ClientConfig.archive = open(12);
	}
}
