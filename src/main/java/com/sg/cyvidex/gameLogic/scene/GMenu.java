/*
 * Main menu screen: init loads the menu atlases, then builds the background, exit button, central
 * mode buttons, sliding bottom bar, animated logo, achievement badge and a dimming mask, and then
 * shows either the daily sign-in reward panel or a tutorial prompt, and finally the help panel.
 * initRes must run before the draw methods because it creates the atlases and groups they fill.
 * drawMeng must run before drawGet, which shows the mask. Static fields (me, logGroup, mengSprite,
 * teachGroup, today, isAward) carry state between the menu and the tutorial overlays. Those
 * overlays are static methods that other screens also call, and each one replaces the last one
 * through teachGroup.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.util.Calendar;

public class GMenu extends GScreen {
	/**
	 * Static so the static tutorial methods can read it; dispose unloads the other four menu
	 * atlases but not this one.
	 */
	public static TextureAtlas publicAtlas;
	TextureAtlas menuAtlas, menuBgAtlas, serviceAtlas, getAtlas;
	GLayerGroup bottomGroup;
	Group aboutGroup;
	/**
	 * Set by the constructor and cleared in dispose; the static tutorial click handler uses it to
	 * call clearGet on the live menu.
	 */
	public static GMenu me;
	GLayerGroup groupMenu; // 中央菜单组
	Group groupNotice; // 通知组
	Group getGroup;
	/**
	 * Static because the tutorial handler for id 13 calls setPause(false) on it after the menu may
	 * have been rebuilt.
	 */
	static GLayerGroup logGroup; // logo组
    /**
     * One shared half-black full-screen rectangle: the help button and drawGet show it, while the
     * help back button and clearGet hide it.
     */
    static GShapeSprite mengSprite; // 遮罩
    Image daysGetImages[];
    /**
     * Holds the single tutorial overlay on screen; drawTeach and drawUITeach remove the previous
     * one before they build a new one.
     */
    static Group teachGroup;
    static boolean isShowTeach = false;
    public static boolean isShowCg = true;
    static boolean isAward = false; // 是否领取过奖励
    /**
     * Index of the reward day, 0 to 7, used by drawGet's slot layout and the reward switch;
     * getToday recomputes it from the date gap.
     */
    public static int today = 0; // 今天是连续领取的第几天
    /**
     * Created once when the class initializes, so getToday compares against that moment rather
     * than reading the clock again.
     */
    public static Calendar c = Calendar.getInstance();
    /**
     * Date of the last claimed reward, compared by checkDay; the month here is 1-based, matching
     * the +1 that checkDay applies to Calendar.MONTH.
     */
    public static int lastYear = 2014;
    public static int lastMonth = 2;
    public static int lastDay = 17;
    /**
     * One texture prefix per sign-in slot, seven in all; drawGet appends "-2" to the entry for
     * today's slot.
     */
    String[] daysGetNames = { "005", "006", "007", "008", "009",
			"010", "011" };
    /**
     * Indexed by the random 0 to 2 draw in reward case 6, in the same order as the addShield,
     * addBomb and addLife branches there.
     */
    String[] secretGet = {"量子护盾X1", "机甲风暴X1", "生命X1"}; // 神秘奖品
    int shangweilingquNum = 22; // 尚未领取的成就
    static Group tempGroup;
	public GMenu() {
		// Publishes this instance so the static tutorial handlers can reach it.
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(GMain.MENU_ID);
		// The draw calls below depend on the atlases and groups that initRes creates.
		initRes();
		drawCenterMenuButton(); // 绘制中央菜单
		drawBottom(); // 绘制底部按钮
		drawLogo(); // 绘制logo
		drawAchNum(); // 绘制未通知成就信息
		drawMeng(); // 绘制遮罩
		// Must run before the isAward test and before drawGet, both of which depend on what it
		// sets.
		getToday();
		// When today's reward was already claimed, no sign-in panel is built; instead the Boss
		// tutorial (id 13) shows once the rank reaches 2, or else the logo pause is released after
		// the same 0.8 s delay the central menu waits before it animates.
		if(isAward) { // 绘制签到
			if(!GPlayData.getIsTeached(13) && (GPlayData.getRank() >= 2)) {
				drawTeach(this, 13, new String[]{"“Boss挑战”开启！"}, null);
			} else {
				groupMenu.addAction(Actions.sequence(Actions.delay(0.8f), GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){
					@Override
					public boolean act(float delta,Actor actor) {
						logGroup.setPause(false);
						return true;
					}
				})));
			}
		} else {
			// drawGet sets isAward to true as soon as it builds the panel, before the reward
			// button is pressed.
			drawGet();
		}
		drawAbout(); //　绘制关于
		GUITools.initAchGroup(); // 成就界面
	}

	@Override
	public void run() {

	}

	/**
	 * Logo timeline: two pieces bounce in from either side over 0.5 s with a sound and a burst
	 * particle, the ring fades in at 0.5 s, the text strip fades and slides at 0.7 s, and a
	 * looping halo particle is attached to the group.
	 */
	void drawLogo() {
		logGroup.setPosition(25, 27);
		// The pause stays on until the reward flow ends (clearGet), the id 13 tutorial is
		// dismissed, or the delayed action in init runs.
		logGroup.setPause(true);
		Image imgTextBg = new Image(menuAtlas.findRegion("logo012"));
		imgTextBg.setPosition(0, 1);
		imgTextBg.setColor(1, 1, 1, 0);
		imgTextBg.addAction(Actions.sequence(
				Actions.delay(0.7f),
				Actions.parallel(Actions.fadeIn(0.1f),
						Actions.moveTo(100f, 0, 0.2f))));
		
		logGroup.addActor(imgTextBg);

		Image imgBgCirle = new Image(menuAtlas.findRegion("logo011"));
		imgBgCirle.setPosition(-1, -1);
		imgBgCirle.setColor(1, 1, 1, 0);
		imgBgCirle.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.fadeIn(0.1f)));
		logGroup.addActor(imgBgCirle);

		GParticleSystem logoSystem = GScene.getParticleSystem("ui_logo");
		GParticleSystem guangyunSystem = GScene.getParticleSystem("ui_guangyun");
		guangyunSystem.setLoop(true);
		Action actionGuangyun = GUITools.getAction(guangyunSystem, 295, 120, null, 0);
		Action actionCrash = GUITools.getAction(logoSystem, 240, 400, null,
				0);
		Image imageLei = new Image(menuAtlas.findRegion("logo006"));
		imageLei.setPosition(-198, 38);
		imageLei.addAction(Actions.moveTo(64f, 38f, 0.5f, Interpolation.bounceOut));
		// The sound and particle actions sit on the image that bounces in, so they start together
		// with its movement.
		imageLei.addAction(GUITools.addMusicAction("logo.ogg"));
		imageLei.addAction(actionCrash);
		logGroup.addActor(imageLei);

		Image imgDian = new Image(menuAtlas.findRegion("logo007"));
		imgDian.setPosition(458, 20);		
		imgDian.addAction(Actions.moveTo(198, 20, 0.5f, Interpolation.bounceOut));
		logGroup.addActor(imgDian);

		final Group logoParticles = new Group();
		// After 1.2 s the looping logo particle is placed in logoParticles, a separate group. The logo
		// group itself is then hidden, so that effect stays on screen after logGroup disappears.
		logGroup.addAction(Actions.sequence(Actions.delay(1.2f),getLogoAction(logoParticles),Actions.delay(0.01f),Actions.visible(false)));
		GStage.addToLayer(GLayer.ui, logGroup);
		GStage.addToLayer(GLayer.ui, logoParticles);

		logGroup.addAction(actionGuangyun);
	}
	
	Action getLogoAction(final Group group) {
		// When the action runs it creates the looping ui_logo5 particle at (240, 400) and places
		// it in the given group rather than in logGroup.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GParticleSystem particleSystem = GScene
						.getParticleSystem("ui_logo5");
				GParticleSprite logoSprite = particleSystem.create(240.f, 400);
				logoSprite.setLoop(true);
				group.addActor(logoSprite);
				return true;
			}
		});
	}

	void drawBottom() {
		// The bar background decides the group's size: the group is centred horizontally on x =
		// 240 and starts at screenHeight, just off the top edge.
		final Image bottomImage = new Image(menuAtlas.findRegion("012"));
		// For example, a bar 400 wide gives x = 240 - 200 = 40.
		bottomGroup.setPosition(240 - bottomImage.getWidth() / 2, GMain.screenHeight);
		// This image is added last and so draws over the buttons; with touch disabled, taps pass
		// through to the buttons beneath it.
		bottomImage.setTouchable(Touchable.disabled);
		final Button achButton = GUI.creatButton(menuAtlas.findRegion("013-2"));
		achButton.setPosition(bottomImage.getWidth() / 2 - achButton.getWidth()	/ 2, 5);
		achButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The same gray-on-press, white-on-release tint is used by every image button on
				// this screen.
				achButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				achButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// 跳转
				GSound.playSound("sure.ogg");
				GTransition transition = GTransitionRotationScale.init(
						0.5f, 0);
				setScreen(GMain.achievementScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		bottomGroup.addActor(achButton);

		// The two region pairs swap places depending on isSilence, so the button's first look
		// matches the saved sound setting.
		Button musicButton;
		if (GPlayData.isSilence) {
			musicButton = GUI.creatButton(menuAtlas.findRegion("016"),
					menuAtlas.findRegion("016-2"),
					menuAtlas.findRegion("015"),
					menuAtlas.findRegion("015-2"));
		} else {
			musicButton = GUI.creatButton(menuAtlas.findRegion("015"),
					menuAtlas.findRegion("015-2"),
					menuAtlas.findRegion("016"),
					menuAtlas.findRegion("016-2"));
		}
		musicButton.setPosition(23, 25);
		bottomGroup.addActor(musicButton);
		musicButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// One flag controls both music and sound effects.
				GPlayData.isSilence = !GPlayData.isSilence;
				GSound.setMusicSilence(GPlayData.isSilence);
				GSound.setSoundSilence(GPlayData.isSilence);
				super.clicked(event, x, y);
			}
		});

		final Button helpButton = GUI.creatButton(menuAtlas.findRegion("014"));
		helpButton.setPosition(230, 25);
		helpButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				helpButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				helpButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The help panel appears with the mask behind it; its back button hides both
				// again.
				aboutGroup.setVisible(true);
				mengSprite.setVisible(true);
				aboutGroup.addAction(Actions.scaleTo(1, 1, 0.5f));
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
		bottomGroup.addActor(helpButton);

		final Button moreGameButton = GUI.creatButton(menuAtlas.findRegion("more"));
		moreGameButton.setPosition(-60, 25);
		moreGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GMain.dialog.moreGame();
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				moreGameButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				moreGameButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		bottomGroup.addActor(moreGameButton);

		GParticleSystem fanguangSystem = GScene.getParticleSystem("ui_fanguang");
		Action fanguang = GUITools.getAction(fanguangSystem, 140, 65, bottomGroup, 0);
		Action fanguang2 = GUITools.getAction(fanguangSystem, 40, 80, 0.8f, 0.8f, bottomGroup,
				0);
		Action fanguang3 = GUITools.getAction(fanguangSystem, 245, 80, 0.8f, 0.8f, bottomGroup,
				0);
		// The repeat loops forever: the three sparkles play together, then wait
		// 3 s, and this keeps going while the screen is open.
		Action action = Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.parallel(
				fanguang, fanguang2, fanguang3), Actions.delay(3f)));
		// The bar slides down by its own height over 0.8 s and only then starts the endless
		// sparkle loop.
		bottomGroup.addAction(Actions.sequence(Actions.moveBy(0, -bottomImage.getHeight(),
				0.8f), action));

		// The badge is attached to bottomGroup, so this call needs the group to exist already.
		drawAchNum();

		bottomGroup.addActor(bottomImage);
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}

	void drawCenterMenuButton() {
		// The central buttons share this group, which waits 0.8 s and then drifts 5 px down while
		// fading in.
		groupMenu.setPosition(0, 20); // 中央开始按钮组
		// 绘制遥控板
		final Image imgGridImage = new Image(menuAtlas.findRegion("002"));
		imgGridImage.setPosition(30, 510);
		imgGridImage.setColor(1, 1, 1, 0);
		imgGridImage.addAction(Actions.fadeIn(0.4f));
		imgGridImage.addAction(Actions.moveBy(0, 10, 0.4f));
		GStage.addToLayer(GLayer.ui, imgGridImage);

		// 绘制 开始 按钮
		final Button startButton = GUI.creatButton(menuAtlas.findRegion("007"));
		startButton.setPosition(30, 250);
		startButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(1, 1, 1, 1);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GMap.setGameMode(GMap.MODE_RANK);
				GTransition transition = GTransitionRotationScale.init(
						0.2f, 0);
				// isShowCg decides whether Start goes to the CG screen first or goes straight to
				// the plane screen.
				if(isShowCg) {
					setScreen(GMain.cgScreen(), transition);					
				} else {
					setScreen(GMain.magicalPlaneScreen(), transition);
				}
				super.clicked(event, x, y);
			}
		});
		groupMenu.addActor(startButton);
		// 绘制更换模式按钮

		final Button changeModelButton;
		// The locked texture is chosen by the same test the click handler repeats: rank at most 1
		// and achievement 3 not completed.
		if (GPlayData.getRank() <= 1 && !GAchieveData.getData(3).isCompleted()) {
			changeModelButton = GUI.creatButton(menuAtlas
					.findRegion("009"));
		} else {
			changeModelButton = GUI.creatButton(menuAtlas.findRegion("008"));
		}
		changeModelButton.setPosition(150, 362);
		changeModelButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				changeModelButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				changeModelButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				GSound.playSound("sure.ogg");
				// The game mode is set to MODE_BOSS before the lock check, so it changes even when the
				// "not open yet" toast is shown.
				GMap.setGameMode(GMap.MODE_BOSS);
				if (GPlayData.getRank() <= 1
						&& !GAchieveData.getData(3).isCompleted()) {
					GUITools.drawToast("暂未开启！");
				} else {
					// Unlocked case: loading group 1 starts from this screen instead of a direct
					// setScreen call.
					GLoad.initLoadingGroup(1, GMenu.this);
					System.out.println("跳转到挑战模式界面");
				}

				super.clicked(event, x, y);
			}
		});
		groupMenu.addActor(changeModelButton);
		// 绘制升级飞机按钮

		final Button upGradePlaneButton;
		if (GPlayData.getRank() <= 1 && !GAchieveData.getData(3).isCompleted()) {
			upGradePlaneButton = GUI.creatButton(menuAtlas.findRegion("011"));
		} else {
			upGradePlaneButton = GUI
					.creatButton(menuAtlas.findRegion("010"));
		}
		upGradePlaneButton.setPosition(150, 470);
		upGradePlaneButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Same lock test as the texture choice; when locked, only a toast is shown and the
				// screen stays.
				if (GPlayData.getRank() <= 1
						&& !GAchieveData.getData(3).isCompleted()) {
					GUITools.drawToast("暂未开启！");
				} else {
					GTransition transition = GTransitionRotationScale.init(
							0.5f, 0);
					// Cleared before the upgrade screen opens; the tutorial step for id 7 sets it
					// to true on its own path into the same screen.
					GStrengthenPlane.isEvalution = false;
					setScreen(GMain.upgradeScreen(), transition);
				}

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				upGradePlaneButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				upGradePlaneButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		groupMenu.addActor(upGradePlaneButton);

		// 绘制入场动画

		Action action = Actions.parallel(Actions.fadeIn(0.4f),
				Actions.moveBy(0, -5, 0.4f));
		Action action2 = Actions.sequence(action);

		groupMenu.addAction(Actions.sequence(Actions.delay(0.8f), action2));

		GStage.addToLayer(GLayer.ui, groupMenu);
	}

	void initRes() {
		// Must be the first step of init: every later draw method reads these atlases and the
		// groups created below.
		publicAtlas = GAssetsManager.getTextureAtlas("ui/ui_public.pack");
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		serviceAtlas = GAssetsManager.getTextureAtlas("ui/service.pack");
		getAtlas = GAssetsManager.getTextureAtlas("ui/get.pack");

		groupMenu = new GLayerGroup();
		getGroup = new Group();
		logGroup = new GLayerGroup();
		bottomGroup = new GLayerGroup();

		GUITools.initpulicImage();

		Image imgbgImage = new Image(menuBgAtlas.findRegion("001"));
		imgbgImage.setPosition(0, 0);

		GSound.initMusic("bgm_menu.ogg");
		// Menu music starts as soon as resources load, before any button is drawn.
		GSound.playMusic();
		GStage.addToLayer(GLayer.ui, imgbgImage);

		final Button exitButton = GUI.creatButton(menuAtlas.findRegion("019"));
        // The button starts just below the bottom edge at the right with a 10 px margin, then
        // rises by height + 10 over 0.5 s and ends at y = 10.
        exitButton.setPosition(GMain.GAME_WIDTH-exitButton.getWidth()-10, -exitButton.getHeight());
        exitButton.addAction(Actions.moveBy(0, exitButton.getHeight()+10, 0.5f));
        exitButton.addListener(new ClickListener(){
        	@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				exitButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				exitButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
        	
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
			GSound.playSound("button.ogg");
        	// Exit goes through GUITools' dialog with argument 0 instead of quitting directly.
        	GUITools.exitDialog(0);
        		super.clicked(event, x, y);
        	}
        });
		GStage.addToLayer(GLayer.ui, exitButton);
	}
	
	void drawAbout() {
		// Starts hidden; the help button shows it and the back button hides it again, and there is
		// no other path.
		aboutGroup = new Group();
		aboutGroup.setVisible(false);
		// 绘制服务条款界面
		aboutGroup.setHeight(448);
		aboutGroup.setWidth(320);
		// A 320 by 448 panel centred on screen, e.g. a 480-wide screen gives x = (480 - 320) / 2 =
		// 80.
		aboutGroup.setPosition((GMain.GAME_WIDTH - aboutGroup.getWidth()) / 2,
				(GMain.screenHeight - aboutGroup.getHeight()) / 2);
		// The origin is given in the group's own coordinates and is used when the help button
		// scales the panel to 1.
		aboutGroup.setOrigin(240, GMain.screenHeight / 2);

		Image backImage = new Image(serviceAtlas.findRegion("servicebg"));
		backImage.setScale(1f);
		backImage.setPosition(0, 0);
		aboutGroup.addActor(backImage);
		
		Image helpName = new Image(menuAtlas.findRegion("019"));
		helpName.setPosition(40, 3);
		aboutGroup.addActor(helpName);
		
		Image fengeLine = new Image(menuAtlas.findRegion("019"));
		fengeLine.setPosition((aboutGroup.getWidth() - fengeLine.getWidth()) / 2, 38);
		
		Label helplLabel = GUITools.getText("", Color.WHITE,0.9f);
		helplLabel.setPosition(20, 43);
		aboutGroup.addActor(helplLabel);
		
		Image fenImage = new Image (menuAtlas.findRegion("019"));
		Image aboutName = new Image (menuAtlas.findRegion("019"));
		aboutName.setPosition(40, 192);
		aboutGroup.addActor(aboutName);
		
		// Centred using fengeLine's width; both images come from the same region.
		fenImage.setPosition((aboutGroup.getWidth() - fengeLine.getWidth()) / 2, 227);
	
		Label aboutLabel = GUITools.getText("", Color.WHITE,0.9f);
		aboutLabel.setPosition(20, 234);
		
		final Button backButton = GUI.creatButton(publicAtlas.findRegion("006"));
		// The back button sits in the panel's top-right corner, because y grows upward in scene2d.
		backButton.setPosition(aboutGroup.getWidth() - backButton.getWidth(), aboutGroup.getHeight() - backButton.getHeight());
		backButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// 关闭
				aboutGroup.setVisible(false);
				mengSprite.setVisible(false);
				super.clicked(event, x, y);
			}
		});
		
		aboutGroup.addActor(backButton);
		aboutGroup.addActor(aboutLabel);
		aboutGroup.addActor(fengeLine);
		aboutGroup.addActor(fenImage);
		GStage.addToLayer(GLayer.ui, aboutGroup);
				
	}
	
	void drawMeng() {
		// Covers the full game area at 50% black; it starts hidden and is toggled by help, drawGet
		// and clearGet.
		mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		mengSprite.setVisible(false);
		mengSprite.setColor(0, 0, 0, 0.5f);
		GStage.addToLayer(GLayer.ui, mengSprite);
	}
		
	// 判断今日是否签到
	static void getToday() {
		// checkDay result 1 means a consecutive day, so today advances; 0 means already claimed
		// today; any other value, including a negative or the sentinel 100, restarts at 0.
		if (checkDay(c, lastYear, lastMonth, lastDay) == 1) {
			today++;
			if (today >= 6) {
				// Past six, the value alternates between the last two slots: 6 stays 6, 7 stays 7,
				// and 8 becomes 8 % 2 + 6 = 6.
				today = (today % 2) + 6; 
			}
		} else if(checkDay(c, lastYear, lastMonth, lastDay) == 0) {
			// Marks today as claimed, so init skips the reward panel.
			isAward = true;
			today = 0;
		} else {
			today = 0;
		}
	}

	// 计算 签到点击日期 与 上次领奖日期 相距的天数
	// 结果为1就是自然连续，结果小于1就是在同一天（今天已领过了），结果大于1是中断了签到。
	static int checkDay(Calendar c, int year, int month, int day) {
		// Counts days between the stored date and c, using the length of the stored month: 31, 30
		// or 28 days, with February always 28.
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDay = c.get(Calendar.DAY_OF_MONTH);
		
		// Gaps of two or more years, or of two or more months, fall through to 100, which getToday
		// treats as a broken streak.
		if ((curYear - year) < 2) {
			// Year boundary example: stored 2014-12-31, current 2015-01-01 gives monthGap = 12 + 1
			// - 12 = 1, then 31 + 1 - 31 = 1, so the streak continues.
			int monthGap = (curYear - year) * 12 + curMonth - month;
			if (monthGap < 2) {
				if (month == 1 || month == 3 || month == 5 || month == 7
						|| month == 8 || month == 10 || month == 12) {
					return (monthGap * 31 + curDay - day);
				} else if (month == 4 || month == 6 || month == 8 || month == 9
						|| month == 9 || month == 11) {
					return (monthGap * 30 + curDay - day);
				} else {
					// With the defaults 2014-02-17 and a current date of 2014-02-18, monthGap is 0
					// and the result is 0 * 28 + 18 - 17 = 1.
					return (monthGap * 28 + curDay - day);
				}
			}
		}
		// Sentinel for any gap larger than the month arithmetic covers.
		return 100; // 直接返回一个大于1的数
	}
    // 绘制领取签到
    private void drawGet() {
		mengSprite.setVisible(true);
		// Allocated here but not filled by the loop below.
		daysGetImages = new Image[7];

		Image bgImage = new Image(getAtlas.findRegion("001"));
		bgImage.setPosition(15, 40);
		Image gettedImage = null;

		getGroup.setWidth(GMain.GAME_WIDTH);
		getGroup.setHeight(GMain.screenHeight);
		// A centred origin makes the scale-up at the end grow from the middle of the screen.
		getGroup.setOrigin(getGroup.getWidth() / 2, getGroup.getHeight() / 2);
		getGroup.addActor(bgImage);
		// Slots form a 3-column grid, 150 px apart across and 170 px apart vertically; slots below
		// today get a claimed stamp, today's slot gets its highlighted texture, and later slots
		// are left blank.
		for (int i = 0; i < daysGetNames.length; i++) {
			if (i < today) {
				gettedImage = new Image(getAtlas.findRegion("012"));
				if (i < today) {
					// Example: slot 4 gives x = 1 * 150 + 50 = 200 and y = 1 * 170 + 230 = 400.
					gettedImage.setPosition(i % 3 * 150 + 50, i / 3 * 170 + 230);
				} else {
					gettedImage.setPosition(175, i / 3 * 170 + 230);
				}
			} else if (i <= today) {
				Image currentDay = new Image(getAtlas.findRegion(daysGetNames[today] + "-2"));
				Image todayBgImage;
				// Slot 6, the lone last row, uses a wider background and fixed x positions instead
				// of the column formula.
				if(i!= 6) {
					todayBgImage = new Image(getAtlas.findRegion("003"));
					todayBgImage.setPosition(i%3 * 150 + 38 - 5, i/3 * 170 + 160 - 10);	
					currentDay.setPosition(i % 3 * 150 + 40, i / 3 * 170 + 160);
				} else {
					todayBgImage = new Image(getAtlas.findRegion("004"));
					todayBgImage.setPosition(35, i/3 * 170 + 166 - 10);
					currentDay.setPosition(91, i/3 * 170 + 163);
					
				}				
				getGroup.addActor(todayBgImage);
				getGroup.addActor(currentDay);
			}

			if (gettedImage != null) {
				getGroup.addActor(gettedImage);
			}
		}

		final Button getAwardButton = GUI.creatButton(getAtlas.findRegion("002"), getAtlas.findRegion("002-2"));
		getAwardButton.setPosition(165, 680);
		getAwardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// 在此领取奖励,根据today进行判断
				GSound.playSound("sure.ogg");
                String[] infoString = null;
                // Rewards follow today: crystals on even days 0, 2, 4 and 5, item bundles on 1 and
                // 3, a random item on 6, and random crystals on 7.
                switch(today) {
                case 0:
                	GPlayData.addCrystal(500);
                	 infoString = new String[]{"恭喜你获得500宝石！"};
                	break;
                case 1:
                	infoString = new String[]{"恭喜你获得新手礼包，", "量子护盾X1，机甲风暴X1"};
                	GPlayData.addBomb();
                	GPlayData.addShield();
                	break;
                case 2:
                	GPlayData.addCrystal(1000);
                	infoString = new String[]{"恭喜你获得1000宝石！"};
                	break;
                case 3:
                	infoString = new String[]{"恭喜你获得豪华礼包！", "量子护盾X1，机甲风暴X1，", "生命X1"};
                	GPlayData.addBomb();
                	GPlayData.addShield();
                	GPlayData.addLife();
                	break;
                case 4:
                	GPlayData.addCrystal(1500);
                	infoString = new String[]{"恭喜你获得1500宝石！"};
                	break;
                case 5:
                	GPlayData.addCrystal(2000);
                	infoString = new String[]{"恭喜你获得2000宝石！"};
                	break;
                case 6:
                	// MathUtils.random is inclusive at both ends here, so 0, 1 or 2 picks one of
                	// the three secretGet entries.
                	int infoID = MathUtils.random(0, 2);
                	infoString = new String[]{"恭喜你获得" + secretGet[infoID] + "！",};
                	switch(infoID) {
                	case 0:
                		GPlayData.addShield();
                		drawTeach(GMenu.this,  0, infoString, null);
        				GRecord.writeRecord(0, null);
        				super.clicked(event, x, y);
                		// Each case-6 branch shows its message, writes the record and returns
                		// early, so the shared tail below never runs for day 6.
                		return ;
                	case 1:
                		GPlayData.addBomb();
                		drawTeach(GMenu.this,  0, infoString, null);
        				GRecord.writeRecord(0, null);
        				super.clicked(event, x, y);
                		return ;
                	case 2:
                		GPlayData.addLife();
                		drawTeach(GMenu.this,  0, infoString, null);
        				GRecord.writeRecord(0, null);
        				super.clicked(event, x, y);
                		return ;
                	}
                	break;
                case 7:
                	// Inclusive range: 500 to 1000 crystals.
                	int money = MathUtils.random(500, 1000);
                	infoString = new String[]{"恭喜你获得" + money + "宝石！",};
                	GPlayData.addCrystal(money);
                	break;
                }
                // Tutorial id 0 shows the reward message; dismissing it calls clearGet, which
                // closes this panel.
                drawTeach(GMenu.this,  0, infoString, null);
				GRecord.writeRecord(0, null);
				super.clicked(event, x, y);
            }
        });
        // The panel scales from 0 to full size over 0.5 s around the centre origin set above.
        getGroup.setScale(0);
        getGroup.addActor(getAwardButton);
        getGroup.addAction(Actions.scaleTo(1, 1, 0.5f));
        isAward = true;
        GUITools.addBigButtonPaticle(getAwardButton, getGroup);
		GStage.addToLayer(GLayer.ui, getGroup); 
	}

    //绘制通知
    public void drawAchNum() {
    	// No badge is built when there are no unclaimed achievement awards.
    	if(GAchieveData.getAwardCount() == 0) return ;
    		groupNotice = new Group();
    	groupNotice.setPosition(185, -5);
		Image imageCircle = new Image(menuAtlas.findRegion("1"));
		groupNotice.addActor(imageCircle);
		// The badge count is read when the screen is drawn; nothing here refreshes it afterwards.
		GNumSprite numSprite = new GNumSprite(menuAtlas.findRegion("2"), GAchieveData.getAwardCount(), -3, (byte) 4);
		numSprite.setPosition(15, 15);
		groupNotice.addActor(numSprite);
		bottomGroup.addActor(groupNotice);
    }
	public void setScreen() {
		setScreen(null);
	}

    // 领取动画
    void clearGet() {
		// Shrinks the panel and fades it out together over 0.5 s; the group stays on the layer at
		// scale 0.
		Action getGroup_alphaAction = Actions.alpha(0, 0.5f);
		Action action = Actions.parallel(Actions.scaleTo(0, 0, 0.5f),
				getGroup_alphaAction);
		getGroup.addAction(action);
		// Lets the logo animation continue once the reward flow is finished.
		logGroup.setPause(false);
		mengSprite.setVisible(false);
	}

	@Override
	public void dispose() {
		// Clears the whole UI layer, so every overlay and group built on this screen goes with it.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/menu.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/get.pack");
		GAssetsManager.unloadTextureAtlas("ui/service.pack");
		// me becomes null, so the id 0 tutorial handler needs the menu to be alive when it is
		// clicked.
		GMain.setScreenId(-1);
		me = null;
	}
	
	// 绘制引导
	static void drawTeach(final GScreen screen,final int teachId, String[] info,final Group group) {
		// The old overlay is removed even when this id has already been shown and the method
		// returns right after.
		if (teachGroup != null) {
			teachGroup.remove();
		}
		if (GPlayData.getIsTeached(teachId)) {
			return;
		}
		//注：0为签到领取奖励
		// 画图片
		teachGroup = new Group();
		GShapeSprite shapeSprite = new GShapeSprite();
		// The dark rectangle is offset by (-480, -248) against the group's start position, so it
		// still covers the screen as the group moves.
		shapeSprite.createRectangle(true, -480, -248, 1000, 1500);
		shapeSprite.setColor(0, 0, 0, 0.8f);
		teachGroup.addActor(shapeSprite);
		// The group starts off to the side and, after 0.5 s, slides in 0.3 s to x = 15, with its
		// top set by the character image's height.
		teachGroup.setPosition(480, 248);
		Image bgKuang = new Image(publicAtlas.findRegion("014"));
		// Origin at width and height is the top-right corner (y grows up), so the bubble and its
		// tail grow out from there after 0.5 s.
		bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
		bgKuang.setScale(0);
		bgKuang.addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(1, 1, 0.2f)));
		Image weibaImage = new Image(publicAtlas.findRegion("001"));
		weibaImage.setPosition(bgKuang.getWidth() - 2 , 135);
		weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
		weibaImage.setScale(0);
		weibaImage.addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(1, 1, 0.2f)));
		Image girlImage = new Image(publicAtlas.findRegion("003-2"));
		girlImage.setPosition(170, 0);
		teachGroup.addActor(girlImage);
		teachGroup.addActor(bgKuang);
		// A null info still gets one default line, so the layout below always has at least one
		// label.
		if (info == null) {
			info = new String[1];
			info[0] = "swip your  younger sister";
		}
		SequenceAction seqAction = Actions.sequence(); 
		// Lines are spaced 30 px and centred on y = 68; three lines give h = 30 and y = 38, 68 and
		// 98.
		int h = (info.length - 1) * 15;
		for (int i = 0; i < info.length; i++) {
			Label infoLabel = GUITools.getText(info[i], Color.WHITE,1.0f);
			infoLabel.setPosition(25, 68 - h + i * 30);
			infoLabel.setColor(1, 1, 1, 0);
			infoLabel.addAction(Actions.sequence(Actions.delay(0.9f), Actions.fadeIn(0.1f)));
			teachGroup.addActor(infoLabel);
		}
		
				teachGroup.addActor(weibaImage);
				teachGroup.addAction(Actions.sequence(
						Actions.delay(0.5f),
						Actions.moveTo(15, GMain.screenHeight
								- girlImage.getHeight(), 0.3f), seqAction));
		
				GStage.addToLayer(GLayer.ui, teachGroup);
				teachGroup.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// 移除引导层
						teachGroup.remove();
						// Each id chains to its next step: 0 closes the reward panel and may open
						// id 13, 7 and 8 hand off to drawUITeach, 2 and 6 change screens, and 13
						// releases the logo pause.
						switch (teachId) { // 根据当前的引导层来绘制下一层引导层
						case 0:
							me.clearGet();
							if(!GPlayData.getIsTeached(13) && (GPlayData.getRank() >= 2)) {
								drawTeach(me, 13, new String[]{"“BOSS挑战”开启！"}, null);
							}
							break;
						case 1:
							((GMagicalPlane) screen).kuangGroup.addAction(GMagicalPlane.me.getPauseAction(0.5f));
							break;
						case 2:
							screen.setScreen(GMain.selectPlaneScreen());
							GMagicalPlane.isShowMagic = false;
							break;
						case 6:
							GMagicalPlane.isShowMagic = true;			  
							screen.setScreen(GMain.magicalPlaneScreen());
							break;
						case 7:
							drawUITeach(7, group); // 判定按钮
							break;
						case 8:
							drawUITeach(8, group); // 三个按钮
							break;
						case 13: 
							logGroup.setPause(false);
							break;
						}
						GSound.playSound("button.ogg");
						// The order matters: this id is marked shown first, then id 0 is reset, so
						// the reward message can appear again on a later day; for id 0 the result
						// is that it stays unmarked.
						GPlayData.setIsTeached(teachId, true);
						GPlayData.setIsTeached(0, false);
						super.clicked(event, x, y);
					}
		});
		
	}

	// 绘制游戏内引导
	public static void drawTeach(int id) {
		// Each in-game tip shows once; it is marked as shown at once, before the player dismisses
		// it.
		if (GPlayData.getIsTeached(id))
			return;
		teachGroup = new Group();
		GPlayData.setIsTeached(id, true); // 设置已经领取过该引导
		GShapeSprite sprite = new GShapeSprite();
		sprite.createRectangle(true, -480, -200, 1000, 1500);
		sprite.setColor(0, 0, 0, 0.4f);
		teachGroup.addActor(sprite);

		// Only ids 3, 4, 5, 9, 10 and 11 set these lines, and the layout below reads their length.
		String[] infoStrings = null;
		switch (id) {
		case 3:
			infoStrings = new String[] {
					"战机的中心是支持飞机的动力源," ,
					"只要不被击中就可以继续战斗！",
			};
			GScene.pauseGame(true);
			// For text-only tips, any touch on the overlay resumes the game and removes it.
			teachGroup.addListener(new ClickListener() {			
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					GScene.pauseGame(false);
					teachGroup.remove();
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			break;

		case 4:
			// Grants a shield before asking the player to use one, then requires a tap on the
			// shield icon at the lower right.
			GPlayData.addShield();
			GScene.pauseGame(true);
			infoStrings = new String[] {
					"点击右下图标，释放护盾。", };
			setTouachArea(448, GMain.screenHeight - 32, 4, null);
			break;
		case 5:
			infoStrings = new String[] {
					"点击左下图标，释放必杀" };
			// Same pattern on the lower left: a bomb is granted, then a tap on the bomb icon is
			// required.
			GPlayData.addBomb();
			GScene.pauseGame(true);
			setTouachArea(33, GMain.screenHeight - 32, 5, null);
			break;
		case 9:
			infoStrings = new String[] {
					"恭喜你通过一关，别高兴的太早，",
					"这仅仅是个开始。"};
			GScene.pauseGame(true);
			teachGroup.addListener(new ClickListener() {			
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					GScene.pauseGame(false);
					teachGroup.remove();
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			break;
		case 10:
			infoStrings = new String[] {
					"不停地吃道具就可以发动战",
					"机的暴走！"};
			GScene.pauseGame(true);
			teachGroup.addListener(new ClickListener() {			
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					GScene.pauseGame(false);
					teachGroup.remove();
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			break;

		case 11:
			infoStrings = new String[] {
					"强化自己的战机，使其变得更为",
					"强力！"};
			GScene.pauseGame(true);
			teachGroup.addListener(new ClickListener() {			
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					GScene.pauseGame(false);
					teachGroup.remove();
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			break;
		}

		Image dilogBg = new Image(publicAtlas.findRegion("003"));
		dilogBg.setPosition(5, -200);
		// The dialog slides up from below the screen to y = 5 in 0.3 s, while the text waits 0.5 s
		// before appearing.
		dilogBg.addAction(Actions.moveTo(5, 5, 0.3f));
		teachGroup.addActor(dilogBg);

		// Lines are 22 px apart and the block is lowered as more lines are added: two lines give h
		// = 100 and y = 100 and 122.
		float h = 130 - (infoStrings.length * 15);
		for (int i = 0; i < infoStrings.length; i++) {
			Label labelInfo = GUITools.getText(
					infoStrings[i], Color.WHITE,1.0f);
			labelInfo.setPosition(155, i * 22 + h);
			labelInfo.setVisible(false);
			labelInfo.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.visible(true)));

			teachGroup.addActor(labelInfo);
		}
		GStage.addToLayer(GLayer.ui, teachGroup);
		
	}
	
	
	/**
	 * Builds the highlighted-step overlay for the upgrade and evaluation screens; each tap in
	 * setTouachArea moves the flow on, in the order 8, then 9, then 12.
	 */
	static void drawUITeach(final int id, final Group group) {
		if (teachGroup != null)
			teachGroup.remove();
		teachGroup = new Group();

		GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, -480, -200, 1000, 1500);
		shapeSprite.setColor(0, 0, 0, 0.3f);
		teachGroup.addActor(shapeSprite);
		
		if(id == 9) {
			// addActor takes the part info group out of its current parent, so it draws inside
			// this overlay above the dim layer.
			teachGroup.addActor(GStrengthenPlane.me.partInfoGroup);
		}
		
		switch (id) {
		case 4: // 绘制道具区域
			GScene.pauseGame(true);	
			setTouachArea(340, 140, 4, group);
			break;
		case 5: // 绘制道具区域
			GScene.pauseGame(true);	
			setTouachArea(391, GMain.screenHeight - 42, 5, group);
			break;
		case 7:
			// The passed group is moved into the overlay in the same way, so the highlighted
			// control shows above the dim layer.
			teachGroup.addActor(group);
			setTouachArea(95, GMain.screenHeight - 50, 7, group);
			break;
		case 8:
			GStrengthenPlane.buttonGroups[1].setVisible(false);
			teachGroup.addActor(group);
			setTouachArea(340, 140, 8, group);
			break;
		case 9:			
			setTouachArea(245, GMain.screenHeight - 130, 9, group);
			break;
		case 12:
			// A copy of the back button is drawn inside the overlay so the player can see what the
			// tap area covers.
			Button button = GUI.creatButton(GStrengthenPlane.me.selectAtlas.findRegion("006"));
			button.setPosition(5, GMain.screenHeight - 60);
			teachGroup.addActor(button);
			setTouachArea(45, GMain.screenHeight - 34, 12, group);
			break;
		}

		GStage.addToLayer(GLayer.ui, teachGroup);
	}
	
	static void getImage(int teachId) {
	}
	
	static void setTouachArea(final int x,final int y,final int id, final Group group) {
		GParticleSystem system;
		GParticleSprite sprite = null;
		// The hint particle depends on the id: a looping hint for 4 and 5, and one-shot effects
		// with small offsets for 7, 8, 9 and 12.
		if(id == 4 || id == 5) {
			system = GScene.getParticleSystem("tishi");
			sprite = system.create(teachGroup,x, y);
			sprite.setLoop(true);
		}
        if(id == 7) {
			system = GScene.getParticleSystem("ui_tishi2");
			sprite = system.create(teachGroup,x, y);
        }
        if(id == 8) {
			system = GScene.getParticleSystem("ui_tishi1");
			sprite = system.create(teachGroup,x + 3, y + 10);
        }
        if(id == 9 || id == 12) {
			system = GScene.getParticleSystem("ui_tishi3");
			sprite = system.create(teachGroup,x + 8, y);
        }
        
        Actor actorTouch = new Actor();
        // A 92 by 64 invisible actor centred on (x, y) takes the tap; for x = 448 it spans 402 to
        // 494.
        actorTouch.setWidth(92);
        actorTouch.setHeight(64);
        actorTouch.setPosition(x - actorTouch.getWidth() /2, y - actorTouch.getHeight() / 2);
        actorTouch.addListener(new ClickListener() {
        	// Acts on touchDown, not on the full click, so the game resumes or the step advances
        	// the moment the finger lands.
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		switch(id) {
        		case 4:
        			// Item tips actually fire the shield or bomb the player was told to use, then
        			// resume play.
        			GPlayUI.shield();
        			GScene.pauseGame(false);
        			teachGroup.remove();
        			break;
        		case 5:
        			GPlayUI.bomb();
        			GScene.pauseGame(false);
        			teachGroup.remove();
        			break;
        		case 7:
        			GStrengthenPlane.isEvalution = true;
        			GEvaluation.me.setScreen(GMain.upgradeScreen());
        			GStrengthenPlane.partId = -1;
        			break;
        		case 8:
        			// Step 8 opens the part first and then advances the overlay to step 9 with the
        			// same group.
        			GStrengthenPlane.me.touchLis(1);
        			drawUITeach(9, group);
        			break;
        		case 9:
        			// Step 9 performs a level-up of part 1, restores the part button's scale,
        			// resets the selection and then advances to step 12.
        			GStrengthenPlane.me.drawLevelUp(1);
        			GStrengthenPlane.buttonGroups[1].setScale(1);
        			GStrengthenPlane.partId = -1;
        			GStrengthenPlane.me.drawPartsInfo();
        			GStrengthenPlane.partBgImage.setVisible(false);
        			drawUITeach(12, group);
        			break;
        		case 12:
        			 GEvaluation.isRank = false;
        			 GStrengthenPlane.me.setScreen(GMain.evaluationScreen());
        			 teachGroup.remove();
        			 // Marks step 12 as shown after leaving for the evaluation screen, which ends
        			 // the upgrade tutorial chain.
        			 GPlayData.setIsTeached(12, true);
        			 break;
        		}
        		return super.touchDown(event, x, y, pointer, button);
        	}
        });
        teachGroup.addActor(actorTouch);
        teachGroup.addActor(sprite);

        GStage.addToLayer(GLayer.ui, teachGroup);
	}
}
