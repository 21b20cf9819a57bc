/*
 * Runs a full-screen feature-phone game: a splash, a staged loader, the main menu, help, about,
 * settings and pay screens, and an office screen, while holding the shared case state as static
 * fields. The first paint starts a worker thread that turns intCurrentFunction into flags and
 * repaints every 20 ms. paint then shows the splash, runs one load step per frame, and finally
 * draws whatever screen intGameFlow names; keyPressed routes keys the same way. Loading must fill
 * caseTable and placeTable before startCase marks an active row, and every clue, choice and
 * analysis builder reads that row through findActiveRecord. Progress is persisted as int records
 * in the "effect", "spy" and "ebook" record stores.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

//画布类，管理全画面和游戏逻辑
public final class GameCanvas extends FullCanvas implements Runnable {

	//音效数据
	private static final byte[] soundChimeA = {2, 74, 58, 64, 4, 0, 11, 24, -126, 84, 73, -102, 0, 0};
	/**
	 * Tone data for sound id 1, which plays on cursor moves; the constructor also loads it first.
	 */
	private static final byte[] soundChimeB = {2, 74, 58, 64, 4, 0, 17, 40, 98, 8, 49, 4, 0};
	/**
	 * One Sound object shared by all plays; playSound reinitialises it with the data for each id.
	 */
	public static Sound sound;
	/**
	 * -1 means nothing is queued; playSound stores the id here and resets it after playing.
	 */
	private static int pendingSound;
	private HolmesMIDlet _gameMIDlet;
	/**
	 * Static, so it is shared across instances; load step 0 sets it from the "effect" store and
	 * the settings screen toggles it.
	 */
	public static boolean soundEnabled;
	//加载步骤
	private int intLoadStep;
	//加载进度
	private int intProgress;
	/**
	 * Null until load step 6, so flow 6 in keyPressed and paint must not be reached before loading
	 * completes.
	 */
	public CaseScreen _caseScreen;
	//当前游戏界面
	public int intGameFlow;

	//声音play
	public final void playSound(int id)
	{
		// Only ids 0 and 1 produce a tone. When sound is disabled the reset to -1 below is
		// skipped, so the id stays stored.
		pendingSound = id;
		if(soundEnabled)
		{
			if(pendingSound != -1)
			{
				if(pendingSound == 0) {
					// Stops any tone still playing before the Sound is reloaded with the other
					// data.
					sound.stop();
					sound.init(soundChimeA, Sound.FORMAT_TONE);
					// play(1) plays the tone once.
					sound.play(1);
				} else {
					if(pendingSound == 1) {
						sound.stop();
						sound.init(soundChimeB, Sound.FORMAT_TONE);
						sound.play(1);
					}
				}
				pendingSound = -1;
			}
		}
	}

	// 构造函数，初始化音效数据
	public GameCanvas(HolmesMIDlet holmesmidlet) {
		// Sound stays off until load step 0 reads the saved setting.
		soundEnabled = false;
		_gameMIDlet = holmesmidlet;
		intLoadStep = -1;
		// Nine columns per case row: id, hometown, hobby, body mark, blood type, color, active
		// flag, current place, portrait. The tables are static but are allocated here, so the
		// static helpers need a constructed canvas.
		caseTable= new int[56][9];
		placeTable= new int[40][6];
		intGameFlow = -1;
		// Witness descriptions start with kind 1 and rotate from there.
		clueKind = 1;
		pendingSound = -1;
		// The Sound is built with chime B data and initialised again with the same data.
		sound = new Sound(GameCanvas.soundChimeB, Sound.FORMAT_TONE);
		sound.init(GameCanvas.soundChimeB, Sound.FORMAT_TONE);
	}

	// 加载进度累加,最高为100%,进度=n%
	// Add progress to the logo progress bar
	public final void addProgress(int i) {
		// The total is clamped at 100. The loader adds 10 on each of nine steps, reaching 90, and
		// step 8 then forces 100.
		this.intProgress += i;
		if (intProgress > 100) {
			intProgress = 100;
		}
	}

	// 画背景，白底
	// draw the background
	public final void drawBackground(Graphics g) {
		// Fills the screen white first, so areas the image does not cover stay white; while
		// loading, bgImage holds box.png.
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	//向记录库中添加一条记录，返回记录号。
	// 我们首先将整型转换为一个4字节的数组，然后作为一条新增纪录写进记录库
	public static final int addIntRecord(RecordStore rs, int value) {
		// Returns -1 when addRecord fails, because the exception is swallowed.
		int recId = -1;
		byte b[] = new byte[4];
		// Big-endian split, the format readIntRecord expects. For example, 258 becomes bytes 0, 0,
		// 1, 2.
		b[0] = (byte) (0xff & (value >> 24));
		b[1] = (byte) (0xff & (value >> 16));
		b[2] = (byte) (0xff & (value >> 8));
		b[3] = (byte) (0xff & (value >> 0));
		try {
			recId = rs.addRecord(b, 0, b.length);
		} catch (Exception e) {
		}
		return recId;
	}

	//读取索引号为recID的整型记录
	public static final int readIntRecord(RecordStore rs, int recId) {
		// If getRecord throws, b keeps its four zero bytes and the method returns 0, so a missing
		// record reads as 0 (sound off).
		byte b[] = new byte[4];
		int ret = 0;
		try {
			b = rs.getRecord(recId);
		} catch (Exception e) {
		}
		// next lines transform the 4 bytes into the int value.
		// it's MSB first
		ret = (b[0] & 0xff);
		// Rebuilds the value most significant byte first. Bytes 0, 0, 1, 2 give
		// ((0*256+0)*256+1)*256+2 = 258.
		ret = (ret << 8) + (b[1] & 0xff);
		ret = (ret << 8) + (b[2] & 0xff);
		ret = (ret << 8) + (b[3] & 0xff);

		return ret;
	}

	//更新索引号为recID的记录内容
	public static final void writeIntRecord(RecordStore rs, int value, int recId) {
		// Uses the same 4-byte big-endian layout as addIntRecord, so readIntRecord reads the value
		// back. Failures are ignored.
		byte b[] = new byte[4];
		b[0] = (byte) (0xff & (value >> 24));
		b[1] = (byte) (0xff & (value >> 16));
		b[2] = (byte) (0xff & (value >> 8));
		b[3] = (byte) (0xff & (value >> 0));
		try {
			rs.setRecord(recId, b, 0, b.length);
		} catch (Exception e) {
		}
	}

	//分步加载：
	//1，打开保存音效的RMS，如无记录则新建并初始化。
	//2，打开保存游戏数据的RMS和电子书RMS，如无记录则初始化第一条记录。
	//3，生成56个人物的案件数据表。
	//4，生成40个地点的人物信息表。
	//5，创建案件场景，加载完成。
	public final void runLoadStep() {
		// Each call performs exactly one step and advances intLoadStep. paint calls it once per
		// loading frame, so steps -1 through 8 take ten frames and step 9 completes on the
		// eleventh. Step 9 does not advance, so further calls just set bComplete again.
		switch (intLoadStep) {
		case -1:
			intLoadStep++;
			addProgress(10);
			break;

		case 0:
			try {
				// Creates the store if it is missing. An empty store gets record 1 set to 0 (off);
				// otherwise only a stored 1 turns sound on.
				RecordStore rs = RecordStore.openRecordStore("effect", true);
				if (rs.getNumRecords() == 0) {
					addIntRecord(rs, 0);
				} else {
					int iseffect = readIntRecord(rs, 1);
					if (iseffect == 1)
						soundEnabled = true;
				}
				rs.closeRecordStore();
			} catch (Exception e) {
			}
			// 获取spy信息
			try {
				// The default spy record holds rank 1, money 6500, 0 cases and 0 actions, in
				// serializeSpy's field order and with resetGame's values.
				RecordStore rs = RecordStore.openRecordStore("spy", true);
				if (rs.getNumRecords() == 0) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					dos.writeInt(1);
					dos.writeInt(6500);
					dos.writeInt(0);
					dos.writeInt(0);
					byte b[] = baos.toByteArray();
					rs.addRecord(b, 0, b.length);
				}
				rs.closeRecordStore();
				// The default ebook record holds ten ints in serializeEbook's order: client 7,
				// lost item 8, incident place 9, gender filter 5 (any), five empty filters and
				// result 0. Continuing without a saved game starts from these values.
				rs = RecordStore.openRecordStore("ebook", true);
				if (rs.getNumRecords() == 0) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					dos.writeInt(7);
					dos.writeInt(8);
					dos.writeInt(9);
					dos.writeInt(5);
					dos.writeInt(0);
					dos.writeInt(0);
					dos.writeInt(0);
					dos.writeInt(0);
					dos.writeInt(0);
					dos.writeInt(0);
					byte b[] = baos.toByteArray();
					rs.addRecord(b, 0, b.length);
				}
				rs.closeRecordStore();
			} catch (Exception e){
			}
			// Progress and the step advance even if a store operation failed, because failures are
			// caught above.
			addProgress(10);
			intLoadStep++;
			break;

		case 1:
			addProgress(10);
			intLoadStep++;
			break;
		case 2:
			// 生成案件数据表，各项属性从随机起点依次循环取值
			// One generator for the whole table: generators made within the same millisecond
			// share a time seed and would all give the same value.
			Random random = new Random();
			// Shifting right by one (>>> 1) clears the sign bit, so each modulo gives a value from
			// 0 up to n-1. Each start is then 1..n, and it is pre-incremented before row 0 is
			// written.
			int hometown = (random.nextInt() >>> 1) % 40 + 1;
			int hobby = (random.nextInt() >>> 1) % 14 + 1;
			int bodyMark = (random.nextInt() >>> 1) % 4 + 1;
			int bloodType = (random.nextInt() >>> 1) % 4 + 1;
			int color = (random.nextInt() >>> 1) % 6 + 1;
			// Each attribute steps by one per row and wraps, with periods 40, 14, 4, 4 and 6. Two
			// rows share both hometown and hobby only if their indices differ by a multiple of
			// 280, so all 56 rows differ in their five attributes. For example, hometown start 40
			// gives row 0 hometown 1 and row 1 hometown 2.
			for(int i=0; i<this.caseTable.length; i++)
			{
				this.caseTable[i][0] = i+1;
				hometown++;
				if(hometown>40)
					hometown = 1;
				this.caseTable[i][1]=hometown;
				hobby++;
				if(hobby>14)
					hobby = 1;
				this.caseTable[i][2]=hobby;
				bodyMark++;
				if(bodyMark>4)
					bodyMark = 1;
				this.caseTable[i][3]=bodyMark;
				bloodType++;
				if(bloodType>4)
					bloodType = 1;
				this.caseTable[i][4]=bloodType;
				color++;
				if(color>6)
					color = 1;
				this.caseTable[i][5]=color;
				// A new row is inactive and has no current place; startCase sets these columns.
				this.caseTable[i][6] = 0;
				this.caseTable[i][7] = 0;
				// A random 1 or 2 drawn from the shared generator.
				int portrait = (random.nextInt() >>> 1) % 2 + 1;
				// Column 8 is the portrait, m1 or m2, raised to m3 or m4 when genders[i] is 1, the
				// same flag buildWitnessLine uses to pick the female wording.
				if(LookupTables.genders[i]==1) {
					this.caseTable[i][8] = portrait+2;
				} else {
					this.caseTable[i][8] = portrait;
				}
			}
			addProgress(10);
			intLoadStep++;
			break;
		case 3:
			// 生成地点人物表
			for(int i=0; i<40; i++)
			{
				// Place columns: id 1..40, occupant case id, clue id, flag marking the active
				// suspect as present, then x and y taken from LookupTables.coordinates.
				placeTable[i][0] = i+1;
				placeTable[i][1] = 0;
				placeTable[i][2] = 0;
				placeTable[i][3] = 0;
				placeTable[i][4] = LookupTables.coordinates[i][0];
				placeTable[i][5] = LookupTables.coordinates[i][1];
			}
			addProgress(10);
			intLoadStep++;
			break;

		case 4:
			addProgress(10);
			intLoadStep++;
			break;
		case 5:
			addProgress(10);
			intLoadStep++;
			break;

		case 6:
			// Built only after both tables are filled.
			_caseScreen = new CaseScreen(this);
			addProgress(10);
			intLoadStep++;
			break;

		case 7:
			addProgress(10);
			intLoadStep++;
			break;

		case 8:
			// Forces the full bar no matter what the earlier additions summed to.
			intProgress = 100;
			intLoadStep++;
			break;

		case 9:
			// paint sees this on the same frame and ends loading.
			bComplete = true;
			break;
		}
	}


	public final void run() {
		// Runs only until loading is done. Value 1 shows the splash, value 2 starts loading, and
		// value 3 stops this loop and opens the main menu. After that, repaints come only from the
		// key handlers.
		while (bGameOn) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException interruptedexception) {
			}
			if (intCurrentFunction == 1) {
				bSplashShow = true;
			} else if (intCurrentFunction == 2) {
				bLoading = true;
			} else if (intCurrentFunction == 3) {
				// Ends the loop after this pass's repaint, so the thread exits.
				bGameOn = false;
				intCurrentFunction = 0;
				//进入主游戏菜单状态
				intGameFlow = 1;
			}
			// serviceRepaints blocks until the queued paint finishes, so paints are paced at one
			// per loop pass.
			repaint();
			serviceRepaints();
		}
	}

	//监听键盘事件
	public final void keyPressed(int key) {
		// Flows -1 and 0 ignore keys; each other flow has its own handler.
		switch(intGameFlow)
		{
		case 0:
			break;
		case 1:
			keyProGamMenu(key);
			break;
		case 2:
			keyProGamHelp(key);
			break;
		case 3:
			keyProGamAbout(key);
			break;
		case 4:
			keyProGamSeting(key);
			break;
		case 5:
			keyProOfGamMain(key);
			break;
		case 6:
			_caseScreen.keyPressed(key);
			break;
		case 7:
			keyProGamPay(key);
			break;
		}
	}

	public final void paint(Graphics g)
	{
		// bFirstPaint makes the first paint load the splash images and start the worker exactly
		// once.
		if(bFirstPaint)
		{
			try
			{
				// A failed load leaves the field null; the error is swallowed.
				bgImage = Image.createImage("/monternet.png");
				sloganImage = Image.createImage("/slogan.png");

			} catch(Exception ex)
			{}
			// The slogan reveal starts at one 15 px step.
			intRevealSteps = 1;
			tSplashStart = System.currentTimeMillis();
			bFirstPaint  = false;
			//进入游戏logo阶段
			intCurrentFunction = 1;
			// Create worker thread and start it
			new Thread(this).start();
		}
		//如果处于logo阶段
		if(bSplashShow)
		{
			//如果logo存在时间大于2秒
			if(System.currentTimeMillis()-tSplashStart > 2000)
			{
				// Restarts the timer for the loading phase.
				tSplashStart = System.currentTimeMillis();
				// The splash images are released before box.png is loaded, so both sets are not
				// held at once.
				bgImage = null;
				sloganImage = null;
				try
				{
					//加载加载画面背景图片
					bgImage = Image.createImage("/box.png");

				} catch(Exception ex)
				{}
				bSplashShow = false;
				// The worker turns this into bLoading on its next pass.
				intCurrentFunction = 2;
				System.gc();
			} else {
				//设定背景色为白，并清屏
				g.setColor(0xFFFFFF);
				g.fillRect(0,0,this.getWidth(),this.getHeight());
				// Logo centred horizontally, 8 px from the top.
				g.drawImage(bgImage, this.getWidth()/2, 8, Graphics.HCENTER | Graphics.TOP);

				// intRevealSteps rises on frames in the second half of each 100 ms, so the slogan
				// is revealed in 15 px steps.
				if((System.currentTimeMillis()-tSplashStart)%100 > 50)
					intRevealSteps += 1;

				//限制广告条幅最大为120像素宽
				if(intRevealSteps >=  8)
				{
					intRevealSteps = 8;
				}
				// Reveal width is 15 * intRevealSteps; the cap of 8 limits it to 120 px.
				g.setClip(3, 90, 15*intRevealSteps,  20);
				g.drawImage(sloganImage, this.getWidth()/2, 90, Graphics.HCENTER | Graphics.TOP);
			}
		}
		//加载阶段
		if(bLoading)
		{
			// Each loading frame redraws the background and runs exactly one load step.
			drawBackground(g);
			runLoadStep();

			if(bComplete)
			{
				bLoading = false;
				// The worker stops on its next pass and switches intGameFlow to the menu.
				intCurrentFunction = 3;
				// Frees the loading image; the pay screen reuses both image fields later.
				bgImage = null;
				sloganImage = null;
				System.gc();
			}
		}
		// Flows -1 and 0 draw nothing here, which keeps the splash and loading frames clean.
		switch(intGameFlow)
		{
		case 0:
			break;
		case 1:
			drawGameMenu(g);
			break;
		case 2:
			drawHelpCenter(g);
			break;
		case 3:
			drawAboutGam(g);
			break;
		case 4:
			drawSetingGam(g);
			break;
		case 5:
			drawOffcGamMain(g);
			break;
		case 6:
			_caseScreen.paint(g);
			break;
		case 7:
			drawOffcGamPay(g);
			break;
		}
	}

	private boolean bLoading = false;
	private boolean bComplete;
	private Image bgImage;
	private Image sloganImage;
	private int intRevealSteps;
	/**
	 * Reset on the first paint so the images and worker are set up only once.
	 */
	private boolean bFirstPaint = true;
	/**
	 * Phase for the worker: 0 idle, 1 splash, 2 loading, 3 loading done.
	 */
	private int intCurrentFunction;
	private long tSplashStart;
	/**
	 * Controls only the worker loop, not the game itself.
	 */
	private boolean bGameOn = true;
	private boolean bSplashShow = false;

	//主菜单绘制用对象声明
	private int intMenu = 1;
	/**
	 * Loaded lazily and set to null whenever the menu is left, then reloaded on return.
	 */
	private Image menuImage;

	public final void drawGameMenu(Graphics g) {

		// Loads on first draw after entering the menu; a failed load leaves it null.
		if (this.menuImage == null) {
			try {
				this.menuImage = Image.createImage("/menu.png");
			} catch (Exception e) {
			}
		}

		g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Six labels on baselines 21 px apart, starting at 16.
		g.drawString("开始", 41, 16, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("继续", 41, 37, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("设置", 41, 58, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("帮助", 41, 79, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("关于", 41, 100, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("退出", 41, 121, Graphics.BOTTOM | Graphics.HCENTER);


		//选项反白显示
		switch(intMenu)
		{
		// Highlighting redraws the chosen label in red inside a filled box whose top is at 2 +
		// 21*(n-1). For example, item 3 gives 44.
		case 1:
			g.setColor(0x0A43FB);
			g.drawRect(15, 2, 52,16);
			g.setColor(0xFEFA82);
			g.fillRect(16, 3, 51,15);
			g.setColor(0xF02626);
			g.drawString("开始", 41, 16, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 2:
			g.setColor(0x0A43FB);
			g.drawRect(15, 23, 52,16);
			g.setColor(0xFEFA82);
			g.fillRect(16, 24, 51,15);
			g.setColor(0xF02626);
			g.drawString("继续", 41, 37, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 3:
			g.setColor(0x0A43FB);
			g.drawRect(15, 44, 52,16);
			g.setColor(0xFEFA82);
			g.fillRect(16, 45, 51,15);
			g.setColor(0xF02626);
			g.drawString("设置", 41, 58, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 4:
			g.setColor(0x0A43FB);
			g.drawRect(15, 65, 52,16);
			g.setColor(0xFEFA82);
			g.fillRect(16, 66, 51,15);
			g.setColor(0xF02626);
			g.drawString("帮助", 41, 79, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 5:
			g.setColor(0x0A43FB);
			g.drawRect(15, 86, 52,16);
			g.setColor(0xFEFA82);
			g.fillRect(16, 87, 51,15);
			g.setColor(0xF02626);
			g.drawString("关于", 41, 100, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 6:
			g.setColor(0x0A43FB);
			g.drawRect(15, 107, 52,16);
			g.setColor(0xFEFA82);
			g.fillRect(16, 108, 51,15);
			g.setColor(0xF02626);
			g.drawString("退出", 41, 121, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		}
	}

	/**
	 * Keys run through two switches: first as game actions for moving, then as raw key codes for
	 * confirming.
	 */
	public final void keyProGamMenu(int key) {

		//选项上移下移判断
		switch (getGameAction(key))
		{
		// Moving up from item 1 wraps to 6.
		case UP:
			playSound(1);
			intMenu -= 1;
			if(intMenu <= 0)
				intMenu = 6;
			repaint(); serviceRepaints(); break;
		// Moving down from item 6 wraps to 1.
		case DOWN:
			playSound(1);
			intMenu += 1;
			if(intMenu >= 7)
				intMenu = 1;
			repaint(); serviceRepaints(); break;
		default: break;
		}


	   switch (key)
		{
		// -6 is the raw code for the key the help text describes as confirm. The chime plays
		// before the choice is handled.
		case  -6: playSound(0);
		if(intMenu == 1)
		{
			menuImage = null;
			// Items 1 and 2 set the mode, let startCase prepare the tables and ebook, then open
			// the office screen.
			intGameMode = 1; startCase();
			intGameFlow = 5;
			repaint(); serviceRepaints();
		} else if(intMenu == 2)
		{
			menuImage = null;
			intGameMode = 2; startCase();
			intGameFlow = 5;
			repaint(); serviceRepaints();
		}else if(intMenu == 3)
		{
			menuImage = null;
			intGameFlow = 4;
			repaint(); serviceRepaints();
		} else if(intMenu == 4)
		{
			menuImage = null;
			intGameFlow = 2;
			repaint(); serviceRepaints();
		} else if(intMenu == 5)
		{
			menuImage = null;
			intGameFlow = 3;
			repaint(); serviceRepaints();
		} else if(intMenu == 6)
		{
			menuImage = null;
			// Releases the MIDlet and then tells the platform it has ended.
			_gameMIDlet.destroyApp(false);

			_gameMIDlet.notifyDestroyed();
		}
		System.gc();
		break;
		default:break;
		}
	}

	public final void drawAboutGam(Graphics g) {
		// Draws static text on black; any key returns to the menu.
		g.setColor(0x000000);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(0xF8FB07);
		g.drawString("关于", 2, 5, Graphics.TOP| Graphics.LEFT);
		g.drawString("游戏名称：福尔摩斯", 2, 20, Graphics.TOP| Graphics.LEFT);
		g.drawString("版本：V1.2.0", 2, 35, Graphics.TOP| Graphics.LEFT);
		g.drawString("提供商：示例公司", 2, 50, Graphics.TOP| Graphics.LEFT);
		g.drawString("客服电话：01000000000", 2, 65, Graphics.TOP| Graphics.LEFT);
		g.drawString("E-Mail：", 2, 80, Graphics.TOP| Graphics.LEFT);
		g.drawString("service@support.example", 2, 95, Graphics.TOP| Graphics.LEFT);
	}

	/**
	 * Any key at all returns to the main menu.
	 */
	public final void keyProGamAbout(int key) {
		playSound(1);
		intGameFlow = 1;
		System.gc();
		repaint(); serviceRepaints();
	}

	/**
	 * Help text is split into fixed lines drawn 15 px apart; any key leaves.
	 */
	public final void drawHelpCenter(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(0xF8FB07);
		g.drawString("帮 助", 1, 5, Graphics.TOP| Graphics.LEFT);
		g.drawString("玩家使用方向键移动，", 1, 20, Graphics.TOP| Graphics.LEFT);
		g.drawString("左软键确定、右软键退", 1, 35, Graphics.TOP| Graphics.LEFT);
		g.drawString("出，到各地询问证人搜", 1, 50, Graphics.TOP| Graphics.LEFT);
		g.drawString("查相关信息并记录到案", 1, 65, Graphics.TOP| Graphics.LEFT);
		g.drawString("件分析里当把嫌疑人的", 1, 80, Graphics.TOP| Graphics.LEFT);
		g.drawString("信息都搜齐了电脑就会", 1, 95, Graphics.TOP| Graphics.LEFT);
		g.drawString("自动分析出罪犯。", 1, 110, Graphics.TOP| Graphics.LEFT);
	}

	/**
	 * Any key at all returns to the main menu.
	 */
	public final void keyProGamHelp(int key) {
		playSound(1);
		intGameFlow = 1;
		System.gc();
		repaint(); serviceRepaints();
	}

	//选项设置绘制--------------------------------------------------------------------
	private RecordStore rs;
	//音效
	private int intSoundSetting = 0;
	//设置菜单选项
	private int intSeting = 2;
	/**
	 * Draws the sound option and Back, with the selected one highlighted; the option text shows
	 * the saved setting.
	 */
	public final void drawSetingGam(Graphics g) {
		//绘制背景
		g.setColor(0x000000);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(0xF8FB07);
		g.drawString("设 置", 64, 20, Graphics.BOTTOM| Graphics.HCENTER);
		g.setColor(0x512E2F);
		//绘制设置状态
		try {
			// Read on every paint. If the store cannot be opened, intSoundSetting keeps its last
			// value.
			rs = RecordStore.openRecordStore("effect", false);
			intSoundSetting = readIntRecord(rs, 1);
			rs.closeRecordStore();
			rs = null;
		} catch(RecordStoreException e) {
		}
		// 0 means off; any other stored value is shown as on.
		if(intSoundSetting == 0)
			g.drawString("音效关", 64, 48, Graphics.BOTTOM| Graphics.HCENTER);
		else
			g.drawString("音效开", 64, 48, Graphics.BOTTOM| Graphics.HCENTER);
		g.drawString("返回", 64, 69, Graphics.BOTTOM| Graphics.HCENTER);

		//选项反白显示
		switch(intSeting)
		{
		// Highlight box for the sound row; the label is redrawn in red.
		case 1:
			g.setColor(0x0A43FB);
			g.drawRect(39, 34, 51,16);
			g.setColor(0xFEFA82);
			g.fillRect(40, 35, 50,15);
			g.setColor(0xF02626);
			if(intSoundSetting == 0)
				g.drawString("音效关", 64, 48, Graphics.BOTTOM| Graphics.HCENTER);
			else
				g.drawString("音效开", 64, 48, Graphics.BOTTOM| Graphics.HCENTER);
			break;
		// Highlight box for the Back row.
		case 2:
			g.setColor(0x0A43FB);
			g.drawRect(39, 55, 51,16);
			g.setColor(0xFEFA82);
			g.fillRect(40, 56, 50,15);
			g.setColor(0xF02626);
			g.drawString("返回", 64, 69, Graphics.BOTTOM| Graphics.HCENTER);
			break;
		}
	}

	/**
	 * The selection cycles between 1 (sound) and 2 (back) and wraps both ways.
	 */
	public final void keyProGamSeting(int key) {

		//选项上移下移
		switch (getGameAction(key))
		{
		case DOWN:
			playSound(1);
			intSeting += 1;
			if(intSeting >= 3)
				intSeting = 1;
			break;
		case UP:
			playSound(1);
			intSeting -= 1;
			if(intSeting <= 0)
				intSeting = 2;
			break;
		default:
			break;
		}

		// -7 leaves without changing the setting. -6 toggles or goes back, depending on the
		// selection.
		switch (key)
		{
		case -7:
			intGameFlow = 1;
			System.gc();
			break;
		case -6:
			// The chime plays before the toggle. So turning sound on is silent, and turning it off
			// still chimes.
			playSound(0);
			if(intSeting == 1)
			{
				// The toggle uses the value read by the last paint, which is why every paint reads
				// the store. soundEnabled changes even if the write fails.
				if(intSoundSetting == 0)
				{
					try {
						rs = RecordStore.openRecordStore("effect", false);
						writeIntRecord(rs, 1, 1);
						rs.closeRecordStore();
						rs = null;
					} catch(RecordStoreException e) {
					}
					soundEnabled = true;
				} else if(intSoundSetting == 1)
				{
					try {
						rs = RecordStore.openRecordStore("effect", false);
						writeIntRecord(rs, 0, 1);
						rs.closeRecordStore();
						rs = null;
					} catch(RecordStoreException e) {
					}
					soundEnabled = false;
				}
			} else if(intSeting == 2)
			{
				intGameFlow = 1;
				System.gc();
			}
			break;
		default:
			break;
		}
		// The repaint re-reads the store, so the label shows what was actually saved.
		repaint(); serviceRepaints();
	}

	//付费界面类型，1为l1图片，其他为l2图片
	public static int payScreenMode;
	//付费界面选项
	private int payIndex = 1;

	/**
	 * Mode 1 draws l1 through bgImage; any other mode draws l2 through sloganImage. Both reuse the
	 * splash image fields, which were cleared when loading ended. Anchor 20 is TOP|LEFT.
	 */
	public final void drawOffcGamPay(Graphics g) {
		if (payScreenMode == 1) {
			if (bgImage == null) {
				try {
					bgImage = Image.createImage("/l1.png");
				} catch (Exception exception) {
				}
			}
			g.drawImage(this.bgImage, 0, 0, 20);
		} else {
			if (sloganImage == null) {
				try {
					sloganImage = Image.createImage("/l2.png");
				} catch (Exception exception) {
				}
			}
			g.drawImage(this.sloganImage, 0, 0, 20);
		}
		g.setColor(0x000000);
		g.drawString("申请", 33, 121, Graphics.BOTTOM| Graphics.HCENTER);
		g.drawString("退出", 94, 121, Graphics.BOTTOM| Graphics.HCENTER);
		//选项反白显示
		switch(payIndex)
		{
		// Highlight for the left button.
		case 1:
			g.setColor(0x0A43FB);
			g.drawRect(7, 107, 51,16);
			g.setColor(0xFEFA82);
			g.fillRect(8, 108, 50,15);
			g.setColor(0xF02626);
			g.drawString("申请", 33, 121, Graphics.BOTTOM| Graphics.HCENTER);
			break;
		// Highlight for the right button.
		case 2:
			g.setColor(0x0A43FB);
			g.drawRect(69, 107, 51,16);
			g.setColor(0xFEFA82);
			g.fillRect(70, 108, 50,15);
			g.setColor(0xF02626);
			g.drawString("退出", 94, 121, Graphics.BOTTOM| Graphics.HCENTER);
			break;
		}
	}

	/**
	 * LEFT and RIGHT pick the button directly; there is no wrapping.
	 */
	public final void keyProGamPay(int key)
	{
		switch (getGameAction(key))
		{
		case LEFT:
			playSound(1);
			payIndex = 1;
			repaint(); serviceRepaints();
			break;
		case RIGHT:
			playSound(1);
			payIndex = 2;
			repaint(); serviceRepaints();
			break;
		default:
			break;
		}


		switch (key)
		{
		// The chime plays before the choice is handled.
		case  -6: playSound(0);
		if(payIndex == 1)
		{
			// Mode 1 only counts an action. Other modes also add 6500 money through
			// awardBaseReward. Both then start a fresh case with rank and money kept.
			if(payScreenMode == 1) {
				countAction();
			} else {
				awardBaseReward();
			}
			intGameMode = 3;
			startCase();
			intGameFlow = 5;
			repaint(); serviceRepaints();
		} else if(payIndex == 2)
		{
			// Releases the MIDlet and then tells the platform it has ended.
			_gameMIDlet.destroyApp(false);
			_gameMIDlet.notifyDestroyed();
		}
		sloganImage = null;
		sloganImage = null;
		System.gc();
		break;
		default:break;
		}
	}



	/**
	 * Static tables filled by runLoadStep and shared by CaseScreen through the static helpers.
	 */
	public static  int[][] caseTable;
	public static  int[][] placeTable;

	/**
	 * Clears occupant, clue and presence flag, but keeps place ids and coordinates.
	 */
	public static final void resetSuspects()
	{
		for(int i=0; i<placeTable.length; i++)
		{
			placeTable[i][1]=0;
			placeTable[i][2]=0;
			placeTable[i][3]=0;
		}
	}

	/**
	 * Deactivates every case and clears its current place, so findActiveRecord finds nothing until
	 * startCase marks a row.
	 */
	public static  final void resetCaseFlags()
	{
		for(int i=0; i<caseTable.length; i++)
		{
			caseTable[i][6]=0;
			caseTable[i][7]=0;
		}
	}

	/**
	 * Returns the first row whose flag is 1, and it is the table's own array, so writes go into
	 * caseTable. With no active row it returns a new all-zero row, so callers depend on startCase
	 * having run first.
	 */
	public static  final int[] findActiveRecord()
	{
		int[] ret= new int[9];
		for(int i=0; i<caseTable.length; i++)
		{
			if(caseTable[i][6]==1)
			{
				ret=caseTable[i];
				break;
			}
		}
		return ret;
	}

	/**
	 * Slot 0 holds the place row of the active case's hometown. Slots 1 to 4 are the next four
	 * places after a random start, wrapping and skipping the answer. For example, answer 12 and
	 * start 11 give 13, 14, 15 and 16. The rows are placeTable's own arrays.
	 */
	public static  final int[][] buildHometownChoices()
	{
		int[][] ret= new int[5][];
		int[] record=findActiveRecord();
		ret[0]=placeTable[record[1]-1];
		int max=(new Random().nextInt() >>> 1) % 40 + 1;
		int a=1;
		while(a<=4)
		{
			max++;
			if(max>40) max=1;
			// Skipping does not advance a, but max keeps rising, so the loop ends after at most
			// five passes.
			if(max==record[1]) continue;
			ret[a]=placeTable[max-1];
			a++;
		}
		for(int i=0; i<ret.length; i++)
		{
			// Light shuffle: each slot i swaps with slot i+k for k in 0..2 when that slot exists,
			// so the answer can end up in any of the five slots.
			int k=(new Random().nextInt() >>> 1) % 3;
			int[] record2=ret[i];
			if((i+k)<5)
			{
			ret[i]=ret[k+i];
			ret[k+i]=record2;
			}
		}
		return ret;
	}

	public static  final int[][] buildLocationChoices()
	{
		int[][] ret= new int[5][];
		int[] record=findActiveRecord();
		// Same as buildHometownChoices, but the answer is the active case's current place, column
		// 7.
		ret[0]=placeTable[record[7]-1];
		// Decoys are chosen and shuffled the same way, skipping the current place.
		int max=(new Random().nextInt() >>> 1) % 40 + 1;
		int a=1;
		while(a<=4)
		{
			max++;
			if(max>40) max=1;
			if(max==record[7]) continue;
			ret[a]=placeTable[max-1];
			a++;
		}
		for(int i=0; i<ret.length; i++)
		{
			int k=(new Random().nextInt() >>> 1) % 3;
			int[] record2=ret[i];
			if((i+k)<5)
			{
			ret[i]=ret[k+i];
			ret[k+i]=record2;
			}
		}
		return ret;
	}

	public static  final void moveSuspect(int id)
	{
		// Acts only when the given place holds the active suspect.
		if(placeTable[id-1][3] == 1) {

			// Picks a different place. A clash is bumped by one and 41 wraps to 1, so id 40 with
			// cid 40 gives 1, never the same place.
			int cid = (new Random().nextInt() >>> 1) % 40 + 1;
			if(cid == id) cid++;
			if(cid > 40) cid = 1;
			// The occupant of the old place is the active case, so its current place becomes cid.
			caseTable[placeTable[id-1][1]-1][7] = cid;
			placeTable[cid-1][1] = placeTable[id-1][1];
			placeTable[cid-1][3] = 1;
			// The old place gets the next case id as a witness, wrapping 56 to 1. It loses the
			// presence flag, gets a clue id of 1..8, and the three texts are rebuilt for it.
			int muid = placeTable[id-1][1];
			muid++;
			if(muid>56) muid = 1;
			placeTable[id-1][1] = muid;
			placeTable[id-1][3] = 0;
			int sid = (new Random().nextInt() >>> 1) % 8 + 1;
			placeTable[id-1][2] = sid;
			buildClueText(sid);
			buildWitnessLine();
			buildRumor();
		}
	}

	private static  final String pickTitle(int sid)
	{
		// Picks one of template columns 2 to 6 in the row for sid.
		return LookupTables.itemTemplates[sid-1][(new Random().nextInt() >>> 1) % 5 + 2];
	}

	private static  String clue;
	/**
	 * Column 1 of the template row is parsed as the clue kind, which chooses which attribute of
	 * the active case the clue names. Kinds other than 1 to 5 leave an empty clue.
	 */
	private static  final void buildClueText(int sid)
	{
		int[] myrecord=findActiveRecord();
		int kind=Integer.parseInt(LookupTables.itemTemplates[sid-1][1]);
		clue="";
		switch(kind)
		{
		case 1:
			// Kind 1 names the suspect's current place, from column 7, not the hometown.
			clue=pickTitle(sid)+ LookupTables.cityInfo[myrecord[7]-1][0]+"!";
		break;
		case 2:
			clue=pickTitle(sid)+LookupTables.bloodTypeTraits[myrecord[4]-1][0];
		break;
		case 3:
			clue=pickTitle(sid)+LookupTables.hobbies[myrecord[2]-1][0];
		break;
		case 4:
			// Kind 4 uses a random description column 1..6 of the body mark row, with no title.
			clue=LookupTables.bodyMarks[myrecord[3]-1][(new Random().nextInt() >>> 1) % 6 + 1]+"!";
		break;
		case 5:
			clue=LookupTables.colorMeanings[myrecord[5]-1][0]+pickTitle(sid)+"!";
		break;
		default:
		break;
		}

	}

	/**
	 * Returns the text from the last buildClueText call; it is static, so all screens see the same
	 * value.
	 */
	public static  final String getClue()
	{
		return clue;
	}

	//证人描述的线索种类，1到5循环
	private static  int clueKind;
	private static  String witnessLine;
	/**
	 * The pronoun follows the active case's gender flag. detailA picks one of three openings, and
	 * clueKind picks the attribute: 1 hobby, 2 color, 3 hometown, 4 body mark, 5 blood type.
	 */
	private static  final void buildWitnessLine()
	{
		witnessLine="";
		int[] myrecord=findActiveRecord();
		String mA="男人";
		String mB="他";
		if(LookupTables.genders[myrecord[0]-1]==1)
		{
			mA="女人";
			mB="她";
		}
		int detailA=(new Random().nextInt() >>> 1) % 3 + 1;
		switch(clueKind)
		{
		case 1:
			if(detailA==1) witnessLine="这个人"+mB+LookupTables.hobbies[myrecord[2]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			else if(detailA==2) witnessLine="听说"+mB+LookupTables.hobbies[myrecord[2]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			else if(detailA==3) witnessLine="那个"+mA+LookupTables.hobbies[myrecord[2]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			break;
		case 2:
			if(detailA==1) witnessLine="这个人"+mB+"衣服的颜色是"+LookupTables.colorMeanings[myrecord[5]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			else if(detailA==2) witnessLine="听说"+mB+"的衣服颜色是"+LookupTables.colorMeanings[myrecord[5]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			else if(detailA==3) witnessLine="那个"+mA+"的衣服颜色是"+LookupTables.colorMeanings[myrecord[5]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			break;
		case 3:
			// Hometown lines use column 6 of the city row for the hometown, not the current place.
			if(detailA==1) witnessLine="这个人"+mB+"的籍贯是"+LookupTables.cityInfo[myrecord[1]-1][6];
			else if(detailA==2) witnessLine="听说"+mB+"的籍贯是"+LookupTables.cityInfo[myrecord[1]-1][6];
			else if(detailA==3) witnessLine="那个"+mA+"的籍贯是"+LookupTables.cityInfo[myrecord[1]-1][6];
			break;
		case 4:
			if(detailA==1) witnessLine="这个人"+mB+LookupTables.bodyMarks[myrecord[3]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			else if(detailA==2) witnessLine="那个人"+mB+LookupTables.bodyMarks[myrecord[3]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			else if(detailA==3) witnessLine="我看见那个"+mA+LookupTables.bodyMarks[myrecord[3]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			break;
		case 5:
			if(detailA==1) witnessLine="具有这种血型的"+mA+"通常都是"+LookupTables.bloodTypeTraits[myrecord[4]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			else if(detailA==2) witnessLine="听说具有这种血型的"+mA+"通常都是"+LookupTables.bloodTypeTraits[myrecord[4]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			else if(detailA==3) witnessLine="那个"+mA+LookupTables.bloodTypeTraits[myrecord[4]-1][(new Random().nextInt() >>> 1) % 6 + 1];
			break;
		default:
			break;
		}
		// Advances after every call, so five calls in a row cover all five attributes.
		clueKind++;
		if(clueKind>5) clueKind=1;
	}

	public static  final String getWitnessLine()
	{
		return witnessLine;
	}

	private static  String rumorText;
	/**
	 * Every form points at the suspect's current place, column 7. Forms 1 and 2 pick city column
	 * 1, 2 or 6; form 3 picks column 3, 4 or 5.
	 */
	private static  final void buildRumor()
	{
		rumorText="";
		int[] myrecord=findActiveRecord();
		String mA="男人";

		if(LookupTables.genders[myrecord[0]-1]==1)
		{
			mA="女人";
		}

		int detailA=(new Random().nextInt() >>> 1) % 3 + 1;
		if(detailA==1)
		{
			int detailB=(new Random().nextInt() >>> 1) % 3 + 1;
			switch (detailB) {
			case 1:
				rumorText="有人在"+LookupTables.cityInfo[myrecord[7]-1][1]+"碰到过这个"+mA;
				break;
			case 2:
				rumorText="有人在"+LookupTables.cityInfo[myrecord[7]-1][2]+"碰到过这个"+mA;
				break;
			case 3:
				rumorText="有人在"+LookupTables.cityInfo[myrecord[7]-1][6]+"碰到过这个"+mA;
				break;
			}
		} else if(detailA==2)
		{
			int detailB=(new Random().nextInt() >>> 1) % 3 + 1;
			switch (detailB) {
			case 1:
				rumorText="听说这个"+mA+"去了"+LookupTables.cityInfo[myrecord[7]-1][1];
				break;
			case 2:
				rumorText="听说这个"+mA+"去了"+LookupTables.cityInfo[myrecord[7]-1][2];
				break;
			case 3:
				rumorText="听说这个"+mA+"去了"+LookupTables.cityInfo[myrecord[7]-1][6];
				break;
			}
		}else if(detailA==3) {
			rumorText="那里"+LookupTables.cityInfo[myrecord[7]-1][(new Random().nextInt() >>> 1) % 3 + 3];
		}
	}

	public static  final String getRumor()
	{
		return rumorText;
	}

	public static  final int[] getBodyMarkChoices()
	{
		// Always all four values in a fixed order, with no shuffle; a new array is returned each
		// call.
		int[] ret={1,2,3,4};
		return ret;
	}

	public static  final int[] getBloodTypeChoices()
	{
		// Always all four values in a fixed order, with no shuffle; a new array is returned each
		// call.
		int[] ret={1,2,3,4};
		return ret;
	}

	/**
	 * The active color plus four of the other five, found by stepping from a random start and
	 * wrapping at 6. For example, answer 3 and start 6 give 1, 2, 4 and 5. The result is shuffled
	 * like the place choices.
	 */
	public static  final int[] buildColorChoices()
	{
		int[] ret= new int[5];
		int[] record=findActiveRecord();
		ret[0]=record[5];
		int max=(new Random().nextInt() >>> 1) % 6 + 1;
		int a=1;
		while(a<=4)
		{
			max++;
			if(max>6) max=1;
			if(max==record[5]) continue;
			ret[a]=max;
			a++;
		}
		for(int i=0; i<ret.length; i++)
		{
			int k=(new Random().nextInt() >>> 1) % 3;
			int record2=ret[i];
			if((i+k)<5)
			{
			ret[i]=ret[k+i];
			ret[k+i]=record2;
			}
		}
		return ret;
	}

	/**
	 * The active hobby plus four others, stepping with wrap at 14, then the same light shuffle.
	 */
	public static  final int[] buildHobbyChoices()
	{
		int[] ret= new int[5];
		int[] record=findActiveRecord();
		ret[0]=record[2];
		int max=(new Random().nextInt() >>> 1) % 14 + 1;
		int a=1;
		while(a<=4)
		{
			max++;
			if(max>14) max=1;
			if(max==record[2]) continue;
			ret[a]=max;
			a++;
		}
		for(int i=0; i<ret.length; i++)
		{
			int k=(new Random().nextInt() >>> 1) % 3;
			int record2=ret[i];
			if((i+k)<5)
			{
			ret[i]=ret[k+i];
			ret[k+i]=record2;
			}
		}
		return ret;
	}

	public static  final int[][] buildSuspectGroup(int[] askedPlace)
	{
		// askedPlace is a placeTable row and is changed in place. It is returned first, followed
		// by six rows from consecutive places skipping its own, unshuffled.
		int[][] ret= new int[7][];
		int[] record=findActiveRecord();
		// At the suspect's current place, the asked row gets the presence flag and the active case
		// id, and the clue texts are left as they are.
		if(askedPlace[0]==record[7])
		{
			askedPlace[3]=1;
			askedPlace[1]=record[0];
		} else {
			// Elsewhere the place gets a new clue and fresh texts, loses the flag, and gets a
			// random witness case that is never the active one; a clash is bumped by one and 57
			// wraps to 1.
			int clueID=(new Random().nextInt() >>> 1) % 8 + 1;
			askedPlace[2]=clueID;
			buildClueText(clueID);
			buildWitnessLine();
			buildRumor();
			askedPlace[3]=0;
			int caseid=(new Random().nextInt() >>> 1) % 56 + 1;
			if(caseid==record[0])
			{
				caseid++;
				if(caseid>56) caseid=1;
			}
			askedPlace[1]=caseid;
		}
		ret[0]=askedPlace;
		// The six further rows are the next places after a random start, wrapping at 40 and
		// skipping the asked place.
		int max=(new Random().nextInt() >>> 1) % 40 + 1;
		int a=1;
		while(a<=6)
		{
			max++;
			if(max>40) max=1;
			if(max==askedPlace[0]) continue;
			ret[a]=placeTable[max-1];
			a++;
		}
		return ret;
	}

	/**
	 * Arguments are gender, hometown, hobby, blood type, body mark and color. Column 3 is compared
	 * with e and column 4 with d. Since the five attributes are unique per row, at most one row
	 * can match. If none does, the default row keeps id 0, and setResult checks for that.
	 */
	public static  final int[] findRecord(int a,int b,int c,int d,int e,int f)
	{
		int[] ret={0,b,c,e,d,f,0,0,0};
		for(int m=0; m<56; m++)
		{
			if(caseTable[m][1]==b && caseTable[m][2]==c && caseTable[m][3]==e && caseTable[m][4]==d &&caseTable[m][5]==f && LookupTables.genders[m]==a)
			{
				ret=caseTable[m];
				break;
			}
		}
		return ret;
	}

	private static  int[] result;

	/**
	 * Text shown as the analysis result: a name, a remaining count, or no match.
	 */
	public static  String resultText;
	public static  int resultID;
	//已填写的条件数
	private static  int totalMatch;

	/**
	 * A gender of 5 and zeros elsewhere mean "any". totalMatch counts the filled filters. With all
	 * filled, an exact lookup runs; with none filled, all 56 remain. Otherwise the matching rows
	 * are counted, and result keeps the last match for updateRemaining.
	 */
	public static  final void setResult(int a,int b,int c,int d,int e,int f)
	{
		totalMatch=0;
		if(a!=5) totalMatch++;
		if(b!=0) totalMatch++;
		if(c!=0) totalMatch++;
		if(d!=0) totalMatch++;
		if(e!=0) totalMatch++;
		if(f!=0) totalMatch++;
		if(a!=5 && b!=0 && c!=0 && d!=0 && e!=0 && f!=0)
		{
			result=findRecord(a,b,c,d,e,f);
			if(result[0]==0)
			{
				resultText="无此人";
				resultID=0;
			} else {
				resultText=LookupTables.personNames[result[0]-1];
				resultID=result[0];
			}
		} else {
			if(a==5 && b==0 && c==0 && d==0 && e==0 && f==0)
			{
				resultText="剩56人";
				resultID=0;
			} else {
				int count=0;
				for(int i=0; i<caseTable.length; i++)
				{
					// The nested ifs require every filled filter to match; empty filters pass.
					if(a==5 || a==LookupTables.genders[i]) if(b==0 || b==caseTable[i][1]) if(c==0 || c==caseTable[i][2]) if(e==0 || e==caseTable[i][3]) if(d==0 || d==caseTable[i][4]) if(f==0 || f==caseTable[i][5])
					{
						count++;
						result=caseTable[i];
					}
				}
				updateRemaining(count);
			}
		}
	}

	/**
	 * The last count above one. It stays 0 until such a count occurs, and updateRemaining then
	 * shows 19.
	 */
	private static  int remainingSuspects;
	public static  final void updateRemaining(int count)
	{

		// A single match is named only when enough filters are filled for the rank: 4 at rank 1
		// and 5 at rank 2. This path never has all six filled, so at rank 3 and above a single
		// match always shows a count instead.
		if(count==1)
		{
			if(remainingSuspects==0) remainingSuspects=19;
			if(rank==1)
			{
				if(totalMatch>=4)
				{
					resultText=LookupTables.personNames[result[0]-1];
					resultID=result[0];
				} else {
					resultText="剩"+remainingSuspects+"人";
					resultID=0;
				}
			} else if(rank==2)
			{
				if(totalMatch>=5)
				{
					resultText=LookupTables.personNames[result[0]-1];
					resultID=result[0];
				} else {
					resultText="剩"+remainingSuspects+"人";
					resultID=0;
				}
			} else if(rank==3)
			{
				if(totalMatch>=6)
				{
					resultText=LookupTables.personNames[result[0]-1];
					resultID=result[0];
				} else {
					resultText="剩"+remainingSuspects+"人";
					resultID=0;
				}
			} else {
				if(totalMatch>=6)
				{
					resultText=LookupTables.personNames[result[0]-1];
					resultID=result[0];
				} else {
					resultText="剩"+remainingSuspects+"人";
					resultID=0;
				}
			}

		} else if(count==0)
		{
			// No row matches the filled filters.
			resultText="无此人";
			resultID=0;
		} else if(count>1)
		{
			// Saved so a later single match can show this count instead of the name.
			remainingSuspects=count;
			resultText="剩"+Integer.toString(count)+"人";
			resultID=0;
		}
	}

	public static  int intGameMode;

	//办公室界面选项
	private int officeIndex;
	public static  final void resetGame()
	{
		// Money starts at 6500, the same as the spy store's default record.
		caseAvail=true;
		rank=1;
		money=6500;
		totalCases=0;
		totalActs=0;
	}

	public static  boolean caseAvail=true;
	public static  int rank=1;
	public static  int money;
	public static  int totalCases;
	public static  int totalActs;
	public static  final String getRankName()
	{
		// Ranks 1 to 4 each have a title, 5 and above share one, and anything lower falls back to
		// the rank-1 title.
		String ret="小侦探";
		if(rank==1) ret="小侦探";
		else if(rank==2) ret="探员";
		else if(rank==3) ret="探长";
		else if(rank==4) ret="大侦探";
		else if(rank>=5) ret="神探";
		else ret="小侦探";
		return ret;
	}


	public static  final void spendMoney(int amount)
	{
		// Subtracts with no floor, so the balance can drop below zero; nothing is saved here.
		money-=amount;
	}

	/**
	 * totalCases counts toward the next rank, and promotion needs 30, 40, 50, 60 or 70 cases from
	 * rank 1 to 5, resetting the count. For example, rank 1 with 29 cases reaches 30, so rank
	 * becomes 2 and the count becomes 0. Rank 6 has no further step.
	 */
	public static  final void earnReward(int caseWorth)
	{
		totalActs++;
		totalCases++;
		money+=caseWorth;
		if(rank==1)
		{
			if(totalCases>=30)
			{
				rank=2;
				totalCases=0;
			}
		} else if(rank==2)
		{
			if(totalCases>=40)
			{
				rank=3;
				totalCases=0;
			}
		} else if(rank==3)
		{
			if(totalCases>=50)
			{
				rank=4;
				totalCases=0;
			}
		} else if(rank==4)
		{
			if(totalCases>=60)
			{
				rank=5;
				totalCases=0;
			}
		} else if(rank==5)
		{
			if(totalCases>=70)
			{
				rank=6;
				totalCases=0;
			}
		}
		// Each reward is written to the spy store at once.
		saveSpyRecord();
	}

	/**
	 * Adds money and one action but no solved case, so rank is unaffected.
	 */
	public static  final void awardBaseReward()
	{
		totalActs++;
		money+=6500;
		saveSpyRecord();
	}

	/**
	 * Counts an action and saves; money and rank are unchanged.
	 */
	public static  final void countAction()
	{
		totalActs++;
		saveSpyRecord();
	}

	/**
	 * Overwrites record 1, which load step 0 created. serializeSpy is called twice, and each call
	 * builds a fresh 16-byte array with the same length.
	 */
	public static  final void saveSpyRecord()
	{
		try {
			 RecordStore spyRS = RecordStore.openRecordStore("spy", false);
			 spyRS.setRecord(1, serializeSpy(), 0, serializeSpy().length);
			 spyRS.closeRecordStore();
		 } catch(RecordStoreException e) {
		 }
	}

	/**
	 * Four ints, 16 bytes, in the order rank, money, cases, actions; deserializeSpy and the
	 * load-step default use the same order. Returns null if writing fails.
	 */
	public static  final byte[] serializeSpy()
	{
		ByteArrayOutputStream baos = null;
	 	DataOutputStream dos = null;
	 	byte b[] = null;
	 	try {
		 	baos = new ByteArrayOutputStream();
		 	dos = new DataOutputStream(baos);
		 	dos.writeInt(rank);
		 	dos.writeInt(money);
		 	dos.writeInt(totalCases);
		 	dos.writeInt(totalActs);
		 	b = baos.toByteArray();
		 	dos.close();
		 	baos.close();
	 	}  catch (Exception ex)
	 	{
	 	}
	 	return b;
	}

	public static  final int getBonus()
	{
		// Bonus grows with rank; for example, rank 3 gives 3000.
		return rank*1000;
	}

	/**
	 * Reads in serializeSpy's order. If the data is short, the fields read before the failure keep
	 * their new values and the rest keep the old ones.
	 */
	public static  final void deserializeSpy(byte data[])
	{
		ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try
        {
            bais = new ByteArrayInputStream(data);
            dis = new DataInputStream(bais);
            rank = dis.readInt();
            money = dis.readInt();
            totalCases = dis.readInt();
            totalActs = dis.readInt();
            dis.close();
            bais.close();
        } catch (Exception ex)
        {
        }
	}

	//案件分析的筛选条件，性别为5表示不限，其余为0表示不限
	public static  int filterGender;
	public static  int filterHometown;
	public static  int filterHobby;
	public static  int filterBodyMark;
	public static  int filterBloodType;
	public static  int filterColor;
	/**
	 * True makes the next getResultText recompute the result once.
	 */
	public static  boolean justOpened;
	/**
	 * Clears the analysis filters to "any" and zeros the commission indices, so startCase must set
	 * them again before the office draws them.
	 */
	public static  final void resetResult()
	{
		justOpened=true;
		clientId=0;
		lostItemIndex=0;
		incidentIndex=0;
		resultID=0;
		resultText="剩56人";
		filterGender=5;
		filterHometown=0;
		filterHobby=0;
		filterBodyMark=0;
		filterBloodType=0;
		filterColor=0;
	}

	/**
	 * Overwrites ebook record 1 with the current commission, filters and result; failures are
	 * ignored.
	 */
	public static  final void saveEbook()
	{
		try {
			RecordStore ebookRS = RecordStore.openRecordStore("ebook", false);
			ebookRS.setRecord(1, serializeEbook(), 0, serializeEbook().length);
			ebookRS.closeRecordStore();
		 } catch(RecordStoreException e) {
		 }
	}

	/**
	 * Ten ints, 40 bytes. The order must match deserializeEbook and the default record in load
	 * step 0.
	 */
	public static  final byte[] serializeEbook()
	{
		ByteArrayOutputStream baos = null;
	 	DataOutputStream dos = null;
	 	byte b[] = null;
	 	try {
		 	baos = new ByteArrayOutputStream();
		 	dos = new DataOutputStream(baos);
		 	dos.writeInt(clientId);
 			dos.writeInt(lostItemIndex);
 			dos.writeInt(incidentIndex);
		 	dos.writeInt(filterGender);
		 	dos.writeInt(filterHometown);
		 	dos.writeInt(filterHobby);
		 	dos.writeInt(filterBodyMark);
		 	dos.writeInt(filterBloodType);
		 	dos.writeInt(filterColor);
		 	dos.writeInt(resultID);
		 	b = baos.toByteArray();
		 	dos.close();
		 	baos.close();
	 	}  catch (Exception ex)
	 	{
	 	}
	 	return b;
	}

	/**
	 * Reads in serializeEbook's order; a short record leaves the remaining fields unchanged.
	 */
	public static  final void deserializeEbook(byte data[])
	{
		ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try
        {
            bais = new ByteArrayInputStream(data);
            dis = new DataInputStream(bais);
            clientId = dis.readInt();
            lostItemIndex = dis.readInt();
            incidentIndex = dis.readInt();
            filterGender = dis.readInt();
            filterHometown = dis.readInt();
			filterHobby = dis.readInt();
            filterBodyMark = dis.readInt();
            filterBloodType = dis.readInt();
            filterColor = dis.readInt();
            resultID = dis.readInt();
            dis.close();
            bais.close();
        } catch (Exception ex)
        {
        }
	}

	/**
	 * Passes blood type as d and body mark as e, which matches findRecord's column pairing. After
	 * the first call it returns the cached text until justOpened is set again.
	 */
	public static  final String getResultText()
	{
		if(justOpened)
		{
			setResult(filterGender,filterHometown,filterHobby,filterBloodType,filterBodyMark,filterColor);
			justOpened=false;
		}
		return resultText;
	}


	/**
	 * Commission indices are 1-based into clientNames, itemNames and cityInfo; the office screen
	 * subtracts 1 from each.
	 */
	public static int clientId;
	public static int incidentIndex;
	public static int lostItemIndex;

	//温馨提示文字
	private String hintText;
	/**
	 * Set and used only while the tip is drawn.
	 */
	private int hintLength;

	private Image computerImage;

	private Image honorImage;

	/**
	 * Lazily loads three images and draws the office. One honor badge is drawn per rank above 1,
	 * and officeIndex chooses the panel: commission, player data, tip, or the give-up prompt.
	 * Prompt 5 highlights keep and prompt 6 highlights give up. Anchor 20 is TOP|LEFT, 33 is
	 * BOTTOM|HCENTER and 3 is centred.
	 */
	public final void drawOffcGamMain(Graphics game) {

		if (this.computerImage == null) {
			try {
				this.computerImage = Image.createImage("/computer.png");
			} catch (IOException ie) {
			}
		}

		if (this.honorImage == null) {
			try {
				this.honorImage = Image.createImage("/honor.png");
			} catch (IOException ie) {
			}
		}

		   if (this.hintImage == null) {
				try {
					this.hintImage = Image.createImage("/hint.png");
				} catch (Exception ie) {
				}
			}



		game.drawImage(this.computerImage, 0, 0, 20);

		// Rank 1 draws no badge and rank 5 draws four. At rank 6 the fifth pass matches no
		// position, so four is the most shown.
		for (int i = 0; i < this.rank - 1; ++i) {
			if (i == 0)
				game.drawImage(this.honorImage, 5, 5, 20);
			if (i == 1)
				game.drawImage(this.honorImage, 18, 5, 20);
			if (i == 2)
				game.drawImage(this.honorImage, 99, 5, 20);
			if (i == 3) {
				game.drawImage(this.honorImage, 112, 5, 20);
			}

		}

		game.setColor(0x000000);
		game.drawString("新案件", 26, 106, Graphics.BOTTOM | Graphics.HCENTER);
		game.drawString("资料", 101, 106, Graphics.BOTTOM | Graphics.HCENTER);
		game.drawString("主菜单", 26, 123, Graphics.BOTTOM | Graphics.HCENTER);
		game.drawString("出发", 101, 123, Graphics.BOTTOM | Graphics.HCENTER);

		switch (this.officeIndex) {
		case 1:
			game.setColor(0x0A43FB);
			game.drawRect(0, 92, 52, 17);
			game.setColor(0xFEFA82);
			game.fillRect(1, 93, 51, 16);
			game.setColor(0xF02626);
			game.drawString("新案件", 26, 106, 33);
			game.setColor(0xFFC585);
			game.drawString("委 托 书", 64, 17, 33);
			game.drawString("委托人：", 5, 20, 20);
			// Assumes startCase has set clientId and the other indices to 1 or more.
			game.drawString(LookupTables.clientNames[clientId - 1], 55, 20, 20);
			game.drawString("丢失物：", 5, 35, 20);
			game.drawString(LookupTables.itemNames[lostItemIndex - 1], 55, 35, 20);
			game.drawString("总奖金：", 5, 50, 20);
			game.drawString(Integer.toString(getBonus()), 55, 50, 20);
			game.drawString("出事点：", 5, 65, 20);
			game.drawString(LookupTables.cityInfo[incidentIndex - 1][0], 55, 65, 20);
			break;

		case 2:

			game.setColor(0x0A43FB);
			game.drawRect(75, 92, 52, 17);
			game.setColor(0xFEFA82);
			game.fillRect(76, 93, 51, 16);
			game.setColor(0xF02626);
			game.drawString("资料", 101, 106, Graphics.BOTTOM | Graphics.HCENTER);
			game.setColor(0xFFC585);
			game.drawString("资 料", 64, 18, 33);
			game.drawString("级别：", 10, 20, 20);
			game.drawString(getRankName(), 60, 20, 20);
			game.drawString("总财产：", 10, 40, 20);
			game.drawString(Integer.toString(this.money), 75, 40, 20);
			game.drawString("破案记录：", 10, 60, 20);
			// Shows progress toward the rank's promotion threshold; rank 6 shows no count.
			if (this.rank == 1) {
				game.drawString((Integer.toString(this.totalCases) + "/30"), 80, 60, 20);
			} else if (this.rank == 2) {
				game.drawString((Integer.toString(this.totalCases) + "/40"), 80, 60, 20);
			} else if (this.rank == 3) {
				game.drawString((Integer.toString(this.totalCases) + "/50"), 80, 60, 20);
			} else if (this.rank == 4) {
				game.drawString((Integer.toString(this.totalCases) + "/60"), 80, 60, 20);
			} else if (this.rank == 5) {
				game.drawString((Integer.toString(this.totalCases) + "/70"), 80, 60, 20);
			}
			break;

		case 3:
				game.setColor(0x0A43FB);
				game.drawRect(0, 109, 52, 17);
				game.setColor(0xFEFA82);
				game.fillRect(1, 110, 51, 16);
				game.setColor(0xF02626);
				game.drawString("主菜单", 26, 123, Graphics.BOTTOM | Graphics.HCENTER);
				game.setColor(0xFFC585);
				game.drawString("温 馨 提 示", 64, 21, 33);
				hintText = "记住一定要节约用钱哟！别以为是在做飞机旅游，到处询问、搜索可都是要花钱的哦！";
				hintLength = hintText.length();
			//每行显示10个字
			for (int i = 0; i < hintLength;) {
				// Ten characters per line, with y = (i+20)/10*13: i = 0 gives 26, i = 10 gives 39,
				// i = 20 gives 52.
				game.drawString(hintText.substring(i, (i+10 > hintLength?hintLength:i+10)),4, (i+20)/10*13, 20);
				i +=10;
			}
			hintText = null;
			break;

		case 4:
			game.setColor(0x0A43FB);
			game.drawRect(75, 109, 52, 17);
			game.setColor(0xFEFA82);
			game.fillRect(76, 110, 51, 16);
			game.setColor(0xF02626);
			game.drawString("出发", 101, 123, Graphics.BOTTOM | Graphics.HCENTER);
			game.setColor(0xFFC585);
			game.drawString("委 托 书", 64, 17, 33);
			game.drawString("委托人：", 5, 20, 20);
			game.drawString(LookupTables.clientNames[clientId - 1], 55, 20, 20);
			game.drawString("丢失物：", 5, 35, 20);
			game.drawString(LookupTables.itemNames[lostItemIndex - 1], 55, 35, 20);
			game.drawString("总奖金：", 5, 50, 20);
			game.drawString(Integer.toString(getBonus()), 55, 50, 20);
			game.drawString("出事点：", 5, 65, 20);
			game.drawString(LookupTables.cityInfo[incidentIndex - 1][0], 55, 65, 20);
			break;

		case 5:
			// The hint image is drawn centred behind the give-up prompt.
			game.drawImage(this.hintImage, this.getWidth() / 2, this.getHeight() / 2, 3);

			game.setColor(0x0A43FB);
			game.drawString(getRankName(), 63, 20, 33);
			game.setColor(0xffffff);
			game.drawString("破不了这案子就", 63, 40, 33);
			game.drawString("换个，可就要努", 63, 55, 33);
			game.drawString("力啊，不然只能", 63, 70, 33);
			game.drawString("喝西北风了的！", 63, 85, 33);
			game.setColor(0xF02626);
			game.drawString("不放弃", 26, 123, Graphics.BOTTOM | Graphics.HCENTER);
			game.setColor(0xffffff);
			game.drawString("放弃", 106, 123, Graphics.BOTTOM | Graphics.HCENTER);
			break;

		case 6:
			game.drawImage(this.hintImage, this.getWidth() / 2, this.getHeight() / 2, 3);
			game.setColor(0x0A43FB);
			game.drawString(getRankName(), 63, 20, 33);
			game.setColor(0xffffff);
			game.drawString("破不了这案子就", 63, 40, 33);
			game.drawString("换个，可就要努", 63, 55, 33);
			game.drawString("力啊，不然只能", 63, 70, 33);
			game.drawString("喝西北风了的！", 63, 85, 33);
			game.drawString("不放弃", 26, 123, Graphics.BOTTOM | Graphics.HCENTER);
			game.setColor(0xF02626);
			game.drawString("放弃", 106, 123, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		}
	}

    public Image hintImage;

	/**
	 * Raw codes are handled first, then arrow navigation over a 2x2 grid: 1 top-left, 2 top-right,
	 * 3 bottom-left, 4 bottom-right. Options 5 and 6 are the give-up prompt, and left or right
	 * toggles between them.
	 */
	public final void keyProOfGamMain(int key) {
		switch (key) {
		// -7 returns to the menu and drops the office images.
		case -7:
			playSound(0);
			computerImage = null;
			honorImage = null;
			hintImage = null;
			System.gc();
			intGameFlow = 1;
			break;
		case -6:
			playSound(0);
			if (officeIndex == 3) {
				computerImage = null;
				honorImage = null;
				hintImage = null;
				System.gc();
				intGameFlow = 1;
			} else if (officeIndex == 4) {
				computerImage = null;
				honorImage = null;
				hintImage = null;
				System.gc();
				// Tells CaseScreen whether a case was set up, then starts its game and thread
				// before handing it the screen.
				CaseScreen.isNewCase = caseReady;
				_caseScreen.startGame();
				_caseScreen.startThread();
				intGameFlow = 6;
			} else if (officeIndex == 1) {
				// Confirming on the commission opens the give-up prompt; choosing 5 there closes
				// it again.
				officeIndex = 5;
			} else if (officeIndex == 5) {
				officeIndex = 1;
			} else if (officeIndex == 6) {
				//放弃当前案件，换一个新案件
				intGameMode = 3;
				// startCase resets officeIndex to 4, so the new commission is shown.
				startCase();
			}
			break;
		default:
			break;
		}

		switch (getGameAction(key)) {
		case UP:
			playSound(1);
			if (officeIndex == 4) {
				officeIndex = 2;
			} else if (officeIndex == 3) {
				officeIndex = 1;
			}
			break;
		case LEFT:
			playSound(1);
			if (officeIndex == 2)
				officeIndex = 1;
			else if (officeIndex == 4)
				officeIndex = 3;
			else if (officeIndex == 5)
				officeIndex = 6;
			else if (officeIndex == 6)
				officeIndex = 5;
			break;
		case RIGHT:
			playSound(1);
			if (officeIndex == 1)
				officeIndex = 2;
			else if (officeIndex == 3)
				officeIndex = 4;
			else if (officeIndex == 5)
				officeIndex = 6;
			else if (officeIndex == 6)
				officeIndex = 5;
			break;
		case DOWN:
			playSound(1);
			if (officeIndex == 2)
				officeIndex = 4;
			else if (officeIndex == 1)
				officeIndex = 3;
			break;
		default:
			break;
		}
		repaint();
		serviceRepaints();
	}

	/**
	 * Set by startCase for modes 1, 2 and 3, cleared for mode 0, and passed to CaseScreen when
	 * travel starts.
	 */
	public static  boolean caseReady;

	//按游戏模式开始案件：1新游戏，2继续游戏，3新案件，0无案件
	public final void startCase() {
		caseAvail = true;
		// Every mode opens the office on the travel option.
		officeIndex = 4;
		// New game: resets the tables, rank and money, then saves the spy record. It then marks a
		// random case active and links it with a random place in both directions, through the
		// place's occupant and flag and the case's current place. A random client and lost item
		// are picked, and the commission is saved.
		if (intGameMode == 1) {
			resetSuspects();
			resetCaseFlags();
			caseReady = true;
			resetGame();
			saveSpyRecord();
			resetResult();
			int caseIndex = (new Random().nextInt() >>> 1) % 56;
			caseTable[caseIndex][6] = 1;
			int placeIndex = (new Random().nextInt() >>> 1) % 40;
			incidentIndex = placeIndex + 1;
			placeTable[placeIndex][1] = caseIndex + 1;
			placeTable[placeIndex][3] = 1;
			caseTable[caseIndex][7] = placeIndex + 1;
			clientId = (new Random().nextInt() >>> 1) % 40 + 1;
			lostItemIndex = (new Random().nextInt() >>> 1) % 40 + 1;
			saveEbook();
			return;
		}
		// Same as a new game, except rank, money and counts are kept.
		if (intGameMode == 3) {
			resetSuspects();
			resetCaseFlags();
			caseReady = true;
			resetResult();
			int caseIndex = (new Random().nextInt() >>> 1) % 56;
			caseTable[caseIndex][6] = 1;
			int placeIndex = (new Random().nextInt() >>> 1) % 40;
			incidentIndex = placeIndex + 1;
			placeTable[placeIndex][1] = caseIndex + 1;
			placeTable[placeIndex][3] = 1;
			caseTable[caseIndex][7] = placeIndex + 1;
			clientId = (new Random().nextInt() >>> 1) % 40 + 1;
			lostItemIndex = (new Random().nextInt() >>> 1) % 40 + 1;
			saveEbook();
			return;
		}
		// Restores rank, money, commission and filters from the stores. The active case is not
		// saved, so a new random one is placed at the saved incident place. Without a save, the
		// default record puts it at place 9.
		if (intGameMode == 2) {
			resetSuspects();
			resetCaseFlags();
			resetResult();
			caseReady = true;
			try {
				rs = RecordStore.openRecordStore("spy", false);
				deserializeSpy(rs.getRecord(1));
				rs.closeRecordStore();
				rs = null;
			} catch (RecordStoreException e) {
			}
			try {
				rs = RecordStore.openRecordStore("ebook", false);
				deserializeEbook(rs.getRecord(1));
				int caseIndex = (new Random().nextInt() >>> 1) % 56;
				caseTable[caseIndex][6] = 1;
				int place = incidentIndex;
				caseTable[caseIndex][7] = place;
				placeTable[place - 1][1] = caseIndex + 1;
				placeTable[place - 1][3] = 1;
				rs.closeRecordStore();
				rs = null;
				return;
			} catch (RecordStoreException e) {
				// If the ebook store cannot be read, no case row is marked active.
				return;
			}
		}
		if (intGameMode == 0) {
			caseReady = false;
		}
	}

}
