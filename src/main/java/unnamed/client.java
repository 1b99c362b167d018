/*
 * The engine class the host window runs. init sets up the canvas, cache, archives, sound and
 * network, and start runs a daemon thread that steps the logic every 20 ms and draws frames. Each
 * cycle, doCycle polls input and the update-server handshake, services downloads, scripts and
 * sounds, then branches on the game state: 0 loads archives, 10 and 11 take login-screen input, 20
 * logs in, 25 and 30 run the game connection, with 25 building the region and 30 updating
 * interfaces. doDraw picks the loading bar, the login screen or the game view with its interfaces
 * from the same state. Much of the shared state lives in static fields that other classes read and
 * write.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.util.Properties;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFriendsChat;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSLoginType;
import net.runelite.rs.api.RSScriptEvent;
import net.runelite.rs.api.RSUsername;
import net.runelite.rs.api.RSVarpDefinition;
import net.runelite.rs.api.RSWidget;
import net.runelite.rs.api.RSWorldMap;

/**
 * The client: the applet-style engine class. It holds the game's shared state as static fields,
 * runs the cycle/draw loop on its own thread, and draws each frame onto its canvas. The host
 * program adds it to a window with its parameters and starts it (see main).
 */
public final class client extends Applet implements Runnable, RSClient
{
	/** The one running client; other classes reach it through this field. */
	public static client clientInstance;
	/** Engine rate: one logic cycle every 20 ms. */
	static final int CYCLE_MILLIS = 20;

	Canvas canvas;
	/** The frame clock: paces the cycles and frames. */
	ClockBase engineClock;
	/** The host's callbacks, handed in by the host before start. */
	Callbacks callbacks;
	/** Interface click masks by (group << 32) + child index, read by the host. */
	public static NodeHashTable widgetClickMasks = new NodeHashTable(512);
	/**
	 * start makes a thread only while this is null, and destroy clears it.
	 */
	Thread loopThread;
	/**
	 * Written from the caller's thread and read by the loop thread, hence volatile. The loop
	 * checks it once per pass.
	 */
	volatile boolean stopRequested;
	/** Cycles and frames run so far. */
	public volatile int loopCycles;
	public volatile int framesDrawn;

