/*
 * Drives the 分析 screen and the 逮捕 button through key presses on one running game, checking the
 * result text, resultID, money, the pay screen and the saved "spy" record. The four tests run in
 * @Order and share that game, so each starts where the last one stopped. Test 3 ends in the office
 * after moving to the suspect's place, and test 4's arrest relies on still being there.
 * otherPersonOnOffer and matching search caseTable for a second person the analysis can name.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 11 and 12: the analysis and the arrest. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AnalysisArrestTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
		// One case is opened for the whole class, and every test works on it or on the case that
		// follows it.
		Game.newCase();
	}

	@Test
	@Order(1)
	void analysisNarrowsTheResultDownToTheSuspect() throws Exception {
		// The suspect's caseTable row: [0] id, [1] hometown, [2] hobby, [3] mark, [4] blood type,
		// [5] colour.
		int[] suspect = GameCanvas.findActiveRecord();
		Game.openAnalysis();
		assertEquals("剩56人", GameCanvas.getResultText());
		Game.choose(2, null, LookupTables.genders[suspect[0] - 1] + 1);
		Game.choose(4, null, suspect[3]);
		// Keeps only the digits of "剩N人", so "剩14人" gives 14.
		int left = Integer.parseInt(GameCanvas.getResultText().replaceAll("[^0-9]", ""));
		assertTrue(left > 1 && left < 56);
		// row[4] % 4 + 1 differs from any non-negative row[4] (2 gives 3, 4 gives 1), and nobody
		// with the suspect's sex and mark has another blood type, so nobody is left.
		Game.choose(5, null, suspect[4] % 4 + 1);
		assertEquals("无此人", GameCanvas.getResultText());
		Game.describe(suspect);
		assertEquals(LookupTables.personNames[suspect[0] - 1], GameCanvas.getResultText());
		assertEquals(suspect[0], GameCanvas.resultID);
		Game.closeAnalysis();
	}

	/** Opens 逮捕 and closes the warning it gives; the case goes on. */
	static void arrestIsWarnedOff() throws Exception {
		// Kept to show that a warned-off arrest costs nothing.
		int money = GameCanvas.money;
		Game.openPanel(3);
		assertTrue(Game.flag("conclusionPlay"));
		Game.closePanel();
		// Flow 6 is the case screen, so the case goes on.
		assertEquals(6, Game.canvas.intGameFlow);
		assertEquals(money, GameCanvas.money);
	}

	@Test
	@Order(2)
	void arrestWarnsWithNobodyNamedAndAwayFromTheSuspect() throws Exception {
		Game.button(6);
		// In the office (办公室, button 6), these keys lead back to the station, and resultID 0 then
		// shows nobody is named.
		Game.press(Game.UP, Game.LEFT, Game.CONFIRM, Game.RIGHT, Game.CONFIRM, Game.CONFIRM);
		Game.station();
		assertEquals(0, GameCanvas.resultID);
		arrestIsWarnedOff();

		Game.openAnalysis();
		Game.describe(GameCanvas.findActiveRecord());
		Game.closeAnalysis();
		Game.openPanel(1);
		Game.closePanel();
		// Place column 3 is 0 where the suspect is not (see RulesTest), so naming the suspect
		// alone still gets the arrest warned off.
		assertEquals(0, Game.currentPlace()[3]);
		arrestIsWarnedOff();
	}

	@Test
	@Order(3)
	void arrestingTheWrongPersonOpensTheL1Screen() throws Exception {
		int[] suspect = GameCanvas.findActiveRecord();
		Game.moveTo(p -> p == suspect[7]);
		Game.openAnalysis();
		// Entry 0 takes one DOWN and clears colour and hobby left set by test 2's describe, so
		// only the conditions set below count.
		Game.choose(6, null, 0);
		Game.choose(7, null, 0);
		int[] other = otherPersonOnOffer(suspect);
		// At rank 1 four conditions name a person (RulesTest), so these name the other person when
		// they single them out.
		Game.choose(2, null, LookupTables.genders[other[0] - 1] + 1);
		Game.choose(3, "hometownChoices", other[1]);
		Game.choose(4, null, other[3]);
		Game.choose(5, null, other[4]);
		// Four conditions still fit several people, so otherPersonOnOffer picked one whom colour
		// singles out and whose colour is on offer.
		if (matching(other, false) > 1)
			Game.choose(6, "colorChoices", other[5]);
		assertEquals(LookupTables.personNames[other[0] - 1], GameCanvas.getResultText());
		assertEquals(other[0], GameCanvas.resultID);
		Game.closeAnalysis();

		Game.button(3);
		Game.waitFor(() -> Game.canvas.intGameFlow == 7);
		// A wrong arrest opens flow 7 with payScreenMode 1, while running out of money gives 0.
		assertEquals(1, GameCanvas.payScreenMode);
		Game.press(Game.CONFIRM);
		assertEquals(5, Game.canvas.intGameFlow);
		// The failed arrest counts in totalActs, and resultID is cleared.
		assertEquals(1, GameCanvas.totalActs);
		assertEquals(0, GameCanvas.resultID);
	}

	/** A person other than the suspect whom the offered hometowns and colours name at rank 1. */
	static int[] otherPersonOnOffer(int[] suspect) {
		int[] colours = (int[]) Game.screen("colorChoices");
		// Row 3 offers only these hometowns, so the search follows their order and returns the
		// first fitting row.
		for (int[] place : (int[][]) Game.screen("hometownChoices"))
			for (int[] row : GameCanvas.caseTable)
				if (row[1] == place[0] && row[0] != suspect[0] && (matching(row, false) == 1
						|| matching(row, true) == 1 && Arrays.stream(colours).anyMatch(c -> c == row[5])))
					return row;
		// Fails the test when this random case offers nobody else who can be named.
		throw new AssertionError("nobody else on offer");
	}

	/** How many people share the row's sex, hometown, mark and blood type, and colour if asked. */
	static long matching(int[] row, boolean colour) {
		// The count includes row itself, so 1 means unique; sex is compared through genders by id.
		return Arrays.stream(GameCanvas.caseTable).filter(r -> LookupTables.genders[r[0] - 1] == LookupTables.genders[row[0] - 1]
				&& r[1] == row[1] && r[3] == row[3] && r[4] == row[4] && (!colour || r[5] == row[5])).count();
	}

	@Test
	@Order(4)
	void arrestingTheSuspectPaysTheBonusAndOpensANewCase() throws Exception {
		// CONFIRM leaves the office where test 3 ended and resumes at the same place, the
		// suspect's.
		Game.press(Game.CONFIRM);
		Game.station();
		int[] suspect = GameCanvas.findActiveRecord();
		int money = GameCanvas.money;
		Game.openAnalysis();
		Game.describe(suspect);
		Game.closeAnalysis();
		Game.openPanel(3);
		// With the suspect named at the suspect's place, no warning is given; CONFIRM then leads
		// to the office.
		assertEquals(6, Game.canvas.intGameFlow);
		Game.press(Game.CONFIRM);
		assertEquals(5, Game.canvas.intGameFlow);
		assertEquals(money + 1000, GameCanvas.money);
		assertEquals(1, GameCanvas.totalCases);
		// The record is rank, money, totalCases, totalActs; acts is 2 because test 3's wrong
		// arrest counts too.
		assertArrayEquals(new int[] {1, money + 1000, 1, 2}, Game.record("spy"));
		assertNotEquals(0, GameCanvas.findActiveRecord()[0]);
		assertEquals(0, GameCanvas.resultID);
	}
}
