/*
 * Plays one case by keys, in @Order on one game: the opening flight, 询问 and 搜索, moves to and from
 * the suspect, then leaving for the office and the main menu. Each money check counts on the steps
 * before it: 6500 less 200 for the opening flight, 100 for each panel and 200 for each move.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 7 to 10 and 13: the case screen, asking, searching, moving and leaving. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CaseTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	@Test
	@Order(1)
	void caseScreenFliesToTheIncidentCityThenShowsTheStation() throws Exception {
		Game.menu(1);
		// 开始 then CONFIRM starts the case, with mapPlay set during the flight.
		Game.press(Game.CONFIRM);
		assertEquals(6, Game.canvas.intGameFlow);
		assertTrue(Game.flag("mapPlay"));
		Game.station();
		assertTrue(Game.flag("stationPlay"));
		assertEquals(6300, GameCanvas.money);
		// The flight lands at the incident place, where the suspect starts (RulesTest).
		assertEquals(GameCanvas.incidentIndex, Game.currentPlace()[0]);
	}

	@Test
	@Order(2)
	void askOpensTheWitnessPanelForOneHundred() throws Exception {
		Game.openPanel(1);
		assertTrue(Game.flag("personPlay"));
		assertEquals(6200, GameCanvas.money);
		assertTrue(GameCanvas.caseAvail);
		assertFalse(GameCanvas.getWitnessLine().isEmpty());
		Game.closePanel();
	}

	@Test
	@Order(3)
	void searchOpensTheEvidencePanelForOneHundred() throws Exception {
		Game.openPanel(2);
		assertTrue(Game.flag("evidencePlay"));
		assertEquals(6100, GameCanvas.money);
		assertFalse(GameCanvas.getClue().isEmpty());
		Game.closePanel();
	}

	@Test
	@Order(4)
	void moveFliesToTheChosenPlaceAndTheThirdArrivalAtTheSuspectAnimates() throws Exception {
		Game.button(4);
		// provinceSelection 6 shows destinationChoices is ready; moveTo waits on it the same way.
		Game.waitFor(() -> Game.number("provinceSelection") == 6);
		int[][] places = (int[][]) Game.screen("destinationChoices");
		assertEquals(5, Arrays.stream(places).mapToInt(p -> p[0]).distinct().count());
		Game.press(Game.CONFIRM);
		Game.station();
		// CONFIRM with no DOWN picks no destination, so the money stays 6100.
		assertEquals(6100, GameCanvas.money);

		int suspect = GameCanvas.findActiveRecord()[7];
		Game.moveTo(p -> p == suspect);
		assertEquals(5900, GameCanvas.money);
		assertSame(GameCanvas.placeTable[suspect - 1], Game.currentPlace());
		assertTrue(GameCanvas.caseAvail);
		// The first arrival at the suspect's place sets caseAvail but starts no animation;
		// FrameAnimator.variant is static, hence the null owner.
		assertEquals(0, Game.field(null, FrameAnimator.class, "variant"));

		Game.moveTo(p -> p != suspect);
		assertEquals(5700, GameCanvas.money);
		assertFalse(GameCanvas.caseAvail);
		assertEquals(0, Game.field(null, FrameAnimator.class, "variant"));

		Game.moveTo(p -> p == suspect);
		// The third arrival sets variant; the test then waits for the animation to end before
		// reading money, which by then is 6100 less three moves.
		Game.waitFor(() -> (Integer) Game.field(null, FrameAnimator.class, "variant") != 0);
		Game.waitFor(() -> !CaseScreen.showAnimation && CaseScreen.subSelection == 1);
		assertEquals(5500, GameCanvas.money);
	}

	@Test
	@Order(5)
	void leavingSavesAndTheOfficeResumesTheCase() throws Exception {
		int[] place = Game.currentPlace();
		Game.button(6);
		assertEquals(5, Game.canvas.intGameFlow);
		// 办公室 saves rank, money, totalCases and totalActs to "spy".
		assertArrayEquals(new int[] {1, 5500, 0, 0}, Game.record("spy"));
		Game.press(Game.CONFIRM);
		assertEquals(6, Game.canvas.intGameFlow);
		Game.station();
		// CONFIRM returns to the same place array with no flight charge.
		assertSame(place, Game.currentPlace());
		assertEquals(5500, GameCanvas.money);

		Game.openPanel(1);
		Game.closePanel();
		Game.press(Game.BACK);
		assertEquals(1, Game.canvas.intGameFlow);
		// BACK goes to the main menu and saves again, now less the 100 for 询问.
		assertArrayEquals(new int[] {1, 5400, 0, 0}, Game.record("spy"));
	}
}