	// -- fields (one per line; added with /work/tools/addclient.py) --
	public static int cameraPitchBase;
	public static int cameraYaw;
	public static int clientState;
	public static int clientValue;
	public static int cm;
	public static int currentWorld;
	public static int cycle;
	public static int cycleCount;
	public static int cycleStep;
	public static int destinationX;
	public static int destinationY;
	public static Widget2 dragAreaWidget;
	public static int dragAreaX;
	public static int dragAreaY;
	public static int dragOffset;
	public static int dragOffsetX;
	public static int dragOffsetY;
	public static int environment;
	public static int fps;
	public static int gameCycle;
	public static int gameState;
	public static int hashBits;
	public static int heightPitch;
	public static int hintArrowNpcIndex;
	public static int hintArrowPlayerIndex;
	public static int hintArrowType;
	public static int hintArrowX;
	public static int hintArrowY;
	public static int idCount;
	public static int labelCount;
	public static int labelDrawX;
	public static int labelDrawY;
	public static int labelMode;
	public static int loadStepTotal;
	public static int localIndex;
	public static int localPlayer;
	public static int localPlayerIndex;
	public static int mapIconCount;
	public static int markerHeight;
	public static int markerOffsetX;
	public static int markerOffsetY;
	public static int markerScreenX;
	public static int markerScreenY;
	public static int markerTileX;
	public static int markerTileY;
	public static int markerType;
	public static int memberLevel;
	public static int menuState;
	public static int minimapAngle;
	public static int minimapState;
	public static int modeState;
	public static int npcRemovedCount;
	public static int npcUpdateCount;
	public static int optionFlags;
	public static PacketWriter packetWriter = new PacketWriter();
	public static int planeOverride;
	public static int publicChatMode;
	public static int queuedSoundCount;
	public static int redrawMode;
	public static int rootInterface = 2063701043;
	public static int rootWidgetCount;
	public static int scriptTick;
	public static int scrollbarThumbColor = 0x5a4d3a * 712239309;
	public static int scrollbarThumbHighlightColor = 0x857560 * 374729597;
	public static int scrollbarThumbShadowColor = 0x2a241c * 384727139;
	public static int scrollbarTrackColor = 0x1e1b16 * 39187431;
	public static int selectValue;
	public static int sharedCount;
	public static int soundEffectCount;
	public static int targetChildIndex;
	public static int targetX;
	public static int targetY;
	public static int textureCycle;
	public static int tickA;
	public static int tickB;
	public static int tickC;
	public static int tickCounter;
	public static int tickD;
	public static int tickE;
	public static int tickF;
	public static int tickG;
	public static int tickH;
	public static int tickI;
	public static int tickJ;
	public static int tickK;
	public static int tickL;
	public static int tileCycle;
	public static int tooltipDelay;
	public static int tooltipTimer;
	public static int viewportHeight;
	public static int viewportWidth;
	public static int viewportX;
	public static int viewportY;
	public static int wheelDelta;
	public static int widgetIndex;
	public static int worldProperties;
	public static boolean busy;
	public static String chatFilterText = "";
	public static boolean destinationSet;
	public static boolean dragVisible;
	public static boolean dragging;
	public static boolean flagged;
	public static boolean hadIoError;
	public static boolean inputLocked;
	public static boolean isInInstance;
	public static boolean isMenuOpen;
	public static boolean isTargeting;
	public static boolean largeMemoryAllowed;
	public static boolean legacyMode;
	public static boolean lowCpu;
	/** The camera is the server's (its packets set it, RootFinder.updateCamera moves it); cameraReturning while it goes back to the player. */
	public static boolean cameraLocked;
	public static boolean cameraReturning;
	public static boolean menuOpen;
	public static boolean modeTriggered;
	public static boolean musicFlag;
	public static boolean pendingFlag;
	public static boolean pressed;
	public static boolean redrawAll;
	public static boolean redrawAllWidgets;
	public static boolean rememberFlag;
	public static boolean resetting;
	public static boolean retriedOnce;
	public static boolean scrollDragging;
	public static boolean sessionActive;
	public static boolean showLoading;
	public static boolean skyOverride;
	public static boolean suppressCode6;
	public static boolean suppressSelect;
	public static boolean textBoxEnabled;
	public static boolean useCameraAngleTargets;
	public static boolean useCameraPositionTarget;
	public static boolean usernameRemembered;
	public static boolean viewportDirty;
	/**
	 * Parallel queues: index i across these arrays and soundEffects describes one queued sound,
	 * and the first soundEffectCount entries are in use.
	 */
	public static int[] soundEffectIds = new int[50];
	public static int[] soundEffectLoops = new int[50];
	public static int[] soundEffectDelays = new int[50];
	public static int[] soundEffectLocations = new int[50];
	public static int[] soundEffectParams = new int[50];
	public static void queuedSoundEffectCountChanged(int index) { }
	public static GrandExchangeOffer[] grandExchangeOffers = new GrandExchangeOffer[8];
	public static int[] npcUpdateIndices = new int[65536];
	public static int[] removedNpcIndices = new int[65536];
	public static int cameraSpeed;
	public static int cameraAcceleration;
	public static void onCameraPitchChanged(int index) { }
	public static void worldSelectionScreenToggled(int index) { }
	public static void onUsernameChanged(int index) { }
	public static boolean displayFlag;
	public static int refreshCycle;
	public static int currentRegion;
	public static int worldId;
	public static void onWorldHopped(int index) { }
	public static void loginIndex(int index) { }
	public static int pendingActions;
	public static int sessionCounter;
	public static void onServerTicksChanged(int index) { }
	public static java.util.ArrayList pendingBounds = new java.util.ArrayList();
	public static int pendingTotal;
	public static boolean lowMemory;
	public static int lastOpCode;
	public static int targetFlags;
	public static EntryContext[] clanChannels = new EntryContext[4];
	public static void onAmbientSoundEffect(int x, int y, int z, ObjectDefinition definition, int type) { }
	public static KeyInputQueue soundQueue = new KeyInputQueue();
	public static Menu menu = new Menu(true);
	public static ActionTarget[] clanSettings = new ActionTarget[4];
	public static SoundEffect[] soundEffects = new SoundEffect[50];
	public static void postChangeWorld(CacheFile world) { }
	public static PlayerAppearance playerAppearance = new PlayerAppearance();
	public static Curve cameraPositionTarget;
	public static Curve cameraPitchTarget;
	public static Curve cameraYawTarget;
	public static boolean absoluteCameraHeight;
	public static void clanMemberManagerChanged(int index) { }
	public static void draggingWidgetChanged(int index) { }
	public static void onGrandExchangeOffersChanged(int index) { }
	public static void onGuestClanChannelChanged(int index) { }
	public static void playerOptionsChanged(int index) { }
	public static void settingsChanged(int index) { }
	public static void rndHue(int index) { }
	public static void setLeftTitleSprite(int index) { }
	public static void setRightTitleSprite(int index) { }
	public static void preRenderWidgetLayer(Widget2[] widgets, int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slotHint) { }
	public static void postRenderWidgetLayer(Widget2[] widgets, int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slotHint) { }
	public static void preCloseInterface(ChatEntry entry, boolean remove) { }
	public static void clearColorBuffer(int x, int y, int width, int height, int color) { CameraOffsets.fillRect(x, y, width, height, color); }
	public static void setRememberMe(boolean remember, int guard) { ScreenController.setScreen(remember, (byte) 2); }
	public static boolean clientFlag;
	public static boolean debugMode;
	public static boolean allWidgetsAreOpTargetable;
	public static int cameraShakeCount;
	public static int chatCycle;
	public static int chatFilterMode;
	public static int chatMode;
	public static String chatPrefix;
	public static FlagMode loginFlagMode;
	public static Widget2 continueWidget;
	public static int destinationCount;
	public static boolean dialogOpen;
	public static Widget2 dragParent;
	public static Widget2 dragSource;
	public static int dragStartX;
	public static int dragStartY;
	public static int dragX;
	public static int dragY;
	public static Widget2 draggedWidget;
	public static boolean extraPassEnabled;
	public static boolean firstScriptToggle;
	public static boolean secondScriptToggle;
	public static boolean thirdScriptToggle;
	public static boolean fourthScriptToggle;
	public static Widget2 focusedWidget;
	public static Kind gameStateKind;
	public static boolean highDpi;
	public static Widget2 hoverWidget;
	public static int idleTimeout;
	public static int interfaceTick;
	public static boolean isDraggingWidget;
	public static long lastResetTime;
	public static Actor lastSoundEffectSourceActor;
	public static Widget2 lastWidget;
	public static int loginDelay;
	public static boolean lowDetail;
	public static int mapMarkerCount;
	public static boolean menuBlocked;
	public static Widget2 modalWidget;
	public static int offsetX;
	public static int offsetY;
	public static Widget2 pauseWidget;
	public static int pendingCycles;
	public static Widget2 pressTarget;
	public static int pressX;
	public static int pressY;
	public static int privateChatMode;
	public static int tradeChatMode;
	public static boolean resetAllVarps;
	public static String selectedSpellActionName;
	public static String selectedSpellName;
	public static int serverPacketCycle;
	public static long sessionResetTime;
	public static boolean showOverlay;
	public static int storedCycle;
	public static int targetId;
	public static int targetMode;
	public static TaskHandler taskHandler;
	public static boolean textEntryEnabled;
	public static int viewportScale;
	public static boolean widgetDragStarted;
	public static int fovHigh;
	public static int fovLow;
	public static int maxAspectRatio;
	public static int minAspectRatio;
	public static int maxZoom;
	public static int minZoom;
	public static int zoomAtMaxHeight;
	public static int zoomAtMinHeight;
	/**
	 * Per plane, a 13 by 13 grid of packed template chunks, with -1 for an empty chunk, read by
	 * loadInstance.
	 */
	public static int[][][] instanceTemplateChunks = new int[4][13][13];
	/**
	 * One slot for each tile of a 104 by 104 scene.
	 */
	public static ChunkPoint[] mapIcons = new ChunkPoint[104 * 104];
	public static int[] mapIconXs = new int[104 * 104];
	public static int[] mapIconYs = new int[104 * 104];
	/**
	 * The player options by slot. A null slot adds no entry in drawPlayerMenu.
	 */
	public static String[] playerMenuActions = new String[8];
	public static boolean[] playerOptionsPriorities = new boolean[8];
	public static int[] rootWidgetXs = new int[100];
	public static int[] rootWidgetYs = new int[100];
	public static int[] rootWidgetWidths = new int[100];
	public static int[] rootWidgetHeights = new int[100];
	public static boolean[] rootWidgetDirty = new boolean[100];
	public static boolean[] rootWidgetsDrawnByScene = new boolean[100];
	public static boolean[] shakeEnabled = new boolean[5];
	public static int[] shakeJitter = new int[5];
	public static int[] shakeAmplitude = new int[5];
	public static int[] shakeSpeed = new int[5];
	public static int[] shakeCycle = new int[5];
	public static int[] tickHistoryA = new int[32];
	public static int[] tickHistoryB = new int[32];
	public static int[] tickHistoryC = new int[32];
	public static int[] ids;
	public static int[] sharedIds = new int[128];
	public static int[] sharedSubs = new int[128];
	public static int[] objectLayers = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	public static NodeHashTable interfaceParents = new NodeHashTable(8);
	public static LruCache cachedNodes = new LruCache(64);
	public static java.util.HashMap spriteOverrides = new java.util.HashMap();
	public static java.util.HashSet missingResourceIds = new java.util.HashSet();
	public static NodeLinkedDeque qu = new NodeLinkedDeque();
	public static int[] labelX = new int[50];
	public static int[] labelY = new int[50];
	public static int[] labelHalfWidth = new int[50];
	public static int[] labelHeight = new int[50];
	public static int[] labelProgress = new int[50];
	public static int[] labelStyle = new int[50];
	public static int[] labelType = new int[50];
	public static String[] labelStrings = new String[50];
	public static int[][] labelGlyphs = new int[50][];
	public static int[] labelColors = {16776960, 16711680, 65280, 65535, 16711935, 16777215};
	public static int[] directionAngles = {256, 0, 1792, 512, 1536, 768, 1024, 1280};
	public static NodeDeque scriptQueue = new NodeDeque();
	public static NodeDeque secondaryQueue = new NodeDeque();
	public static NodeDeque tertiaryQueue = new NodeDeque();
	public static NodeDeque menuQueue = new NodeDeque();
	public static NodeDeque eventQueue = new NodeDeque();
	public static java.awt.datatransfer.Clipboard getClipboard(int guard) { return java.awt.Toolkit.getDefaultToolkit().getSystemClipboard(); }
	public static ChunkPoint copy$SpriteBuffer_getSprite(Archive archive, int id, int index, int guard) { return SpriteArchive.loadEmptySprite(archive, id, index); }
	public static void loginScreenClick(ClippedFont fontA, ClippedFont fontB, ClippedFont fontC) { }
	public static DbTable copy$getDbTable(int id, byte guard) { return DbTable.loadByRef(id); }
	public static LruCache cacheA = new LruCache(64);
	public static LruCache cacheB = new LruCache(64);
	public static AttackOption activeState = AttackOption.OPTION_0;
	public static AttackOption previousState = AttackOption.OPTION_0;
	public static void onDialogProcessed(int dialogId, int input) { }
	static TextInputRenderer textInputRenderer = new TextInputRenderer();
	/**
	 * Pushes a volume varp into the preferences by its definition type: type 3 sets the main
	 * volume, 4 the sound effect volume, 10 the area sound volume, and any other type does
	 * nothing.
	 */
	static final void copy$changeGameOptions(int varp, int guard) { int type = VarpDefinition.getDefinition(varp).getType(); int value = VarpBits.varps[varp]; if (type == 3) ActorNode.preferences.setVolume(value, 0); else if (type == 4) ActorNode.preferences.setSoundEffectVolume(value, (byte) 0); else if (type == 10) ActorNode.preferences.setAreaSoundVolume(value, (byte) 0); }
	/**
	 * Steps the animation of each type-6 widget that has a sequence. Null widgets and widgets
	 * without a sequence are skipped.
	 */
	static final void copy$drawModelComponents(Widget2[] widgets, int parent, byte guard) { for (Widget2 widget : widgets) { SectionEntry sequence = widget != null && widget.type * -1417628629 == 6 && widget.sequenceId * -136506341 != -1 ? FrameSet2.loadSequenceDefinition(widget.sequenceId * -136506341, (byte) 0) : null; if (sequence != null) sequence.stepWidget(widget); } }
	public static AbstractRouteStrategy routeStrategy = new TileRouteStrategy();
	public static void copy$updateActorSequence(Scene scene, Actor actor, int index, int guard) { WorldMapIcon.updateActorSequence(scene, actor, index); }
	public static LoginState loginState = new LoginState();
	static ClockBase scheduler = ClockBase.createDefault();
	/**
	 * Runs onLoad only once the group's children have loaded. Until then the call does nothing and
	 * has to be repeated.
	 */
	public static void copy$runWidgetOnLoadListener(int groupId, byte guard) { if (FloorUnderlayDef.modelStore.loadGroupChildren(groupId, -49185201)) for (Widget2 widget : FloorUnderlayDef.modelStore.widgets[groupId]) if (widget != null && widget.onLoad != null) { ScriptEvent event = new ScriptEvent(); event.source = widget; event.arguments = widget.onLoad; MathUtil.runScript(event, 1429065701); } }
	boolean host;
	void reload(int guard) { redrawAll = true; }
	/**
	 * A widget is sized against its parent's scroll size when that is nonzero, otherwise against
	 * the parent's own size. A root widget (parent -1) is sized against the canvas.
	 */
	public void refreshWidget(Widget2 widget, int guard) { int parentId = widget.parentId * -1937587839; Widget2 parent = parentId == -1 ? null : FloorUnderlayDef.modelStore.getWidget(parentId, (byte) -1); int width = parent == null ? canvas.getWidth() : parent.scrollWidth * 1863285129 != 0 ? parent.scrollWidth * 1863285129 : parent.width * 1781629433; int height = parent == null ? canvas.getHeight() : parent.scrollHeight * 97328073 != 0 ? parent.scrollHeight * 97328073 : parent.height * -208252055; PaletteUtils.updateMovement(widget, width, height, false, (byte) 0); ParticleUpdater.updatePosition(widget, width, height, -427264897); }
	public static DemotingCache cacheC = new DemotingCache(64);
	static Task updateConnectTask;
	static NetSocket updateSocket;
	static Archive configArchive;
	/** The archives by id (ids made for this project, see the README), made at start. */
	static Archive[] archives = new Archive[18];
	/** Asked urgently while loading: what the login screen and the first interfaces read. */
	/** The interface group opened as the root once in game (group 0 of the interface archive). */
	static final int ROOT_INTERFACE = 0;
	/** The chat box, opened over the root's layer, and the friends list, opened in the chat box group's layer 11 (groups made for this project). */
	static final int CHAT_INTERFACE = 40;
	static final int FRIENDS_INTERFACE = 41;
	/** The sprite group of the if1 scrollbars' up and down arrows. */
	static final int SCROLLBAR_SPRITES = 21;
	/**
	 * The archives whose groups must all load before loading can go past stage 1.
	 */
	static final int[] URGENT_ARCHIVES = {2, 3, 8, 10, 12, 13, 16};
	/**
	 * Stage 0 waits for reference tables, stage 1 for the urgent groups, and stage 2 loads the
	 * login screen.
	 */
	static int loadingStage;
	/**
	 * 0 to 100. Stage 0 covers 0 to 20 and stage 1 covers 20 to 100.
	 */
	static int loadingPercent;
	/**
	 * Where login resumes on the next cycle: 0 connect, 1 wait for the socket, 2 wait for the key
	 * reply, 3 wait for the result code.
	 */
	static int loginStep;
	static Task loginConnectTask;
	static NetSocket loginSocket;
	/**
	 * Two client random ints followed by the two halves of the server key. They seed the name
	 * encryption and both ISAAC ciphers.
	 */
	static int[] loginSeeds;
	/** The login screen's fonts by their group names in the sprite and font archives: small, plain, bold. */
	static final FontDescriptor[] LOGIN_FONTS = {new FontDescriptor("plain11"), new FontDescriptor("plain12"), new FontDescriptor("bold12")};
	static RemoteConfigLoader remoteConfig = new RemoteConfigLoader();
	static LazyResource remoteImage;
	static RestRequest[] restRequests;
	// -- end fields --

