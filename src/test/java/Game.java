/*
 * Drives every test class. start runs the MIDlet under the headless host on a daemon thread and
 * keeps the MIDlet and its canvas in static fields that everything else reads. Keys go only
 * through press, which calls keyPressed on the test thread. menu, button, choose and moveTo build
 * on press, then poll with waitFor for the state the game's threads reach. field, screen, flag and
 * number read private fields by reflection, and record decodes a store's first record as
 * big-endian ints.
 */
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;

/**
 * Starts HolmesMIDlet in MicroEmulator's headless host, the way the program is started, and
 * presses keys on the GameCanvas it shows.
 */
final class Game {
	/**
	 * Raw key codes given to keyPressed; -6 and -7 are the soft keys that FullCanvas reports.
	 */
	static final int CONFIRM = -6, BACK = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	/**
	 * Set by each start, so after a restart these point at the new MIDlet and canvas.
	 */
	static HolmesMIDlet midlet;
	static GameCanvas canvas;

	/** Starts the game over a memory record store and waits for the main menu. */
	static void start() throws Exception {
		start("memory");
	}

	/** Points user.home, where the emulator keeps its record store files, at a new folder. */
	static void useTemporaryHome() throws Exception {
		// A new folder on each call, so a "file" start finds none of the stores left by earlier
		// runs.
		System.setProperty("user.home", Files.createTempDirectory("holmes").toString());
	}

