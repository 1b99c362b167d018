/*
 * Builds a small scene by hand and runs the render, hit-test and menu code that a right click in
 * the 3D view uses. It then checks that choosing the top entry writes a packet GameServer decodes
 * as an NPC action. The scene is drawn twice, the second time with the pointer over the cow's
 * projected point, before addSceneMenuEntries builds entries at that point and sortMenuEntries
 * orders them. The second test checks resetMenu on its own.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import server.GameServer;

class SceneMenuTest
{
	@Test
	void rightClickOnDrawnNpcListsItsOptionsAndTheChosenOneIsWrittenAsTheServerReadsIt() throws Exception
	{
		// No client constructor runs, only Object's, so every field keeps its default value except
		// those assigned after this.
		client.clientInstance = (client) sun.reflect.ReflectionFactory.getReflectionFactory().newConstructorForSerialization(client.class, Object.class.getDeclaredConstructor()).newInstance();
		client.clientInstance.callbacks = new launcher.HostCallbacks(provider -> null);
		Palette.buildPaletteSafe(0);
		Viewport.state.rasterTarget = new TextureManager(SceneTest.packed(9), SceneTest.packed(8), 20, 0.8D, 128);
		Viewport.setPixels(new int[765 * 503], 765, 503, new float[765 * 503]);
		ActorNode.preferences = new ArchiveData();
		client.zoomAtMinHeight = client.zoomAtMaxHeight = 512;
		client.fovLow = client.fovHigh = 256;
		client.minAspectRatio = client.minZoom = 1;
		client.maxAspectRatio = client.maxZoom = 32767;
		client.cameraPitchBase = 192 * 848642881;
		NPCComposition.archive = SectionEntry.sequenceArchive = SceneTest.packed(2);
		NPCComposition.cache.clear();
		NPCComposition.modelCache.clear();
		NPCComposition.modelArchive = SceneTest.packed(7);
		Game.scene = new Scene(-1, 104, 104, 25, ToggleMode.ENABLED);
		Player local = new Player();
		Game.scene.players[1] = local;
		client.localPlayerIndex = 1 * 450090103;
		// Positions are tile * 128 + 64, the tile's centre, stored multiplied by each field's
		// constant.
		local.x = (40 * 128 + 64) * 996471955;
		local.y = (40 * 128 + 64) * -451270903;
		// the stand-in's cow (NPC 1, "Milk") in slot 5, three tiles north of the player
		Npc cow = new Npc();
		cow.definition = UserComparator2.loadDefinition(1, 0);
		cow.refresh(0);
		cow.x = (40 * 128 + 64) * 996471955;
		cow.y = (43 * 128 + 64) * -451270903;
		Game.scene.npcs[5] = cow;
		Game.scene.npcIndices[0] = 5;
		Game.scene.npcCount = 908914667;

		// the 3D view as its widget draws it, then again with the pointer over the cow
		client.followLocalPlayer();
		SceneView.drawScene(4, 4, 512, 334, 0);
		// The cow's point at height -40 is projected to the screen; the pointer adds the
		// viewport's (4, 4) offset.
		int[] point = SceneTest.onScreen(40 * 128 + 64, -40, 43 * 128 + 64);
		MouseInput.mouseX = (4 + point[0]) * -63081841;
		MouseInput.mouseY = (4 + point[1]) * -1474291415;
		MouseInput.clickButton = 0;
		SceneView.drawScene(4, 4, 512, 334, 0);
		// the viewport widget's mouse pass (EntityRenderer) and the sort, as a right click opens the menu
		MenuGroup.resetMenu(0);
		AsyncLoader.addSceneMenuEntries(4 + point[0], 4 + point[1], 4, 4, (byte) 44);
		MenuOption.sortMenuEntries(client.menu, (byte) 0);
		List<String> rows = new ArrayList<>();
		// Rows are read from the last index down, the order the menu shows them in, so the first
		// entry collected is the top one.
		for (int row = client.menu.optionCount * 809284913 - 1; row >= 0; --row)
		{
			rows.add(client.menu.actions[row]);
		}
		assertEquals(List.of("Milk", "Walk here", "Examine", "Cancel"), rows);

		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		// The highest index is the top entry, Milk; processing it queues the packet checked below.
		AnimableBase.processMenuOption(client.menu.optionCount * 809284913 - 1, 0);
		OutgoingPacket packet = client.packetWriter.packets.peekFirst();
		byte[] payload = Arrays.copyOfRange(packet.buffer.data, 1, packet.buffer.position * -1594286423);
		// NPC 5 is the cow's slot in npcs, so the packet carries that slot index.
		assertEquals("NPC option 1 on NPC 5", GameServer.sceneAction("test", packet.type.opcode * -63361197, payload));
	}

	@Test
	void resetClosesAnOpenMenuAndLeavesOnlyCancel()
	{
		client.isMenuOpen = true;
		MenuGroup.resetMenu(0);
		assertFalse(client.isMenuOpen);
		// A reset leaves exactly one entry, Cancel.
		assertEquals(1, client.menu.optionCount * 809284913);
	}
}