	public client()
	{
		// Each construction overwrites the static reference, so the most recent client wins.
		clientInstance = this;
	}

	@Override
	public void init()
	{
		setLayout(null);
		setBackground(Color.black);
		canvas = new Canvas();
		canvas.setBackground(Color.black);
		// The canvas takes the applet's size at this moment, so the bounds must already be set, as
		// launch does before calling init.
		canvas.setBounds(0, 0, getWidth(), getHeight());
		add(canvas);
		MapDecoder.applet = this;
		engineClock = ClockBase.createDefault();
		Game.scene = new Scene(-1, 104, 104, 25, ToggleMode.ENABLED);
		taskHandler = new TaskHandler();
		// The raster is sized to match the canvas.
		PaletteUtils.tables = new CanvasRaster(getWidth(), getHeight(), canvas, false);
		MouseInput.addInputListeners(canvas);
		KeyInput.addInputListeners(canvas);
		Properties settings = loadSettings();
		CollisionMap.debugName = settings.getProperty("game.host", "127.0.0.1");
		// The port is kept here, and login reads it back from the same field.
		VarpDefinition.lastId = Integer.parseInt(settings.getProperty("game.port", "43594")) * -393914039;
		Urls.worldListUrl = getCodeBase() + "worlds";
		Net.io = new UrlFetcher(host, 224);
		Urls.webHost = getCodeBase().getAuthority();
		InvDefinition.setCookie(settings.getProperty("settings", ""), (byte) 0);
		remoteConfig.load(getCodeBase() + "config.json", "client", Net.io, -93933799);
		SecureRandomFuture.defaultSink = new CacheDownloader();
		// A failure to open the disk cache is swallowed, and the archives are still created below.
		try
		{
			FileSystem.openCache(SelectionManager.GAME_MODE, settings.getProperty("update.host"), WorldMapData.dataSource == null ? 0 : WorldMapData.dataSource.index, 0, 23, 0);
			StepType.context = new DiskArchive(255, Urls.dataFile, Urls.indexFile, 500000);
		}
		catch (java.io.IOException e)
		{
		}
		for (int id = 0; id < archives.length; ++id)
		{
			archives[id] = HttpResponse.createRequest(id, false, true, true, false, true, (byte) 1);
		}
		// Archive 2 holds the config data that most definition loaders read.
		configArchive = archives[2];
		ArchiveData.archive = archives[5];
		ChatBox.archive = configArchive;
		ParamDefinition.loader = configArchive;
		CompositionData.archive = configArchive;
		DbTable.archive = configArchive;
		FloorUnderlayDef.loader = configArchive;
		HealthBarDefinition.archive = configArchive;
		HitSplatDefinition.definitionArchive = configArchive;
		MayaThreadFactory.sharedLoader = archives[8];
		HitSplatDefinition.spriteArchive = archives[13];
		InvDefinition.archive = configArchive;
		KitDefinition.archive = configArchive;
		Definition.archive = configArchive;
		DbRowType.archive = configArchive;
		SectionEntry.sequenceArchive = configArchive;
		SectionEntry.frameArchive = archives[0];
		SectionEntry.baseArchive = archives[1];
		Behaviour.sharedCache = archives[1];
		SectionEntry.store = archives[17];
		OverlayDef.overlayIndex = configArchive;
		VarpDefinition.archive = configArchive;
		SpotAnimation.spotAnimArchive = configArchive;
		NPCComposition.archive = configArchive;
		SceneCleanup.archive = configArchive;
		VarcDefinition.archive = configArchive;
		ObjectDefinition.archive = configArchive;
		OverlayDef.overlayIndex = configArchive;
		// Archive 7 supplies models to every model user at once.
		ObjectDefinition.modelArchive = NPCComposition.modelArchive = CompositionData.modelArchive = SpotAnimation.modelArchive = KitDefinition.fallback = archives[7];
		// Camera defaults: zoom 512, field of view 256, aspect ratio and zoom limits of 1 to
		// 32767.
		zoomAtMinHeight = zoomAtMaxHeight = 512;
		fovLow = fovHigh = 256;
		minAspectRatio = minZoom = 1;
		maxAspectRatio = maxZoom = 32767;
		cameraPitchBase = 192 * 848642881;
		extraPassEnabled = true;
		// Only queues the update-server connection. doCycle finishes the handshake once the task
		// completes.
		updateConnectTask = taskHandler.queueSocket(settings.getProperty("update.host", "127.0.0.1"), Integer.parseInt(settings.getProperty("update.port", "43595")));
		Utils.applyConfig(22050, false, 2, 0);
		PcmPlayerBase.setDefaultFactory(new PcmPlayerProvider());
		IdComparator.defaultTable = new SoundResampler(22050, 22050);
		SelectionManager.pendingSelection = new java.util.ArrayList();
		StreamPacket music = new StreamPacket();
		// Two streams are mixed into player 0, the music player. Player 1's pool below carries
		// sound effects, which playSoundEffects adds.
		for (int i = 0; i < 2; ++i)
		{
			Request player = new Request();
			SelectionManager.pendingSelection.add(player);
			music.addStream(player);
		}
		PcmPlayerBase.openPlayer(null, 0, 2048).setStream(music, (byte) 0);
		ResourcePools.scriptPool = new StreamPacket();
		LevelTier.pool = PcmPlayerBase.openPlayer(null, 1, 2048);
		LevelTier.pool.setStream(ResourcePools.scriptPool, (byte) 0);
		WorldMapStatics.archive = archives[15];
		SpotAnimationUpdater.soundPlayer = archives[4];
		Game.soundArchive = archives[4];
		SelectionManager.sceneRef = archives[14];
		ConditionNode.nodeCacheAlt = archives[6];
		ClientConfig.archive = archives[12];
		KeyComparator.sortKey = new FrameTiming(ClientConstants.loginType);
	}

	@Override
	public void start()
	{
		// A second start while the thread exists does nothing.
		if (loopThread == null)
		{
			stopRequested = false;
			loopThread = new Thread(this, "client");
			// As a daemon thread, the loop does not keep the JVM running on its own.
			loopThread.setDaemon(true);
			loopThread.start();
		}
	}

	@Override
	public void stop()
	{
		// The loop leaves at its next check, but the thread reference is kept.
		stopRequested = true;
	}

	@Override
	public void destroy()
	{
		stopRequested = true;
		Thread thread = loopThread;
		// Waits at most a second for the loop to end, and never joins itself when called from the
		// loop thread.
		if (thread != null && thread != Thread.currentThread())
		{
			try
			{
				thread.join(1000L);
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag that join cleared.
				Thread.currentThread().interrupt();
			}
		}
		loopThread = null;
		// Waits for loader work to finish before the cache files are flushed, so pending writes
		// reach disk. I/O errors while flushing are ignored.
		AsyncLoader2.awaitIdle();
		try
		{
			for (BufferedFile file : Urls.indexFiles == null ? new BufferedFile[0] : Urls.indexFiles)
			{
				if (file != null)
				{
					file.flush(0);
				}
			}
			if (Urls.dataFile != null)
			{
				Urls.dataFile.flush(0);
				Urls.indexFile.flush(0);
			}
		}
		catch (java.io.IOException e)
		{
		}
		// Closes every audio voice still open.
		if (PcmPlayerBase.soundMixer != null)
		{
			for (PcmPlayerBase player : PcmPlayerBase.soundMixer.voices)
			{
				if (player != null)
				{
					player.close();
				}
			}
		}
	}

