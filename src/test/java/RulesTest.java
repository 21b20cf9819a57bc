/*
 * Calls GameCanvas's static rules directly on a started game rather than by keys. It covers
 * setResult's filtering and rank rule, earnReward's promotion, the spy and ebook byte layouts, the
 * choice lists, the suspect's group and moves, and startCase's modes. The tests share GameCanvas's
 * static state and have no set order, so each sets the rank, money or case it relies on.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, run in the started game. */
class RulesTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	static void newCase(int mode) {
		GameCanvas.intGameMode = mode;
		Game.canvas.startCase();
	}

	static long activeRows() {
		// Column 6 is 1 only on the active suspect's row.
		return Arrays.stream(GameCanvas.caseTable).filter(row -> row[6] == 1).count();
	}

	static String result(int... conditions) {
		// Argument order is sex, row[1], row[2], row[4], row[3], row[5]; 0 leaves a condition
		// unset, and sex 5 leaves sex unset.
		GameCanvas.setResult(conditions[0], conditions[1], conditions[2], conditions[3], conditions[4], conditions[5]);
		return GameCanvas.resultText;
	}

	@Test
	void analysisCountsMatchesAndNamesOneByRank() {
		// Index 20 is person id 21.
		int[] row = GameCanvas.caseTable[20];
		int sex = LookupTables.genders[20];
		String name = LookupTables.personNames[20];
		assertEquals("剩56人", result(5, 0, 0, 0, 0, 0));
		// The mark alone leaves the 14 of 56 who share row 20's.
		assertEquals("剩14人", result(5, 0, 0, 0, row[3], 0));
		assertEquals("无此人", result(5, 0, 0, row[4] % 4 + 1, row[3], 0));
		// The opposite sex with every other condition matches nobody.
		assertEquals("无此人", result(1 - sex, row[1], row[2], row[4], row[3], row[5]));

		// Hometown and hobby alone single row 20 out; {rank, conditions set, named}.
		int[][] cases = {{1, 3, 0}, {1, 4, 1}, {2, 4, 0}, {2, 5, 1}, {3, 5, 0}, {3, 6, 1}, {6, 6, 1}};
		for (int[] c : cases) {
			GameCanvas.rank = c[0];
			// c[1] of 3 sets hometown, hobby and colour; 4 adds sex, 5 adds row[4] and 6 adds
			// row[3]. A name thus needs rank + 3 conditions, capped at six: rank 2 needs five, and
			// rank 6 still names with six.
			int[] set = {c[1] > 3 ? sex : 5, row[1], row[2], c[1] > 4 ? row[4] : 0, c[1] > 5 ? row[3] : 0, row[5]};
			assertEquals(c[2] == 1, name.equals(result(set)), Arrays.toString(c));
			// Named gives id 21; unnamed gives 0.
			assertEquals(c[2] == 1 ? 21 : 0, GameCanvas.resultID);
		}
		// Puts rank back for the other tests.
		GameCanvas.rank = 1;
	}

	@Test
	void promotionNeedsMoreCasesAtEachRank() throws Exception {
		GameCanvas.resetGame();
		for (int rank = 1; rank <= 5; rank++) {
			// Rank 1 needs 30 cases and rank 5 needs 70.
			int needed = 20 + 10 * rank;
			GameCanvas.totalCases = needed - 2;
			GameCanvas.earnReward(100);
			assertEquals(rank, GameCanvas.rank);
			assertEquals(needed - 1, GameCanvas.totalCases);
			GameCanvas.earnReward(100);
			assertEquals(rank + 1, GameCanvas.rank);
			// From needed - 2, the first reward leaves the rank and the second promotes and zeroes
			// totalCases.
			assertEquals(0, GameCanvas.totalCases);
		}
		// Five promotions take rank 1 to 6, and ten rewards of 100 follow resetGame's 6500; the
		// last place counts the ten rewards.
		assertArrayEquals(new int[] {6, 6500 + 1000, 0, 10}, Game.record("spy"));
	}

	@Test
	void recordsRoundTripInTheirByteLayouts() throws Exception {
		GameCanvas.rank = 2;
		GameCanvas.money = -5;
		GameCanvas.totalCases = 3;
		GameCanvas.totalActs = 4;
		byte[] spy = GameCanvas.serializeSpy();
		// Four big-endian ints: -5 is FF FF FF FB, so its bytes are -1, -1, -1, -5.
		assertArrayEquals(new byte[] {0, 0, 0, 2, -1, -1, -1, -5, 0, 0, 0, 3, 0, 0, 0, 4}, spy);
		GameCanvas.resetGame();
		GameCanvas.deserializeSpy(spy);
		assertArrayEquals(new int[] {2, -5, 3, 4},
				new int[] {GameCanvas.rank, GameCanvas.money, GameCanvas.totalCases, GameCanvas.totalActs});

		int[] ebook = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		GameCanvas.clientId = 1;
		GameCanvas.lostItemIndex = 2;
		GameCanvas.incidentIndex = 3;
		GameCanvas.filterGender = 4;
		GameCanvas.filterHometown = 5;
		GameCanvas.filterHobby = 6;
		GameCanvas.filterBodyMark = 7;
		GameCanvas.filterBloodType = 8;
		GameCanvas.filterColor = 9;
		GameCanvas.resultID = 10;
		byte[] data = GameCanvas.serializeEbook();
		// Ten ints of four bytes each.
		assertEquals(40, data.length);
		GameCanvas.resetResult();
		GameCanvas.deserializeEbook(data);
		assertArrayEquals(ebook, new int[] {GameCanvas.clientId, GameCanvas.lostItemIndex, GameCanvas.incidentIndex,
				GameCanvas.filterGender, GameCanvas.filterHometown, GameCanvas.filterHobby, GameCanvas.filterBodyMark,
				GameCanvas.filterBloodType, GameCanvas.filterColor, GameCanvas.resultID});

		RecordStore rs = RecordStore.openRecordStore("test", true);
		int id = GameCanvas.addIntRecord(rs, 258);
		// 258 is 0x0102.
		assertArrayEquals(new byte[] {0, 0, 1, 2}, rs.getRecord(id));
		GameCanvas.writeIntRecord(rs, -2, id);
		assertEquals(-2, GameCanvas.readIntRecord(rs, id));
		rs.closeRecordStore();
	}

	@Test
	void choicesAlwaysOfferTheAnswerOnce() {
		for (int round = 0; round < 200; round++) {
			// Cases are random, so 200 new cases in mode 3 are checked.
			newCase(3);
			int[] row = GameCanvas.findActiveRecord();
			int[][] hometowns = GameCanvas.buildHometownChoices();
			int[][] places = GameCanvas.buildLocationChoices();
			// contains and distinct compare arrays by identity, so the lists must hold
			// placeTable's own rows and five different ones.
			assertTrue(Arrays.asList(hometowns).contains(GameCanvas.placeTable[row[1] - 1]));
			assertTrue(Arrays.asList(places).contains(GameCanvas.placeTable[row[7] - 1]));
			assertEquals(5, Arrays.stream(hometowns).distinct().count());
			assertEquals(5, Arrays.stream(places).distinct().count());
			int[] colours = GameCanvas.buildColorChoices();
			int[] hobbies = GameCanvas.buildHobbyChoices();
			assertTrue(Arrays.stream(colours).anyMatch(c -> c == row[5]));
			assertTrue(Arrays.stream(hobbies).anyMatch(h -> h == row[2]));
			assertEquals(5, Arrays.stream(colours).distinct().count());
			assertEquals(5, Arrays.stream(hobbies).distinct().count());
		}
	}

	@Test
	void suspectGroupAndMovesFollowTheSuspectsPlace() {
		newCase(3);
		int[] row = GameCanvas.findActiveRecord();
		int[] there = GameCanvas.placeTable[row[7] - 1];
		int[][] group = GameCanvas.buildSuspectGroup(there);
		assertSame(there, group[0]);
		assertEquals(1, there[3]);
		assertEquals(row[0], there[1]);
		// The group is seven different place rows, with the suspect's first.
		assertEquals(7, Arrays.stream(group).distinct().count());

		// Ids run 1 to 40, so index row[7] % 40 is the next place and wraps 40 to place 1; it is
		// not the suspect's place.
		int[] elsewhere = GameCanvas.placeTable[row[7] % 40];
		GameCanvas.buildSuspectGroup(elsewhere);
		assertEquals(0, elsewhere[3]);
		assertNotEquals(row[0], elsewhere[1]);
		assertTrue(elsewhere[2] >= 1 && elsewhere[2] <= 8);
		assertFalse(GameCanvas.getWitnessLine().isEmpty());
		assertFalse(GameCanvas.getRumor().isEmpty());

		int place = row[7];
		GameCanvas.moveSuspect(elsewhere[0]);
		// Moving from a place where the suspect is not changes nothing.
		assertEquals(place, row[7]);
		GameCanvas.moveSuspect(place);
		assertNotEquals(place, row[7]);
		assertEquals(0, there[3]);
		assertEquals(1, GameCanvas.placeTable[row[7] - 1][3]);
		// From the suspect's place the suspect leaves: the old place is cleared and the new one is
		// marked with the suspect's id.
		assertEquals(row[0], GameCanvas.placeTable[row[7] - 1][1]);
	}

	@Test
	void startCaseModesKeepResetAndStore() throws Exception {
		GameCanvas.rank = 3;
		GameCanvas.money = 77;
		GameCanvas.filterColor = 2;
		newCase(3);
		assertEquals(3, GameCanvas.rank);
		assertEquals(77, GameCanvas.money);
		assertEquals(0, GameCanvas.filterColor);
		assertEquals(1, activeRows());
		assertEquals(GameCanvas.incidentIndex, GameCanvas.findActiveRecord()[7]);
		// Mode 3 keeps rank and money, clears the filters, puts the suspect at the incident place
		// and stores that place in ebook[2].
		assertEquals(GameCanvas.incidentIndex, Game.record("ebook")[2]);

		GameCanvas.saveSpyRecord();
		int incident = GameCanvas.incidentIndex;
		GameCanvas.money = 1;
		GameCanvas.incidentIndex = 0;
		newCase(2);
		assertEquals(77, GameCanvas.money);
		// Mode 2 reads money from the "spy" saved above and the incident from "ebook", over the 1
		// and 0 set here.
		assertEquals(incident, GameCanvas.incidentIndex);
		assertEquals(1, activeRows());
		assertEquals(incident, GameCanvas.findActiveRecord()[7]);
		assertTrue(GameCanvas.caseReady);

		newCase(0);
		// Mode 0 leaves caseReady false but still picks a suspect.
		assertFalse(GameCanvas.caseReady);
		assertEquals(1, activeRows());

		newCase(1);
		assertEquals(1, GameCanvas.rank);
		assertEquals(6500, GameCanvas.money);
		// Mode 1 resets the profile and saves it.
		assertArrayEquals(new int[] {1, 6500, 0, 0}, Game.record("spy"));
		assertEquals(1, activeRows());
		assertTrue(GameCanvas.caseReady);
	}
}
