/*
 * Sets money to 100 before a 100 charge and meets the pay screen (flow 7, payScreenMode 0) twice.
 * The first time CONFIRM takes a grant that puts money back to 6500 and opens the office. The
 * second time RIGHT then CONFIRM exits and destroys the MIDlet.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/** Job 14: running out of money opens the l2 screen. */
class OutOfMoneyTest {
	@Test
	void outOfMoneyOffersAGrantOrTheExit() throws Exception {
		Game.start();
		Game.newCase();
		GameCanvas.money = 100;
		Game.button(1);
		Game.waitFor(() -> Game.canvas.intGameFlow == 7);
		assertEquals(0, GameCanvas.payScreenMode);
		Game.press(Game.CONFIRM);
		assertEquals(5, Game.canvas.intGameFlow);
		assertEquals(6500, GameCanvas.money);

		Game.press(Game.CONFIRM);
		Game.station();
		GameCanvas.money = 100;
		Game.button(2);
		Game.waitFor(() -> Game.canvas.intGameFlow == 7);
		Game.press(Game.RIGHT, Game.CONFIRM);
		Game.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
	}
}