	@Override
	public void run()
	{
		// Resets the clock so the first pass does not count the time spent in init as cycles owed.
		engineClock.reset();
		while (!stopRequested)
		{
			// The number of 20 ms cycles due since the last pass. Several may run before a single
			// frame is drawn, so logic keeps pace when drawing is slow.
			int cycles = engineClock.interpolate(CYCLE_MILLIS, 1, -2131045906);
			for (int i = 0; i < cycles; ++i)
			{
				doCycle();
				loopCycles++;
			}
			// Frames are drawn only while the canvas is displayable.
			if (canvas != null && canvas.isDisplayable())
			{
				doDraw();
				framesDrawn++;
			}
		}
	}

	/** One logic cycle of the engine. */
	void doCycle()
	{
		// Advances the global cycle counter once per logic cycle.
		cycle += -764600333;
		MouseInput.cycle();
		KeyInput.cycle();
		// Task state 0 means pending and 1 means connected. Either way, a finished task is dropped
		// so the handshake runs once.
		if (updateConnectTask != null && updateConnectTask.state != 0)
		{
			if (updateConnectTask.state == 1)
			{
				try
				{
					updateSocket = new NetSocket((java.net.Socket) updateConnectTask.result);
					// Five-byte handshake: a byte 1 followed by an int 1.
					ByteBuffer handshake = new ByteBuffer(5);
					handshake.writeByte(1, 0);
					handshake.writeInt(1, 0);
					updateSocket.writeWithFlag(handshake.data, 0, 5, 1346151985);
				}
				catch (java.io.IOException e)
				{
					updateSocket = null;
				}
			}
			updateConnectTask = null;
		}
		if (updateSocket != null)
		{
			try
			{
				// The first reply byte decides: 0 hands the socket to the downloader, anything
				// else closes it. The field is cleared either way.
				if (updateSocket.available(0) > 0)
				{
					if (updateSocket.readUnsignedByte() == 0)
					{
						SecureRandomFuture.defaultSink.replaceConnection(updateSocket, false, (byte) -1);
					}
					else
					{
						updateSocket.shutdown(0);
					}
					updateSocket = null;
				}
			}
			catch (java.io.IOException e)
			{
				updateSocket.shutdown(0);
				updateSocket = null;
			}
		}
		// Order each cycle: download requests, async results, pending actions, sounds, remote
		// config.
		SecureRandomFuture.defaultSink.processRequestsChecked(-1555205351);
		AsyncLoader2.processResults();
		SelectionManager.runActions();
		playSoundEffects();
		remoteConfig.update(Net.io, 0);
		// Once the remote config has loaded (state 2), the title image and two REST requests are
		// made. remoteImage being non-null stops them from being made again.
		if (remoteImage == null && remoteConfig.getState((byte) 0) == 2)
		{
			remoteImage = new LazyResource(getCodeBase() + remoteConfig.getString("title", (byte) 0), Net.io);
			restRequests = new RestRequest[] {RestClient.instance.submit(new RestQuery(HttpMethod.GET, getCodeBase() + remoteConfig.getString("status", (byte) 0), new UrlParams(java.util.Collections.singletonMap("world", "" + worldId * -1212223457 * 1491934777)), null)), RestClient.instance.submit(new RestQuery(HttpMethod.POST, getCodeBase() + remoteConfig.getString("report", (byte) 0), null, new JsonContent(new org.json.JSONObject().put("cycle", loopCycles))))};
		}
		if (remoteImage != null)
		{
			remoteImage.loadValue(0);
		}
		// The game state picks the work for this cycle.
		int state = gameState * -979874671;
		if (state == 0)
		{
			load();
		}
		else if (state == 10 || state == 11)
		{
			EncodedBlob.handleLoginInput(InterpolatedValue.defaultFont, NpcSyncUpdater.clippedFont, MapLabelSize.labelFont, 0);
		}
		else if (state == 20)
		{
			login();
		}
		else if (state == 25 || state == 30)
		{
			gameCycle();
			// gameCycle may have changed the state (a logout, for instance), so it is read again.
			if (gameState * -979874671 == 25)
			{
				loadRegion();
			}
			else
			{
				// The widget pass reads the last chat message's cycle as tickD, and stamps each widget with tickL (this cycle).
				tickD = chatCycle * -143009861 * 2118240093;
				tickL = cycle * 1216057659 * -1903733539;
				openSocialInterfaces();
				readTypedKeys();
				updateInterfaces();
				// The minimap's flag goes once the local player stands on its tile.
				if (InputMode.dialog != null && destinationX * -1601026423 == InputMode.dialog.x * -2036971109 >> 7 && destinationY * 1386240507 == InputMode.dialog.y * 430937913 >> 7)
				{
					destinationX = 0;
				}
			}
		}
	}

	/**
	 * Game state 0: waits for every archive's reference table, then for the groups of the archives
	 * the login screen and the first interfaces read (asked urgently), asks the rest as prefetches
	 * and goes on to the login screen.
	 */
	static void load()
	{
		if (loadingStage == 0)
		{
			// With the update server at hand, a reference table is ready once it is the one the master
			// index names; without it, the table on disk is taken.
			boolean online = updateConnectTask != null || updateSocket != null || SecureRandomFuture.defaultSink.connection != null;
			int ready = 0;
			for (Archive archive : archives)
			{
				// A table counts once its group ids are known. When online, its disk index must
				// also be in range and match the index CRC.
				if (archive.groupIds != null && (!online || archive.rangeKnown && archive.diskIndex != null && Archive.crc(archive.diskIndex) == archive.indexCrc))
				{
					++ready;
				}
			}
			// 9 of 18 tables ready gives 10 percent.
			loadingPercent = ready * 20 / archives.length;
			if (ready == archives.length)
			{
				loadingStage = 1;
			}
		}
		else if (loadingStage == 1)
		{
			int groups = 0;
			int loaded = 0;
			for (int id : URGENT_ARCHIVES)
			{
				for (int group : archives[id].groupIds)
				{
					++groups;
					// tryLoadGroup asks for a group that is not loaded and reports whether it is
					// in, so each pass re-asks only what is still missing.
					if (archives[id].tryLoadGroup(group, 0))
					{
						++loaded;
					}
				}
			}
			// 30 of 60 groups gives 60 percent. With no groups at all, the bar shows 100 rather
			// than dividing by zero.
			loadingPercent = 20 + (groups == 0 ? 80 : loaded * 80 / groups);
			if (loaded == groups)
			{
				for (Archive archive : archives)
				{
					archive.prefetch();
				}
				MapElementDefinition.loadElementsV2(configArchive, archives[16]);
				// The world map is given null map scenes.
				WorldMapManager.getInstance(0).init(archives[16], archives[16], archives[13], WorldMapManager.loadFonts(archives[8], archives[13]), null);
				FloorUnderlayDef.modelStore = new WidgetLoader(archives[3], archives[8], archives[7], archives[13], null);
				Bounds.sprites = SpriteArchive.loadSpriteFrames(archives[8], SCROLLBAR_SPRITES, 0);
				TextCodec.codec = new Huffman(archives[10].getFileData("huffman", "", 0));
				loadingStage = 2;
			}
		}
		else
		{
			// Runs once: moving to state 10 stops load from being called again.
			loadLoginScreen();
			AxComparator.setGameState(10, (byte) -1);
			playTitleMusic();
		}
	}

