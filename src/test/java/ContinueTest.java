/*
 * Starts over a file store in a new folder, opens a case, goes back to the menu and exits. It then
 * starts again and picks 继续, which must open the office with the saved rank, the commission and
 * 6300, the 6500 less the opening flight. It also checks that the suspect is back at the incident
 * place.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Job 5: 继续 reads the profile and commission back from "spy" and "ebook" at the next start. */
class ContinueTest {
	@Test
	void continueReadsTheProfileAndCommissionBack() throws Exception {
		Game.useTemporaryHome();
		Game.start("file");
		Game.newCase();
		int[] commission = {GameCanvas.clientId, GameCanvas.lostItemIndex, GameCanvas.incidentIndex};
		Game.press(Game.BACK);
		Game.exit();

		Game.start("file");
		Game.menu(2);
		assertEquals(5, Game.canvas.intGameFlow);
		assertEquals(6300, GameCanvas.money);
		assertEquals(1, GameCanvas.rank);
		assertArrayEquals(commission, new int[] {GameCanvas.clientId, GameCanvas.lostItemIndex, GameCanvas.incidentIndex});
		assertEquals(GameCanvas.incidentIndex, GameCanvas.findActiveRecord()[7]);
	}
}