	static void start(String rms) throws Exception {
		// "memory" or "file" picks the store kind, and the system class loader makes the game use
		// the same GameCanvas class whose static fields the tests read and set.
		Thread host = new Thread(() -> org.microemu.app.Headless.main(
				new String[] {"--rms", rms, "--appclassloader", "system", "HolmesMIDlet"}));
		// Daemon, so the host thread does not keep the JVM alive after the tests.
		host.setDaemon(true);
		host.start();
		// Each cast follows its own instanceof check, so the condition stays false rather than
		// throwing while the MIDlet starts.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof HolmesMIDlet
				&& ((HolmesMIDlet) MIDletBridge.getCurrentMIDlet()).display != null
				&& ((HolmesMIDlet) MIDletBridge.getCurrentMIDlet()).display.getCurrent() instanceof GameCanvas);
		midlet = (HolmesMIDlet) MIDletBridge.getCurrentMIDlet();
		canvas = (GameCanvas) midlet.display.getCurrent();
		waitFor(() -> canvas.intGameFlow == 1);
	}

	/** Picks 退出 on the main menu and waits until the MIDlet is destroyed. */
	static void exit() throws Exception {
		menu(6);
		// The bridge's current MIDlet changes once this one is destroyed.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/**
	 * Presses the keys in turn. Off the case screen it first waits, as a player's hand does, for
	 * the case screen's tick loop to see isThreadRunning false and end; a loop still alive when the
	 * next case starts would run beside the new one.
	 */
	static void press(int... keys) throws Exception {
		for (int key : keys) {
			// On the case screen (flow 6) keys go in at once.
			if (canvas.intGameFlow != 6)
				waitFor(() -> !inCaseScreen("run"));
			canvas.keyPressed(key);
		}
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Polls every 5 ms and gives up after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the game");
			Thread.sleep(5);
		}
	}

	/**
	 * A null owner reads a static field; any reflection failure fails the test.
	 */
	static Object field(Object owner, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Object screen(String name) {
		return field(canvas._caseScreen, CaseScreen.class, name);
	}

	static boolean flag(String name) {
		return (Boolean) screen(name);
	}

	static int number(String name) {
		return (Integer) screen(name);
	}

	static int[] currentPlace() {
		return (int[]) screen("currentPlace");
	}

	/** From the main menu: 开始, then 出发, and waits for the station view after the opening flight. */
	static void newCase() throws Exception {
		menu(1);
		press(CONFIRM);
		station();
	}

	/** Picks item n (1 to 6) of the main menu. */
	static void menu(int n) throws Exception {
		while ((Integer) field(canvas, GameCanvas.class, "intMenu") != n)
			press(DOWN);
		press(CONFIRM);
	}

	/** Whether some thread is inside the CaseScreen method. */
	static boolean inCaseScreen(String method) {
		// Looks at every live thread's stack, so it finds the tick loop or a flight whichever
		// thread runs it.
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(e -> e.getClassName().equals("CaseScreen") && e.getMethodName().equals(method)));
	}

	/**
	 * Waits for the station view with the tick done with what set it: an arrival is charged after
	 * mapPlay is cleared, and a side menu's flag after subSelection is back at 1.
	 */
	static void station() throws Exception {
		waitFor(() -> CaseScreen.subSelection == 1 && !flag("mapPlay") && !flag("isPanelClosing")
				&& !flag("fenxiRun") && !flag("shuttleRun") && !inCaseScreen("stepFlight"));
	}

	/** Presses the station button n: 1 询问, 2 搜索, 3 逮捕, 4 移动, 5 分析, 6 办公室. */
	static void button(int n) throws Exception {
		// UP, LEFT, LEFT bring the cursor to button 1; buttons stand two to a column, so n gives
		// (n - 1) / 2 RIGHTs and one DOWN for even n: 6 is two RIGHTs and a DOWN, 5 two RIGHTs.
		press(UP, LEFT, LEFT);
		for (int i = 0; i < (n - 1) / 2; i++)
			press(RIGHT);
		if ((n - 1) % 2 == 1)
			press(DOWN);
		press(CONFIRM);
	}

	/** Opens a slide-down panel (ask, search or arrest) and waits until it is fully down. */
	static void openPanel(int n) throws Exception {
		button(n);
		waitFor(() -> flag("isPanelOpen") && !flag("sliding"));
	}

	static void closePanel() throws Exception {
		press(CONFIRM);
		station();
	}

	static void openAnalysis() throws Exception {
		button(5);
		// The analysis opens on row 8, the row closeAnalysis confirms to leave.
		waitFor(() -> number("rowSelection") == 8);
	}

	/**
	 * Picks a value on analysis row 2 to 7 (性别, 籍贯, 特征, 血型, 服色, 爱好). choices names the
	 * candidate list the row shows, or is null for a fixed list where value is the entry's number.
	 */
	static void choose(int row, String choices, int value) throws Exception {
		while (number("rowSelection") != row)
			press(DOWN);
		press(CONFIRM);
		int entry = value;
		if (choices != null) {
			Object list = screen(choices);
			// Candidate lists hold five entries, place rows matched by [0] or plain values, and a
			// match gives its position from 1.
			for (int i = 0; i < 5; i++)
				if ((list instanceof int[][] ? ((int[][]) list)[i][0] : ((int[]) list)[i]) == value)
					entry = i + 1;
		}
		// Entry + 1 DOWN presses: fixed value 0 takes one, the third candidate (entry 3) four.
		for (int i = 0; i <= entry; i++)
			press(DOWN);
		press(CONFIRM);
	}

	/** Picks all six conditions of a caseTable row, as the clues give them. */
	static void describe(int[] row) throws Exception {
		// Rows run sex, hometown, row[3], row[4], colour, hobby; the sex entry is the gender plus
		// 1.
		choose(2, null, LookupTables.genders[row[0] - 1] + 1);
		choose(3, "hometownChoices", row[1]);
		choose(4, null, row[3]);
		choose(5, null, row[4]);
		choose(6, "colorChoices", row[5]);
		choose(7, "hobbyChoices", row[2]);
	}

	static void closeAnalysis() throws Exception {
		while (number("rowSelection") != 8)
			press(DOWN);
		press(CONFIRM);
		station();
	}

	/** Opens 移动 and flies to the first place on its menu that matches; waits for the station view. */
	static void moveTo(IntPredicate place) throws Exception {
		button(4);
		waitFor(() -> number("provinceSelection") == 6);
		int[][] places = (int[][]) screen("destinationChoices");
		int entry = 0;
		while (!place.test(places[entry][0]))
			entry++;
		// Entry + 1 DOWNs, so the first destination takes one press.
		for (int i = 0; i <= entry; i++)
			press(DOWN);
		press(CONFIRM);
		// station alone could pass before the flight starts, so this first waits for mapPlay.
		waitFor(() -> flag("mapPlay"));
		station();
	}

	static int[] record(String store) throws Exception {
		// false: the store must already exist.
		RecordStore rs = RecordStore.openRecordStore(store, false);
		ByteBuffer data = ByteBuffer.wrap(rs.getRecord(1));
		rs.closeRecordStore();
		// ByteBuffer reads big-endian by default, so 16 bytes give 4 ints.
		int[] ints = new int[data.remaining() / 4];
		for (int i = 0; i < ints.length; i++)
			ints[i] = data.getInt();
		return ints;
	}
}