	/**
	 * Game state 20: connects to the world, writes the handshake and the login block (the exchange
	 * described at the top of the game-server stand-in) and acts on the reply code: 2 sets up both
	 * ISAAC ciphers and enters the game, any other goes to ClanChannelMember.handleDialogAction.
	 */
	static void login()
	{
		try
		{
			if (loginStep == 0)
			{
				// The host and port come from the values init stored.
				loginConnectTask = taskHandler.queueSocket(CollisionMap.debugName, VarpDefinition.lastId * 1146284281);
				loginStep = 1;
			}
			if (loginStep == 1)
			{
				// State 0 means still connecting, so the step is tried again next cycle. Any state
				// other than 1 is a failed connection and reports code -3.
				if (loginConnectTask.state == 0)
				{
					return;
				}
				if (loginConnectTask.state != 1)
				{
					loginFailed(-3);
					return;
				}
				loginSocket = new NetSocket((java.net.Socket) loginConnectTask.result);
				// The first request is a single byte 1.
				loginSocket.writeWithFlag(new byte[] {1}, 0, 1, 1346151985);
				loginStep = 2;
			}
			if (loginStep == 2)
			{
				// Waits for all 9 bytes of the reply: a status byte and the 8-byte server key. A
				// nonzero status ends the attempt with that code.
				if (loginSocket.available(0) < 9)
				{
					return;
				}
				byte[] reply = new byte[9];
				loginSocket.readFully(reply, 0, 9);
				if (reply[0] != 0)
				{
					loginFailed(reply[0]);
					return;
				}
				ByteBuffer key = new ByteBuffer(reply);
				key.position = 1214539161;
				long serverKey = key.readLong(0);
				java.security.SecureRandom random = new java.security.SecureRandom();
				// The two client randoms come first and the server key halves after them. Both
				// ciphers below are built from these four ints.
				loginSeeds = new int[] {random.nextInt(), random.nextInt(), (int) (serverKey >> 32), (int) serverKey};
				// The block to be encrypted with RSA holds a byte 10, the two client seeds, the
				// server key, the flag value, the pending code and the password.
				ByteBuffer rsa = new ByteBuffer(128);
				rsa.writeByte(10, 0);
				rsa.writeInt(loginSeeds[0], 0);
				rsa.writeInt(loginSeeds[1], 0);
				rsa.writeLong(serverKey);
				rsa.writeByte(loginFlagMode == null ? 0 : loginFlagMode.getFirstValue(), 0);
				rsa.writeInt(Settings.pendingCode * 1528992943, 0);
				rsa.writeString(LoginState.password, 0);
				rsa.encryptRsa(ColorUtil.exponent, ColorUtil.modulus, 0);
				// Username plus terminator, rounded up to a multiple of 8 for XTEA: "abc" needs 4
				// and pads to 8, while "username" needs 9 and pads to 16.
				int padded = (LoginState.username.length() + 1 + 7) / 8 * 8;
				ByteBuffer name = new ByteBuffer(padded);
				name.writeString(LoginState.username, 0);
				name.position = padded * 1214539161;
				name.encryptXtea(loginSeeds, 0);
				int rsaLength = rsa.position * -1594286423;
				// The block is laid out as a one-byte RSA length, the RSA bytes, a two-byte name
				// length and the encrypted name, hence 3 extra bytes.
				ByteBuffer block = new ByteBuffer(3 + rsaLength + padded);
				block.writeByte(rsaLength, 0);
				block.writeBytes(rsa.data, 0, rsaLength, -1962365832);
				block.writeShort(padded, 0);
				block.writeBytes(name.data, 0, padded, -1962365832);
				loginSocket.writeWithFlag(block.data, 0, block.position * -1594286423, 1346151985);
				loginStep = 3;
			}
			if (loginStep == 3)
			{
				if (loginSocket.available(0) < 1)
				{
					return;
				}
				int code = loginSocket.readUnsignedByte();
				// Only code 2 lets the player in. Any other code ends the attempt with that code.
				if (code != 2)
				{
					loginFailed(code);
					return;
				}
				packetWriter.socket = loginSocket;
				// Outgoing packets use the seeds in order and incoming packets use the server
				// halves first. The other end has to pair them the same way.
				packetWriter.cipher = new IsaacCipher(loginSeeds);
				packetWriter.inBuffer.setIsaacCipherChecked(new IsaacCipher(new int[] {loginSeeds[2], loginSeeds[3], loginSeeds[0], loginSeeds[1]}), (byte) 0);
				packetWriter.currentPacket = null;
				// The socket now belongs to packetWriter. Clearing loginSocket stops loginFailed
				// from closing it later.
				loginSocket = null;
				loginStep = 0;
				AxComparator.setGameState(30, (byte) -1);
			}
		}
		catch (java.io.IOException e)
		{
			// Any I/O error during login is reported as code -2.
			loginFailed(-2);
		}
	}

	/**
	 * Plays the queued sound effects (soundEffectIds and the arrays beside it, filled by scripts and
	 * packets) whose delay, counted in cycles, has run out, each soundEffectLoops times. One with a
	 * location (x << 16 | y << 8 | radius, in tiles) plays at the area sound volume, fading to nothing
	 * at the radius from the local player; the others at the sound effect volume.
	 */
	static void playSoundEffects()
	{
		for (int i = 0; i < soundEffectCount * -1200488643; ++i)
		{
			// An entry still waiting counts down one cycle and stays queued.
			if (soundEffectDelays[i] > 0)
			{
				--soundEffectDelays[i];
				continue;
			}
			// The sound is loaded once its group is known. If loading returns null, the entry is
			// kept and tried again next cycle.
			if (soundEffects[i] == null && Game.soundArchive.getGroupFileIds(soundEffectIds[i], 0) != null)
			{
				soundEffects[i] = SoundEffect.loadSoundLegacy(Game.soundArchive, soundEffectIds[i], 0);
				if (soundEffects[i] == null)
				{
					continue;
				}
			}
			int volume = ActorNode.preferences.getSoundEffectVolume((byte) -128);
			int location = soundEffectLocations[i];
			if (location != 0)
			{
				int radius = location & 255;
				// Chebyshev distance in tiles from the local player's first path tile. With radius
				// 5 and distance 2, the volume is the area volume times 4/6.
				int distance = Math.max(Math.abs((location >> 16 & 255) - InputMode.dialog.pathX[0]), Math.abs((location >> 8 & 255) - InputMode.dialog.pathY[0]));
				volume = distance > radius ? 0 : ActorNode.preferences.getAreaSoundVolume((byte) 18) * (radius + 1 - distance) / (radius + 1);
			}
			// Zero volume, or a sound that could not be loaded, still removes the entry without
			// playing it.
			if (soundEffects[i] != null && volume > 0)
			{
				FileIndex stream = FileIndex.create(soundEffects[i].toPcmNode().readFromBuffer(IdComparator.defaultTable), 100, volume);
				stream.setLoopCount(soundEffectLoops[i] - 1);
				ResourcePools.scriptPool.addStream(stream);
			}
			// Removes entry i by shifting every later entry down one place. --i then revisits the
			// same index, which now holds the next entry.
			int count = soundEffectCount * -1200488643;
			for (int[] queue : new int[][] {soundEffectIds, soundEffectLoops, soundEffectDelays, soundEffectLocations, soundEffectParams})
			{
				System.arraycopy(queue, i + 1, queue, i, count - i - 1);
			}
			System.arraycopy(soundEffects, i + 1, soundEffects, i, count - i - 1);
			soundEffectCount -= 413093909;
			--i;
		}
	}

	/** Ends a login attempt that did not get in: closes its socket and shows the reply code's message. */
	static void loginFailed(int code)
	{
		if (loginSocket != null)
		{
			loginSocket.shutdown(0);
			loginSocket = null;
		}
		// Resetting the step makes the next attempt start with a fresh connection.
		loginStep = 0;
		AxComparator.setGameState(10, (byte) -1);
		ClanChannelMember.handleDialogAction(code, 0);
	}

	/**
	 * Game state 30: reads the server's packets and writes the client's; a lost connection resets
	 * the session back to the login screen.
	 */
	static void gameCycle()
	{
		try
		{
			// Reads at most 100 packets per cycle, and stops early when readPacket reports none.
			for (int i = 0; i < 100 && ServerPacket.readPacket(packetWriter); ++i)
			{
			}
			// A packet may have moved the game out of state 30, and then the scene is not stepped.
			if (gameState * -979874671 == 30)
			{
				SoundResampler.updatePendingSpawns(Game.scene, (byte) 0);
				MoveSpeed.flushScene(Game.scene, 0);
				Actor.stepActors(Game.scene);
				AnimatedGraphicsObject.stepAll(Game.scene);
				if (InputMode.dialog != null)
				{
					AudioPatch.updateSoundEffects(Game.scene.plane * -208768165, InputMode.dialog.x * -2036971109, InputMode.dialog.y * 430937913, 1, 0);
				}
				ReflectionCheck.sendKeepAlive(false, 0);
				ServerPacket.answerReflectionCheck();
			}
			// Queued outgoing packets are written even when the state has changed.
			packetWriter.flush(0);
		}
		catch (java.io.IOException e)
		{
			logout();
		}
	}

	/**
	 * Game state 25: once the rebuild's map files are at hand, decodes each region's terrain and
	 * locs (an instance's chunks instead) into the scene the rebuild named (HttpMethod.loader), builds
	 * the landscape and enters the game (state 30).
	 */
	static void loadRegion()
	{
		Scene scene = HttpMethod.loader;
		FontDescriptor.loadScene(scene, 0);
		// Waits until every needed map and loc file is present. An id of -1 marks a file that is
		// not needed.
		for (int i = 0; i < EncodedBlob.intBuffer.length; ++i)
		{
			if (Huffman.lengthBuffer[i] != -1 && RestClient.mapFileData[i] == null || MapLabelSize.tempInts[i] != -1 && ScriptContext.landFileData[i] == null)
			{
				return;
			}
		}
		// Then waits until all loc models are loaded.
		for (byte[] locs : ScriptContext.landFileData)
		{
			if (locs != null && !locsReady(locs))
			{
				return;
			}
		}
		// The texture manager is created once and reused for later regions.
		if (Viewport.state.rasterTarget == null)
		{
			Viewport.state.rasterTarget = new TextureManager(archives[9], archives[8], 20, 0.8D, 128);
		}
		NpcSyncUpdater.initSceneArrays(0);
		scene.graph.reset((byte) 0);
		for (CollisionMap map : scene.collisionMaps)
		{
			map.resetBorders(-1917506780);
		}
		int baseX = scene.baseX * 171461951;
		int baseY = scene.baseY * 617581699;
		if (isInInstance)
		{
			loadInstance(scene);
		}
		for (int i = 0; !isInInstance && i < EncodedBlob.intBuffer.length; ++i)
		{
			// A region id packs x in bits 8 to 15 and y in the low 8 bits. Id 12850 is (50 << 8) |
			// 50, which gives tiles (3200, 3200).
			int regionX = (EncodedBlob.intBuffer[i] >> 8 & 255) * 64;
			int regionY = (EncodedBlob.intBuffer[i] & 255) * 64;
			if (RestClient.mapFileData[i] != null)
			{
				ByteBuffer buffer = new ByteBuffer(RestClient.mapFileData[i]);
				for (int z = 0; z < 4; ++z)
				{
					for (int x = 0; x < 64; ++x)
					{
						for (int y = 0; y < 64; ++y)
						{
							// Clears one collision flag bit, only on tiles inside the scene's flag
							// grid, not counting index 0.
							if (regionX - baseX + x > 0 && regionX - baseX + x < scene.collisionMaps[z].flags.length && regionY - baseY + y > 0 && regionY - baseY + y < scene.collisionMaps[z].flags[0].length)
							{
								scene.collisionMaps[z].flags[regionX - baseX + x][regionY - baseY + y] &= -1073741825;
							}
							// Every tile is decoded, inside the scene or not, so the buffer stays
							// in step with the file.
							MapDecoder.decodeMapSquare(scene, buffer, z, regionX - baseX + x, regionY - baseY + y, regionX + x, regionY + y, 0, 647230295);
						}
					}
				}
			}
		}
		for (int i = 0; !isInInstance && i < EncodedBlob.intBuffer.length; ++i)
		{
			if (ScriptContext.landFileData[i] != null)
			{
				ObjectStateNode.loadMapRegion(scene, ScriptContext.landFileData[i], (EncodedBlob.intBuffer[i] >> 8 & 255) * 64 - baseX, (EncodedBlob.intBuffer[i] & 255) * 64 - baseY, 1575299273);
			}
		}
		NodeListIterator.buildLandscape(scene, (byte) 0);
		ScriptOpcodes.clearCaches(0);
		AxComparator.setGameState(30, (byte) -1);
		// Opens the root interface only when none is open yet.
		if (rootInterface * 845445381 == -1)
		{
			openRootInterface(ROOT_INTERFACE);
		}
	}

