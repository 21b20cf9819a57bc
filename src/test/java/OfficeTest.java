/*
 * Drives the office screen (flow 5) by keys and reads its private officeIndex to follow the
 * cursor. The first test runs 开始 over a changed, saved profile and checks that it is reset and
 * saved with a new commission in "ebook". The second test runs after it on the same game and walks
 * the office. Going through index 5 keeps the commission, through 6 replaces it, and the test then
 * leaves to the menu and uses 继续 to get back into the case.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 4 and 6: a new game and the office. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OfficeTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	static int office() throws Exception {
		return (Integer) Game.field(Game.canvas, GameCanvas.class, "officeIndex");
	}

	static int[] commission() {
		return new int[] {GameCanvas.findActiveRecord()[0], GameCanvas.clientId, GameCanvas.lostItemIndex, GameCanvas.incidentIndex};
	}

	@Test
	@Order(1)
	void newGameResetsAndSavesTheProfileAndShowsANewCommission() throws Exception {
		GameCanvas.rank = 3;
		GameCanvas.money = 10;
		// Saved with values other than the defaults, so the reset shows in the store.
		GameCanvas.saveSpyRecord();
		Game.menu(1);
		assertEquals(5, Game.canvas.intGameFlow);
		assertEquals(4, office());
		assertArrayEquals(new int[] {1, 6500, 0, 0}, Game.record("spy"));
		assertEquals(1, GameCanvas.rank);
		assertEquals(6500, GameCanvas.money);
		int[] ebook = Game.record("ebook");
		assertArrayEquals(new int[] {GameCanvas.clientId, GameCanvas.lostItemIndex, GameCanvas.incidentIndex},
				new int[] {ebook[0], ebook[1], ebook[2]});
		for (int index : new int[] {GameCanvas.clientId, GameCanvas.lostItemIndex, GameCanvas.incidentIndex})
			assertTrue(index >= 1 && index <= 40);
	}

	@Test
	@Order(2)
	void officeShowsProfileGivesUpCasesAndLeads() throws Exception {
		Game.press(Game.UP);
		assertEquals(2, office());

		int[] kept = commission();
		Game.press(Game.LEFT, Game.CONFIRM);
		assertEquals(5, office());
		Game.press(Game.CONFIRM);
		// LEFT, CONFIRM opens index 5, and CONFIRM there moves to 1 with the same suspect and
		// commission.
		assertEquals(1, office());
		assertArrayEquals(kept, commission());

		Game.press(Game.CONFIRM, Game.RIGHT);
		assertEquals(6, office());
		Game.press(Game.CONFIRM);
		// CONFIRM at 1 then RIGHT reaches 6; confirming there gives a new commission and puts the
		// cursor back on 4.
		assertEquals(4, office());
		assertFalse(java.util.Arrays.equals(kept, commission()));

		Game.press(Game.LEFT, Game.CONFIRM);
		assertEquals(1, Game.canvas.intGameFlow);
		Game.menu(2);
		Game.press(Game.CONFIRM);
		// From 4, LEFT, CONFIRM leads to the menu, and 继续 then CONFIRM enters the case screen.
		assertEquals(6, Game.canvas.intGameFlow);
	}
}
