/*
 * Runs the in-case screen of the game. paint draws the station view with its six action buttons
 * and at most one overlay: the flight map, witness, evidence, travel menu, trait analysis or
 * arrest result. keyPressed moves the selection and starts actions, and run is a tick loop that
 * advances slides and the map flight and triggers repaints. The three parts share static flags and
 * selection indexes rather than calling each other: keyPressed mostly sets a flag such as sliding
 * or menuSlideIn, and run animates it to its end and hands input back by setting subSelection.
 * startGame must run before the thread from startThread tests isThreadRunning after its first 100
 * ms sleep, or the loop ends at once. Images load lazily during paint and are dropped by nulling
 * fields when the screen changes, and paint ends the game once spendMoney charges bring money to
 * zero.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * run executes on the thread from startThread, while paint and keyPressed are called by the
 * canvas, and the three meet only in the fields below. Most of those fields are static, so a new
 * instance still sees the previous case's values until startGame resets them with isNewCase set.
 */
public final class CaseScreen implements Runnable {
	private GameCanvas canvas;// 画布类
	private String strHelp;// 分行绘制文字时使用的缓冲

	/**
	 * A draw method loads each image from its resource the first time it finds the field null, and
	 * the image is freed by setting the field back to null. A failed load is ignored and leaves
	 * the field null for the next attempt.
	 */
	private Image
		imgStation, imgProvince, imgMapPoint, imgPlane,
		imgMapBg, imgSuccess, imgAnalysis;
	/**
	 * Loop condition of run. Each path that leaves this screen clears it, which ends the tick
	 * thread: money spent, an arrest decided, the -7 key or the office button. startGame sets it
	 * again.
	 */
	public static boolean isThreadRunning;// 线程状态
	
	/**
	 * Filled by GameCanvas.buildLocationChoices when rebuildDestinations is set, and rows 0 to 4
	 * are shown. Column 0 of a row is a 1-based index into LookupTables.cityInfo. A chosen row is
	 * assigned to currentPlace as it stands, so each row must have the same layout as a place row.
	 */
	private int[][] destinationChoices;// 可前往的地点列表
	/**
	 * Built once per case by GameCanvas.buildHometownChoices when the hometown list is first
	 * opened, and cleared by startGame for a new case. Rows 0 to 4 are used. Column 0 is a 1-based
	 * cityInfo index, written straight into GameCanvas.filterHometown when chosen.
	 */
	private int[][] hometownChoices;// 籍贯候选
	/**
	 * The body mark, blood type, colour and hobby candidates are built lazily the same way. Each
	 * entry is a 1-based row of its LookupTables table. bodyMarkChoices and bloodTypeChoices need
	 * four entries and colorChoices and hobbyChoices five, matching the lists drawAnalysis draws.
	 */
	private int[] bodyMarkChoices;// 特征候选
	private int[] bloodTypeChoices;// 血型候选
	private int[] colorChoices;// 服色候选
	private int[] hobbyChoices;// 爱好候选
	/**
	 * Rows from GameCanvas.buildSuspectGroup for the current place, rebuilt after each trip.
	 * drawMap marks every row on the map, reading column 0 as the place id and columns 4 and 5 as
	 * map coordinates.
	 */
	private static int[][] moveInfo;
	/**
	 * 0 to 7, set by stepFlight to pick the plane frame.
	 */
	private int movedir;
	/**
	 * Four portrait slots indexed by caseTable[person][8] - 1, so that column must hold 1 to 4.
	 * Slot n is loaded from "/m" + (n + 1) + ".png" on first use.
	 */
	private Image[] personPic = new Image[4];
	
	public static boolean isNewCase;// 为真时 startGame 重新初始化整局
	public static boolean showAnimation;// 显示 FrameAnimator 动画
	/**
	 * Refers to a row of GameCanvas.placeTable or destinationChoices itself. Column 0 is the
	 * 1-based cityInfo index and column 1 the 1-based person index used for personNames and
	 * caseTable. Column 2 is the 1-based itemTemplates row, column 3 is 1 where an arrest decides
	 * the case, and columns 4 and 5 are the map coordinates.
	 */
	private static int[] currentPlace;// 当前所在地点的数据
	/**
	 * Scratch reference to the moveInfo row that drawMap is drawing.
	 */
	private int[] nowInfo;
	/**
	 * Arrivals since the case began, including the first flight from the start point. stepFlight
	 * uses counter > 2 to gate the animation.
	 */
	private static int counter;// 移动次数

	/**
	 * startX and startY are the plane's current map position, and startAimX and startAimY are
	 * where the current flight departed. On arrival all four are set to the destination, so the
	 * next flight starts from there. A new case starts them at (20, 104).
	 */
	private static int startX, startY, startAimX, startAimY;
	private int offset;// 侧滑菜单的滑动偏移值
	private int extendPixels;// 信息面板下滑的偏移值

	private static boolean isPanelOpen;// 面板已展开，等待按键收起
	private static boolean isPanelClosing;// 面板正在收起
	private static boolean sliding;// 面板正在展开
	private static boolean menuSlideIn;// 侧滑菜单正在滑入
	private static boolean menuSlideOut;// 侧滑菜单正在滑出
	private static boolean rebuildDestinations;// 需要重新生成地点列表
	
	/**
	 * While set, run calls stepFlight each tick and paint draws the map instead of any panel.
	 * stationPlay is cleared for the flight and set again on arrival.
	 */
	private static boolean mapPlay;
	private static boolean stationPlay;
	private static boolean evidencePlay;
	private static boolean personPlay;
	private static boolean conclusionPlay;
	private static boolean shuttleRun;
	private static boolean fenxiRun;
	/**
	 * Selects which layer receives the arrows and the -6 key. 0 is none, because a panel, slide or
	 * animation owns the screen. 1 is the six-button grid, 2 the destination menu, 3 the analysis
	 * rows and 4 the value list of the selected row.
	 */
	public static int subSelection;
	/**
	 * Grid cell 1 to 6. Odd cells are the top row and even cells the bottom row. From left to
	 * right the columns hold 1 and 2 (ask and search), 3 and 4 (arrest and move), and 5 and 6
	 * (analysis and office).
	 */
	private static int mainSelection;
	/**
	 * 1 to 5 select destinationChoices rows 0 to 4, 6 is cancel and 0 means none. run reads it
	 * when the menu has finished sliding out.
	 */
	private static int provinceSelection;
	/**
	 * Analysis row 1 to 8. Row 1 is the result line, rows 2 to 7 are gender, hometown, body mark,
	 * blood type, colour and hobby, and row 8 is cancel. It is 0 while the menu is sliding.
	 */
	private static int rowSelection;
	/**
	 * Index in the open value list. 0 is the "none" entry, the last index is cancel, and each
	 * index n in between picks candidate n - 1.
	 */
	private static int valueSelection;

	/**
	 * Set by keyPressed and by any running animation in run. run repaints once per loop while it
	 * is set and then clears it, so a change made elsewhere shows on the next tick.
	 */
	public static boolean doRepaint;
	
	/**
	 * stepFlight starts it on a fresh thread when the arrival animation is triggered. While
	 * showAnimation is set, FrameAnimator.draw is painted over the station view.
	 */
	private FrameAnimator worker;
	
	private Image imgButton;

	/** 默认构造器方法 */
	public CaseScreen(GameCanvas gameCanvas) {
		// One animator is created per screen, and each animation start runs it on a new Thread.
		this.worker = new FrameAnimator();
		// Preloads the button image. If this fails, drawAnalysis tries again when it finds the
		// field null.
		try { imgButton = Image.createImage("/button.png"); } catch (Exception e) { }
		this.canvas = gameCanvas;
	}

	/**
	 * 调度重绘方法
	 * 
	 * @param g
	 *            画笔对象
	 */
	public final void paint(Graphics g) {		

		// With no money left, the game ends from inside paint. Images are dropped, the loop is
		// stopped, progress is saved, and screen 7 is shown with payScreenMode 0.
		if (GameCanvas.money <= 0) {
			imgStation = null;
			imgProvince = null;
			imgMapPoint = null;
			imgPlane = null;
			imgMapBg = null;
			imgSuccess = null;
			imgAnalysis = null;
			canvas.hintImage = null;
			imgButton = null;
			for (int i = 0; i < personPic.length; i++) {
				personPic[i] = null;
			}

			System.gc();
			isThreadRunning = false;
			GameCanvas.saveSpyRecord();
			GameCanvas.saveSpyRecord();
			GameCanvas.payScreenMode = 0;
			canvas.intGameFlow = 7;
			// repaint followed by serviceRepaints asks the canvas to paint the new flow right
			// away, because run stops repainting once isThreadRunning is false. Returning keeps
			// the rest of this paint away from the freed images.
			canvas.repaint();
			canvas.serviceRepaints();
			return;
		}
		
		// The station view is the base layer: background, six action labels and the case info
		// strip. The selection box is drawn only when subSelection is 1, so it disappears while
		// any panel, menu or animation holds input.
		if (stationPlay) {

			if (imgStation == null)
				try {
					this.imgStation = Image.createImage("/main.png");
				} catch (Exception e) {
				}

			g.drawImage(imgStation, 0, 0,
					Graphics.LEFT | Graphics.TOP);

			
			g.setColor(
					0x000000);
			
			// Label positions must stay in step with the highlight boxes in drawMainButtons, which
			// redraw the same strings at the same points in another colour.
			g.drawString("询问", 28, 106, 0x21);
			g.drawString("搜索", 28, 123, 0x21);
			
			g.drawString("逮捕", 60, 106, 0x21);
			g.drawString("移动", 60, 123, 0x21);
			
			g.drawString(
					"分 析",
					101, 106, 0x21);
			g.drawString("办公室", 101,
					123, 0x21);

			switch (subSelection) {
			case 1:
				this.drawMainButtons(g);
				break;

			}
			
			// Drawn after the buttons. drawCaseInfo draws the FrameAnimator overlay last, so the
			// animation covers the rest of the station view.
			this.drawCaseInfo(g);
		}
		
		// At most one overlay is drawn per frame, chosen in this order. The map replaces the whole
		// picture because stationPlay is false during a flight, while the panels are drawn on top
		// of the station view.
		if (mapPlay) {
			this.drawMap(g);
		} else if (personPlay) {
			this.drawWitness(g);
		} else if (evidencePlay) {
			this.drawEvidence(g);
		} else if (shuttleRun) {
			drawProvinceMenu(g);
		} else if (fenxiRun) {
			
			drawAnalysis(g);
		} else if (conclusionPlay) {
			drawConclusion(g);
		}
	}
	
	/**
	 * Draws the top strip: the current city name, its description wrapped six characters per line,
	 * the rank and the money, and the animation when showAnimation is set. It reads currentPlace,
	 * so startGame must have set that first.
	 */
	private final void drawCaseInfo(Graphics g) {

		g
				.setColor(0xff0000);
		
		g.drawString(
				LookupTables.cityInfo[currentPlace[0] - 1][0], 95, 25, 0x21);

		g
				.setColor(0x0a43fb);
		
		// Wraps column 3 of the city row six characters per line, clamping the last substring to
		// the string length. Line y is (z + 12) / 6 * 14 + 1, so z = 0 gives 29, z = 6 gives 43,
		// and each further line is 14 px lower. A 14-character text draws lines of 6, 6 and 2
		// characters.
		for (int z = 0; z < LookupTables.cityInfo[currentPlace[0] - 1][3].length(); z += 6) {
			g
					.drawString(LookupTables.cityInfo[currentPlace[0] - 1][3].substring(z, z
							+ 6 > LookupTables.cityInfo[currentPlace[0] - 1][3].length() ? LookupTables.cityInfo[currentPlace[0] - 1][3].length()
							: z + 6), 56, (z + 12) / 6 * 14 + 1,
							0x14);
		}

		
		g.setColor(0xf7fd00);

		// Rank and money are read fresh each frame, so spendMoney and earnReward show on the next
		// repaint.
		g.drawString(GameCanvas.getRankName(), 17,
				1, 0x14);
		g.drawString(Integer.toString(GameCanvas.money), 17,
				17, 0x14);
		
		g.setColor(0x000000);

		
		if (showAnimation) {
			FrameAnimator.draw(g);
		}
	}