	/**
	 * The terrain of an instanced rebuild (TextRange.loadMapData): each chunk of the grid that names a
	 * template chunk (plane << 24 | chunk y << 14 | chunk x << 3 | rotation << 1) is copied, turned, from
	 * its region's map file; chunks left empty take the heights at their edges from their neighbours.
	 */
	static void loadInstance(Scene scene)
	{
		int[][][] grid = instanceTemplateChunks;
		for (int z = 0; z < 4; ++z)
		{
			// The scene is walked in 8-tile chunks.
			for (int x = 0; x < scene.sizeX * 1169251995 / 8; ++x)
			{
				for (int y = 0; y < scene.sizeY * 1481398255 / 8; ++y)
				{
					int chunk = grid[z][x][y];
					// A template x sits in bits 3 to 13 and y in bits 14 to 23. Chunk x 403 lies
					// in region 50 at chunk 3 within it.
					int templateX = chunk >> 3 & 2047;
					int templateY = chunk >> 14 & 1023;
					for (int i = 0; chunk != -1 && i < EncodedBlob.intBuffer.length; ++i)
					{
						// The template's region id is built the same way as the ids in the list,
						// so the matching map file is found.
						if (EncodedBlob.intBuffer[i] == (templateY / 8 << 8) + templateX / 8 && RestClient.mapFileData[i] != null)
						{
							// The plane comes from bits 24 and 25, the rotation from bits 1 and 2,
							// and the offset inside the region from the low 3 bits of each
							// template coordinate times 8.
							TaskHandler.loadMapSection(scene, RestClient.mapFileData[i], z, x * 8, y * 8, chunk >> 24 & 3, (templateX & 7) * 8, (templateY & 7) * 8, chunk >> 1 & 3, (templateX - x) * 8, (templateY - y) * 8, (short) 229);
						}
					}
				}
			}
		}
		for (int x = 0; x < scene.sizeX * 1169251995 / 8; ++x)
		{
			for (int y = 0; y < scene.sizeY * 1481398255 / 8; ++y)
			{
				// Only plane 0's empty chunks get their edge heights filled in.
				if (grid[0][x][y] == -1)
				{
					PlayerCompositionOverride.fillTileEdges(scene, x * 8, y * 8, 8, 8, (byte) 0);
				}
			}
		}
	}

	/** The point the camera turns about and the scene is drawn around (MathUtils.cameraFocus). */
	static PathingEntity cameraFocus;
	/**
	 * Game state 30: the camera follows the local player and the minimap's dots and markers are
	 * loaded; the root interface's widgets of content types 1337, 1338 and 1339 draw the 3D view,
	 * the minimap and the compass.
	 */
	static void drawGame()
	{
		followLocalPlayer();
		if (ChatBox.mapDots == null)
		{
			// Both sprite sets are loaded from archive 8 by group name the first time and kept
			// afterwards.
			ChatBox.mapDots = SpriteArchive.loadSpriteFrames(archives[8], archives[8].getGroupId("mapdots", (byte) 0), 0);
		}
		if (ActorNode.mapMarkers == null)
		{
			ActorNode.mapMarkers = SpriteArchive.loadSpriteFrames(archives[8], archives[8].getGroupId("mapmarker", (byte) 0), 0);
		}
	}

	/**
	 * Moves the camera focus onto the local player: its fine position and the ground under it, 50
	 * units up; the scene and the minimap are then drawn around that point.
	 */
	static void followLocalPlayer()
	{
		Scene scene = Game.scene;
		Player local = scene.players[localPlayerIndex * -337361593];
		if (local == null)
		{
			return;
		}
		if (cameraFocus == null)
		{
			cameraFocus = new PathingEntity(-1, 1, 1, 0, ToggleMode.ENABLED);
		}
		int x = local.x * -2036971109;
		int y = local.y * 430937913;
		cameraFocus.posX = x * 182831131;
		cameraFocus.posY = y * 1083289437;
		MathUtils.cameraFocus = cameraFocus;
		SplineMath.cameraFocusX = x * 920394921;
		Palette.cameraFocusZ = y * -1830219331;
		Actor.cameraFocusY = (SyncState.sampleHeight(scene, x, y, scene.plane * -208768165, 1284755731) - 50) * -1609188577;
	}

	/** The key events of this cycle that no text field took (a key's code with char 0, or code -1 with a typed char), which the widget pass hands to each onKey listener (onTimerA). */
	static void readTypedKeys()
	{
		int count = 0;
		// Takes at most 128 key events. Any left over stay queued for the next cycle.
		while (count < sharedIds.length && soundQueue.nextEvent(-810494332))
		{
			sharedIds[count] = 1358943087 * soundQueue.keyCode;
			sharedSubs[count++] = soundQueue.keyChar;
		}
		sharedCount = count * -1467875067;
	}

	/**
	 * The scene's camera while it is the server's: RootFinder.updateCamera moves it towards the
	 * targets the camera packets set; once the server gives it back, TileRenderer.resetClientState
	 * moves it towards where RootFinder.setCamera puts the player's camera, and hands it over there.
	 */
	static void moveServerCamera(int focusX, int focusY, int focusZ, int pitch, int yaw, int viewHeight)
	{
		if (!cameraReturning)
		{
			RootFinder.updateCamera(-90017435);
			return;
		}
		// setCamera writes its result into these five camera fields. The values are saved here and
		// restored below, so the live camera does not jump this cycle.
		int x = TextEditor2.sharedCounter;
		int z = ClientConfig.cameraZ;
		int y = WorldMapSection2.cachedIndex;
		int cameraPitch = UserComparator.sortCounter;
		int cameraYaw = SectionKind.cameraYaw;
		// The sixth argument is 3 * pitch + 600, so a pitch of 128 gives 984.
		RootFinder.setCamera(focusX, focusY, focusZ, pitch, yaw, 3 * pitch + 600, viewHeight, (byte) 7);
		// The camera setCamera computed is copied into the target fields that resetClientState
		// moves towards.
		GameConstants.counter = TextEditor2.sharedCounter * -1662123705 * -439685979;
		ConfigStore.worldIndex = ClientConfig.cameraZ * 1453953703 * -1425850893;
		Transform.instanceCounter = WorldMapSection2.cachedIndex * 1651679029 * -998223419;
		PathFinder.tickCounter = UserComparator.sortCounter * -1622474891 * -2085440273;
		TextureManager.instanceCount = SectionKind.cameraYaw * -543041665 * 1860806591;
		TextEditor2.sharedCounter = x;
		ClientConfig.cameraZ = z;
		WorldMapSection2.cachedIndex = y;
		UserComparator.sortCounter = cameraPitch;
		SectionKind.cameraYaw = cameraYaw;
		TileRenderer.resetClientState(0);
	}

	/** Opens the chat box over the root's layer and the friends list in its layer 11, once the three groups are in. */
	static void openSocialInterfaces()
	{
		WidgetLoader loader = FloorUnderlayDef.modelStore;
		// The lookup on the root's slot makes this run only once, and only after all three groups
		// have loaded.
		if (interfaceParents.lookup(ROOT_INTERFACE << 16) == null && loader.loadGroupChildren(ROOT_INTERFACE, 0) && loader.loadGroupChildren(CHAT_INTERFACE, 0) && loader.loadGroupChildren(FRIENDS_INTERFACE, 0))
		{
			Base37.openInterface(ROOT_INTERFACE << 16, CHAT_INTERFACE, 1, 0);
			Base37.openInterface((CHAT_INTERFACE << 16) + 11, FRIENDS_INTERFACE, 1, 0);
		}
	}

