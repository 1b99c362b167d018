/*
 * Builds inputs byte by byte and runs them through the client's own readers and interpreter.
 * container, archive and script encode a data container, a one-group archive and a script. run
 * puts such an archive in ClientConfig.archive, sets a fresh Widget2 as MapDecoder.cachedState and
 * calls MathUtil.runScript. The tests share static fields such as ClientConfig.archive,
 * Definition.archive and ScriptStack, so each one sets what it reads before running.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptInterpreterTest
{
	/**
	 * Layout: a zero byte, the data length as a big-endian int, then the data; 3 bytes become 00
	 * 00 00 00 03 followed by those bytes.
	 */
	static byte[] container(byte[] data) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeInt(data.length);
		out.write(data);
		return bytes.toByteArray();
	}

	/** An archive holding one group whose files 0..n-1 are the given files, fed as the downloader feeds it. */
	static Archive archive(int group, byte[]... files) throws IOException
	{
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(table);
		out.write(new byte[] {5, 0});
		out.writeShort(1);
		out.writeShort(group);
		out.writeInt(0);
		out.writeInt(0);
		// A file count, then 0 for the first file and 1 for each later one, stepping the ids
		// through 0..n-1.
		out.writeShort(files.length);
		for (int i = 0; i < files.length; ++i)
		{
			out.writeShort(i == 0 ? 0 : 1);
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DataOutputStream groupOut = new DataOutputStream(data);
		for (byte[] file : files)
		{
			groupOut.write(file);
		}
		// A single file is stored as its bytes alone. With more files, each file's length minus
		// the previous file's length follows as an int, then a byte 1, so files of 5, 6 and 7
		// bytes add 5, 1 and 1.
		if (files.length > 1)
		{
			for (int i = 0; i < files.length; ++i)
			{
				groupOut.writeInt(files[i].length - (i == 0 ? 0 : files[i - 1].length));
			}
			groupOut.writeByte(1);
		}
		Archive archive = new Archive(null, null, null, 12, false, false, false, false, false);
		archive.store(0, container(table.toByteArray()), true, false, (byte) 0);
		archive.store(group, container(data.toByteArray()), false, false, (byte) 0);
		return archive;
	}

	/** Script file: header, then each instruction as {opcode, operand} or {3, "string"}. */
	static byte[] script(int localInts, int localStrings, Object[]... code) throws IOException
	{
		// Header: the instruction count, the int and string local counts written twice, then a
		// zero byte. Opcode 3 carries a zero-ended ISO-8859-1 string, opcodes under 100 except 21,
		// 38 and 39 carry a four-byte int, and all others carry one byte: op(0, 3) is 00 00 00 00
		// 00 03 and op(21, 0) is 00 15 00.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(code.length);
		out.writeShort(localInts);
		out.writeShort(localStrings);
		out.writeShort(localInts);
		out.writeShort(localStrings);
		out.writeByte(0);
		for (Object[] op : code)
		{
			int opcode = (Integer) op[0];
			out.writeShort(opcode);
			if (opcode == 3)
			{
				out.write(((String) op[1]).getBytes(StandardCharsets.ISO_8859_1));
				out.writeByte(0);
			}
			else if (opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39)
			{
				out.writeInt((Integer) op[1]);
			}
			else
			{
				out.writeByte((Integer) op[1]);
			}
		}
		return bytes.toByteArray();
	}

	static Object[] op(int opcode, Object operand)
	{
		return new Object[] {opcode, operand};
	}

	/**
	 * Callers pass the script id again as the first argument, which names the group to run. The
	 * widget ops in these scripts write to MapDecoder.cachedState, so that widget is the one
	 * returned.
	 */
	static Widget2 run(int id, byte[] script, Object... args) throws IOException
	{
		ClientConfig.archive = archive(id, script);
		Widget2 widget = new Widget2();
		MapDecoder.cachedState = widget;
		ScriptEvent event = new ScriptEvent();
		event.setArguments(args);
		MathUtil.runScript(event, 0);
		return widget;
	}

	@Test
	void scriptRunsThroughStacksBranchesAndWidgetOps() throws IOException
	{
		// arg + 3 == 8 jumps past the early return; 1308 then sets the cached widget's toggle.
		byte[] code = script(1, 0, op(33, 0), op(0, 3), op(4000, 0), op(0, 8), op(8, 2), op(0, 0), op(21, 0),
				op(0, 1), op(1308, 1), op(33, 0), op(0, 3), op(4001, 0), op(21, 0));
		// After op 1308, op 33 loads the argument 5 again and op 4001 turns it and 3 into the 2
		// left in int stack slot 0.
		Widget2 widget = run(701, code, 701, 5);

		assertTrue(widget.toggle);
		assertEquals(2, ScriptStack.intStack[0]);
	}

	@Test
	void stringStackJoinFeedsWidgetOp() throws IOException
	{
		byte[] code = script(0, 1, op(35, 0), op(3, " all"), op(37, 2), op(1306, 1), op(3, "left"), op(21, 0));
		// Op 37 with operand 2 joins the argument "Take" and " all" for op 1306. "left" is pushed
		// after both were consumed, so it sits in string slot 0.
		Widget2 widget = run(702, code, 702, "Take");

		assertEquals("Take all", widget.targetVerb);
		assertEquals("left", ScriptStack.stringStack[0]);
	}

	@Test
	void unknownOpcodeStopsScriptAndIsReported() throws IOException
	{
		byte[] code = script(0, 0, op(3, "Use"), op(1400, 0), op(1305, 1), op(21, 0));
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		Widget2 widget;
		try
		{
			widget = run(703, code, 703);
		}
		finally
		{
			System.setErr(err);
		}

		// Op 1400 ends the run, so op 1305 never sets opBase and it stays empty.
		assertEquals("", widget.opBase);
		assertTrue(log.toString().contains("703 2"), log.toString());
		assertTrue(log.toString().contains("IllegalStateException: 1400"), log.toString());
	}

	/** An if3 widget as Widget2.decodeFull reads it: no ops, one listener list for onOp and one for onLoad. */
	static byte[] widget(int type, int parent, byte[] body, int menuFlags, int onOpScript, int onLoadScript) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {-1, (byte) type, 0, 0, 0, 0, 0, 0, 0, 100, 0, 20, 0, 0, 0, 0});
		out.writeShort(parent);
		out.writeByte(0);
		out.write(body);
		out.write(new byte[] {0, 0, (byte) menuFlags, 0, 0, 0, 0, 0});
		// Each of the 21 listener slots is a zero byte except slot 8 for an onOp script, which
		// becomes {1, 0, 0, 0, high, low} with the id as a big-endian short, so 711 ends in 2 and
		// 199. The onLoad list follows three zero bytes in the same form.
		for (int listener = 0; listener < 21; ++listener)
		{
			out.write(listener == 8 && onOpScript != -1 ? new byte[] {1, 0, 0, 0, (byte) (onOpScript >> 8), (byte) onOpScript} : new byte[] {0});
		}
		out.write(new byte[] {0, 0, 0});
		out.write(onLoadScript == -1 ? new byte[] {0} : new byte[] {1, 0, 0, 0, (byte) (onLoadScript >> 8), (byte) onLoadScript});
		return bytes.toByteArray();
	}

	@Test
	void onLoadOfDecodedGroupNamesButtonOpAndTextFieldGetsItsFilter() throws IOException
	{
		// Widget 0 is a layer with onLoad script 710. Widget 1 (type 3 with menu flags 2) and
		// widget 2 (a type 12 text field whose body ends in MODE_BRACKETS) are its children.
		byte[] layer = widget(0, 65535, new byte[5], 0, -1, 710);
		byte[] button = widget(3, 0, new byte[6], 2, 711, -1);
		byte[] field = widget(12, 0, new byte[] {-1, -1, 0, -1, -1, -1, TextEditor.MODE_BRACKETS}, 0, -1, -1);
		FloorUnderlayDef.modelStore = new WidgetLoader(archive(0, layer, button, field), null, null, null, null);
		ClientConfig.archive = archive(710, script(0, 0, op(3, "Press"), op(0, 1), op(0, 1), op(2300, 0), op(21, 0)));

		client.copy$runWidgetOnLoadListener(0, (byte) 0);

		Widget2[] widgets = FloorUnderlayDef.modelStore.widgets[0];
		assertEquals("Press", widgets[1].actions[0]);
		assertEquals(711, widgets[1].onOp[0]);
		TextEditor editor = widgets[2].getTextEditor(0);
		assertTrue(editor.isEnabled((byte) 0));
		assertEquals(TextEditor.MODE_BRACKETS, editor.getCharClass());
	}

	@Test
	void persistentVarcWrittenByScriptIsSavedAndReadByTheNextStart(@TempDir Path cacheDir) throws Exception
	{
		client.clientInstance = (client) sun.reflect.ReflectionFactory.getReflectionFactory().newConstructorForSerialization(client.class, Object.class.getDeclaredConstructor()).newInstance();
		client.clientInstance.callbacks = new launcher.HostCallbacks(provider -> null);
		Definition.archive = VarcDefinition.archive = archive(19, new byte[] {1, 0}, new byte[] {0});
		VarcDefinition.cache.clear();
		RestQueryTask.cacheFile = cacheDir.toFile();
		VarcStore.instance = new VarcStore();
		// Op 43 stores 7 in varc 0 and 9 in varc 1, op 42 reads them back, and op 4000 adds them:
		// 9 + 7 = 16.
		byte[] code = script(0, 0, op(0, 7), op(43, 0), op(0, 9), op(43, 1), op(42, 1), op(42, 0), op(4000, 0), op(21, 0));
		run(720, code, 720);

		assertEquals(16, ScriptStack.intStack[0]);
		// Saving is asked for with 65536; a new VarcStore then reads the file back, where varc 0
		// holds 7 and varc 1 reads -1.
		VarcStore.instance.flushIfDue(65536);
		VarcStore next = new VarcStore();
		assertEquals(7, next.getIntVarc(0, (byte) 0));
		assertEquals(-1, next.getIntVarc(1, (byte) 0));
	}

	static byte[] varbit(int varp, int startBit, int endBit)
	{
		return new byte[] {1, (byte) (varp >> 8), (byte) varp, (byte) startBit, (byte) endBit, 0};
	}

	@Test
	void varbitWriteChangesOnlyItsBitsAndWidgetConditionReadsThem() throws IOException
	{
		Definition.archive = archive(14, varbit(37, 4, 7), varbit(37, 0, 3));
		Definition.cache.clear();
		VarpBits.varpValues[37] = 0xFF;

		// Varbit 0 is bits 4..7 of varp 37: writing 2 into 0xFF clears those bits to 0x0F and ORs
		// in 0x20, giving 0x2F.
		VarpBits.setVarbit(0, 2);
		assertEquals(0x2F, VarpBits.varpValues[37]);

		Widget2 widget = new Widget2();
		widget.conditions = new int[][] {{3, 0, 3, 1, 0}};
		// Varbit 0 now reads 2 and varbit 1, bits 0..3 of 0x2F, reads 15; the condition adds the
		// two.
		assertEquals(2 + 15, ScriptVarEvaluator.evaluate(widget, 0));
	}

	@Test
	void digitFieldRefusesLetterTypedThroughKeyInput()
	{
		Widget2 widget = new Widget2();
		widget.reset(0);
		TextEditor editor = widget.getTextEditor(0);
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, (byte) 6);
		metrics[256] = 12;
		editor.setFont(new ClippedFont(metrics), 0);
		editor.setEnabled(true, 0);
		editor.replaceTextFiltered(TextEditor.MODE_SYMBOLS, 0);
		KeyInput.keyHandler.attachTarget(widget, 0);
		Canvas canvas = new Canvas();
		for (char typed : "4x2".toCharArray())
		{
			KeyInput.instance.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, typed));
		}

		// The text is read after KeyInput.cycle, which applies the typed characters; MODE_SYMBOLS
		// keeps 4 and 2 and refuses x.
		KeyInput.cycle();

		assertEquals("42", editor.buffer.getTextString((byte) 0));
	}
}
