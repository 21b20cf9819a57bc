/*
 * Checks the first start over a fresh memory store: the three stores with their first values, the
 * case and place tables, and the menu cursor wrapping; then help, about and exit. Tests run in
 * @Order on one game, and exit comes last because it destroys the MIDlet.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 1, 3 and 15: the start, help and about, and exit. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	@Test
	@Order(1)
	void startCreatesTheStoresAndTablesThenShowsAMenuThatWraps() throws Exception {
		// "effect" holds the sound setting, 0 for off (SettingsTest).
		assertArrayEquals(new int[] {0}, Game.record("effect"));
		assertArrayEquals(new int[] {1, 6500, 0, 0}, Game.record("spy"));
		// clientId 7, lostItemIndex 8, incidentIndex 9, filterGender 5 (sex unset), then zeros, in
		// serializeEbook's order.
		assertArrayEquals(new int[] {7, 8, 9, 5, 0, 0, 0, 0, 0, 0}, Game.record("ebook"));
		assertEquals(56, GameCanvas.caseTable.length);
		for (int i = 0; i < 56; i++)
			assertEquals(i + 1, GameCanvas.caseTable[i][0]);
		assertEquals(40, GameCanvas.placeTable.length);
		// Each place starts as its id, three zeros and its coordinates.
		for (int i = 0; i < 40; i++)
			assertArrayEquals(new int[] {i + 1, 0, 0, 0, LookupTables.coordinates[i][0], LookupTables.coordinates[i][1]},
					GameCanvas.placeTable[i]);

		// From item 1, UP wraps to 6, and DOWN wraps back to 1.
		Game.press(Game.UP);
		assertEquals(6, Game.field(Game.canvas, GameCanvas.class, "intMenu"));
		Game.press(Game.DOWN);
		assertEquals(1, Game.field(Game.canvas, GameCanvas.class, "intMenu"));
	}

	@Test
	@Order(2)
	void helpAndAboutGoBackToTheMenuOnAnyKey() throws Exception {
		Game.menu(4);
		assertEquals(2, Game.canvas.intGameFlow);
		// LEFT leaves help, while CONFIRM below leaves about.
		Game.press(Game.LEFT);
		assertEquals(1, Game.canvas.intGameFlow);
		Game.menu(5);
		assertEquals(3, Game.canvas.intGameFlow);
		Game.press(Game.CONFIRM);
		assertEquals(1, Game.canvas.intGameFlow);
	}

	@Test
	@Order(3)
	void exitDestroysTheMidlet() throws Exception {
		Game.exit();
	}
}