	/**
	 * Opens group as the root interface: the varcs are read from the cache folder the first time,
	 * the widgets laid out on the canvas, then their onLoad scripts run.
	 */
	static void openRootInterface(int group)
	{
		if (VarcStore.instance == null)
		{
			VarcStore.instance = new VarcStore();
		}
		// Stored for updateInterfaces and drawInterfaces to read.
		rootInterface = group * -2063701043;
		Palette.resetSequenceFlags(group, 468537994);
		EntryContext.updateLinkedWidgets(group, clientInstance.canvas.getWidth(), clientInstance.canvas.getHeight(), false, 0);
		LoadState.fireWidgetLoaded(group, (byte) 0);
	}

	/**
	 * Game state 30 once the region is in: while no menu is open, the root interface's mouse pass
	 * (hit tests, drags, scrollbars, key triggers and the menu entries under the mouse, sorted);
	 * presses and drags on a text field (focus, caret and selection), the right-click menu, then the
	 * script events they and the focused text field queued; a drag ends when the button is up, and
	 * changed persistent varcs are saved (at most once a minute).
	 */
	static void updateInterfaces()
	{
		int root = rootInterface * 845445381;
		if (root == -1)
		{
			return;
		}
		if (!isMenuOpen)
		{
			// While no menu is open, the menu is rebuilt from scratch every cycle from what lies
			// under the mouse.
			MenuGroup.resetMenu(0);
			InterfaceDrawer.updateInterface(root, 0, 0, clientInstance.canvas.getWidth(), clientInstance.canvas.getHeight(), 0, 0, 0);
			MenuOption.sortMenuEntries(menu, (byte) 0);
		}
		for (MenuOption press = (MenuOption) menuQueue.first(); press != null; press = (MenuOption) menuQueue.first())
		{
			press.remove();
			TextEditor editor = press.widget.getTextEditor(0);
			// A press of type 0 on a text field gives it keyboard focus and starts a selection,
			// extended while key 81 is held. Other press types only change the drag mode.
			if (editor != null && press.typeId * 1122311063 == 0)
			{
				KeyInput.keyHandler.attachTarget(press.widget, 0);
				editor.handleDragSelection(press.actionId * 1534421177, press.param * -274591305, false, soundQueue.isHeldChecked(81, (byte) 59), 945346736);
			}
			else if (editor != null)
			{
				editor.applyDragMode(press.actionId * 1534421177, press.param * -274591305, (byte) 3);
			}
		}
		MenuGroup.updateMenu(MapLabelSize.labelFont);
		// Drained in the order secondary, script, tertiary, event. An event that a script queues
		// onto a queue already drained waits for the next cycle.
		for (NodeDeque queue : new NodeDeque[] {secondaryQueue, scriptQueue, tertiaryQueue, eventQueue})
		{
			for (ScriptEvent event = (ScriptEvent) queue.first(); event != null; event = (ScriptEvent) queue.first())
			{
				event.remove();
				MathUtil.runScript(event, 0);
			}
		}
		for (ScriptEvent event = (ScriptEvent) qu.pollHead(); event != null; event = (ScriptEvent) qu.pollHead())
		{
			MathUtil.runScript(event, 0);
		}
		// A widget drag ends as soon as no mouse button is held.
		if (draggedWidget != null && MouseInput.buttonState == 0)
		{
			draggedWidget = null;
		}
		VarcStore.instance.flushIfDue(65536);
	}

	/** The root interface over the scene; the frame is cleared each time, so every root slot is drawn. */
	void drawInterfaces()
	{
		int root = rootInterface * 845445381;
		if (root == -1)
		{
			return;
		}
		rootWidgetCount = 0;
		// Every root slot is marked dirty because the frame was cleared.
		java.util.Arrays.fill(rootWidgetDirty, true);
		InterfaceDrawer.drawInterface(root, 0, 0, canvas.getWidth(), canvas.getHeight(), 0, 0, -1, (byte) 0);
		MenuGroup.drawMenu(MapLabelSize.labelFont);
	}

	/** Whether the models of every loc a region's loc file places are loaded (asking for those that are not); models the archive lacks are not waited for. */
	static boolean locsReady(byte[] locs)
	{
		ByteBuffer buffer = new ByteBuffer(locs);
		boolean ready = true;
		int id = -1;
		// Loc ids are delta-coded from -1: offsets 5 and 3 give ids 4 and 7. An offset of 0 ends
		// the file.
		for (int offset; (offset = buffer.readUnsignedSmart(2019803145)) != 0;)
		{
			id += offset;
			int[] models = WorldListLoader.loadObjectDefinition(id, 1642609067).modelIds;
			for (int index = 0; models != null && index < models.length; ++index)
			{
				// A model missing from the archive counts as ready. The compound assignment
				// evaluates every model, so all missing ones are requested in the same pass.
				ready &= !ObjectDefinition.modelArchive.isValidGroup(models[index]) || ObjectDefinition.modelArchive.tryLoadGroup(models[index], 0);
			}
			// Skips this loc's placements: each nonzero smart is followed by one byte, and a 0
			// ends the loc.
			while (buffer.readUnsignedSmart((byte) 72) != 0)
			{
				buffer.readUnsignedByte(346367234);
			}
		}
		return ready;
	}

	/** Closes the game connection and resets the session back to the login screen. */
	static void logout()
	{
		if (packetWriter.socket != null)
		{
			packetWriter.socket.shutdown(0);
			packetWriter.socket = null;
		}
		// resetSession returns the client to the login screen.
		ClientUtil.resetSession(0);
		playTitleMusic();
	}

	/** The login screen's music, as its music corner starts it, unless that corner has turned it off. */
	static void playTitleMusic()
	{
		if (!ActorNode.preferences.hasAccount(0))
		{
			java.util.ArrayList title = new java.util.ArrayList();
			title.add(new ArchiveEntry(ConditionNode.nodeCacheAlt, "scape main", "", 255, false));
			LazyRef.populateWidgets(title, 0, 0, 0, 100, false, (byte) 0);
		}
	}

	/** Draws one frame onto the canvas. */
	void doDraw()
	{
		// The raster is flushed first, then the whole frame is cleared.
		PaletteUtils.tables.flushRaster(0);
		CameraOffsets.fillRect(0, 0, canvas.getWidth(), canvas.getHeight(), 0);
		if (gameState * -979874671 == 0)
		{
			// A loading bar 304 by 34 is centred on the canvas. The fill is loadingPercent times
			// 3, so 100 percent fills the full 300-pixel inner width.
			int x = canvas.getWidth() / 2 - 152;
			int y = canvas.getHeight() / 2 - 18;
			CameraOffsets.fillRect(x, y, 304, 34, 0x8c1111);
			CameraOffsets.fillRect(x + 2, y + 2, 300, 30, 0);
			CameraOffsets.fillRect(x + 2, y + 2, loadingPercent * 3, 30, 0x8c1111);
		}
		else if (gameState * -979874671 == 10 || gameState * -979874671 == 11 || gameState * -979874671 == 20)
		{
			drawLoginScreen();
		}
		else if (gameState * -979874671 == 30 || gameState * -979874671 == 25 && showLoading)
		{
			drawGame();
			drawInterfaces();
		}
		PaletteUtils.tables.setPixel(0, 0, (byte) 0);
	}

	/**
	 * The last loading stage: the fonts (glyphs in the sprite archive, metrics in the font archive,
	 * by the same group), the fire's rune shapes, the logo and the title halves, the preferences and
	 * the login box's layout for a 765-wide screen.
	 */
	static void loadLoginScreen()
	{
		SampleResampler.sharedRenderer = archives[8];
		EntryValueComparator.cacheTable = new FontLoader(archives[8], archives[13]);
		// The three login fonts come back keyed by descriptor, in the order small, plain, bold.
		java.util.HashMap fonts = EntryValueComparator.cacheTable.loadFonts(LOGIN_FONTS, (byte) 31);
		InterpolatedValue.defaultFont = (ClippedFont) fonts.get(LOGIN_FONTS[0]);
		NpcSyncUpdater.clippedFont = (ClippedFont) fonts.get(LOGIN_FONTS[1]);
		MapLabelSize.labelFont = (ClippedFont) fonts.get(LOGIN_FONTS[2]);
		LoginScreenFire.loginInstance = new LoginScreenFire(SpriteArchive.loadSpriteInfosByName(archives[8], "runes", ""));
		FillMode.cachedObject = ScriptHandler.loadArchive(archives[8], "logo", "", (byte) 93);
		// The title sprite group holds the two halves: frame 0 is the left half and frame 1 the
		// right.
		ChunkPoint[] title = SpriteArchive.loadSpriteFrames(archives[10], archives[10].getGroupId("title", (byte) 0), 0);
		LocPriority.locStore = title[0];
		AttackOption.cache = title[1];
		// Preferences are read only when none are loaded yet.
		if (ActorNode.preferences == null)
		{
			ActorNode.preferences = ChatMessage2.readArchive((byte) 1);
		}
		ClientConfig.currentScreen = PanelState.LOGIN_PANEL;
		LoginState.layoutOffset = (LoginState.viewHeight * 1315923807 + 202) * 926901959;
		// The box's centre is 180 past its left edge, half the 360-wide box that drawLoginScreen
		// draws.
		LoginState.centerX = (LoginState.layoutOffset * -245400841 + 180) * 1649433595;
		LoginState.loaded = true;
	}

