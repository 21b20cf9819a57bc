/*
 * Toggles sound on the settings screen (flow 4) with UP then CONFIRM, exits, and starts again over
 * the same file store. It checks that soundEnabled and "effect" survive the restart, then toggles
 * sound back off. useTemporaryHome gives a store with no "effect" yet, so the first start has
 * sound off.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 2: the sound setting, stored in "effect" and read again at the next start. */
class SettingsTest {
	@Test
	void soundSettingIsStoredAndReadAtTheNextStart() throws Exception {
		Game.useTemporaryHome();
		Game.start("file");
		assertFalse(GameCanvas.soundEnabled);
		Game.menu(3);
		assertEquals(4, Game.canvas.intGameFlow);
		Game.press(Game.UP, Game.CONFIRM);
		assertTrue(GameCanvas.soundEnabled);
		assertArrayEquals(new int[] {1}, Game.record("effect"));
		Game.press(Game.BACK);
		Game.exit();

		Game.start("file");
		assertTrue(GameCanvas.soundEnabled);
		Game.menu(3);
		Game.press(Game.UP, Game.CONFIRM);
		assertFalse(GameCanvas.soundEnabled);
		assertArrayEquals(new int[] {0}, Game.record("effect"));
	}
}