	/**
	 * 侧滑的目的地选择菜单
	 * 
	 * @param g
	 */
	private final void drawProvinceMenu(Graphics g) {
		// destinationChoices needs at least five rows. Rows 0 to 4 fill the menu lines, and
		// provinceSelection 6 is cancel.
		if (rebuildDestinations) {
			// keyPressed sets the flag only when it opens the menu. The rows therefore stay the
			// same across every repaint of one visit, and the row later chosen by index is the one
			// that was shown.
			destinationChoices = GameCanvas.buildLocationChoices();
			rebuildDestinations = false;
		}

		if (imgProvince == null)
			try {
				this.imgProvince = Image.createImage("/province.png");
			} catch (Exception e) {
			}
		// The image is anchored by its right edge at x = offset - 1. At offset 0 it lies entirely
		// off the left of the screen, and it slides in as run raises offset to 53.
		g.drawImage(imgProvince, 0
						+ offset 
						-1, 127, Graphics.RIGHT
						| Graphics.BOTTOM);

		
		// Names are centred at x = offset - 26, which is 27 once the menu is fully in. They sit 15
		// px apart with bottoms at 48, 63, 78, 93 and 108, and cancel is at 123.
		g.drawString(
				LookupTables.cityInfo[destinationChoices[0][0] - 1][0], -26
				+ offset,
				48, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.drawString(
				LookupTables.cityInfo[destinationChoices[1][0] - 1][0], -26
				+ offset,
				63, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.drawString(
				LookupTables.cityInfo[destinationChoices[2][0] - 1][0], -26
				+ offset,
				78, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.drawString(
				LookupTables.cityInfo[destinationChoices[3][0] - 1][0], -26
				+ offset,
				93, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.drawString(
				LookupTables.cityInfo[destinationChoices[4][0] - 1][0], -26
				+ offset,
				108, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawString("取消", -26 + offset, 123,
				Graphics.HCENTER | Graphics.BOTTOM);

		
		// The highlighted entry gets a box whose top is 35 + 15 * (n - 1), with its text redrawn
		// over the fill. provinceSelection 0, its value during the slide-in, draws no highlight.
		switch (provinceSelection) {
		case 1:
			g.setColor(0x0a43fb);
			g.drawRect(-51 + offset, 35, 49, 16);
			g.setColor(0xfefa82);
			g.fillRect(-50 + offset, 36, 47,
					15);
			g.setColor(0xf02626);
			g.drawString(
					LookupTables.cityInfo[destinationChoices[0][0] - 1][0], -26 + offset,
					48, Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 2:
			g.setColor(0x0a43fb);
			g.drawRect(-51 + offset, 50, 49, 16);
			g.setColor(0xfefa82);
			g.fillRect(-50 + offset, 51, 47,
					15);
			g.setColor(0xf02626);
			
			g.drawString(
					LookupTables.cityInfo[destinationChoices[1][0] - 1][0], -26 + offset, 63,
					Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 3:
			g.setColor(0x0a43fb);
			g.drawRect(-51 + offset, 65, 49, 16);
			g.setColor(0xfefa82);
			g.fillRect(-50 + offset, 66, 47,
					15);
			g.setColor(0xf02626);
			
			g.drawString(
					LookupTables.cityInfo[destinationChoices[2][0] - 1][0], -26 + offset, 78,
					Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 4:
			g.setColor(0x0a43fb);
			g.drawRect(-51 + offset, 80, 49, 16);
			g.setColor(0xfefa82);
			g.fillRect(-50 + offset, 81, 47,
					15);
			g.setColor(0xf02626);
			
			g.drawString(
					LookupTables.cityInfo[destinationChoices[3][0] - 1][0], -26 + offset, 93,
					Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 5:
			g.setColor(0x0a43fb);
			g.drawRect(-51 + offset, 95, 49, 16);
			g.setColor(0xfefa82);
			g.fillRect(-50 + offset, 96, 47,
					15);
			g.setColor(0xf02626);
			
			g.drawString(
					LookupTables.cityInfo[destinationChoices[4][0] - 1][0], -26 + offset, 108,
					Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 6:
			g.setColor(0x0a43fb);
			g.drawRect(-51 + offset, 110, 49, 16);
			g.setColor(0xfefa82);
			g.fillRect(-50 + offset, 111, 47,
					15);
			g.setColor(0xf02626);
			g.drawString("取消", -26 + offset, 123, Graphics.HCENTER
					| Graphics.BOTTOM);
			break;
		}
	}

	/**
	 * 证物面板
	 * 
	 * @param g
	 */
	private final void drawEvidence(Graphics g) {

		// Called with the current place id on every repaint of this panel, not once per search.
		GameCanvas.moveSuspect(currentPlace[0]);
		// hintImage lives on the canvas and is shared by the witness, evidence and conclusion
		// panels, and whichever paints first loads it.
		if (canvas.hintImage == null)
			try {
				canvas.hintImage = Image.createImage("/hint.png");
			} catch (Exception e) {
			}

		// The panel is drawn at y = extendPixels - 127. It hangs above the screen at 0 and is
		// fully down at 127, and every line below is offset the same way so it slides with the
		// panel.
		g.drawImage(canvas.hintImage, 0,
				-127 + extendPixels, Graphics.LEFT
						| Graphics.TOP);
		g
				.setColor(
						0xbffc07);
		
		g
				.drawString("证物:", 5,
						-111 + extendPixels, 0x14);

		
		// The item name comes from itemTemplates row currentPlace[2] - 1, seven characters per
		// line at x 40. Line i / 7 lands (i + 7) / 7 * 16 px below the panel top, so at 16, 32 and
		// so on.
		strHelp = LookupTables.itemTemplates[currentPlace[2] - 1][0];
		int maxIndex = strHelp.length();
		for (int i = 0; i < maxIndex; i += 7) {
			g
					.drawString(strHelp.substring(i, i + 7 > maxIndex ? maxIndex
							: i + 7), 40, -127 + extendPixels + (i + 7) / 7 * 16,
							0x14);
		}

		strHelp = GameCanvas.getClue();
		maxIndex = strHelp.length();
		for (int i = 0; i < maxIndex; i += 9) {
			g
					.drawString(strHelp.substring(i, i + 9 > maxIndex ? maxIndex
							: i + 9), 5, -127 + extendPixels + (i + 27) / 9 * 16,
							0x14);
			
		}
	}

	/**
	 * 证人面板
	 * 
	 * @param g
	 */
	private final void drawWitness(Graphics g) {

		GameCanvas.moveSuspect(currentPlace[0]);
		if (canvas.hintImage == null)
			try {
				canvas.hintImage = Image.createImage("/hint.png");
			} catch (Exception e) {
			}

		g.drawImage(canvas.hintImage, 0,
				-127 + extendPixels, Graphics.LEFT
						| Graphics.TOP);
		g
				.setColor(
						0xbffc07);
		
		g.drawString("证人:", 7, -121
				+ extendPixels, 0x14);
		// The name comes from personNames row currentPlace[1] - 1, the same 1-based person index
		// that later picks the portrait through caseTable.
		g.drawString(
				LookupTables.personNames[currentPlace[1] - 1], 57,
				-121 + extendPixels, 0x14);

		// run sets caseAvail at the end of each trip, true only when the new place matches
		// findActiveRecord()[7]. Without it the witness only gives the fixed reply below.
		if (GameCanvas.caseAvail) {
			
			// The witness line wraps at nine characters on 13 px rows, and (i + 18) / 9 * 13 puts
			// the first row 26 px below the panel top.
			strHelp = GameCanvas.getWitnessLine();
			int maxIndex = strHelp.length();
			for (int i = 0; i < maxIndex; i += 9) {
				
				g
						.drawString(strHelp.substring(i, i + 9 > maxIndex ? maxIndex
								: i + 9), 9, -127 + extendPixels + (i + 18) / 9
								* 13, 0x14);
			}

			
			// Column 1 of the item template is parsed as an integer on every frame. When it is 1
			// the rumor is left out. Otherwise getRumor's text is added at x 38, seven characters
			// per line, starting at (0 + 35) / 7 * 13 = 65 px. Integer.parseInt throws
			// NumberFormatException for a non-numeric entry.
			if (Integer.parseInt(LookupTables.itemTemplates[currentPlace[2] - 1][1]) != 1) {
				strHelp = GameCanvas.getRumor();
				maxIndex = strHelp.length();
				for (int i = 0; i < maxIndex; i += 7) {
					
					g.drawString(strHelp.substring(i,
							i + 7 > maxIndex ? maxIndex : i + 7), 38, -127
									+ extendPixels + (i + 35) / 7 * 13, 0x14);
				}
				
			}
		} else {

			// The fixed reply starts at (0 + 27) / 9 * 13 = 39 px, one row lower than the real
			// witness line.
			strHelp = "我什么也不知道!";
			int maxIndex = strHelp.length();
			for (int i = 0; i < maxIndex; i += 9) {
				g
						.drawString(strHelp.substring(i, i + 9 > maxIndex ? maxIndex
								: i + 9), 9, -127 + extendPixels + (i + 27) / 9 * 13,
								0x14);
			}
			strHelp = null;
			
		}

		// 人物图片最多上移 74 像素
		int slide = this.extendPixels;
		if (slide >= 74)
			slide = 74;
		
		// The slot is caseTable[person row][8] - 1, while the resource name uses the unshifted
		// value, so value 2 loads "/m2.png" into slot 1. The image stays cached until an action or
		// an exit clears personPic.
		if (personPic[GameCanvas.caseTable[currentPlace[1] - 1][8] - 1] == null) {
			try {
				personPic[GameCanvas.caseTable[currentPlace[1] - 1][8] - 1] = Image.createImage("/m"
						+ GameCanvas.caseTable[currentPlace[1] - 1][8] + ".png");

			} catch (Exception e) {
			}
		}
		// The bottom edge is at 211 - slide: 211 with the panel up and 137 once slide reaches 74.
		// The portrait rises with the panel but stops after 74 px.
		g.drawImage(personPic[GameCanvas.caseTable[currentPlace[1] - 1][8] - 1], -12, 201 - slide + 10,
				Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * 地图
	 * 
	 * @param g
	 */
	private final void drawMap(Graphics g) {
		
		// The map, marker and plane images are loaded only here, and every action that leaves the
		// map frees them.
		if (imgMapBg == null)
			try {
				this.imgMapBg = Image.createImage("/map.png");
			} catch (Exception e) {
			}

		
		if (imgMapPoint == null) {
			try {
				imgMapPoint = Image.createImage("/point.png");
			} catch (Exception e) {
			}
		}

		
		if (imgPlane == null) {
			try {
				imgPlane = Image.createImage("/plane.png");
			} catch (Exception e) {
			}
		}

		// Background first, then markers and plane through small clip rectangles over it.
		g.drawImage(this.imgMapBg, 0, 0,
				Graphics.LEFT | Graphics.TOP);

		
		// Each marker is a 4×4 clip at (x - 1, y - 1) of point.png. The current place shows the
		// image's top 4×4, while other places shift the image up 4 px and show its rows 4 to 7.
		// point.png is therefore read as two 4×4 frames stacked vertically.
		for (int i = 0; i < moveInfo.length; i++) {
			
			nowInfo = moveInfo[i];
			
			// When nowInfo[0] equals currentPlace[0], this group row is the current place, and its
			// coordinates are taken from currentPlace.
			if (nowInfo[0] == currentPlace[0]) {
				
				g
						.setClip(currentPlace[4] - 1, currentPlace[5] - 1, 4, 4);
				
				g.drawImage(imgMapPoint, currentPlace[4] - 1, currentPlace[5] - 1,
						Graphics.LEFT | Graphics.TOP);
			} else {
				
				g.setClip(nowInfo[4] - 1, nowInfo[5] - 1, 4, 4);
				
				g
						.drawImage(imgMapPoint, nowInfo[4] - 1, nowInfo[5] - 1 - 4,
								Graphics.LEFT | Graphics.TOP);
			}
		}
		// plane.png is read as a grid of 8×8 frames, four across and two down. The clip is the 8×8
		// square at the plane position, and the image is shifted so that frame column movedir % 4
		// and row movedir / 4 fall inside it. For example, movedir 6 draws at (startX - 16, startY
		// - 8), showing column 2 of row 1.
		switch (movedir) {
		case 0:
		
			g.setClip(startX, startY, 8, 8);
			g.drawImage(imgPlane, startX, startY,
					Graphics.LEFT | Graphics.TOP);
			break;
		case 1:
			
			g.setClip(startX, startY, 8, 8);
			g.drawImage(imgPlane, startX - 8, startY,
					Graphics.LEFT | Graphics.TOP);
			break;
		case 2:
			
			g.setClip(startX, startY, 8, 8);
			g.drawImage(imgPlane, startX - 16, startY,
					Graphics.LEFT | Graphics.TOP);
			break;
		case 3:
			
			g
					.setClip(startX, startY, 8, 8);
			g
					.drawImage(imgPlane, startX - 24, startY,
							Graphics.LEFT | Graphics.TOP);
			break;
		case 4:
			
			g
					.setClip(startX, startY, 8, 8);
			g
					.drawImage(imgPlane, startX, startY - 8,
							Graphics.LEFT | Graphics.TOP);
			break;
		case 5:
			
			g
					.setClip(startX, startY, 8, 8);
			g
					.drawImage(imgPlane, startX - 8, startY - 8,
							Graphics.LEFT | Graphics.TOP);
			break;
		case 6:
			
			g
					.setClip(startX, startY, 8, 8);
			g
					.drawImage(imgPlane, startX - 16, startY
							- 8, Graphics.LEFT | Graphics.TOP);
			break;
		case 7:
			
			g
					.setClip(startX, startY, 8, 8);
			g
					.drawImage(imgPlane, startX - 24, startY
							- 8, Graphics.LEFT | Graphics.TOP);
			break;
		}
	}

	/**
	 * 结案
	 * 
	 * @param g
	 */
	private final void drawConclusion(Graphics g) {

		// Local copy clamped to 127 for the hint panels. Inside this method it hides the menu
		// field offset.
		int offset = this.extendPixels;
		if (offset >= 127)
			offset = 127;
		// resultID 0 means nobody has been arrested.
		if (GameCanvas.resultID == 0) {
			if (canvas.hintImage == null)
				try {
					canvas.hintImage = Image.createImage("/hint.png");
				} catch (Exception e) {
				}

			g
					.drawImage(canvas.hintImage, 0, -127
							+ offset, Graphics.LEFT
							| Graphics.TOP);
			g
					.setColor(
							0xf3fc07);
			
			strHelp = "我说兄弟！没有证据就不要乱抓人啥！小心别人告你扰民哦！";
			int maxIndex = strHelp.length();
			// Nine characters per 16 px line, with the first at (0 + 18) / 9 * 16 = 32 px below
			// the panel top.
			for (int i = 0; i < maxIndex; i += 9) {
				g
						.drawString(strHelp.substring(i, i + 9 > maxIndex ? maxIndex
								: i + 9), 8, -127 + offset + (i + 18) / 9 * 16,
								0x14);
			}
		} else {
			
			// currentPlace[3] == 1 marks the place where an arrest settles the case. Anywhere else
			// the second message below is shown and this method changes nothing about the case.
			if (currentPlace[3] == 1) {
			
				// A wrong arrest leaves for screen 7 straight from paint, with payScreenMode 1, the
				// same as the key path.
				if (GameCanvas.findActiveRecord()[0] != GameCanvas.resultID) {

					imgStation = null;
					imgProvince = null;
					imgMapPoint = null;
					imgPlane = null;
					imgMapBg = null;
					imgSuccess = null;
					imgAnalysis = null;
					canvas.hintImage = null;
					imgButton = null;
					for (int i = 0; i < personPic.length; i++) {
						personPic[i] = null;
					}

					// Because this runs on the first repaint after conclusionPlay is set, a wrong
					// arrest leaves the screen before the panel has slid down.
					sliding = false;
					isThreadRunning = false;
					GameCanvas.payScreenMode = 1;
					canvas.intGameFlow = 7;
					System.gc();
					canvas.repaint();
					canvas.serviceRepaints();
					return;
				} else {
					
					// On success imgStation and imgSuccess are kept and everything else is freed.
					// This runs on every repaint while the panel shows, including the gc call.
					imgProvince = null;
					imgMapPoint = null;
					imgPlane = null;
					imgMapBg = null;
					imgAnalysis = null;
					canvas.hintImage = null;
					imgButton = null;
					for (int i = 0; i < personPic.length; i++) {
						personPic[i] = null;
					}

					System.gc();
					if (imgSuccess == null)
						try {
							imgSuccess = Image.createImage("/success.png");
						} catch (Exception e) {
						}

					// Uses extendPixels directly rather than the clamped copy, and run already
					// stops it at 127.
					g.drawImage(imgSuccess, 0,
							-127 + this.extendPixels, Graphics.LEFT
									| Graphics.TOP);

					g
							.setColor(
									0xffffff);
					
					// Ten characters per line, 15 px apart, with the first line at (0 + 50) / 10 *
					// 15 + 3 = 78 px below the panel top.
					strHelp = "根据你的线索，警察及时捉住了罪犯，成功破案！委托人非常满意！";
					int maxIndex = strHelp.length();
					for (int i = 0; i < maxIndex; i += 10) {
						g.drawString(strHelp.substring(i, i + 10 > maxIndex ? maxIndex
								: i + 10), 4, -127 + this.extendPixels + (i + 50) / 10
								* 15 + 3, 0x14);
					}
				}
			} else {
			
				// Arrest at a place whose column 3 is not 1. Only the message is shown, and
				// closing the panel returns to the grid through run.
				if (canvas.hintImage == null)
					try {
						canvas.hintImage = Image.createImage("/hint.png");
					} catch (Exception e) {
					}

				g.drawImage(canvas.hintImage, 0, -127
						+ offset, Graphics.LEFT |
						Graphics.TOP);
				g
						.setColor(
								0xf3fc07);
				
				// Same layout as the no-arrest message: nine characters per 16 px line, starting
				// 32 px down.
				strHelp = "我说老大你也太次了吧！都啥时代了！小偷也都用的手机的，消息灵通的很！下次别打草惊蛇啦！";
				int maxIndex = strHelp.length();
				for (int i = 0; i < maxIndex; i += 9) {
					g
							.drawString(strHelp.substring(i, i + 9 > maxIndex ? maxIndex
									: i + 9), 8, -127 + offset + (i + 18) / 9
									* 16, 0x14);
				}
			}
		}
		
	}

	/**
	 * 分析界面
	 * 
	 * @param g
	 */
	private final void drawAnalysis(Graphics g) {
		// The panel slides in from the left, with the image at x = offset - 110, so it is fully
		// shown at offset 110. Labels are centred at offset - 82 (28 when in) and values at offset
		// - 29 (81), in rows 15 px apart from y 16 to 121.
		if (imgAnalysis == null)
			try {
				this.imgAnalysis = Image.createImage("/analysis.png");
			} catch (Exception e) {
			}

		if (imgButton == null)
			try {
				imgButton = Image.createImage("/button.png");
			} catch (Exception e) {
			}
		g.drawImage(this.imgAnalysis, -110
				+ offset, 0, Graphics.LEFT |
				Graphics.TOP);

		g.drawString("罪犯:", -82
				+ offset, 16, 0x21);
		g.drawString("性别", -82
				+ offset, 31, 0x21);
		
		g
				.setColor(0xfefa82);
		g.drawString(GameCanvas.getResultText(),
				-29 + offset, 16, 0x21);
		// filterGender 1 prints female and 0 prints male. Any other value, such as the 5 stored for no
		// choice, prints nothing.
		if (GameCanvas.filterGender == 1) {

			g.drawString("女", -29
					+ offset, 31, 0x21);
		} else if (GameCanvas.filterGender == 0) {

			g.drawString("男", -29
					+ offset, 31, 0x21);
		}
		

		g
				.setColor(0x000000);
		g.drawString("籍贯", -82
				+ offset, 46, 0x21);

		// A trait value of 0 is unset and leaves the value column empty. Any other value is a
		// 1-based row of its table.
		if (GameCanvas.filterHometown != 0) {
			g
					.setColor(0xfefa82);
			
			g.drawString(
					LookupTables.cityInfo[GameCanvas.filterHometown - 1][0], -29
					+ offset, 46,
					0x21);
			g
					.setColor(0x000000);
		}
		g.drawString("特征", -82
				+ offset, 61, 0x21);

		if (GameCanvas.filterBodyMark != 0) {
			g
					.setColor(0xfefa82);
			
			g.drawString(LookupTables.bodyMarks[GameCanvas.filterBodyMark - 1][0],
					-29 + offset, 61, 0x21);
			g
					.setColor(0x000000);
		}
		g.drawString("血型", -82
				+ offset, 76, 0x21);

		if (GameCanvas.filterBloodType != 0) {
			g
					.setColor(0xfefa82);
			
			// Blood types get a "型" suffix.
			g.drawString(
					LookupTables.bloodTypeTraits[GameCanvas.filterBloodType - 1][0] + "型",
					-29 + offset, 76, 0x21);
			g
					.setColor(0x000000);
		}
		g.drawString("服色", -82
				+ offset, 91, 0x21);

		if (GameCanvas.filterColor != 0) {
			g
					.setColor(0xfefa82);
			
			g.drawString(LookupTables.colorMeanings[GameCanvas.filterColor - 1][0],
					-29 + offset, 91, 0x21);
			g
					.setColor(0x000000);
		}
		g.drawString("爱好", -82
				+ offset, 106, 0x21);

		if (GameCanvas.filterHobby != 0) {
			g
					.setColor(0xfefa82);
			
			g.drawString(LookupTables.hobbies[GameCanvas.filterHobby - 1][0],
					-29 + offset, 106, 0x21);
			g
					.setColor(0x000000);
		}
		g.drawString("取消", -82
				+ offset, 121, 0x21);
		
		// Row boxes use fixed coordinates, with top 3 + 15 * (n - 1) and x from 3 to 53, rather
		// than offset. They line up with the labels only at offset 110 (-82 + 110 = 28, the box
		// centre). That holds because rowSelection becomes non-zero only when the slide-in
		// finishes.
		if (subSelection == 3) {

			switch (rowSelection) {
			case 1:
				g
						.setColor(0x0a43fb);
				g.drawRect(3, 3, 50, 15);
				g
						.setColor(0xfefa82);
				g.fillRect(4, 4, 49, 14);
				g
						.setColor(0xf02626);
				g.drawString(GameCanvas.getResultText(), -82 + offset, 16, 0x21);
				break;
			case 2:
				g
						.setColor(0x0a43fb);
				g.drawRect(3, 18, 50, 15);
				g
						.setColor(0xfefa82);
				g.fillRect(4, 19, 49, 14);
				g
						.setColor(0xf02626);
				g.drawString("性别", -82 + offset, 31, 0x21);
				break;
			case 3:
				g
						.setColor(0x0a43fb);
				g.drawRect(3, 33, 50, 15);
				g
						.setColor(0xfefa82);
				g.fillRect(4, 34, 49, 14);
				g
						.setColor(0xf02626);
				g.drawString("籍贯", -82 + offset, 46, 0x21);
				break;
			case 4:
				g
						.setColor(0x0a43fb);
				g.drawRect(3, 48, 50, 15);
				g
						.setColor(0xfefa82);
				g.fillRect(4, 49, 49, 14);
				g
						.setColor(0xf02626);
				g.drawString("特征", -82 + offset, 61, 0x21);
				break;
			case 5:
				g
						.setColor(0x0a43fb);
				g.drawRect(3, 63, 50, 15);
				g
						.setColor(0xfefa82);
				g.fillRect(4, 64, 49, 14);
				g
						.setColor(0xf02626);
				g.drawString("血型", -82 + offset, 76, 0x21);
				break;
			case 6:
				g
						.setColor(0x0a43fb);
				g.drawRect(3, 78, 50, 15);
				g
						.setColor(0xfefa82);
				g.fillRect(4, 79, 49, 14);
				g
						.setColor(0xf02626);
				g.drawString("服色", -82 + offset, 91, 0x21);
				break;
			case 7:
				g
						.setColor(0x0a43fb);
				g.drawRect(3, 93, 50, 15);
				g
						.setColor(0xfefa82);
				g.fillRect(4, 94, 49, 14);
				g
						.setColor(0xf02626);
				g.drawString("爱好", -82 + offset, 106, 0x21);
				break;
			case 8:
				g
						.setColor(0x0a43fb);
				g.drawRect(3, 108, 50, 15);
				g
						.setColor(0xfefa82);
				g.fillRect(4, 109, 49, 14);
				g
						.setColor(0xf02626);
				g.drawString("取消", -82 + offset, 121, 0x21);
				break;
			}
		} else if (subSelection == 4) {
			
			if (rowSelection == 2) {
				// 性别

				g.drawImage(imgButton, 54, 3,
						Graphics.LEFT | Graphics.TOP);
				
				// Gender entries 0 to 3 are none, male, female and cancel.
				g.drawString("无", 81, 16, 0x21);

				
				g.drawImage(imgButton, 54, 18,
						Graphics.LEFT | Graphics.TOP);
				g.drawString("男", 81, 31, 0x21);
				g.drawImage(imgButton, 54, 33,
						Graphics.LEFT | Graphics.TOP);
				
				g.drawString("女", 81, 46, 0x21);
				g.drawImage(imgButton, 54, 48,
						Graphics.LEFT | Graphics.TOP);
				
				g.drawString("取消", 81, 61, 0x21);

				switch (valueSelection) {
				case 0:
					g.setColor(0x0a43fb);
					g.drawRect(54, 3, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 4, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("无", 81, 16, 0x21);
					break;

				case 1:
					g.setColor(0x0a43fb);
					g.drawRect(54, 18, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 19, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("男", 81, 31, 0x21);

					break;

				case 2:
					g.setColor(0x0a43fb);
					g.drawRect(54, 33, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 34, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("女", 81, 46, 0x21);
					break;

				case 3:
					g.setColor(0x0a43fb);
					g.drawRect(54, 48, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 49, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("取消", 81, 61, 0x21);
					break;
				}

			} else if (rowSelection == 3) {
				// 籍贯

				g.drawImage(imgButton, 54, 3,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 18,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 33,
						Graphics.LEFT | Graphics.TOP);

				g.drawImage(imgButton, 54, 48,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 63,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 78,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 93,
						Graphics.LEFT | Graphics.TOP);
				

				// Hometown shows the five candidates from hometownChoices rows 0 to 4, with cancel
				// at index 6, seven buttons in all.
				g.drawString("无", 81, 16, 0x21);
				g.drawString(LookupTables.cityInfo[hometownChoices[0][0] - 1][0], 81, 31,
						0x21);
				g.drawString(LookupTables.cityInfo[hometownChoices[1][0] - 1][0], 81, 46,
						0x21);
				g.drawString(LookupTables.cityInfo[hometownChoices[2][0] - 1][0], 81, 61,
						0x21);
				g.drawString(LookupTables.cityInfo[hometownChoices[3][0] - 1][0], 81, 76,
						0x21);
				g.drawString(LookupTables.cityInfo[hometownChoices[4][0] - 1][0], 81, 91,
						0x21);
				g.drawString("取消", 81, 106, 0x21);

				switch (valueSelection) {
				case 0:
					g.setColor(0x0a43fb);
					g.drawRect(54, 3, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 4, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("无", 81, 16, 0x21);
					break;
				case 1:
					g.setColor(0x0a43fb);
					g.drawRect(54, 18, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 19, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.cityInfo[hometownChoices[0][0] - 1][0], 81, 31, 0x21);
					break;
				case 2:
					g.setColor(0x0a43fb);
					g.drawRect(54, 33, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 34, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.cityInfo[hometownChoices[1][0] - 1][0], 81, 46, 0x21);
					break;
				case 3:
					g.setColor(0x0a43fb);
					g.drawRect(54, 48, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 49, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.cityInfo[hometownChoices[2][0] - 1][0], 81, 61, 0x21);
					break;
				case 4:
					g.setColor(0x0a43fb);
					g.drawRect(54, 63, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 64, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.cityInfo[hometownChoices[3][0] - 1][0], 81, 76, 0x21);
					break;
				case 5:
					g.setColor(0x0a43fb);
					g.drawRect(54, 78, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 79, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.cityInfo[hometownChoices[4][0] - 1][0], 81, 91, 0x21);
					break;
				case 6:
					g.setColor(0x0a43fb);
					g.drawRect(54, 93, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 94, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("取消", 81, 106, 0x21);
					break;
				}

			} else if (rowSelection == 4) {
				// 特征

				g.drawImage(imgButton, 54, 3,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 18,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 33,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 48,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 63,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 78,
						Graphics.LEFT | Graphics.TOP);

				// Body mark shows four candidates with cancel at index 5, on six buttons, so the
				// list is one row shorter than hometown.
				g.drawString("无", 81, 16, 0x21);
				g.drawString(LookupTables.bodyMarks[bodyMarkChoices[0] - 1][0], 81, 31, 0x21);
				g.drawString(LookupTables.bodyMarks[bodyMarkChoices[1] - 1][0], 81, 46, 0x21);
				g.drawString(LookupTables.bodyMarks[bodyMarkChoices[2] - 1][0], 81, 61, 0x21);
				g.drawString(LookupTables.bodyMarks[bodyMarkChoices[3] - 1][0], 81, 76, 0x21);
				g
						.drawString("取消", 81, 91,
								0x21);

				switch (valueSelection) {
				case 0:
					g.setColor(0x0a43fb);
					g.drawRect(54, 3, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 4, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("无", 81, 16, 0x21);
					break;
				case 1:
					g.setColor(0x0a43fb);
					g.drawRect(54, 18, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 19, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.bodyMarks[bodyMarkChoices[0] - 1][0], 81, 31, 0x21);
					break;
				case 2:
					g.setColor(0x0a43fb);
					g.drawRect(54, 33, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 34, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.bodyMarks[bodyMarkChoices[1] - 1][0], 81, 46, 0x21);
					break;
				case 3:
					g.setColor(0x0a43fb);
					g.drawRect(54, 48, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 49, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.bodyMarks[bodyMarkChoices[2] - 1][0], 81, 61, 0x21);
					break;
				case 4:
					g.setColor(0x0a43fb);
					g.drawRect(54, 63, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 64, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.bodyMarks[bodyMarkChoices[3] - 1][0], 81, 76, 0x21);
					break;
				case 5:
					g.setColor(0x0a43fb);
					g.drawRect(54, 78, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 79, 49, 14);
					g
							.setColor(0xf02626);
					g
							.drawString("取消", 81, 91,
									0x21);
					break;
				}

			} else if (rowSelection == 5) {
				// 血型

				g.drawImage(imgButton, 54, 18,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 33,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 48,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 63,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 78,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 93,
						Graphics.LEFT | Graphics.TOP);
				
				// The blood type list starts one row lower than the others, at y 18, so the box
				// for index n sits at 18 + 15 * n. It has four candidates, with cancel at index 5.
				g.drawString("无", 81, 31, 0x21);
				g.drawString(LookupTables.bloodTypeTraits[bloodTypeChoices[0] - 1][0] + "型", 81,
						46, 0x21);
				g.drawString(LookupTables.bloodTypeTraits[bloodTypeChoices[1] - 1][0] + "型", 81,
						61, 0x21);
				g.drawString(LookupTables.bloodTypeTraits[bloodTypeChoices[2] - 1][0] + "型", 81,
						76, 0x21);
				g.drawString(LookupTables.bloodTypeTraits[bloodTypeChoices[3] - 1][0] + "型", 81,
						91, 0x21);
				g.drawString("取消", 81, 106, 0x21);

				switch (valueSelection) {
				case 0:
					g.setColor(0x0a43fb);
					g.drawRect(54, 18, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 19, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("无", 81, 31, 0x21);
					break;

				case 1:
					g.setColor(0x0a43fb);
					g.drawRect(54, 33, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 34, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.bloodTypeTraits[bloodTypeChoices[0] - 1][0] + "型", 81, 46, 0x21);
					break;
				case 2:
					g.setColor(0x0a43fb);
					g.drawRect(54, 48, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 49, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.bloodTypeTraits[bloodTypeChoices[1] - 1][0] + "型", 81, 61, 0x21);
					break;
				case 3:
					g.setColor(0x0a43fb);
					g.drawRect(54, 63, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 64, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.bloodTypeTraits[bloodTypeChoices[2] - 1][0] + "型", 81, 76, 0x21);
					break;
				case 4:
					g.setColor(0x0a43fb);
					g.drawRect(54, 78, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 79, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(
							LookupTables.bloodTypeTraits[bloodTypeChoices[3] - 1][0] + "型", 81, 91, 0x21);
					break;
				case 5:
					g.setColor(0x0a43fb);
					g.drawRect(54, 93, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 94, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("取消", 81, 106, 0x21);
					break;
				}

			} else if (rowSelection == 6) {
				// 服色

				g.drawImage(imgButton, 54, 3,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 18,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 33,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 48,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 63,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 78,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 93,
						Graphics.LEFT | Graphics.TOP);
				
				// Colour shows five candidates with cancel at index 6.
				g.drawString("无", 81, 16, 0x21);
				g.drawString(LookupTables.colorMeanings[colorChoices[0] - 1][0], 81, 31, 0x21);
				g.drawString(LookupTables.colorMeanings[colorChoices[1] - 1][0], 81, 46, 0x21);
				g.drawString(LookupTables.colorMeanings[colorChoices[2] - 1][0], 81, 61, 0x21);
				g.drawString(LookupTables.colorMeanings[colorChoices[3] - 1][0], 81, 76, 0x21);
				g.drawString(LookupTables.colorMeanings[colorChoices[4] - 1][0], 81, 91, 0x21);
				g.drawString("取消", 81, 106, 0x21);

				switch (valueSelection) {
				case 0:
					g.setColor(0x0a43fb);
					g.drawRect(54, 3, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 4, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("无", 81, 16, 0x21);
					break;

				case 1:
					g.setColor(0x0a43fb);
					g.drawRect(54, 18, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 19, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.colorMeanings[colorChoices[0] - 1][0], 81, 31, 0x21);
					break;
				case 2:
					g.setColor(0x0a43fb);
					g.drawRect(54, 33, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 34, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.colorMeanings[colorChoices[1] - 1][0], 81, 46, 0x21);
					break;
				case 3:
					g.setColor(0x0a43fb);
					g.drawRect(54, 48, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 49, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.colorMeanings[colorChoices[2] - 1][0], 81, 61, 0x21);
					break;
				case 4:
					g.setColor(0x0a43fb);
					g.drawRect(54, 63, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 64, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.colorMeanings[colorChoices[3] - 1][0], 81, 76, 0x21);
					break;
				case 5:
					g.setColor(0x0a43fb);
					g.drawRect(54, 78, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 79, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.colorMeanings[colorChoices[4] - 1][0], 81, 91, 0x21);
					break;
				case 6:
					g.setColor(0x0a43fb);
					g.drawRect(54, 93, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 94, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("取消", 81, 106, 0x21);
					break;
				}

			} else if (rowSelection == 7) {
				// 爱好

				g.drawImage(imgButton, 54, 3,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 18,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 33,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 48,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 63,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 78,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(imgButton, 54, 93,
						Graphics.LEFT | Graphics.TOP);
				
				// Hobby shows five candidates with cancel at index 6.
				g.drawString("无", 81, 16, 0x21);
				g.drawString(LookupTables.hobbies[hobbyChoices[0] - 1][0], 81, 31, 0x21);
				g.drawString(LookupTables.hobbies[hobbyChoices[1] - 1][0], 81, 46, 0x21);
				g.drawString(LookupTables.hobbies[hobbyChoices[2] - 1][0], 81, 61, 0x21);
				g.drawString(LookupTables.hobbies[hobbyChoices[3] - 1][0], 81, 76, 0x21);
				g.drawString(LookupTables.hobbies[hobbyChoices[4] - 1][0], 81, 91, 0x21);
				g.drawString("取消", 81, 106, 0x21);

				switch (valueSelection) {
				case 0:
					g.setColor(0x0a43fb);
					g.drawRect(54, 3, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 4, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("无", 81, 16, 0x21);
					break;

				case 1:
					g.setColor(0x0a43fb);
					g.drawRect(54, 18, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 19, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.hobbies[hobbyChoices[0] - 1][0], 81, 31, 0x21);
					break;
				case 2:
					g.setColor(0x0a43fb);
					g.drawRect(54, 33, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 34, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.hobbies[hobbyChoices[1] - 1][0], 81, 46, 0x21);
					break;
				case 3:
					g.setColor(0x0a43fb);
					g.drawRect(54, 48, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 49, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.hobbies[hobbyChoices[2] - 1][0], 81, 61, 0x21);
					break;
				case 4:
					g.setColor(0x0a43fb);
					g.drawRect(54, 63, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 64, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.hobbies[hobbyChoices[3] - 1][0], 81, 76, 0x21);
					break;
				case 5:
					g.setColor(0x0a43fb);
					g.drawRect(54, 78, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 79, 49, 14);
					g
							.setColor(0xf02626);
					
					g.drawString(LookupTables.hobbies[hobbyChoices[4] - 1][0], 81, 91, 0x21);
					break;
				case 6:
					g.setColor(0x0a43fb);
					g.drawRect(54, 93, 50, 15);
					g
							.setColor(0xfefa82);
					g.fillRect(55, 94, 49, 14);
					g
							.setColor(0xf02626);
					g.drawString("取消", 81, 106, 0x21);
					break;
				}
			}
		}
	}

	/**
	 * 主菜单按钮的选中状态
	 * 
	 * @param g
	 */
	private final void drawMainButtons(Graphics g) {
		
		// Boxes follow the grid. Columns start at x 12, 44 and 76, the last one 50 px wide for the
		// longer labels, and rows start at y 93 and 109.
		switch (mainSelection) {
		case 1:
			g
					.setColor(0x0a43fb);
			g.drawRect(12, 93, 30, 16);
			g
					.setColor(
							0xfefa82);
			g.fillRect(13, 94, 29, 15);
			
			g.setColor(0xf02626);
			
			g.drawString("询问", 28, 106, 0x21);
			break;
		case 2:
			g
					.setColor(0x0a43fb);
			g.drawRect(12, 109, 30, 16);
			g
					.setColor(
							0xfefa82);
			g.fillRect(13, 110, 29, 15);
			
			g.setColor(0xf02626);
			
			g.drawString("搜索", 28, 123, 0x21);
			break;
			
		case 3:
			g
					.setColor(0x0a43fb);
			g.drawRect(44, 93, 30, 16);
			g
					.setColor(
							0xfefa82);
			g.fillRect(45, 94, 29, 15);
			
			g.setColor(0xf02626);
			
			g
					.drawString("逮捕", 60, 106, 0x21);
			break;
		case 4:
			g
					.setColor(0x0a43fb);
			g.drawRect(44, 109, 30, 16);
			g
					.setColor(
							0xfefa82);
			g.fillRect(45, 110, 29, 15);
			
			g.setColor(0xf02626);
			
			g.drawString("移动", 60, 123, 0x21);
			break;
		case 5:
			g
					.setColor(0x0a43fb);
			g.drawRect(76, 93, 50, 16);
			g
					.setColor(
							0xfefa82);
			g.fillRect(77, 94, 49, 15);
			
			g.setColor(0xf02626);
			
			g.drawString(
					"分 析",
					101, 106, 0x21);
			break;
		case 6:
			g
					.setColor(0x0a43fb);
			g.drawRect(76, 109, 50, 16);
			g
					.setColor(
							0xfefa82);
			g.fillRect(77, 110, 49, 15);
			
			g.setColor(0xf02626);
			
			g.drawString("办公室", 101,
					123, 0x21);
			break;
		}
	}

	/**
	 * 键盘事件处理方法
	 * 
	 * @param keyCode
	 *            按键的键值
	 */
	public final void keyPressed(int keyCode) {
		// Every key marks a repaint, which run performs on its next loop.
		doRepaint = true;

		// While a witness, evidence or conclusion panel is open, any key closes it whatever its
		// code, and the selection switches below are skipped.
		if (isPanelOpen) {

			// Only when someone was arrested at a place where currentPlace[3] is 1 does the arrest
			// decide the case. Winning needs findActiveRecord()[0] to equal resultID.
			if (conclusionPlay && GameCanvas.resultID != 0
					&& currentPlace[3] == 1) {
				
				// Wrong person: images are released, the loop stops, and the game leaves for
				// screen 7 with payScreenMode 1.
				if (GameCanvas.findActiveRecord()[0] != GameCanvas.resultID) {
					imgStation = null;
					imgProvince = null;
					imgMapPoint = null;
					imgPlane = null;
					imgMapBg = null;
					imgSuccess = null;
					imgAnalysis = null;
					canvas.hintImage = null;
					imgButton = null;
					for (int i = 0; i < personPic.length; i++) {
						personPic[i] = null;
					}

					System.gc();
					isThreadRunning = false;
					GameCanvas.payScreenMode = 1;
					canvas.intGameFlow = 7;
					canvas.repaint();
					canvas.serviceRepaints();
				} else {
					
					imgStation = null;
					imgProvince = null;
					imgMapPoint = null;
					imgPlane = null;
					imgMapBg = null;
					imgSuccess = null;
					imgAnalysis = null;
					canvas.hintImage = null;
					imgButton = null;
					for (int i = 0; i < personPic.length; i++) {
						personPic[i] = null;
					}

					System.gc();
					isThreadRunning = false;
					// Right person: the bonus is paid and saved before startCase, then screen 5
					// opens with intGameMode 3.
					GameCanvas.earnReward(GameCanvas.getBonus());
					GameCanvas.saveSpyRecord();
					GameCanvas.intGameMode = 3;
					canvas.startCase();
					canvas.intGameFlow = 5;
					canvas.repaint();
					canvas.serviceRepaints();
				}
			}

			// These also run after the arrest branches. If run is still going, it moves the panel
			// back up and sets subSelection 1 when the panel reaches 0.
			isPanelOpen = false;
			sliding = false;
			isPanelClosing = true;
		} else {
			// The raw codes -7 and -6 are matched first. The break here leaves only this inner
			// switch, so execution then continues to the game-action switch for the arrows.
			switch (keyCode) {

			// -7 leaves the case at any time. Images are freed, progress is saved, and the game
			// returns to screen 1 with intGameMode 0.
			case -7:

				// playSound(0) accompanies confirm and exit keys, and the arrow handling below
				// uses playSound(1).
				canvas.playSound(0);
				imgStation = null;
				
				imgProvince = null;
				imgMapPoint = null;
				imgPlane = null;
				imgMapBg = null;
				imgSuccess = null;
				imgAnalysis = null;
				canvas.hintImage = null;
				imgButton = null;
				for (int i = 0; i < personPic.length; i++) {
					personPic[i] = null;
				}

				GameCanvas.saveSpyRecord();
				GameCanvas.saveSpyRecord();
				
				isThreadRunning = false;
				nowInfo = null;
				GameCanvas.intGameMode = 0;
				// intGameMode is set to 0 before startCase, and the flow then switches to screen
				// 1, whereas the office button goes to screen 5.
				canvas.startCase();
				canvas.intGameFlow = 1;

				System.gc();
				canvas.repaint();
				canvas.serviceRepaints();
				
				break;
			// -6 acts on the current layer. It runs the chosen grid action, confirms a
			// destination, opens or leaves an analysis row, or applies a value.
			case -6:
				canvas.playSound(0);

				if (subSelection == 1) {
					// Each action frees every cached image except those its panel will draw.
					// Asking keeps personPic and hintImage, searching keeps hintImage, arresting
					// keeps imgSuccess and hintImage, travel keeps imgProvince, and analysis keeps
					// imgAnalysis and imgButton. imgStation stays in all of them because the
					// station view is still drawn underneath.
					switch (mainSelection) {

					case 1:
						
						imgProvince = null;
						imgMapPoint = null;
						imgPlane = null;
						imgMapBg = null;
						imgSuccess = null;
						imgAnalysis = null;
						imgButton = null;
						System.gc();

						// Asking costs 100. paint checks money on its next call, so an action that
						// takes money to zero or below ends the game before its panel is seen.
						GameCanvas.spendMoney(100);
						personPlay = true;

						evidencePlay = false;
						shuttleRun = false;
						
						// subSelection 0 locks the grid, and run restores 1 when the panel has
						// closed again. extendPixels 0 starts the slide from fully hidden.
						subSelection = 0;
						sliding = true;
						extendPixels = 0;
						break;

					case 2:
						
						imgProvince = null;
						imgMapPoint = null;
						imgPlane = null;
						imgMapBg = null;
						imgSuccess = null;
						imgAnalysis = null;
						imgButton = null;
						for (int i = 0; i < personPic.length; i++) {
							personPic[i] = null;
						}

						System.gc();

						
						// Searching costs the same 100 as asking.
						GameCanvas.spendMoney(100);
						personPlay = false;
						
						evidencePlay = true;
						shuttleRun = false;
						
						subSelection = 0;
						sliding = true;
						extendPixels = 0;
						
						break;
					// Arresting charges nothing here. The outcome is decided in drawConclusion and
					// in the isPanelOpen branch above, using GameCanvas.resultID and
					// currentPlace[3].
					case 3:
						
						imgProvince = null;
						imgMapPoint = null;
						imgPlane = null;
						imgMapBg = null;
						imgAnalysis = null;
						imgButton = null;
						for (int i = 0; i < personPic.length; i++) {
							personPic[i] = null;
						}

						System.gc();

						
						conclusionPlay = true;
						personPlay = false;
						evidencePlay = false;
						shuttleRun = false;
						subSelection = 0;
						
						sliding = true;

						extendPixels = 0;
						
						break;
					case 4:
						imgMapPoint = null;
						imgPlane = null;
						imgMapBg = null;
						imgSuccess = null;
						imgAnalysis = null;
						canvas.hintImage = null;
						imgButton = null;
						for (int i = 0; i < personPic.length; i++) {
							personPic[i] = null;
						}

						System.gc();
						
						personPlay = false;
						evidencePlay = false;
						
						// subSelection becomes 2 before the menu is in, but provinceSelection
						// stays 0 until run finishes the slide-in. 0 matches no case in the up,
						// down or select handlers, so keys do nothing meanwhile.
						subSelection = 2;
						shuttleRun = true;
						// rebuildDestinations makes drawProvinceMenu rebuild the destination list on
						// its next paint, so the list is regenerated each time the menu opens.
						rebuildDestinations = true;
						
						menuSlideIn = true;

						offset = 0;
						break;
					// Analysis charges nothing. subSelection 3 with rowSelection 0 behaves like
					// the travel menu until run sets rowSelection 8.
					case 5:
						
						imgProvince = null;
						imgMapPoint = null;
						imgPlane = null;
						imgMapBg = null;
						imgSuccess = null;
						canvas.hintImage = null;
						for (int i = 0; i < personPic.length; i++) {
							personPic[i] = null;
						}

						System.gc();
						personPlay = false;
						evidencePlay = false;
						fenxiRun = true;
						subSelection = 3;
						
						menuSlideIn = true;
						offset = 0;
						break;

					// The office button does the same clean-up and save as -7, but with
					// intGameFlow 5.
					case 6:
						imgStation = null;
						
						
						imgProvince = null;
						imgMapPoint = null;
						imgPlane = null;
						imgMapBg = null;
						imgSuccess = null;
						imgAnalysis = null;
						canvas.hintImage = null;
						imgButton = null;
						for (int i = 0; i < personPic.length; i++) {
							personPic[i] = null;
						}

						GameCanvas.saveSpyRecord();
						GameCanvas.saveSpyRecord();
						
						isThreadRunning = false;
						nowInfo = null;
						GameCanvas.intGameMode = 0;

						
						canvas.startCase();
						canvas.intGameFlow = 5;

						System.gc();
						canvas.repaint();
						canvas.serviceRepaints();
						break;
					}
				} else if (subSelection == 2) {
					// Rows 1 to 5 keep provinceSelection so run can read it when the slide-out
					// ends, and they set subSelection 0 so the menu ignores keys meanwhile. Cancel
					// clears provinceSelection to 0 instead, which matches no case while sliding
					// and which run treats as going back to the grid.
					switch (provinceSelection) {

					case 1:
						subSelection = 0;
						
						menuSlideOut = true;
						break;

					case 2:
						subSelection = 0;
						
						menuSlideOut = true;
						break;

					case 3:
						subSelection = 0;
						
						menuSlideOut = true;
						break;

					case 4:
						subSelection = 0;
						
						menuSlideOut = true;
						break;

					case 5:
						subSelection = 0;
						
						menuSlideOut = true;
						break;

					case 6:
						provinceSelection = 0;
						menuSlideOut = true;
						break;
					}
				} else if (subSelection == 3) {
					// Row 1, the result line, does nothing. Rows 2 to 7 build their candidate list
					// the first time and open it with the cursor on cancel: 3 for gender, 5 for
					// body mark and blood type, 6 for hometown, colour and hobby.
					switch (rowSelection) {

					case 1:

						
						break;

					case 2:
						
						subSelection = 4;
						
						valueSelection = 3;
						break;

					case 3:
						
						if (hometownChoices == null)
							hometownChoices = GameCanvas.buildHometownChoices();
						subSelection = 4;
						
						valueSelection = 6;
						break;
					case 4:
						
						if (bodyMarkChoices == null)
							bodyMarkChoices = GameCanvas.getBodyMarkChoices();
						subSelection = 4;
						
						valueSelection = 5;
						break;	
					case 5:
						
						if (bloodTypeChoices == null)
							bloodTypeChoices = GameCanvas.getBloodTypeChoices();
						subSelection = 4;
						
						valueSelection = 5;
						break;
					case 6:

						if (colorChoices == null)
							colorChoices = GameCanvas.buildColorChoices();
						subSelection = 4;
						
						valueSelection = 6;
						break;
					case 7:

						if (hobbyChoices == null)
							hobbyChoices = GameCanvas.buildHobbyChoices();
						subSelection = 4;
						
						valueSelection = 6;
						break;
					// With rowSelection 0 no row is highlighted while run slides the menu out, and
					// run then sets subSelection 1.
					case 8:
						rowSelection = 0;
						menuSlideOut = true;
						break;	
					}

				} else if (subSelection == 4)
					switch (rowSelection) {
					case 2:
						switch (valueSelection) {
						case 0:

							GameCanvas.filterGender = 5;
							// Every choice, including clearing a trait, sets justOpened.
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;
						case 1:

							GameCanvas.filterGender = 0;
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;
						case 2:

							GameCanvas.filterGender = 1;
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 3:
							subSelection = 3;
							break;
						}
						break;
					case 3:
						switch (valueSelection) {
						case 0:

							// For the other traits, 0 means unset and any other value is a 1-based
							// row of the LookupTables table that drawAnalysis shows.
							GameCanvas.filterHometown = 0;
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;
						case 1:

							// valueSelection n stores candidate n - 1, so index 1 stores
							// hometownChoices[0][0].
							GameCanvas.filterHometown = hometownChoices[0][0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;
						case 2:

							GameCanvas.filterHometown = hometownChoices[1][0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;
						case 3:

							GameCanvas.filterHometown = hometownChoices[2][0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;
						case 4:

							GameCanvas.filterHometown = hometownChoices[3][0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 5:

							GameCanvas.filterHometown = hometownChoices[4][0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 6:
							subSelection = 3;
							break;
						}
						
						break;
					case 4:
						switch (valueSelection) {
						case 0:

							GameCanvas.filterBodyMark = 0;
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 1:

							GameCanvas.filterBodyMark = bodyMarkChoices[0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 2:

							GameCanvas.filterBodyMark = bodyMarkChoices[1];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 3:

							GameCanvas.filterBodyMark = bodyMarkChoices[2];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 4:

							GameCanvas.filterBodyMark = bodyMarkChoices[3];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 5:
							subSelection = 3;
							break;
						}
						break;
					case 5:
						switch (valueSelection) {
						case 0:

							GameCanvas.filterBloodType = 0;
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 1:

							GameCanvas.filterBloodType = bloodTypeChoices[0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 2:

							GameCanvas.filterBloodType = bloodTypeChoices[1];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 3:

							GameCanvas.filterBloodType = bloodTypeChoices[2];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 4:

							GameCanvas.filterBloodType = bloodTypeChoices[3];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 5:
							subSelection = 3;
							break;
						}
						break;
					case 6:
						switch (valueSelection) {
						case 0:

							GameCanvas.filterColor = 0;
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 1:

							GameCanvas.filterColor = colorChoices[0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 2:

							GameCanvas.filterColor = colorChoices[1];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 3:

							GameCanvas.filterColor = colorChoices[2];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 4:

							GameCanvas.filterColor = colorChoices[3];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 5:

							GameCanvas.filterColor = colorChoices[4];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 6:
							subSelection = 3;
							break;
						}
						break;
						
					case 7:
						switch (valueSelection) {
						case 0:

							GameCanvas.filterHobby = 0;
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 1:

							GameCanvas.filterHobby = hobbyChoices[0];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 2:

							GameCanvas.filterHobby = hobbyChoices[1];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 3:

							GameCanvas.filterHobby = hobbyChoices[2];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 4:

							GameCanvas.filterHobby = hobbyChoices[3];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 5:

							GameCanvas.filterHobby = hobbyChoices[4];
							GameCanvas.justOpened = true;

							subSelection = 3;
							break;

						case 6:
							subSelection = 3;
							break;
						}

						break;
					}

				break;
			}
			// Each move returns at once.
			switch (canvas.getGameAction(keyCode)) {
			case Canvas.UP:
				
				canvas.playSound(1);
				// Up moves a bottom cell (2, 4 or 6) to the cell above it, and top cells stay
				// where they are.
				if (subSelection == 1) {
					switch (mainSelection) {

					case 1:

						return;
					case 2:
						mainSelection = 1;

						return;
					case 3:
						return;
					case 4:
						mainSelection = 3;
						return;
					case 5:
						return;
					case 6:
						mainSelection = 5;
						return;
					}
				} else if (subSelection == 2) {
					// Menu rows wrap, so up from row 1 goes to cancel (6).
					switch (provinceSelection) {
					case 1:
						
						provinceSelection = 6;
						return;
					case 2:
						provinceSelection = 1;
						return;
					case 3:
						provinceSelection = 2;
						return;
					case 4:
						provinceSelection = 3;
						return;
					case 5:
						provinceSelection = 4;
						return;
					case 6:
						provinceSelection = 5;
						return;
					}
				} else if (subSelection == 3) {
					// The arrows never reach row 1: up from 2 wraps to 8, and down from 8 wraps to
					// 2.
					switch (rowSelection) {
					case 1:

						return;
					case 2:
						rowSelection = 8;
						return;
					case 3:
						rowSelection = 2;
						return;
					case 4:
						rowSelection = 3;
						return;
					case 5:
						rowSelection = 4;
						return;
					case 6:
						rowSelection = 5;
						return;
					case 7:
						rowSelection = 6;
						return;
					case 8:
						rowSelection = 7;
						return;
					}
				} else if (subSelection == 4) {
					switch (rowSelection) {
					case 2:
						switch (valueSelection) {
						case 0:
							valueSelection = 3;
							return;
						case 1:
							valueSelection = 0;
							return;
						case 2:
							valueSelection = 1;
							return;
						case 3:
							valueSelection = 2;
							return;
						}
						break;
					case 3:
						switch (valueSelection) {
						case 0:
							valueSelection = 6;
							return;
						case 1:
							valueSelection = 0;
							return;
						case 2:
							valueSelection = 1;
							return;
						case 3:
							valueSelection = 2;
							return;
						case 4:
							valueSelection = 3;
							return;
						case 5:
							valueSelection = 4;
							return;
						case 6:
							valueSelection = 5;
							return;
						}
						break;
					case 4:
						switch (valueSelection) {
						case 0:
							valueSelection = 5;
							return;
						case 1:
							valueSelection = 0;
							return;
						case 2:
							valueSelection = 1;
							return;
						case 3:
							valueSelection = 2;
							return;
						case 4:
							valueSelection = 3;
							return;
						case 5:
							valueSelection = 4;
							return;
						}
						break;
					case 5:
						switch (valueSelection) {
						case 0:
							valueSelection = 5;
							return;
						case 1:
							valueSelection = 0;
							return;
						case 2:
							valueSelection = 1;
							return;
						case 3:
							valueSelection = 2;
							return;
						case 4:
							valueSelection = 3;
							return;
						case 5:
							valueSelection = 4;
							return;
						}
						break;
					case 6:
						switch (valueSelection) {
						case 0:
							valueSelection = 6;
							return;
						case 1:
							valueSelection = 0;
							return;
						case 2:
							valueSelection = 1;
							return;
						case 3:
							valueSelection = 2;
							return;
						case 4:
							valueSelection = 3;
							return;
						case 5:
							valueSelection = 4;
							return;
						case 6:
							valueSelection = 5;
							return;
						}
						break;
					case 7:
						switch (valueSelection) {
						case 0:
							valueSelection = 6;
							return;
						case 1:
							valueSelection = 0;
							return;
						case 2:
							valueSelection = 1;
							return;
						case 3:
							valueSelection = 2;
							return;
						case 4:
							valueSelection = 3;
							return;
						case 5:
							valueSelection = 4;
							return;
						case 6:
							valueSelection = 5;
							return;
						}
						break;
					}
				}				
				break;
			case Canvas.LEFT:
				
				canvas.playSound(1);
				// Left moves to the cell one column to the left in the same row, and cells 1 and 2
				// stay where they are. Only the grid uses left and right.
				if (subSelection == 1) {
					switch (mainSelection) {

					case 1:

						return;
					case 2:
						return;
					case 3:
						mainSelection = 1;
						return;
					case 4:
						mainSelection = 2;
						return;
					case 5:
						mainSelection = 3;
						return;
					case 6:
						mainSelection = 4;
						return;
					}
				}
				break;
			case Canvas.RIGHT:
				
				canvas.playSound(1);
				// Right moves from the first or second column to the next one. Cells 5 and 6 have
				// no case and stay where they are.
				if (subSelection == 1) {
					switch (mainSelection) {

					case 1:
						mainSelection = 3;
						return;
					case 2:
						mainSelection = 4;
						return;
					case 3:
						mainSelection = 5;
						return;
					case 4:
						mainSelection = 6;
						return;
					}
				}
				break;
			case Canvas.DOWN:
				
				canvas.playSound(1);
				// Down moves a top cell to the cell below it, and bottom cells stay where they
				// are.
				if (subSelection == 1) {
					switch (mainSelection) {

					case 1:
						mainSelection = 2;
						return;
					case 2:
						return;
					case 3:
						mainSelection = 4;
						return;
					case 4:
						return;
					case 5:
						mainSelection = 6;
						return;
					case 6:
						return;
					}
				} else if (subSelection == 2) {
					// Menu rows wrap, so down from cancel (6) goes to row 1.
					switch (provinceSelection) {
					case 1:
						provinceSelection = 2;
						return;
					case 2:
						provinceSelection = 3;
						return;
					case 3:
						provinceSelection = 4;
						return;
					case 4:
						provinceSelection = 5;
						return;
					case 5:
						provinceSelection = 6;
						return;
					case 6:
						provinceSelection = 1;
						return;
					}
				} else if (subSelection == 3) {
					switch (rowSelection) {
					case 1:
						return;
					case 2:
						rowSelection = 3;
						return;
					case 3:
						rowSelection = 4;
						return;
					case 4:
						rowSelection = 5;
						return;
					case 5:
						rowSelection = 6;
						return;
					case 6:
						rowSelection = 7;
						return;
					case 7:
						rowSelection = 8;
						return;
					case 8:
						rowSelection = 2;
						return;
					}
				} else if (subSelection == 4) {
					switch (rowSelection) {
					case 2:
						switch (valueSelection) {
						case 0:
							valueSelection = 1;
							return;
						case 1:
							valueSelection = 2;
							return;
						case 2:
							valueSelection = 3;
							return;
						case 3:
							valueSelection = 0;
							return;
						}
						break;
					case 3:
						switch (valueSelection) {
						case 0:
							valueSelection = 1;
							return;
						case 1:
							valueSelection = 2;
							return;
						case 2:
							valueSelection = 3;
							return;
						case 3:
							valueSelection = 4;
							return;
						case 4:
							valueSelection = 5;
							return;
						case 5:
							valueSelection = 6;
							return;
						case 6:
							valueSelection = 0;
							return;
						}
						break;
					case 4:
						switch (valueSelection) {
						case 0:
							valueSelection = 1;
							return;
						case 1:
							valueSelection = 2;
							return;
						case 2:
							valueSelection = 3;
							return;
						case 3:
							valueSelection = 4;
							return;
						case 4:
							valueSelection = 5;
							return;
						case 5:
							valueSelection = 0;
							return;
						}
						break;
					case 5:
						switch (valueSelection) {
						case 0:
							valueSelection = 1;
							return;
						case 1:
							valueSelection = 2;
							return;
						case 2:
							valueSelection = 3;
							return;
						case 3:
							valueSelection = 4;
							return;
						case 4:
							valueSelection = 5;
							return;
						case 5:
							valueSelection = 0;
							return;
						}
						break;
					case 6:
						switch (valueSelection) {
						case 0:
							valueSelection = 1;
							return;
						case 1:
							valueSelection = 2;
							return;
						case 2:
							valueSelection = 3;
							return;
						case 3:
							valueSelection = 4;
							return;
						case 4:
							valueSelection = 5;
							return;
						case 5:
							valueSelection = 6;
							return;
						case 6:
							valueSelection = 0;
							return;
						}
						break;
					case 7:
						switch (valueSelection) {
						case 0:
							valueSelection = 1;
							return;
						case 1:
							valueSelection = 2;
							return;
						case 2:
							valueSelection = 3;
							return;
						case 3:
							valueSelection = 4;
							return;
						case 4:
							valueSelection = 5;
							return;
						case 5:
							valueSelection = 6;
							return;
						case 6:
							valueSelection = 0;
							return;
						}
					}
				}
				break;
			}
		}
	}

	/** 游戏滴答线程方法 */
	public final void run() {
		try {
			// The loop test comes after this 100 ms sleep. If isThreadRunning is false by then,
			// the thread ends without painting.
			Thread.sleep(100);
		} catch (InterruptedException e) {

		}

		while (isThreadRunning) {
			// serviceRepaints waits for the requested paint to finish before the flag is cleared.
			if (doRepaint) {
				canvas.repaint();
				canvas.serviceRepaints();
				doRepaint = false;
			}

			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}

			// During a flight each loop takes over 100 ms, so the plane takes roughly ten steps a
			// second.
			if (mapPlay) {

				doRepaint = true;

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}

				stepFlight();
			}

			// Panels move 9 px per tick. Opening from 0 to 127 takes 15 ticks: 14 × 9 = 126, then
			// 135 is clamped to 127.
			if (sliding) {
				doRepaint = true;
				// Evidence and witness set isPanelOpen from the first tick, so a key pressed
				// mid-slide already starts closing them.
				if (evidencePlay) {
					// 证物
					isPanelOpen = true;
					extendPixels = extendPixels + 9;
					if (extendPixels >= 127) {
						
						extendPixels = 127;
						sliding = false;
						isPanelOpen = true;
					}
				} else if (personPlay) {
					// 证人
					isPanelOpen = true;
					extendPixels = extendPixels + 9;
					if (extendPixels >= 127) {
						
						extendPixels = 127;
						sliding = false;
						isPanelOpen = true;
					}
				} else if (conclusionPlay) {
					//结案
					isPanelOpen = false;
					// For the conclusion, isPanelOpen stays false until the panel is fully
					// open. keyPressed can therefore act on the arrest outcome only after the
					// whole text has been shown. During the slide subSelection is 0, so only the
					// -7 key has an effect.
					extendPixels = extendPixels + 9;
					if (extendPixels >= 127) {
						
						extendPixels = 127;
						sliding = false;
						isPanelOpen = true;
					}
				}
			}

			// Closing from 127, fourteen steps reach 1 and the fifteenth goes below 0 and is
			// clamped. The panel flag then clears and the grid gets input back.
			if (isPanelClosing) {
				
				doRepaint = true;
				
				isPanelOpen = false;
				if (evidencePlay) {
					// 证物
					extendPixels = extendPixels - 9;
					if (extendPixels <= 0) {
						
						evidencePlay = false;
						isPanelClosing = false;
						extendPixels = 0;
						subSelection = 1;
					}
				} else if (personPlay) {
					// 人证
					extendPixels = extendPixels - 9;
					if (extendPixels <= 0) {
						
						personPlay = false;
						isPanelClosing = false;
						extendPixels = 0;
						subSelection = 1;
					}
				} else if (conclusionPlay) {
					// 结案
					extendPixels = extendPixels - 9;
					if (extendPixels <= 0) {
						
						conclusionPlay = false;
						isPanelClosing = false;
						
						extendPixels = 0;
						subSelection = 1;
					}
				}
			}

			// The travel menu moves 6 px per tick to 53 in nine ticks and puts the cursor on
			// cancel. The analysis menu moves 9 px per tick to 110 in thirteen ticks (12 × 9 =
			// 108, then 117 is clamped) and puts the cursor on cancel row 8.
			if (menuSlideIn) {
				doRepaint = true;
				if (shuttleRun) {
					// 出发地界面
					offset = offset + 6;
					if (offset >= 53) {
						offset = 53;
						menuSlideIn = false;
						provinceSelection = 6;
					}
				} else if (fenxiRun) {
					// 分析界面
					offset = offset + 9;
					if (offset >= 110) {
						offset = 110;
						menuSlideIn = false;
						rowSelection = 8;
					}
				}
			}

			if (menuSlideOut) {
				doRepaint = true;
				if (shuttleRun) {
					offset = offset - 6;
					if (offset <= 0) {
						// provinceSelection 0 (cancel) returns to the grid without travelling.
						if (provinceSelection != 1 && provinceSelection != 2
								&& provinceSelection != 3 && provinceSelection != 4
								&& provinceSelection != 5) {
							subSelection = 1;
						} else if (currentPlace[0] == destinationChoices[provinceSelection - 1][0]) {
							// 选中的就是当前所在地
							mainSelection = 1;
							subSelection = 1;
						} else {
							// currentPlace now refers to the chosen row of destinationChoices itself.
							// caseAvail is true only when the new place is the one in
							// findActiveRecord()[7].
							currentPlace = destinationChoices[provinceSelection - 1];
							if (GameCanvas.findActiveRecord()[7] != currentPlace[0]) {
								GameCanvas.caseAvail = false;
							} else {
								GameCanvas.caseAvail = true;
							}
							// moveInfo is rebuilt for the new place. Setting mapPlay then makes
							// stepFlight fly from startAimX, startAimY (the previous place) to
							// currentPlace[4], currentPlace[5].
							moveInfo = GameCanvas.buildSuspectGroup(currentPlace);
							// Starting the flight leaves subSelection at 0, so the button grid
							// ignores keys until stepFlight sets it back to 1 on arrival.
							mapPlay = true;
							stationPlay = false;
							mainSelection = 1;
						}
						menuSlideOut = false;
						offset = 0;
						provinceSelection = 0;
						shuttleRun = false;
					}
				} else if (fenxiRun) {
					// The analysis menu slides out 9 px per tick. At 0 it hands input back to the
					// grid and clears its row cursor.
					offset = offset - 9;
					if (offset <= 0) {
						menuSlideOut = false;
						subSelection = 1;
						offset = 0;
						rowSelection = 0;
						fenxiRun = false;
					}
				}
			}
		}
	}

	/**
	 * 启动线程
	 */
	public final void startThread() {
		// Each call starts another thread running run on this object, so startGame should come
		// first for the loop condition to hold.
		new Thread(this).start();
	}

	/**
	 * 飞机在地图上前进一步，到达目的地后回到主界面
	 */
	public final void stepFlight() {
		// Moves the plane one step from the departure point toward currentPlace[4],
		// currentPlace[5]. The direction is fixed by comparing the target with startAimX and
		// startAimY, not with the current position. computeX and computeY size each step from the
		// whole distance, so a flight keeps one speed. Example: from (20, 104) to (80, 50), dx 60
		// gives +6 and dy 54 gives -6 per tick, with movedir 1, arriving on the tenth tick.
		int caseX = currentPlace[4];
		int caseY = currentPlace[5];
		// A target to the right picks frames 7, 5 or 1 for below, level and above. The same column
		// picks 3 or 2, and a target to the left picks 6, 4 or 0.
		if (caseX > startAimX) {
			if (caseY > startAimY) {
				movedir = 7;
				computeX(caseX, startAimX);
				computeY(caseY, startAimY);
				// Arrival needs both axes at or past the target. The position is then snapped to
				// it, and the departure point moves there for the next trip.
				if (startX >= caseX && startY >= caseY) {
					startAimX = caseX;
					startX = caseX;
					startAimY = caseY;
					startY = caseY;

					
					// The flight ends and the station view and button grid take over.
					mapPlay = false;
					stationPlay = true;
					subSelection = 1;

					// counter counts this arrival. At the place given by findActiveRecord()[7],
					// from the third arrival on, the first flight from startGame included, the
					// grid is locked with subSelection 0. Images are then freed, FrameAnimator
					// picks a variant and runs on its own thread, and showAnimation makes paint
					// draw it.
					counter = counter + 1;
					if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
						if (counter > 2) {
							subSelection = 0;
							
							showAnimation = true;

							
							imgStation = null;
							imgProvince = null;
							imgMapPoint = null;
							imgPlane = null;
							imgMapBg = null;
							imgSuccess = null;
							imgAnalysis = null;
							canvas.hintImage = null;
							imgButton = null;
							for (int i = 0; i < personPic.length; i++) {
								personPic[i] = null;
							}

							System.gc();
							FrameAnimator.chooseVariant();
							new Thread(worker).start();
						}

					// Each arrival costs 200, including the first flight to the incident place.
					// paint ends the game if this empties the money.
					GameCanvas.spendMoney(200);
					return;
				} else {
					// Not arrived yet. An axis that has reached or passed its target is held there
					// while the other keeps moving. In the example above, y is held at 50 on tick
					// nine while x goes from 74 to 80.
					if (startX >= caseX) {
						startX = caseX;
					}
					if (startY >= caseY) {
						startY = caseY;
					}
				}
			} else if (caseY == startAimY) {
				movedir = 5;
				computeX(caseX, startAimX);
				if (startX >= caseX) {
					startAimX = caseX;
					startX = caseX;
					startAimY = caseY;
					startY = caseY;

					
					mapPlay = false;
					stationPlay = true;
					subSelection = 1;

					counter = counter + 1;
					if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
						if (counter > 2) {
							subSelection = 0;
							
							showAnimation = true;

							
							imgStation = null;
							imgProvince = null;
							imgMapPoint = null;
							imgPlane = null;
							imgMapBg = null;
							imgSuccess = null;
							imgAnalysis = null;
							canvas.hintImage = null;
							imgButton = null;
							for (int i = 0; i < personPic.length; i++) {
								personPic[i] = null;
							}

							System.gc();
							FrameAnimator.chooseVariant();
							new Thread(worker).start();
						}

					GameCanvas.spendMoney(200);
					return;
				}
			} else if (caseY < startAimY) {
				movedir = 1;
				computeX(caseX, startAimX);
				computeUpY(caseY, startAimY);
				if (startX >= caseX && startY <= caseY) {
					startAimX = caseX;
					startX = caseX;
					startAimY = caseY;
					startY = caseY;

					
					mapPlay = false;
					stationPlay = true;
					subSelection = 1;

					counter = counter + 1;
					if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
						if (counter > 2) {
							subSelection = 0;
							
							showAnimation = true;

							
							imgStation = null;
							imgProvince = null;
							imgMapPoint = null;
							imgPlane = null;
							imgMapBg = null;
							imgSuccess = null;
							imgAnalysis = null;
							canvas.hintImage = null;
							imgButton = null;
							for (int i = 0; i < personPic.length; i++) {
								personPic[i] = null;
							}

							System.gc();
							FrameAnimator.chooseVariant();
							new Thread(worker).start();
						}

					GameCanvas.spendMoney(200);
					return;
				} else {
					if (startX >= caseX) {
						startX = caseX;
					}
					if (startY <= caseY) {
						startY = caseY;
					}
				}
			}
		} else if (caseX == startAimX) {
			if (caseY > startAimY) {

				movedir = 3;
				computeY(caseY, startAimY);
				if (startY >= caseY) {
					startAimX = caseX;
					startX = caseX;
					startAimY = caseY;
					startY = caseY;

					
					mapPlay = false;
					stationPlay = true;
					subSelection = 1;

					counter = counter + 1;
					if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
						if (counter > 2) {
							subSelection = 0;
							
							showAnimation = true;

							
							imgStation = null;
							imgProvince = null;
							imgMapPoint = null;
							imgPlane = null;
							imgMapBg = null;
							imgSuccess = null;
							imgAnalysis = null;
							canvas.hintImage = null;
							imgButton = null;
							for (int i = 0; i < personPic.length; i++) {
								personPic[i] = null;
							}

							System.gc();
							FrameAnimator.chooseVariant();
							new Thread(worker).start();
						}

					GameCanvas.spendMoney(200);
					return;
				}
			} else {
				
				// When the target equals the departure point, arrival happens at once with no
				// movement, and movedir keeps its previous value.
				if (caseY == startAimY) {
					startAimX = caseX;
					startX = caseX;
					startAimY = caseY;
					startY = caseY;

					
					mapPlay = false;
					stationPlay = true;
					subSelection = 1;

					counter = counter + 1;
					if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
						if (counter > 2) {
							subSelection = 0;
							
							showAnimation = true;

							
							imgStation = null;
							imgProvince = null;
							imgMapPoint = null;
							imgPlane = null;
							imgMapBg = null;
							imgSuccess = null;
							imgAnalysis = null;
							canvas.hintImage = null;
							imgButton = null;
							for (int i = 0; i < personPic.length; i++) {
								personPic[i] = null;
							}

							System.gc();
							FrameAnimator.chooseVariant();
							new Thread(worker).start();
						}

					GameCanvas.spendMoney(200);
					return;
				} else if (caseY < startAimY) {
					movedir = 2;
					computeUpY(caseY, startAimY);
					if (startY <= caseY) {
						startAimX = caseX;
						startX = caseX;
						startAimY = caseY;
						startY = caseY;

						
						mapPlay = false;
						stationPlay = true;
						subSelection = 1;

						counter = counter + 1;
						if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
							if (counter > 2) {
								subSelection = 0;
								
								showAnimation = true;

								
								imgStation = null;
								imgProvince = null;
								imgMapPoint = null;
								imgPlane = null;
								imgMapBg = null;
								imgSuccess = null;
								imgAnalysis = null;
								canvas.hintImage = null;
								imgButton = null;
								for (int i = 0; i < personPic.length; i++) {
									personPic[i] = null;
								}

								System.gc();
								FrameAnimator.chooseVariant();
								new Thread(worker).start();
							}

						GameCanvas.spendMoney(200);
						return;
					}
				}
			}
		} else if (caseX < startAimX) {
			if (caseY > startAimY) {
				movedir = 6;
				computeUpX(caseX, startAimX);
				computeY(caseY, startAimY);
				if (startX <= caseX && startY >= caseY) {
					startAimX = caseX;
					startX = caseX;
					startAimY = caseY;
					startY = caseY;

					
					mapPlay = false;
					stationPlay = true;
					subSelection = 1;

					counter = counter + 1;
					if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
						if (counter > 2) {
							subSelection = 0;
							
							showAnimation = true;

							
							imgStation = null;
							imgProvince = null;
							imgMapPoint = null;
							imgPlane = null;
							imgMapBg = null;
							imgSuccess = null;
							imgAnalysis = null;
							canvas.hintImage = null;
							imgButton = null;
							for (int i = 0; i < personPic.length; i++) {
								personPic[i] = null;
							}

							System.gc();
							FrameAnimator.chooseVariant();
							new Thread(worker).start();
						}

					GameCanvas.spendMoney(200);
					return;
				} else {
					if (startX <= caseX) {
						startX = caseX;
					}
					if (startY >= caseY) {
						startY = caseY;
					}
				}
			} else if (caseY == startAimY) {
				movedir = 4;
				computeUpX(caseX, startAimX);
				if (startX <= caseX) {
					startAimX = caseX;
					startX = caseX;
					startAimY = caseY;
					startY = caseY;

					
					mapPlay = false;
					stationPlay = true;
					subSelection = 1;

					counter = counter + 1;
					if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
						if (counter > 2) {
							subSelection = 0;
							
							showAnimation = true;

							
							imgStation = null;
							imgProvince = null;
							imgMapPoint = null;
							imgPlane = null;
							imgMapBg = null;
							imgSuccess = null;
							imgAnalysis = null;
							canvas.hintImage = null;
							imgButton = null;
							for (int i = 0; i < personPic.length; i++) {
								personPic[i] = null;
							}

							System.gc();
							FrameAnimator.chooseVariant();
							new Thread(worker).start();
						}

					GameCanvas.spendMoney(200);
					return;
				}
			} else if (caseY < startAimY) {
				movedir = 0;
				computeUpX(caseX, startAimX);
				computeUpY(caseY, startAimY);
				if (startX <= caseX && startY <= caseY) {
					startAimX = caseX;
					startX = caseX;
					startAimY = caseY;
					startY = caseY;

					
					mapPlay = false;
					stationPlay = true;
					subSelection = 1;

					counter = counter + 1;
					if (GameCanvas.findActiveRecord()[7] == currentPlace[0])
						if (counter > 2) {
							subSelection = 0;
							
							showAnimation = true;

							
							imgStation = null;
							imgProvince = null;
							imgMapPoint = null;
							imgPlane = null;
							imgMapBg = null;
							imgSuccess = null;
							imgAnalysis = null;
							canvas.hintImage = null;
							imgButton = null;
							for (int i = 0; i < personPic.length; i++) {
								personPic[i] = null;
							}

							System.gc();
							FrameAnimator.chooseVariant();
							new Thread(worker).start();
						}

					GameCanvas.spendMoney(200);
					return;
				} else {
					if (startX <= caseX) {
						startX = caseX;
					}
					if (startY <= caseY) {
						startY = caseY;
					}
				}
			}
		}
	}

	/**
	 * 计算纵向增长
	 * 
	 * @param big
	 * @param small
	 */
	public final void computeY(int big, int small) {
		// Adds a step sized by the whole vertical distance in bands of 10: 1–10 gives 1, 11–20
		// gives 2, and so on up to 61–70 giving 7. 71–90 gives 9, 91–100 10, 101–110 11, 111–120
		// 12, and anything larger 13. It is called only when the target is below the departure
		// point, so the distance is at least 1.
		int minus = Math.abs(big - small);

		if (minus > 0 && minus <= 10) {
			startY = startY + 1;
		} else if (minus > 10 && minus <= 20) {
			startY = startY + 2;
		} else if (minus > 20 && minus <= 30) {
			startY = startY + 3;
		} else if (minus > 30 && minus <= 40) {
			startY = startY + 4;
		} else if (minus > 40 && minus <= 50) {
			startY = startY + 5;
		} else if (minus > 50 && minus <= 60) {
			startY = startY + 6;
		} else if (minus > 60 && minus <= 70) {
			startY = startY + 7;
		} else if (minus > 70 && minus <= 80) {
			startY = startY + 9;
		} else if (minus > 80 && minus <= 90) {
			startY = startY + 9;
		} else if (minus > 90 && minus <= 100) {
			startY = startY + 10;
		} else if (minus > 100 && minus <= 110) {
			startY = startY + 11;
		} else if (minus > 110 && minus <= 120) {
			startY = startY + 12;
		} else {
			startY = startY + 13;
		}
	}

	/**
	 * 计算纵向减小
	 * 
	 * @param big
	 * @param small
	 */
	public final void computeUpY(int big, int small) {
		// Same bands as computeY, subtracted, for targets above the departure point.
		int minus = Math.abs(small - big);
		if (minus > 0 && minus <= 10) {
			startY = startY - 1;
		} else if (minus > 10 && minus <= 20) {
			startY = startY - 2;
		} else if (minus > 20 && minus <= 30) {
			startY = startY - 3;
		} else if (minus > 30 && minus <= 40) {
			startY = startY - 4;
		} else if (minus > 40 && minus <= 50) {
			startY = startY - 5;
		} else if (minus > 50 && minus <= 60) {
			startY = startY - 6;
		} else if (minus > 60 && minus <= 70) {
			startY = startY - 7;
		} else if (minus > 70 && minus <= 80) {
			startY = startY - 9;
		} else if (minus > 80 && minus <= 90) {
			startY = startY - 9;
		} else if (minus > 90 && minus <= 100) {
			startY = startY - 10;
		} else if (minus > 100 && minus <= 110) {
			startY = startY - 11;
		} else if (minus > 110 && minus <= 120) {
			startY = startY - 12;
		} else {
			startY = startY - 13;
		}
	}

	/**
	 * 计算横向增长
	 * 
	 * @param big
	 * @param small
	 */
	public final void computeX(int big, int small) {
		// The horizontal bands reach further: 41–60 gives 6, 61–70 7, 71–90 9, then 1 more per
		// band of 10 up to 14 for 131–140, and 15 beyond. A distance of 35 gives a step of 4, so
		// arrival takes nine ticks: eight reach 32 and the ninth, at 36, is past the target.
		int minus = Math.abs(big - small);
		if (minus > 0 && minus <= 10) {
			startX = startX + 1;
		} else if (minus > 10 && minus <= 20) {
			startX = startX + 2;
		} else if (minus > 20 && minus <= 30) {
			startX = startX + 3;
		} else if (minus > 30 && minus <= 40) {
			startX = startX + 4;
		} else if (minus > 40 && minus <= 50) {
			startX = startX + 6;
		} else if (minus > 50 && minus <= 60) {
			startX = startX + 6;
		} else if (minus > 60 && minus <= 70) {
			startX = startX + 7;
		} else if (minus > 70 && minus <= 80) {
			startX = startX + 9;
		} else if (minus > 80 && minus <= 90) {
			startX = startX + 9;
		} else if (minus > 90 && minus <= 100) {
			startX = startX + 10;
		} else if (minus > 100 && minus <= 110) {
			startX = startX + 11;
		} else if (minus > 110 && minus <= 120) {
			startX = startX + 12;
		} else if (minus > 120 && minus <= 130) {
			startX = startX + 13;
		} else if (minus > 130 && minus <= 140) {
			startX = startX + 14;
		} else {
			startX = startX + 15;
		}
	}

	/**
	 * 计算横向减小
	 * 
	 * @param big
	 * @param small
	 */
	public final void computeUpX(int big, int small) {
		// Mirror of computeX for targets to the left of the departure point.
		int minus = Math.abs(small - big);
		if (minus > 0 && minus <= 10) {
			startX = startX - 1;
		} else if (minus > 10 && minus <= 20) {
			startX = startX - 2;
		} else if (minus > 20 && minus <= 30) {
			startX = startX - 3;
		} else if (minus > 30 && minus <= 40) {
			startX = startX - 4;
		} else if (minus > 40 && minus <= 50) {
			startX = startX - 6;
		} else if (minus > 50 && minus <= 60) {
			startX = startX - 6;
		} else if (minus > 60 && minus <= 70) {
			startX = startX - 7;
		} else if (minus > 70 && minus <= 80) {
			startX = startX - 9;
		} else if (minus > 80 && minus <= 90) {
			startX = startX - 9;
		} else if (minus > 90 && minus <= 100) {
			startX = startX - 10;
		} else if (minus > 100 && minus <= 110) {
			startX = startX - 11;
		} else if (minus > 110 && minus <= 120) {
			startX = startX - 12;
		} else if (minus > 120 && minus <= 130) {
			startX = startX - 13;
		} else if (minus > 130 && minus <= 140) {
			startX = startX - 14;
		} else {
			startX = startX - 15;
		}
	}

	/**
	 * 开始游戏
	 */
	public final void startGame() {
		// Marks the loop as running and asks for a first repaint, so this must be called before
		// startThread.
		isThreadRunning = true;
		doRepaint = true;

		// Only a set isNewCase resets the case. Otherwise this resumes with the previous selections
		// and flags.
		if (isNewCase) {
			// 开始游戏初始化值
			startAimX = 20;
			startAimY = 104;
			startX = startAimX;
			startY = startAimY;

			
			// Input starts locked with subSelection 0 until that arrival sets it to 1, and counter
			// restarts from 0.
			subSelection = 0;
			
			counter = 0;
			
			mainSelection = 1;
			provinceSelection = 0;
			rowSelection = 0;
			valueSelection = 0;
			
			mapPlay = true;
			
			stationPlay = false;
			personPlay = false;
			evidencePlay = false;
			
			conclusionPlay = false;
			shuttleRun = false;
			
			// Forces the destination list to be built when the travel menu first opens.
			rebuildDestinations = true;
			sliding = false;
			menuSlideIn = false;
			isPanelClosing = false;
			menuSlideOut = false;
			fenxiRun = false;
			isPanelOpen = false;

			// incidentIndex is 1-based into placeTable, and currentPlace refers to that row itself.
			currentPlace = GameCanvas.placeTable[GameCanvas.incidentIndex - 1];
			
			moveInfo = GameCanvas.buildSuspectGroup(currentPlace);

			
			isNewCase = false;
			// The candidate lists are cleared so the next case builds its own. The GameCanvas
			// filter values are not touched here.
			hometownChoices = null;
			bodyMarkChoices = null;
			bloodTypeChoices = null;
			colorChoices = null;
			hobbyChoices = null;
		}
		// Runs on every start, new case or not, so a resumed game does not begin with the
		// animation showing.
		showAnimation = false;
		strHelp = "";
	}

}