	/**
	 * Game states 10, 11 and 20 (after UrlFetcher.resetClientState dropped the assets, loads them
	 * again): the world select while it is open; otherwise the title halves, the
	 * fire on both sides, the logo, the title box with the current login page (its message lines,
	 * fields and buttons where EncodedBlob.handleLoginInput hit-tests them) and the world list
	 * button.
	 */
	static void drawLoginScreen()
	{
		if (!LoginState.loaded)
		{
			loadLoginScreen();
		}
		int origin = LoginState.viewHeight * 1315923807;
		ClippedFont small = InterpolatedValue.defaultFont;
		ClippedFont bold = MapLabelSize.labelFont;
		int ticks = cycle * 1216057659;
		if (LoginState.worldSelectShown)
		{
			int rowHeight = small.lineHeight + 2;
			CacheFile.position = 0;
			// One row per world the list yields, spaced the small font's line height plus 2. The
			// current world is drawn yellow.
			for (int row = 0; StepType.pollNext(308589284) != null; ++row)
			{
				CacheFile world = LocationSpawner.entries[row];
				int color = world.id * -1036743713 == worldId ? 0xffff00 : 0xffffff;
				small.draw("World " + world.id * 1491934777 + "  " + world.activity + (world.isMembers((byte) 0) ? "  (members)" : "") + "  " + world.population * -961216071 + " players", origin + 20, 20 + (row + 1) * rowHeight, color, 0);
			}
			return;
		}
		// The halves sit at the origin and 382 pixels to the right. The fires are drawn at the
		// origin and at 637.
		LocPriority.locStore.drawAt(origin, 0);
		AttackOption.cache.drawAt(origin + 382, 0);
		if (LoginScreenFire.loginInstance != null)
		{
			LoginScreenFire.loginInstance.drawIfEnabled(origin, ticks, -532716554);
			LoginScreenFire.loginInstance.drawIfEnabled(origin + 637, ticks, -532716554);
		}
		if (FillMode.cachedObject != null)
		{
			FillMode.cachedObject.setPosition(origin + 382 - FillMode.cachedObject.maxWidth / 2, 18);
		}
		int left = LoginState.layoutOffset * -245400841;
		int centre = LoginState.centerX * -319523021;
		CameraOffsets.fillRect(left, 171, 360, 200, 0x332b1e);
		CameraOffsets.drawRect(left, 171, 360, 200, 0x8f7f5f);
		int state = LoginState.loginState * -2100978975;
		// The password page starts its text 20 pixels higher to make room for the fields.
		int textY = state == 2 ? 201 : 221;
		if (state != 3)
		{
			bold.drawLabelPlain(LoginState.primaryText, centre, textY, 0xffff00, 0);
			bold.drawLabelPlain(LoginState.secondaryText, centre, textY + 15, 0xffff00, 0);
			bold.drawLabelPlain(LoginState.tertiaryText, centre, textY + 30, 0xffff00, 0);
		}
		if (state == 0)
		{
			drawLoginButton(bold, centre - 80, 291, "New User");
			drawLoginButton(bold, centre + 80, 291, "Existing User");
		}
		else if (state == 1)
		{
			drawLoginButton(bold, centre - 80, 321, "Continue");
			drawLoginButton(bold, centre + 80, 321, "Cancel");
		}
		else if (state == 2)
		{
			// The caret blinks, shown during 20 of every 40 cycles.
			String cursor = ticks % 40 < 20 ? "<col=ffff00>|" : "";
			int focus = LoginState.focusField * -142860965;
			bold.draw("Username: " + FontMetrics.sanitize(LoginState.username) + (focus == 0 ? cursor : ""), centre - 110, 253, 0xffffff, 0);
			// The password is shown as one asterisk per character.
			bold.draw("Password: " + "*".repeat(LoginState.password.length()) + (focus == 1 ? cursor : ""), centre - 108, 268, 0xffffff, 0);
			drawLoginButton(bold, centre - 80, 321, "Login");
			drawLoginButton(bold, left + 180 + 80, 321, "Cancel");
		}
		else if (state == 3)
		{
			bold.drawLabelPlain("Invalid username or password.", left + 180, 211, 0xffff00, 0);
			NpcSyncUpdater.clippedFont.drawLabelPlain(NullCursor.TEXT_PROMPT, left + 180, 241, 0xffffff, 0);
			drawLoginButton(bold, left + 180, 276, "Try again");
			drawLoginButton(bold, left + 180, 326, "Support");
		}
		CameraOffsets.fillRect(origin + 5, 463, 100, 35, 0x332b1e);
		CameraOffsets.drawRect(origin + 5, 463, 100, 35, 0x8f7f5f);
		// With no world chosen, the button reads "World list" instead of a world number.
		small.drawLabelPlain(worldId == 0 ? "World list" : "World " + worldId * -1212223457 * 1491934777, origin + 55, 478, 0xffffff, 0);
		small.drawLabelPlain("Click to switch", origin + 55, 492, 0xffffff, 0);
	}

	/** One login box button: 150 by 40 around (x, y), as handleLoginInput hit-tests them. */
	static void drawLoginButton(ClippedFont font, int x, int y, String label)
	{
		// x of 300 gives a button spanning 225 to 375.
		CameraOffsets.fillRect(x - 75, y - 20, 150, 40, 0x4a3e2c);
		CameraOffsets.drawRect(x - 75, y - 20, 150, 40, 0x8f7f5f);
		font.drawLabelPlain(label, x, y + 5, 0xffffff, 0);
	}

	@Override
	public Callbacks getCallbacks()
	{
		return callbacks;
	}

	@Override
	public boolean isLowCpu()
	{
		return lowCpu;
	}

	@Override
	public boolean isGpu()
	{
		// Always false.
		return false;
	}

	@Override
	public RSFriendsChat getFriendsChatManager()
	{
		return OverlayRenderer.friendsChat;
	}

	@Override
	public RSLoginType getLoginType()
	{
		return ClientConstants.loginType;
	}

	@Override
	public RSUsername createName(String name, RSLoginType type)
	{
		return new Username(name, (LoginType) type);
	}

	@Override
	public ClanRank getClanRankFromRs(byte rank)
	{
		// Always null.
		return null;
	}

	@Override
	public RSWidget[][] getWidgets()
	{
		// Null until load stage 1 has created the widget loader.
		return FloorUnderlayDef.modelStore == null ? null : FloorUnderlayDef.modelStore.widgets;
	}

	@Override
	public boolean shouldRenderLoginScreenFire()
	{
		return true;
	}

	@Override
	public void runScriptEvent(RSScriptEvent event)
	{
		MathUtil.runScript((ScriptEvent) event, 1429065701);
	}

	@Override
	public String getDiscordId()
	{
		return null;
	}

	@Override
	public String getDiscordUsername()
	{
		return null;
	}

	@Override
	public RSVarpDefinition getVarpDefinition(int id)
	{
		return VarpDefinition.getDefinition(id);
	}

	@Override
	public RSWorldMap getWorldMap()
	{
		return WorldMapManager.getInstance(0);
	}

	@Override
	public RSIterableNodeHashTable getWidgetFlags()
	{
		return widgetClickMasks;
	}

	/** The client's settings: client.properties on the class path, overridden by system properties. */
	static Properties loadSettings()
	{
		Properties settings = new Properties();
		try (InputStream in = client.class.getResourceAsStream("/client.properties"))
		{
			if (in != null)
			{
				settings.load(in);
			}
		}
		catch (java.io.IOException e)
		{
		}
		// System properties prefixed with "client." override the file's values: client.game.host
		// replaces game.host.
		for (String name : System.getProperties().stringPropertyNames())
		{
			if (name.startsWith("client."))
			{
				settings.setProperty(name.substring(7), System.getProperty(name));
			}
		}
		return settings;
	}

	/**
	 * The host's part and no more: makes a window, adds the client with its parameters and
	 * starts it.
	 */
	public static client launch(Properties settings)
	{
		int width = Integer.parseInt(settings.getProperty("width", "765"));
		int height = Integer.parseInt(settings.getProperty("height", "503"));
		client game = new client();
		// The stub carries the settings to the applet, and the callbacks read the raster's image.
		game.setStub(new launcher.LauncherStub(game, settings));
		game.callbacks = new launcher.HostCallbacks(provider -> ((CanvasRaster) provider).getImage());
		Frame frame = new Frame("client");
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				game.stop();
				game.destroy();
				frame.dispose();
			}
		});
		frame.setLayout(null);
		frame.setResizable(false);
		// The frame is made visible first because its insets are known only once it is displayed.
		// The frame is then sized so its content area is exactly width by height.
		frame.setVisible(true);
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
		game.setBounds(insets.left, insets.top, width, height);
		game.setPreferredSize(new Dimension(width, height));
		frame.add(game);
		// init runs after the bounds are set, so the canvas gets the right size.
		game.init();
		game.start();
		return game;
	}

	public static void main(String[] args)
	{
		Properties settings = loadSettings();
		for (String arg : args)
		{
			// Arguments of the form key=value override settings. Arguments with no '=' or with '='
			// first are ignored.
			int eq = arg.indexOf('=');
			if (eq > 0)
			{
				settings.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
			}
		}
		launch(settings);
	}
}
